/*
 * A Runnable that ends the password-reset flow for SecurityChangeCallback, reaching its activity
 * through the callback's package-private field.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.util.ToastUtils;

class PasswordResetDoneRunnable
    implements Runnable
{

    /**
     * The whole callback is kept, so run reads callback.activity when it executes rather than when
     * the Runnable is built.
     */
    final SecurityChangeCallback callback;

    PasswordResetDoneRunnable(SecurityChangeCallback securityCallback)
    {
        callback = securityCallback;
    }

    /**
     * Shows the toast, then closes the screen through finishWithAnimation, which uses its
     * slide-out animation.
     */
    public void run()
    {
        ToastUtils.showToast(callback.activity, "\u5BC6\u7801\u91CD\u7F6E\u6210\u529F!");
        callback.activity.finishWithAnimation();
    }
}
