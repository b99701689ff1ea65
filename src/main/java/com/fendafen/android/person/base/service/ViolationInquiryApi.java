package com.fendafen.android.person.base.service;

import com.fendafen.android.base.Callback;
import com.fendafen.android.person.base.service2.InquiryListener;
import com.fendafen.android.person.base.model.ViolationInput;
import com.fendafen.android.person.base.model.ViolationInquiry;

import java.util.ArrayList;

/**
 * Contract of the violation binder. Bound clients call these methods instead of touching the
 * repository.
 */
public interface ViolationInquiryApi {

    /**
     * 获取查询列表
     *
     * @return inquiries
     */
    ArrayList<ViolationInquiry> getViolationInquiries();

    /**
     * 获取车辆以及车辆的查询结果
     *
     * @param tag      唯一标识
     * @param callback Callback
     */
    void fetchCarViolations(String tag, Callback<ArrayList<ViolationInquiry>> callback);

    /**
     * 查询车辆违章
     *
     * @param tag      唯一标识
     * @param input    查询的对象
     * @param callback return ViolationInquiry
     */
    void fetchViolation(String tag, ViolationInput input, Callback<ViolationInquiry> callback);

    void setListener(InquiryListener inquiryListener);

    /**
     * Drops the violation callback stored under the key, so a result arriving later is not
     * delivered to it.
     */
    void cancelInquiry(String tag);
}
