/*
 * Send-code handler for AddPayAccountActivity: once an account has been typed, it disables the
 * send button, runs a 60-second countdown on it through a runnable that reposts itself, and
 * requests a code. The countdown state lives in the activity's countdownSeconds field.
 */
package com.fendafen.android.person.wallet.ui;

import android.text.TextUtils;
import android.view.View;

import com.fendafen.android.R;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.util.ToastUtils;

class SendCodeListener implements View.OnClickListener {
    final  AddPayAccountActivity activity;

    SendCodeListener(AddPayAccountActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void onClick(View v)
    {
      String account = activity.payAccountInput.getText().toString().trim();
      if (TextUtils.isEmpty(account))
      {
        ToastUtils.showToast(this.activity.getApplicationContext(), "请输入账号");
        return;
      }
      activity.sendAuthCodeButton.setEnabled(false);

      // The counter and button are set before the request is sent, so the countdown runs whether
      // or not the request succeeds.
      activity.countdownSeconds = 60;

      activity.sendAuthCodeButton.postDelayed(new Runnable()
      {
        public void run()
        {
        	// Each tick lowers the counter, then either shows the remaining seconds and reposts
        	// itself one second later or, at 0, restores the resend label and re-enables the
        	// button; starting from 60, this gives 59 labelled ticks before the button is
        	// re-enabled.
        	activity.countdownSeconds -= 1;

          if (activity.countdownSeconds == 0)
          {
        	activity.sendAuthCodeButton.setText(SendCodeListener.this.activity.getString(R.string.btn_resend_auth_code));
        	activity.sendAuthCodeButton.setEnabled(true);
            return;
          }

        	activity.sendAuthCodeButton.setText(SendCodeListener.this.activity.getString(R.string.format_resend_auth_code, new Object[] { Integer.valueOf(activity.countdownSeconds) }));

        	activity.sendAuthCodeButton.postDelayed(this, 1000L);
        }
      }
      , 1000L);

      // The typed account is only checked for being non-empty; the request itself uses the
      // logged-in user's name and the fixed value 5.
      ApiService.getInstance().sendVerificationCode(activity, new SendCodeCallback(this), 
        activity.app.getUserInfo().getUserName(), 5);
    }
}
