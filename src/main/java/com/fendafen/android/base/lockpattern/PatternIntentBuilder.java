/*
 * Builds intents that open the lock-pattern activity. The static factories fix the compare action
 * and optionally attach a pattern. The constructor accepts any activity class and action. The
 * intent can be taken with getIntent or launched with startForResult. withPattern sets or removes
 * the pattern extra, so repeated calls replace the value and do not accumulate it.
 */
package com.fendafen.android.base.lockpattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 输入密码
 */
public class PatternIntentBuilder {

    private final Context context;
    private final Intent intent;

    @NonNull
    public static PatternIntentBuilder
    createWithPattern(@NonNull Context context,
                      @Nullable char[] pattern) {

        // A non-null pattern makes the activity confirm a drawing against it rather than encode a
        // new one, because onPatternDetected checks for this extra.
        PatternIntentBuilder result
                = new PatternIntentBuilder(
                context,
                FendafenUpdateLockPatternActivity.class,
                FendafenUpdateLockPatternActivity.ACTION_COMPARE_PATTERN
        );

        return result.withPattern(pattern);
    }

    /**
     * Creates builder for {@link FendafenUpdateLockPatternActivity#ACTION_COMPARE_PATTERN}.
     *

     * @return the builder.
     */
    @NonNull
    public static PatternIntentBuilder
    create(
            @NonNull Context context) {
        return createWithPattern(context, null);
    }

    public PatternIntentBuilder(
            @NonNull Context context,
            @NonNull Class<? extends Activity> cls,
            @NonNull String action) {

        this.context = context;

        // The action and explicit class are fixed here; the other builder methods only change
        // extras.
        intent = new Intent(action, null, context, cls);
    }

    @NonNull
    public Intent getIntent() {
        return intent;
    }

    public void startForResult(@NonNull Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(), requestCode);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public <T extends PatternIntentBuilder> T withPattern(
            @Nullable char[] pattern) {
        // Passing null removes any earlier pattern, so one builder can be switched back to having
        // no pattern.
        if (pattern != null)
            intent.putExtra(FendafenUpdateLockPatternActivity.EXTRA_PATTERN, pattern);
        else
            intent.removeExtra(FendafenUpdateLockPatternActivity.EXTRA_PATTERN);

        // The unchecked cast lets subclass builders chain calls. If the caller asks for a type
        // this builder is not, a ClassCastException is thrown at the call site.
        return (T) this;
    }
}
