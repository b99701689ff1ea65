package com.fendafen.android.person.base.service2;

import com.fendafen.android.person.base.model.ViolationInquiry;

import java.util.List;

/**
 * 监听器
 *
 */
public interface InquiryListener {

    /**
     * 当更新时调用
     *
     * @param inquiries Current inquiries
     */
    public void onInquiriesUpdated(List<ViolationInquiry> inquiries);
}
