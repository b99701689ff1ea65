/*
 * Screen where the user fills four picture slots and submits them for upload. It needs an
 * UploadInfo parcelable under "uploadInfo" and closes at once without it. Slot taps go to
 * PictureSlotClickListener, which opens the camera (request 0) or a detail screen (request 1).
 * onActivityResult stores the returned path in the matching path field and shows a downsampled
 * preview. SubmitClickListener and the upload callbacks read those package-private fields
 * directly, and progressDialog is shown during upload and hidden by UploadResultCallback.
 */
package com.fendafen.android.base.scanner.UI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.scanner.model.UploadInfo;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.util.ToastUtils;

public class UploadPicturesActivity extends BaseActivity {

    /**
     * Identifiers copied into the final upload request by UploadImgCallback; read from the
     * launching intent in initTitleBar.
     */
    UploadInfo uploadInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_picture;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_upload_pictures;
    }

    /**
     * Slot views whose ids are matched against the clicked view in PictureSlotClickListener; the
     * path fields below stay null until a picture is taken for that slot.
     */
    private ImageView driverLicenseView, drivingLicenseView, idLicenseView, policyView;
    private View uploadButton;

    // 图片路径
    String driverLicensePath, drivingLicensePath, idLicensePath, policyPath;

    /**
     * Created in initFields and dismissed and cleared in onDestroy, so other classes guard against
     * it being null.
     */
    LoadingDialog progressDialog;

    @Override
    protected void initFields() {
        super.initFields();
        driverLicenseView = (ImageView) findViewById(R.id.img_driver_license_front);
        drivingLicenseView = (ImageView) findViewById(R.id.img_driving_license_front);
        idLicenseView = (ImageView) findViewById(R.id.img_id_license_front);
        policyView = (ImageView) findViewById(R.id.img_policy);
        uploadButton = findViewById(R.id.btn_upload);
        progressDialog = LoadingDialog.create(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Read here instead of in onCreate-style setup, so the activity finishes early before
        // onInitialized attaches any listeners that would read it.
        uploadInfo = this.getIntent().getParcelableExtra("uploadInfo");
        if (uploadInfo == null) {
            ToastUtils.showToast(getApplicationContext(), "mUploadInfo==null");
            finish();
        }
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // One shared listener serves all four slots; it tells them apart by view id.
        PictureSlotClickListener listener = new PictureSlotClickListener(this);
        driverLicenseView.setOnClickListener(listener);
        drivingLicenseView.setOnClickListener(listener);
        idLicenseView.setOnClickListener(listener);
        policyView.setOnClickListener(listener);
        uploadButton.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 returns a captured picture, and request 1 returns from the detail screen,
        // which only ever sends back a type to retake.
        switch (requestCode) {
            case 0://用拍摄的图片更新对应类型
                if (Activity.RESULT_OK == resultCode) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes at a quarter of each dimension, about a sixteenth of the pixels: a
                    // 4000x3000 photo becomes 1000x750 for the preview, while the full-size file
                    // path is kept for upload.
                    options.inSampleSize = 4;
                    final String path = data.getStringExtra("picturePath");
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                    // The type code is the one PictureSlotClickListener put into the camera
                    // intent, echoed back, so it picks which slot to update; -1 or an unknown code
                    // changes nothing.
                    int pictureType = data.getIntExtra("pictureType", -1);
                    switch (pictureType) {
                        case 1001:
                            driverLicensePath = path;
                            driverLicenseView.setScaleType(ImageView.ScaleType.FIT_XY);
                            driverLicenseView.setImageBitmap(bitmap);
                            break;
                        case 1002:
                            drivingLicensePath = path;
                            drivingLicenseView.setScaleType(ImageView.ScaleType.FIT_XY);
                            drivingLicenseView.setImageBitmap(bitmap);
                            break;
                        case 1004:
                            idLicensePath = path;
                            idLicenseView.setScaleType(ImageView.ScaleType.FIT_XY);
                            idLicenseView.setImageBitmap(bitmap);
                            break;
                        case 1006:
                            policyPath = path;
                            policyView.setScaleType(ImageView.ScaleType.FIT_XY);
                            policyView.setImageBitmap(bitmap);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 1://详情页选择重拍
                if (Activity.RESULT_OK == resultCode) {
                    int pictureType = data.getIntExtra("pictureType", -1);
                    // A valid type relaunches the camera with request code 0, so the new picture
                    // replaces the old one through the case above.
                    if (pictureType != -1) {//进入拍照模式准备重拍
                        Intent cameraIntent = new Intent(getApplicationContext(), ScanLicenseActivity.class);
                        cameraIntent.putExtra("pictureType", pictureType);
                        cameraIntent.putExtra("extra_open_mode", "extra_open_mode_value_take_picture");
                        startActivityForResult(cameraIntent, 0);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing releases the dialog window with the activity; nulling it makes
        // UploadResultCallback skip hiding it after destruction.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
