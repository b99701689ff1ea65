/*
 * Called by the history store whenever its inquiry list changes. It stores the new list on the
 * activity and shows it again, reading the current login state each time rather than a fixed flag.
 */
package com.fendafen.android.person.base.ui;

import com.fendafen.android.person.base.model.ViolationInquiry;
import com.fendafen.android.person.base.service2.InquiryListener;

import java.util.ArrayList;
import java.util.List;

class InquiryListLoadListener implements InquiryListener {

    final InquiryListServiceConnection connection;

    InquiryListLoadListener(InquiryListServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onInquiriesUpdated(List<ViolationInquiry> data) {
        connection.activity.inquiries = (ArrayList<ViolationInquiry>) data;
        connection.activity.showInquiries(connection.activity.inquiries, connection.activity.app.checkLoggedIn());
    }
}
