/*
 * Collects per-file upload results and, once every picture is uploaded, submits them all in one
 * request. Each success records its URL in the shared list and map from SubmitClickListener. When
 * the list size reaches the number of paths, the request is built from the activity's uploadInfo
 * and the mapped URLs and sent to saveUserCertificates, with UploadResultCallback handling the
 * reply. Any single upload error ends the screen with a failure result.
 */
package com.fendafen.android.base.scanner.UI;

import android.app.Activity;
import android.content.Intent;

import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.scanner.model.UploadImgReqParam;
import com.fendafen.android.base.scanner.upload.UploadListener;
import com.fendafen.android.util.ToastUtils;

import java.util.List;
import java.util.Map;

class UploadImgCallback implements UploadListener {
    final SubmitClickListener outerListener;
    final List uploadedUrls;
    final Map urlMap;
    final List paths;

    UploadImgCallback(SubmitClickListener outerListener, List uploadedUrls, Map urlMap, List paths) {
        this.outerListener = outerListener;
        this.uploadedUrls = uploadedUrls;
        this.urlMap = urlMap;
        this.paths = paths;
    }

    @Override
    public void onUploadSuccess(String path, String url) {
        // Counting uses the list rather than the map, so the trigger fires on the Nth success:
        // with 4 paths, the fourth call builds the request.
        uploadedUrls.add(url);
        urlMap.put(path, url);
        // 全部图片上传完成后提交
        if (uploadedUrls.size() == paths.size()) {
            UploadImgReqParam param = new UploadImgReqParam();
            param.setCarId(outerListener.activity.uploadInfo.getCarId());
            param.setGuid(outerListener.activity.uploadInfo.getGuid());
            param.setCityNo(outerListener.activity.uploadInfo.getCityNo());
            param.setSessionId(outerListener.activity.uploadInfo.getSessionId());
            param.setInsurFirmCode(outerListener.activity.uploadInfo.getInsurFirmCode());
            param.setNoLicenseFlag(outerListener.activity.uploadInfo.getNoLicenseFlag());
            // URLs are looked up by the activity's current path fields; with no policy picture,
            // policyPath is null, HashMap.get(null) finds no entry, and the policy URL is sent as
            // null.
            param.setDrivingLicenseImgURL((String) urlMap.get(outerListener.activity.driverLicensePath));
            param.setVehicleLicensePImgURL((String) urlMap.get(outerListener.activity.drivingLicensePath));
            param.setIdCardPositiveImgURL((String) urlMap.get(outerListener.activity.idLicensePath));
            param.setPolicyImgURL((String) urlMap.get(outerListener.activity.policyPath));

            ApiService.getInstance().saveUserCertificates(param, new UploadResultCallback(this));
        }
    }

    @Override
    public void onUploadError(String path, int code, String msg) {
        // Reports failure through isUploadImgSuccess=false while still using RESULT_OK, so callers
        // must read the extra rather than the result code.
        Intent intent = new Intent();
        intent.putExtra("isUploadImgSuccess", false);
        outerListener.activity.setResult(Activity.RESULT_OK, intent);
        ToastUtils.showToast(outerListener.activity.getApplicationContext(), msg);
        outerListener.activity.finish();
    }
}
