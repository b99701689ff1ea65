/*
 * Help screen for the license camera whose tip texts depend on the boolean isTakePictureMode
 * extra, which defaults to false. Views are found in initFields and filled in initTitleBar, so
 * initFields must run first. The OK button gets a HelperCloseListener in onInitialized.
 */
package com.fendafen.android.base.scanner.UI;

import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;

public class ScanLicenseHelperActivity extends BaseActivity{
    private TextView tips1View;
    private TextView tips2View;
    private TextView section1View;
    private boolean takePictureMode;
    private ImageView exampleImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_license_helper;
    }

    @Override
    protected void initFields() {
        super.initFields();
        exampleImageView = (ImageView) findViewById(R.id.img_license_example);
        tips1View = (TextView) findViewById(R.id.tv_tips_1);
        tips2View = (TextView) findViewById(R.id.tv_tips_2);
        section1View = (TextView) findViewById(R.id.tv_section_1);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setTitle(R.string.title_activity_scan_lisece_helper);
        // The mode is read here rather than in initFields, so takePictureMode holds false until
        // initTitleBar has run.
        takePictureMode = getIntent().getBooleanExtra("isTakePictureMode", false);
        // True selects the _2 string variants and false the _1 variants; both set
        // ic_license_example as the example image.
        if(takePictureMode){
            tips1View.setText(R.string.scan_license_helper_tips_1_2);
            tips2View.setText(R.string.scan_license_helper_tips_2_2);
            section1View.setText(R.string.scan_license_helper_section_1_2);
            exampleImageView.setImageResource(R.drawable.ic_license_example);
        }else{
            tips1View.setText(R.string.scan_license_helper_tips_1_1);
            tips2View.setText(R.string.scan_license_helper_tips_2_1);
            section1View.setText(R.string.scan_license_helper_section_1_1);
            exampleImageView.setImageResource(R.drawable.ic_license_example);
        }
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        findViewById(R.id.btn_ok).setOnClickListener(new HelperCloseListener(this));
    }
}
