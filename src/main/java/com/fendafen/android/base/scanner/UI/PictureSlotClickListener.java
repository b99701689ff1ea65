/*
 * Handles taps on the four picture slots of the upload screen. Each slot id is mapped to a type
 * code and to the path already stored for that slot. An empty slot opens the camera in
 * take-picture mode. A filled slot opens the detail view of its picture. Both screens echo the
 * type code back, which is how UploadPicturesActivity.onActivityResult knows which slot to update.
 */
package com.fendafen.android.base.scanner.UI;

import android.content.Intent;
import android.view.View;

import com.fendafen.android.R;

class PictureSlotClickListener implements View.OnClickListener {
    final UploadPicturesActivity activity;

    PictureSlotClickListener(UploadPicturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int pictureType = -1;
        String picPath = null;
        // Any other view id leaves the type at -1 and the path null, so the camera branch runs
        // with -1, and that result later matches no case in onActivityResult.
        switch (v.getId()) {
            case R.id.img_driver_license_front:
                pictureType = 1001;
                picPath = activity.driverLicensePath;
                break;
            case R.id.img_driving_license_front:
                pictureType = 1002;
                picPath = activity.drivingLicensePath;
                break;
            case R.id.img_id_license_front:
                pictureType = 1004;
                picPath = activity.idLicensePath;
                break;
            case R.id.img_policy:
                pictureType = 1006;
                picPath = activity.policyPath;
                break;
            default:
                break;
        }
        // Request code 0 is handled by UploadPicturesActivity as a new picture for the type, and
        // request code 1 as a retake request from the detail screen.
        if (picPath == null) {//进入拍照
            Intent intent = new Intent(activity.getApplicationContext(), ScanLicenseActivity.class);
            intent.putExtra("pictureType", pictureType);
            intent.putExtra("extra_open_mode", "extra_open_mode_value_take_picture");
            activity.startActivityForResult(intent, 0);
        } else {//进入详情页
            Intent intent = new Intent(activity.getApplicationContext(), PictureDetailActivity.class);
            intent.putExtra("picturePath", picPath);
            intent.putExtra("pictureType", pictureType);
            activity.startActivityForResult(intent, 1);
        }
    }
}
