/*
 * Shows a saved picture full screen, with a title picked from the pictureType extra and a title
 * bar action button wired to ConfirmPictureListener. The path and type are read in initFields and
 * used in initTitleBar, so that hook must run after initFields.
 */
package com.fendafen.android.base.scanner.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.util.ToastUtils;

public class PictureDetailActivity extends BaseActivity{
    private String picturePath;
    private ImageView imageView;
    int pictureType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_detail;
    }

    @Override
    protected void initFields() {
        super.initFields();
        imageView = (ImageView) findViewById(R.id.img);
        picturePath = getIntent().getStringExtra("picturePath");
        // pictureType falls back to -1 when absent; that value matches no case below and leaves
        // the default title.
        pictureType = getIntent().getIntExtra("pictureType", -1);
        if(picturePath==null) {
            ToastUtils.showToast(getApplicationContext(), "无效的图片路径");
            finish();
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        switch (pictureType){
            case 1004:
                setTitle(R.string.title_picture_detail_id_front);
                break;
            case 1002:
                setTitle(R.string.title_picture_detail_driving_front);
                break;
            case 1001:
                setTitle(R.string.title_picture_detail_driver_front);
                break;
            case 1006:
                setTitle(R.string.title_picture_detail_policy_front);
                break;
        }
        // Default options decode the file at its full size with no sampling.
        BitmapFactory.Options options = new BitmapFactory.Options();

        Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        titleBar.setActionButtonTitle(R.string.reTake_picture);
        titleBar.setOnActionButtonClickListener(new ConfirmPictureListener(this));
    }
}
