/*
 * Wraps a list of FeedbackType entries; there is no setter, so nothing in this class assigns the
 * list.
 */
package com.fendafen.android.person.base.model;

import com.fendafen.android.base.model.Protection;

import java.util.List;

/**
 * 反馈类型列表（/feedback/getFeedbackType）
 */
public class FeedbackTypes implements Protection {
    private List<FeedbackType> feedbackTypes;

    public List<FeedbackType> getFeedbackTypes() {
        return feedbackTypes;
    }
}
