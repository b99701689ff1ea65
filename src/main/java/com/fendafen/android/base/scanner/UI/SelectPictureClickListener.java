/*
 * Starts the system picker for an image in external storage, so that ScanLicenseActivity gets the
 * chosen picture back in onActivityResult under request code 0.
 */
package com.fendafen.android.base.scanner.UI;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks a picture from the gallery; onActivityResult request 0 then crops it.
 */
class SelectPictureClickListener implements View.OnClickListener {
    final ScanLicenseActivity activity;

    SelectPictureClickListener(ScanLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Request code 0 is how the activity tells this result apart from its other requests.
        activity.startActivityForResult(intent, 0);
    }
}
