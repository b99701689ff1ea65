/*
 * Validates the picked pictures and starts uploading them. The three required slots are checked in
 * a fixed order, and the first empty one stops the submit with a toast. The optional policy
 * picture is added only if present, so 3 or 4 paths are uploaded. The shared URL list and
 * path-to-URL map are handed to UploadImgCallback, which fills them as uploads complete.
 */
package com.fendafen.android.base.scanner.UI;

import android.text.TextUtils;
import android.view.View;

import com.fendafen.android.base.scanner.upload.BatchUploader;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SubmitClickListener implements View.OnClickListener {
    final UploadPicturesActivity activity;

    SubmitClickListener(UploadPicturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<String> paths = new ArrayList<>();
        // Order matters only for which toast the user sees first; TextUtils.isEmpty treats both
        // null and "" as missing.
        if (TextUtils.isEmpty(activity.driverLicensePath)) {
            ToastUtils.showToast(activity.getApplicationContext(), "请添加驾驶证正页照片");
            return;
        } else {
            paths.add(activity.driverLicensePath);
        }
        if (TextUtils.isEmpty(activity.drivingLicensePath)) {
            ToastUtils.showToast(activity.getApplicationContext(), "请添加行驶证正页照片");
            return;
        } else {
            paths.add(activity.drivingLicensePath);
        }

        if (TextUtils.isEmpty(activity.idLicensePath)) {
            ToastUtils.showToast(activity.getApplicationContext(), "请添加身份证正页照片");
            return;
        } else {
            paths.add(activity.idLicensePath);
        }

        // The policy picture is optional, so paths ends up with 3 entries without it and 4 with
        // it.
        if (!TextUtils.isEmpty(activity.policyPath)) {
            paths.add(activity.policyPath);
        }

        // Every path is pre-seeded with an empty string, which UploadImgCallback overwrites with
        // the uploaded URL.
        final Map urlMap = new HashMap();
        for (String p : paths) {
            urlMap.put(p, "");
        }
        activity.progressDialog.setMessage("正在上传");
        activity.progressDialog.show();

        // Starts empty and is shared with UploadImgCallback, which compares its size with
        // paths.size() to detect that all uploads are done.
        final List uploadedUrls = new ArrayList();
        BatchUploader.upload(paths, new UploadImgCallback(this, uploadedUrls, urlMap, paths));
    }
}
