/*
 * Handles the reply to the final certificate submission. Success or failure is written into the
 * activity's result as isUploadImgSuccess, with a toast on failure. onFinish hides the progress
 * dialog and closes the upload screen, so the result set in either branch is what the caller
 * receives.
 */
package com.fendafen.android.base.scanner.UI;

import android.app.Activity;
import android.content.Intent;

import com.fendafen.android.base.Callback;
import com.fendafen.android.util.ToastUtils;

class UploadResultCallback extends Callback<String> {
    final UploadImgCallback outerListener;

    UploadResultCallback(UploadImgCallback outerListener) {
        this.outerListener = outerListener;
    }

    @Override
    public void onSuccess(String s, String s1) {
        Intent intent = new Intent();
        intent.putExtra("isUploadImgSuccess", true);
        // Reaches UploadPicturesActivity through UploadImgCallback and then SubmitClickListener,
        // the chain that started the upload.
        outerListener.outerListener.activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onFailure(int errorCode, String s) {
        Intent intent = new Intent();
        intent.putExtra("isUploadImgSuccess", false);
        outerListener.outerListener.activity.setResult(Activity.RESULT_OK, intent);
        ToastUtils.showToast(outerListener.outerListener.activity.getApplicationContext(), "上传失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Null when the activity was already destroyed, because onDestroy clears the dialog field.
        if (outerListener.outerListener.activity.progressDialog != null)
            outerListener.outerListener.activity.progressDialog.hide();
        outerListener.outerListener.activity.finish();
    }
}
