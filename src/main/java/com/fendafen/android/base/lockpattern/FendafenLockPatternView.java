/*
 * Subclasses the library's LockPatternView without changing it, passing each constructor's
 * arguments straight to the parent.
 */
package com.fendafen.android.base.lockpattern;

import android.content.Context;
import android.util.AttributeSet;

import haibison.android.lockpattern.widget.LockPatternView;

/**
 * The pattern grid of the lock screens: the library's LockPatternView under the app's name, used
 * from the layouts.
 */
public class FendafenLockPatternView extends LockPatternView {

    public FendafenLockPatternView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls the two-argument constructor, so removing it would break use of the
     * view from XML.
     */
    public FendafenLockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
