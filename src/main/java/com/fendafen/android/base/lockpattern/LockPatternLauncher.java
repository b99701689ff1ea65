/*
 * Builds the intents that open FendafenLockPatternActivity. The two factories pick the create
 * action or the compare action, and withPendingIntent adds the forgot-pattern intent as an extra
 * on the builder's intent.
 */
package com.fendafen.android.base.lockpattern;

import android.app.PendingIntent;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * PatternIntentBuilder for FendafenLockPatternActivity: create a new pattern, or verify the saved
 * one with an optional forgot-pattern PendingIntent (which also shows the update and forgot links).
 */
public class LockPatternLauncher extends PatternIntentBuilder {

    public LockPatternLauncher(@NonNull Context context, @NonNull String action) {
        // The target is always FendafenLockPatternActivity, even though the action names come from
        // FendafenUpdateLockPatternActivity.
        super(context, FendafenLockPatternActivity.class, action);
    }

    @NonNull
    public static LockPatternLauncher newPattern(@NonNull Context context) {
        return new LockPatternLauncher(context, FendafenUpdateLockPatternActivity.ACTION_CREATE_PATTERN);
    }

    @NonNull
    public static LockPatternLauncher verifyPattern(@NonNull Context context) {
        return new LockPatternLauncher(context, FendafenUpdateLockPatternActivity.ACTION_COMPARE_PATTERN);
    }

    @NonNull
    public LockPatternLauncher withPendingIntent(PendingIntent forgotPattern) {
        getIntent().putExtra(FendafenUpdateLockPatternActivity.EXTRA_PENDING_INTENT_FORGOT_PATTERN, forgotPattern);
        // Returns the same builder so calls can chain. A null argument still puts the extra, with
        // a null value.
        return this;
    }
}
