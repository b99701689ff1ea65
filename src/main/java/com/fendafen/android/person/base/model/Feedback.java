/*
 * Mutable bean for one feedback submission: the caller sets the type, the content and the contact,
 * and the getters return them unchanged. No field is checked, so null or empty values pass through
 * as given.
 */
package com.fendafen.android.person.base.model;

import com.fendafen.android.base.model.Protection;

/**
 * 意见反馈（/feedback/upFeedback）
 */
public class Feedback implements Protection {
    private String feedbackType;
    private String feedbackContent;
    private String contact;

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
