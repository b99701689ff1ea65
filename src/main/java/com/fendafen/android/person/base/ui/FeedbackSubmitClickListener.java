/*
 * Validates and posts the feedback form of CommentActivity. It requires a logged-in user and
 * trimmed content of 1 to 500 characters. It then builds a Feedback from the chosen type, the
 * content and the contact, wraps it in a Req, and posts it to /feedback/upFeedback with a
 * FeedbackCallback.
 */
package com.fendafen.android.person.base.ui;

import android.view.View;

import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.person.base.model.Feedback;
import com.fendafen.android.util.ServerConfig;
import com.fendafen.android.util.ToastUtils;

class FeedbackSubmitClickListener implements View.OnClickListener {

    final CommentActivity activity;

    FeedbackSubmitClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.app.checkLoggedIn()) {
            ToastUtils.showToast(activity.getApplicationContext(), "请先登录！");
        } else {
            String content = activity.contentEdit.getText().toString().trim();
            // The content is trimmed first, so whitespace-only input counts as empty. The upper
            // bound is the same 500 that LengthLimitInputFilter uses.
            if (content.length() <= 0) {
                ToastUtils.showToast(activity.getApplicationContext(),
                        "请输入意见或建议！");
            } else if (content.length() > 500) {
                ToastUtils.showToast(activity.getApplicationContext(),
                        "内容不能输入超过500字");
            } else {
                // The contact field is optional and is sent even when it is empty.
                String contact = activity.contactEdit.getText().toString().trim();
                //获取类型和内容
                Feedback feedback = new Feedback();
                if (activity.feedbackType != null) {
                    feedback.setFeedbackType(activity.feedbackType.getFeedbackType());
                } else {
                    // If no type has been chosen, it falls back to the literal code "00".
                    feedback.setFeedbackType("00");
                }
                feedback.setFeedbackContent(content);
                feedback.setContact(contact);
                // 提交到指定url
                String url = ServerConfig.getIntfUrl("/feedback/upFeedback");
                Req<Feedback> req = new Req<Feedback>();
                req.setData(feedback);

                FeedbackCallback callback = new FeedbackCallback(this);
                activity.apiClient.post(url, req, callback);
            }
        }
    }
}
