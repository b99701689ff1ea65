/*
 * Simple screen built from activity_upload_picture_success: it sets its title, disables the title
 * bar's left button and attaches a SuccessCloseListener to the OK button found in initFields.
 */
package com.fendafen.android.base.scanner.UI;

import android.view.View;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;

public class UploadPictureSuccessActivity extends BaseActivity{
    private View okButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_picture_success;
    }

    @Override
    protected void initFields() {
        super.initFields();
        okButton = findViewById(R.id.btn_ok);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setTitle(R.string.title_upload_picture_success);
        titleBar.setLeftButtonEnable(false);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        okButton.setOnClickListener(new SuccessCloseListener(this));
    }
}
