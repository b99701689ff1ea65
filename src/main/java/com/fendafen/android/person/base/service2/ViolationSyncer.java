/*
 * Keeps InquiryListener observers and pushes each updated inquiry list to all of them. Both
 * methods synchronize on this object, so registration and notification never interleave.
 */
package com.fendafen.android.person.base.service2;

import com.fendafen.android.person.base.model.ViolationInquiry;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章查询列表的观察者管理：列表变化时通知每个InquiryListener
 */
class ViolationSyncer {

    private final List<InquiryListener> listeners = new ArrayList<InquiryListener>();

    public synchronized void addObserver(InquiryListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener == null");
        }
        // A second registration of the same listener is ignored, so each listener is called once
        // per update.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void notifyObservers(List<ViolationInquiry> inquiries) {
        for (InquiryListener listener : listeners) {
            listener.onInquiriesUpdated(inquiries);
        }
    }
}
