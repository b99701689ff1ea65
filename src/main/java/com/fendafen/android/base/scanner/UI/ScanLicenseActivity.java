/*
 * Camera screen for picturing a license, in one of two modes chosen by the extra_open_mode extra.
 * In take-picture mode the saved picture's path and the caller's pictureType are returned as the
 * activity result. Otherwise the file is uploaded through ApiService with a
 * LicenseRecognizeCallback for recognition. Pictures arrive either from the camera view through
 * saveClippedBitmap, or from another app's image followed by a system crop through
 * onActivityResult, and both routes end in handlePicturePath. initFields must run before
 * initTitleBar and onInitialized, which use the views and mode it sets.
 */
package com.fendafen.android.base.scanner.UI;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.scanner.view.CameraView;
import com.fendafen.android.base.scanner.view.PreviewSize;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.util.Logger;
import com.fendafen.android.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScanLicenseActivity extends BaseActivity {
    CameraView cameraView;
    View startButton;
    private View selectPictureButton;
    View lampButton;
    /**
     * False unless the open-mode extra equals the take-picture value; it decides the texts,
     * whether the flash starts and what handlePicturePath does.
     */
    boolean takePictureMode;
    private TextView okTextView;
    private TextView tipTextView;
    private int pictureType;
    private String cropPicturePath;
    LoadingDialog loadingDialog;
    /**
     * Shared size for camera clipping and for the crop intent's output, 600 x 400 pixels.
     */
    private PreviewSize clipSize;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_license;
    }

    @Override
    protected void initFields() {
        super.initFields();
        cameraView = (CameraView) findViewById(R.id.surfaceView);
        clipSize = new PreviewSize();
        clipSize.width = 600;
        clipSize.height = 400;
        cameraView.setClippedPictureSize(clipSize);

        startButton = findViewById(R.id.btn_start_scan_license);
        selectPictureButton = findViewById(R.id.img_select_picture);
        lampButton = findViewById(R.id.img_lamp);
        okTextView = (TextView) findViewById(R.id.tv_ok);
        tipTextView = (TextView) findViewById(R.id.tv_tip);
        loadingDialog = LoadingDialog.newInstance(this);
        String openMode = getIntent().getStringExtra("extra_open_mode");
        if (openMode!=null && "extra_open_mode_value_take_picture".equals(openMode)){
            takePictureMode = true;
        }
        // Defaults to -1 when absent and is passed back unchanged in the result.
        pictureType = getIntent().getIntExtra("pictureType", -1);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        if(takePictureMode){
            setTitle(R.string.title_take_picture);
            okTextView.setText(R.string.camera_ok_take_picture);
            tipTextView.setText(R.string.camera_tip_take_picture);
        }else{
            setTitle(R.string.title_scan_license);
            okTextView.setText(R.string.camera_ok_scan_license);
            tipTextView.setText(R.string.camera_tip_scan_license);
        }
        titleBar.setActionButtonTitle("使用帮助");
        titleBar.setOnActionButtonClickListener(new OpenHelperClickListener(this));
        // The flash is only started for license scanning, not in take-picture mode.
        if(!takePictureMode){
            cameraView.startFlash();
        }
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        startButton.setOnClickListener(new CaptureClickListener(this));
        selectPictureButton.setOnClickListener(new SelectPictureClickListener(this));
        lampButton.setOnClickListener(new LampToggleListener(this));
        cameraView.setmOnCameraListener(new CameraErrorCallback(this));
    }

    /**
     * Receives a clipped bitmap; a null one is only logged and leaves the screen as it is. On a
     * failed save the start button is re-enabled so another capture can be tried.
     */
    void saveClippedBitmap(Bitmap clippedBitmap){
        if(clippedBitmap!=null){
            String picturePath =  saveBitmapToFile(clippedBitmap, getPictureFolder());
            // The file's existence is the only success signal from saveBitmapToFile.
            if (new File(picturePath).exists()) {
                handlePicturePath(picturePath);
            } else {
                startButton.setEnabled(true);
                ToastUtils.showToast(getApplicationContext(), "保存图片失败，请重新再试");
            }
        }else{
            Logger.debug("scan", "clippedBitmap = null");
        }
    }

    // Returns the picture folder on external storage, creating it when missing.
    private String getPictureFolder() {
        String pickPictureFolderPath = Environment.getExternalStorageDirectory().getPath() + "/fendafen/picture/";
        File pictureFileFolder = new File(pickPictureFolderPath);
        if (!pictureFileFolder.exists()) {
            pictureFileFolder.mkdirs();
        }
        return pictureFileFolder.getAbsolutePath();
    }

    private void handlePicturePath(String picturePath) {
        // In take-picture mode the start button is re-enabled before finishing with RESULT_OK; the
        // caller gets the extras picturePath and pictureType.
        if(takePictureMode) {
            startButton.setEnabled(true);
            Intent intent = new Intent();
            intent.putExtra("picturePath", picturePath);
            intent.putExtra("pictureType", pictureType);
            setResult(RESULT_OK, intent);
            finish();
        }else{
            recognizeLicense(picturePath);
        }
    }

    private void recognizeLicense(String picturePath) {
        ApiService.getInstance().uploadLicenseImage(picturePath, new LicenseRecognizeCallback(this));
    }

    @NonNull
    private String saveBitmapToFile(Bitmap croppedImage, String folderPath) {
        File pictureFile = null;
        FileOutputStream b = null;
        boolean written = false;
        // The file name is the current millisecond count with a .jpeg suffix; an existing file
        // with that name is reused and overwritten.
        pictureFile = new File(folderPath, System.currentTimeMillis() + ".jpeg");
        if (!pictureFile.exists()) {
            try {
                pictureFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        // Write errors are printed, not thrown. A file that could not be written is deleted; its
        // path is still returned.
        try {
            b = new FileOutputStream(pictureFile);
            // Quality 100 is the top JPEG quality; compress returns false when encoding fails,
            // which leads to the delete below.
            written = croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, b);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (b != null)
                    b.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!written) {
            pictureFile.delete();
        }
        return pictureFile.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled or failed result from either request closes this screen with its exit
        // animation.
        if (resultCode != RESULT_OK) {
            finishWithAnimation();
            return;
        }
        switch (requestCode) {
            case 0: {

                Uri imageCaptureUri = null;
                if(data.getExtras()!=null){
                    // When the result carries a bitmap in the data extra, it is inserted into
                    // MediaStore so the crop step can be given a URI.
                    Bitmap imageBitmap = data.getExtras().getParcelable("data");
                    if(imageBitmap!=null){
                        String url = MediaStore.Images.Media.insertImage(getContentResolver(), imageBitmap, null,
                                null);
                        if (url != null) {
                            imageCaptureUri = Uri.parse(url);
                        }
                    }
                }
                if (imageCaptureUri == null) {
                    // Otherwise the URI returned by the picking activity is used directly.
                    if (data.getData() != null) {
                        imageCaptureUri = data.getData();
                    }
                }
                if (imageCaptureUri != null) {
                    // The crop output path is kept in a field because request 1 arrives in a later
                    // callback and needs it.
                    cropPicturePath = getPictureFolder() + "/" + System.currentTimeMillis()
                            + ".jpeg";
                    cropPicture(imageCaptureUri, cropPicturePath);
                } else {
                    finishWithAnimation();
                }

                break;
            }

            case 1: {
                // With return-data false the crop writes to the EXTRA_OUTPUT file, so success is
                // judged by that file existing, not by the returned intent.
                if (cropPicturePath != null && new File(cropPicturePath).exists()) {
                    // The dialog is null after onDestroy, hence the check.
                    if(loadingDialog!=null){
                        loadingDialog.show();
                        loadingDialog.setLoadingText("正在识别");
                    }
                    handlePicturePath(cropPicturePath);
                } else {
                    ToastUtils.showToast(getApplicationContext(), "选择图片失败，请重新再试");
                }
            }
        }
    }

    private void cropPicture(Uri resolvedPicturePath, String savePicturePath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(resolvedPicturePath, "image/*");
        intent.putExtra("crop", "true");
        // Requests a 5:3 crop scaled to clipSize's width and height and written as JPEG to
        // savePicturePath.
        intent.putExtra("aspectX", 5);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", clipSize.width);
        intent.putExtra("outputY", clipSize.height);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(savePicturePath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // Request code 1 routes the crop result to the second case of onActivityResult.
        startActivityForResult(intent, 1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here avoids leaving the dialog on a destroyed window; setting it to null lets
        // the request 1 branch skip it.
        if(loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
