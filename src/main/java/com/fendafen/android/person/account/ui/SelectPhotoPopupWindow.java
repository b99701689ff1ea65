/*
 * Shows a bottom popup for choosing a photo and returns a 300 by 300 square crop to the caller.
 * Taking a photo (request 2) has the camera write to a fixed file, and picking one (request 1)
 * uses the gallery; either result goes to the system crop activity (request 3), whose extras are
 * added to the starting intent and returned with RESULT_OK. A cancelled step ends the popup with
 * no result, and a missing image or missing crop data ends it with RESULT_FIRST_USER.
 */
package com.fendafen.android.person.account.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;

import java.io.File;

public class SelectPhotoPopupWindow extends BaseActivity implements View.OnClickListener {
    /**
     * Camera output goes to photo.jpg in this directory; onClick and the request-2 result both
     * build that path from it, so the two must stay in step.
     */
    private static final String cameraDirPath = Environment.getExternalStorageDirectory() + "/fendafen/camra/";
    /**
     * The intent that opened this screen; results go back on it, so the caller's own extras return
     * along with the crop data.
     */
    private Intent requestIntent;

    private Button takePhotoButton;
    private Button pickPhotoButton;
    private Button cancelButton;
    private LinearLayout popLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.window_select_photo;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, that is those outside
        // the clickable popup layout, so tapping outside closes the popup.
        finishWithAnimation();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 返回RESULT_OK成功，其它情况操作返回
        if (resultCode != RESULT_OK) {
            // A step the user backs out of closes the popup without setting a result, so the
            // caller sees RESULT_CANCELED.
            finishWithAnimation();
        } else {
            Uri uri = null;
            switch (requestCode) {
                case 1:
                    // Some pickers return a bitmap in the "data" extra instead of a URI, so it is
                    // saved to the media store to get a URI the crop activity can open.
                    if (data.getExtras() != null) {
                        Bitmap bitmap = data.getExtras().getParcelable("data");
                        if (bitmap != null) {
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                        }
                    }
                    if (uri == null && data.getData() != null) {
                        uri = data.getData();
                    }
                    if (uri != null) {
                        startCrop(uri);
                    } else {
                        // Neither a bitmap nor a URI came back.
                        setResult(RESULT_FIRST_USER, requestIntent);
                        finishWithAnimation();
                    }
                    break;
                case 2:
                    // The camera was told to write this exact file, so its result intent is not
                    // read.
                    uri = Uri.fromFile(new File(cameraDirPath + "photo.jpg"));
                    startCrop(uri);
                    break;
                case 3:
                    // With return-data set, the cropped bitmap arrives in these extras and is
                    // passed back on the original intent.
                    final Bundle extras = data.getExtras();
                    if (extras != null) {
                        requestIntent.putExtras(extras);
                        setResult(RESULT_OK, requestIntent);
                    } else {
                        setResult(RESULT_FIRST_USER, requestIntent);
                    }
                    finishWithAnimation();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                try {
                    // 利用系统自带的相机应用:拍照
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Created first so the camera has a directory to write photo.jpg into.
                    File folder = new File(cameraDirPath);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File file = new File(folder, "photo.jpg");
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(cameraIntent, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_pick_photo:
                try {
                    Intent intent = new Intent();
                    /* 开启Pictures画面Type设定为image */
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    /* 使用Intent.ACTION_PICK这个Action */
                    intent.setAction(Intent.ACTION_PICK);
                    /* 取得相片后返回本画面 */
                    startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException e) {
                }
                break;
            case R.id.btn_cancel:
                finishWithAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initFields() {
        super.initFields();
        requestIntent = getIntent();
        takePhotoButton = (Button) findViewById(R.id.btn_take_photo);
        pickPhotoButton = (Button) findViewById(R.id.btn_pick_photo);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        popLayout = (LinearLayout) findViewById(R.id.pop_layout);
    }

    @Override
    protected void onInitialized() {
        cancelButton.setOnClickListener(this);
        pickPhotoButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        // popLayout gets this listener so it is clickable and consumes touches, which then never
        // reach onTouchEvent; onClick ignores its id.
        popLayout.setOnClickListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
    }

    /**
     * 带动画结束窗口
     */
    @Override
    public void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.slide_in_none, R.anim.push_bottom_out);
    }

    private void startCrop(Uri uri) {
        // Starts the crop activity as request 3, whose result branch expects the bitmap in the
        // extras, which is why return-data is true.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX,aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);// 是否返回,true:则直接返回bitmap，false：当返回bitmap数据过大时无法返回
        startActivityForResult(intent, 3);
    }
}
