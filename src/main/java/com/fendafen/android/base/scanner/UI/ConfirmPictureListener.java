/*
 * Closes the picture detail screen with RESULT_OK and the picture's type code;
 * UploadPicturesActivity handles that result (request code 1) by reopening the camera for the same
 * type.
 */
package com.fendafen.android.base.scanner.UI;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmPictureListener implements View.OnClickListener {
    final PictureDetailActivity activity;

    ConfirmPictureListener(PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("pictureType", activity.pictureType);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
