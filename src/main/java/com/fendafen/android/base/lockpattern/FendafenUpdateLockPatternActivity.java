/*
 * Hosts a lock-pattern screen with three modes chosen by the intent action: creating a pattern,
 * comparing against an existing one (with the user's name, avatar and optional update and forgot
 * links), and redrawing a generated captcha. onCreate applies the theme, loads settings from
 * manifest meta-data with library defaults, presets a cancelled result, and calls refreshUi to
 * bind views for the action. Drawn patterns reach onPatternDetected through patternListener, which
 * either rejects a short pattern or starts a background task held in verifyTask; onKeyDown and
 * onDestroy cancel that task. The exits shown here report through finishWithPattern or
 * finishWithResult to setResult, an optional ResultReceiver and an optional PendingIntent.
 */
package com.fendafen.android.base.lockpattern;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import haibison.android.lockpattern.utils.InvalidEncrypterException;
import haibison.android.lockpattern.utils.UI;
import haibison.android.lockpattern.widget.LockPatternView;
import haibison.android.lockpattern.widget.LockPatternView.OnPatternListener;

import java.util.ArrayList;
import java.util.List;

public class FendafenUpdateLockPatternActivity extends BaseActivity {
    /**
     * The fully qualified class name prefixes every action and extra key, so they cannot collide
     * with other components' keys; it is also the log tag.
     */
    static final String CLASS_NAME = FendafenUpdateLockPatternActivity.class.getName();
    public static final String ACTION_CREATE_PATTERN = CLASS_NAME
            + ".CREATE_PATTERN";
    public static final String ACTION_COMPARE_PATTERN = CLASS_NAME
            + ".COMPARE_PATTERN";
    public static final String ACTION_VERIFY_CAPTCHA = CLASS_NAME
            + ".VERIFY_CAPTCHA";
    public static final String EXTRA_RETRY_COUNT = CLASS_NAME
            + ".RETRY_COUNT";
    public static final String EXTRA_THEME = CLASS_NAME
            + ".THEME";
    public static final String EXTRA_PATTERN = CLASS_NAME
            + ".PATTERN";
    public static final String EXTRA_RESULT_RECEIVER = CLASS_NAME
            + ".RESULT_RECEIVER";
    public static final String EXTRA_PENDING_INTENT_OK = CLASS_NAME
            + ".PENDING_INTENT_OK";
    public static final String EXTRA_PENDING_INTENT_CANCELLED = CLASS_NAME
            + ".PENDING_INTENT_CANCELLED";
    public static final String EXTRA_PENDING_INTENT_FORGOT_PATTERN = CLASS_NAME
            + ".PENDING_INTENT_FORGOT_PATTERN";
    /**
     * Reported to the caller: a successful finish sends retryCount + 1, so a stored 2 is reported
     * as 3. finishWithResult sends the value unchanged.
     */
    int retryCount = 0;
    TextView infoView;
    private View progressBar;
    private TextView forgetView;
    private TextView updateView;
    FendafenLockPatternView patternView;
    PatternPreviewView previewView;
    /**
     * maxRetries, minWiredDots and captchaWiredDots are filled only by loadMetaData, so they hold
     * zero until onCreate has run it.
     */
    int maxRetries;
    private int minWiredDots;
    private int captchaWiredDots;
    /**
     * Read by ConfirmClickListener to decide whether the created pattern is saved before it is
     * returned.
     */
    boolean autoSavePattern ;
    private boolean stealthMode;
    haibison.android.lockpattern.utils.d encrypter;
    /**
     * Holds at most one running task; each new check replaces the reference. The back key and
     * onDestroy cancel whichever task it points to.
     */
    private haibison.android.lockpattern.utils.h<Void, Void, Object> verifyTask;
    /**
     * Stays null outside create mode. In create mode refreshUi sets CONTINUE the first time, and
     * ConfirmClickListener later moves it to DONE.
     */
    ButtonOkCommand buttonOkCommand ;
    /**
     * Created in onCreate and shared by both finish methods, so extras put here reach setResult
     * and the pending intent together.
     */
    Intent resultIntent;
    private TextView nickNameView;
    private ImageView avatarView;
    /**
     * Attached to patternView in refreshUi. clearPatternRunnable also calls its reset method
     * directly, because clearing the view in code is not a user reset.
     */
    final OnPatternListener patternListener = new ActivityPatternListener(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and its resource style are applied before super.onCreate so that views created
        // afterwards resolve the themed attributes.
        if (getIntent().hasExtra(EXTRA_THEME))
            setTheme(getIntent().getIntExtra(EXTRA_THEME,
                    R.style.Alp_42447968_Theme_Dark));

        final int themeResources = haibison.android.lockpattern.utils.j.a(this,
                R.attr.alp_42447968_theme_resources);

        // A resolved value of 0 means the theme lacks the required attribute. Startup fails here
        // rather than later, when colour attributes are looked up.
        if (themeResources == 0)
            throw new RuntimeException(
                    "Please provide theme resource via attribute `alp_42447968_theme_resources`. For example: <item name=\"alp_42447968_theme_resources\">@style/Alp_42447968.ThemeResources.Light</item>");

        getTheme().applyStyle(themeResources, true/* force */);

        super.onCreate(savedInstanceState);
        loadMetaData();

        // Presetting RESULT_CANCELED means that any close not routed through the finish methods
        // still reports a cancel to the caller.
        resultIntent = new Intent();
        setResult(RESULT_CANCELED, resultIntent);

        // refreshUi must come after loadMetaData because it reads stealthMode and
        // captchaWiredDots.
        refreshUi();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fendafen_update_lock_pattern;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // refreshUi captures the drawn pattern and info text from the old views before looking the
        // views up again, so a rotation does not lose them.
        refreshUi();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final boolean result;

        // Only compare mode handles the back key itself: it cancels any running check and reports
        // a cancel with the retry count. Other modes fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && ACTION_COMPARE_PATTERN.equals(getIntent().getAction())) {
            if (verifyTask != null)
                verifyTask.cancel(true);

            finishWithResult(RESULT_CANCELED);
            result = true;
        } else
            result = super.onKeyDown(keyCode, event);

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /*
         * Cancels when the user touches outside of the window.
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                && event.getAction() == MotionEvent.ACTION_DOWN
                && getWindow().peekDecorView() != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int slop = ViewConfiguration.get(this)
                    .getScaledWindowTouchSlop();
            View decorView = getWindow().getDecorView();
            boolean isOutsidePattern = x < -slop || y < -slop
                    || x > decorView.getWidth() + slop
                    || y > decorView.getHeight() + slop;
            if (isOutsidePattern) {
                finishWithResult(RESULT_CANCELED);
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        if (verifyTask != null)
            verifyTask.cancel(true);

        super.onDestroy();
    }

    private final View.OnClickListener cancelClickListener = new CancelClickListener(this);
    /**
     * In compare mode this listener fires the forgot-pattern pending intent and finishes with code
     * 3; in create mode it drives the confirm step.
     */
    private final View.OnClickListener forgetClickListener = new ConfirmClickListener(this);

    /**
     * Posted 1000 ms after a too-short pattern. It clears the grid and tells the listener about
     * the reset, just as a user reset would.
     */
    final Runnable clearPatternRunnable = new Runnable() {

        @Override
        public void run() {
            patternView.clearPattern();
            patternListener.onPatternReset();
        }
    };


    /**
     * Each setting comes from the activity's manifest meta-data when the key is present, otherwise
     * from a library default. If the component cannot be found, metaData is null and every setting
     * takes its default.
     */
    private void loadMetaData() {

        Bundle metaData;
        try {
            metaData = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            metaData = null;
        }

        if (metaData != null && metaData.containsKey("minWiredDots"))
            minWiredDots = haibison.android.lockpattern.utils.b.a(this, metaData.getInt("minWiredDots"));
        else
            minWiredDots = haibison.android.lockpattern.utils.b.b(this);

        if (metaData != null && metaData.containsKey("maxRetries"))
            maxRetries = haibison.android.lockpattern.utils.b.c(this, metaData.getInt("maxRetries"));
        else
            maxRetries = haibison.android.lockpattern.utils.b.c(this);

        if (metaData != null && metaData.containsKey("autoSavePattern"))
            autoSavePattern = metaData.getBoolean("autoSavePattern");
        else
            autoSavePattern = haibison.android.lockpattern.utils.c.a(this);

        if (metaData != null && metaData.containsKey("captchaWiredDots"))
            captchaWiredDots = haibison.android.lockpattern.utils.b.d(this, metaData.getInt("captchaWiredDots"));
        else
            captchaWiredDots = haibison.android.lockpattern.utils.b.d(this);

        if (metaData != null && metaData.containsKey("stealthMode"))
            stealthMode = metaData.getBoolean("stealthMode");
        else
            stealthMode = haibison.android.lockpattern.utils.b.a(this);

        // The encrypter class name is loaded through reflection without running static
        // initialisers and is built with its no-argument constructor. Any failure, such as a
        // missing class, a wrong type or no usable constructor, becomes InvalidEncrypterException
        // and aborts onCreate. A null name leaves encrypter unset.
        final char[] encrypterClass;
        if (metaData != null && metaData.containsKey("encrypterClass"))
            encrypterClass = metaData.getString("encrypterClass").toCharArray();
        else
            encrypterClass = haibison.android.lockpattern.utils.c.c(this);

        if (encrypterClass != null) {
            try {

                encrypter = (haibison.android.lockpattern.utils.d) Class.forName(
                        new String(encrypterClass),
                        false/* initialize */, getClassLoader()).newInstance();
            } catch (Throwable t) {
                throw new InvalidEncrypterException();
            }
        }
    }

    private void refreshUi() {
        // The old views' state is saved first, because the findViewById calls below replace the
        // references. On the first call the fields are null, so nothing is saved.
        final CharSequence savedInfoText = infoView != null ? infoView
                .getText() : null;
        final FendafenLockPatternView.DisplayMode savedPatternDisplayMode = patternView != null ? patternView
                .getDisplayMode() : null;
        final List<LockPatternView.Cell> savedPattern = patternView != null ? patternView
                .getPattern() : null;

        UI.a(getWindow());

        infoView = (TextView) findViewById(R.id.alp_42447968_textview_info);
        patternView = (FendafenLockPatternView) findViewById(R.id.lockPatternView);
        progressBar = findViewById(R.id.alp_42447968_view_group_progress_bar);
        forgetView = (TextView) findViewById(R.id.tv_forget);
        updateView = (TextView) findViewById(R.id.tv_update);
        previewView = (PatternPreviewView) findViewById(R.id.patternPreviewView);
        nickNameView = (TextView) findViewById(R.id.tv_nick_name);
        avatarView = (ImageView) findViewById(R.id.img);
        // Giving the progress overlay a click listener makes it clickable, so it takes taps while
        // a task runs instead of passing them to the views beneath.
        progressBar.setOnClickListener(noOpClickListener);

		/* use the fixed lock-pattern size on large screens */
        switch (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE: {
                int patternSize = getResources().getDimensionPixelSize(
                        R.dimen.alp_42447968_lockpatternview_size);
                ViewGroup.LayoutParams params = patternView.getLayoutParams();
                params.width = patternSize;
                params.height = patternSize;
                patternView.setLayoutParams(params);
            }
        }

        // Haptic feedback follows the system setting; if reading it fails for any reason, feedback
        // is turned off.
        boolean enableHaptic;
        try {
            enableHaptic = Settings.System.getInt(getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
        } catch (Throwable t) {
            t.printStackTrace();
            enableHaptic = false;
        }
        patternView.setTactileFeedbackEnabled(enableHaptic);
        // Stealth mode is never used for captcha, since that pattern is shown animated for the
        // user to copy.
        patternView.setInStealthMode(stealthMode
                && !ACTION_VERIFY_CAPTCHA.equals(getIntent().getAction()));
        patternView
                .setOnPatternListener(patternListener);

        // A drawn pattern is restored after a refresh, except in captcha mode, where the generated
        // pattern is set again below.
        if (savedPattern != null
                && savedPatternDisplayMode != null
                && !ACTION_VERIFY_CAPTCHA.equals(getIntent().getAction()))
            patternView.setPattern(
                    savedPatternDisplayMode, savedPattern);

        if (ACTION_CREATE_PATTERN.equals(getIntent().getAction())) {
            getTitleBar().setTitle(R.string.title_create_patten);
            infoView.setTextColor(getResources().getColor(R.color.base_text_2));
            if (savedInfoText != null)
                infoView.setText(savedInfoText);
            else
                infoView.setText("绘制解锁图案");
            // Because the switch has only a default branch, every command value gets the same
            // layout: links, name and avatar hidden, and a 3×3 preview whose colours come from the
            // theme's success and regular attributes.
            if (buttonOkCommand == null)
                buttonOkCommand = ButtonOkCommand.CONTINUE;
            switch (buttonOkCommand) {

                default:
                    updateView.setVisibility(View.INVISIBLE);
                    forgetView.setVisibility(View.INVISIBLE);
                    nickNameView.setVisibility(View.GONE);
                    avatarView.setVisibility(View.GONE);
                    previewView.setVisibility(View.VISIBLE);
                    previewView.setDimension(new PatternGridSize(3, 3));
                    previewView.setFillColor(getResources().getColor(
                            haibison.android.lockpattern.utils.j.a(this, R.attr.alp_42447968_color_lock_pattern_view_success)));
                    previewView.setStrokeColor(getResources().getColor(
                            haibison.android.lockpattern.utils.j.a(this, R.attr.alp_42447968_color_lock_pattern_view_regular)));
            }
        } else if (ACTION_COMPARE_PATTERN.equals(getIntent().getAction())) {
            getTitleBar().setTitle(R.string.title_compare_patten_4_update);
            // The nickname is filled only when logged in. The photo URL is still read in either
            // case, and the placeholder drawable is used when it is empty.
            if (app.checkLoggedIn()) {
                nickNameView.setText(app.getUserInfo().getNickName());
                if (!app.getUserInfo().getUserName().equals(app.getUserInfo().getNickName()))
                    avatarView.setVisibility(View.VISIBLE);
            }

            if (!AppUtils.isEmptyString(app.getUserInfo().getPhoto())) {
                ImageLoader.getInstance().displayImage(app.getUserInfo().getPhoto(), avatarView);
            } else {
                avatarView.setImageResource(R.drawable.ic_person_photo);
            }
            infoView.setTextColor(getResources().getColor(R.color.base_text_2));
            // An empty or null saved text falls back to the prompt, so a blank label is not
            // carried over a rotation.
            if (TextUtils.isEmpty(savedInfoText))
                infoView.setText("请输入原始密码");
            else
                infoView.setText(savedInfoText);

            // The update and forget links appear only when the caller supplied a forgot-pattern
            // pending intent. Update finishes with code 4, and forget goes through
            // ConfirmClickListener.
            if (getIntent()
                    .hasExtra(EXTRA_PENDING_INTENT_FORGOT_PATTERN)) {
                updateView.setVisibility(View.VISIBLE);
                forgetView.setVisibility(View.VISIBLE);
                updateView.setText("修改密码");
                forgetView.setText("忘记密码");

                updateView.setOnClickListener(new ActivityFinishClickListener(this));
                forgetView.setOnClickListener(forgetClickListener);
            } else {
                updateView.setVisibility(View.INVISIBLE);
                forgetView.setVisibility(View.INVISIBLE);
            }
            nickNameView.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            previewView.setVisibility(View.GONE);
        } else if (ACTION_VERIFY_CAPTCHA.equals(getIntent().getAction())) {
            infoView.setTextColor(getResources().getColor(R.color.base_text_2));
            infoView.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
            final ArrayList<LockPatternView.Cell> pattern;

            // If no pattern is supplied, one is generated with captchaWiredDots cells and written
            // back into the intent. Later refreshes then reuse the same pattern, and
            // onPatternDetected sees EXTRA_PATTERN and runs the confirm task.
            if (getIntent().hasExtra(EXTRA_PATTERN))
                pattern = getIntent().getParcelableArrayListExtra(
                        EXTRA_PATTERN);
            else
                getIntent()
                        .putParcelableArrayListExtra(
                                EXTRA_PATTERN,
                                pattern = haibison.android.lockpattern.widget.a.a(captchaWiredDots));

            patternView.setPattern(
                    FendafenLockPatternView.DisplayMode.Animate, pattern);
        }
    }

    private final View.OnClickListener noOpClickListener = new NoOpClickListener(this);

    /**
     * Starts a check task that shows progressBar. A null pattern is ignored despite the
     * annotation, and verifyTask keeps its previous value.
     */
    void startPatternCheck(@NonNull final List<LockPatternView.Cell> pattern) {
        if (pattern != null) {
            verifyTask = new PatternCheckTask(
                    this,
                    this, progressBar, pattern);
            verifyTask.execute();
        }
    }

    final void onPatternDetected(@NonNull final List<LockPatternView.Cell> pattern) {
        // Example: with minWiredDots 4, a 3-cell pattern turns the grid to Wrong, shows the
        // minimum-count message in the error colour, and clears itself after 1000 ms. No task is
        // started.
        if (pattern.size() < minWiredDots) {
            patternView.setDisplayMode(FendafenLockPatternView.DisplayMode.Wrong);
            infoView.setTextColor(getResources().getColor(
                    haibison.android.lockpattern.utils.j.a(this, R.attr.alp_42447968_color_lock_pattern_view_error)));

            infoView.setText("最少连接" + minWiredDots + "个点," + "请重新绘制");
            patternView.postDelayed(clearPatternRunnable, 1000);
        } else if (getIntent().hasExtra(EXTRA_PATTERN)) {
            verifyTask = new PatternConfirmTask(
                    this, this, progressBar, pattern);
            verifyTask.execute();
        } else {
            verifyTask = new PatternEncodeTask(this,
                    this, progressBar, pattern);
            verifyTask.execute();
        }
    }

    void finishWithPattern(@Nullable char[] pattern) {
        // In create mode the caller receives the pattern itself; in the other modes it receives
        // the attempt count including this successful try. The same choice is repeated for the
        // ResultReceiver bundle.
        if (ACTION_CREATE_PATTERN.equals(getIntent().getAction()))
            resultIntent.putExtra(EXTRA_PATTERN, pattern);
        else
            resultIntent.putExtra(EXTRA_RETRY_COUNT,
                    retryCount + 1);

        setResult(RESULT_OK, resultIntent);

        ResultReceiver resultReceiver = getIntent().getParcelableExtra(
                EXTRA_RESULT_RECEIVER);
        if (resultReceiver != null) {
            Bundle resultData = new Bundle();
            if (ACTION_CREATE_PATTERN.equals(getIntent().getAction()))
                resultData.putCharArray(EXTRA_PATTERN, pattern);
            else
                resultData.putInt(EXTRA_RETRY_COUNT,
                        retryCount + 1);
            resultReceiver.send(RESULT_OK, resultData);
        }

        // The OK pending intent is sent the filled resultIntent. A send failure is only logged and
        // does not stop finish().
        PendingIntent pendingIntent = getIntent().getParcelableExtra(
                EXTRA_PENDING_INTENT_OK);
        if (pendingIntent != null) {
            try {
                pendingIntent.send(this, RESULT_OK, resultIntent);
            } catch (Throwable t) {
                Log.e(CLASS_NAME,
                        "Error sending PendingIntent: " + pendingIntent, t);
            }
        }

        finish();
    }

    void finishWithResult(int resultCode) {
        // Only compare mode adds the retry count. In other modes the receiver is sent a null
        // bundle.
        if (ACTION_COMPARE_PATTERN.equals(getIntent().getAction()))
            resultIntent.putExtra(EXTRA_RETRY_COUNT, retryCount);

        setResult(resultCode, resultIntent);

        ResultReceiver resultReceiver = getIntent().getParcelableExtra(
                EXTRA_RESULT_RECEIVER);
        if (resultReceiver != null) {
            Bundle resultData = null;
            if (ACTION_COMPARE_PATTERN.equals(getIntent().getAction())) {
                resultData = new Bundle();
                resultData.putInt(EXTRA_RETRY_COUNT, retryCount);
            }
            resultReceiver.send(resultCode, resultData);
        }

        // The cancelled pending intent is sent for every result code passed in, including 3 and 4,
        // together with that code.
        String pendingIntentKey = EXTRA_PENDING_INTENT_CANCELLED;
        PendingIntent pendingIntent = getIntent().getParcelableExtra(
                pendingIntentKey);
        if (pendingIntent != null) {
            try {
                pendingIntent.send(this, resultCode, resultIntent);
            } catch (Throwable t) {
                Log.e(CLASS_NAME,
                        "Error sending PendingIntent: " + pendingIntent, t);
            }
        }

        finish();
    }

    /**
     * CONTINUE marks the first drawing in create mode and DONE marks the confirmation stage;
     * ConfirmClickListener branches on this value.
     */
    enum ButtonOkCommand {
        /**
         * Command is "Continue".
         */
        CONTINUE,
        /**
         * Command is "Forgot pattern".
         */
        FORGOT_PATTERN,
        /**
         * Command is "Done".
         */
        DONE
    }
}
