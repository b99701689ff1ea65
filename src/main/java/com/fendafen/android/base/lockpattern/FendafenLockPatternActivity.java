package com.fendafen.android.base.lockpattern;

/**
 * The lock screen MainActivity starts through LockPatternLauncher to create (1111) or verify
 * (1112) the pattern. It is the pattern screen of FendafenUpdateLockPatternActivity, declared as
 * an activity of its own so the update flow (1113) keeps a separate screen.
 */
public class FendafenLockPatternActivity extends FendafenUpdateLockPatternActivity {
}
