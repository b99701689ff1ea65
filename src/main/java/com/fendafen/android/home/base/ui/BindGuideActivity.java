/*
 * Shows a full-screen bind guide with a close button and a go-bind button, both handled by
 * onClick. Either path ends in finishWithAnimation, so the guide is recorded as seen whether the
 * user binds or dismisses it.
 */
package com.fendafen.android.home.base.ui;

import android.content.Intent;
import android.view.View;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.person.bind.ui.BindMainActivity;

@SuppressWarnings("MagicConstant")
public class BindGuideActivity extends BaseActivity implements
        View.OnClickListener {

    private View closeButton;

    private View goBindButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_bindguide;
    }

    @Override
    protected void initFields() {
        super.initFields();

        closeButton = findViewById(R.id.iv_close);
        // Both buttons are looked up here and only get their click listener in onInitialized, so
        // these fields must be set before that step runs.
        goBindButton = findViewById(R.id.iv_gobind);
    }

    @Override
    protected boolean isStatusBarTranslucent() {

        return true;
    }

    @Override
    protected int[] getPaddingViewIds() {

        return new int[]{
                R.id.content
        };
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        closeButton.setOnClickListener(this);
        goBindButton.setOnClickListener(this);
    }

    /**
     * Marks the guide as seen for this version before finishing, so it is not shown again.
     */
    @Override
    public void finishWithAnimation() {

        helper.updateBindGuid();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finishWithAnimation();
                break;
            case R.id.iv_gobind:
                // BindMainActivity is started before this screen finishes, so the bind screen
                // opens over the activity that launched the guide, and the guide is still marked
                // as seen.
                startActivity(new Intent(this, BindMainActivity.class));
                finishWithAnimation();
                break;
        }
    }
}
