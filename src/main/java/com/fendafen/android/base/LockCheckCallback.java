/*
 * Interceptor set on MainActivity's car control window; each interception calls checkLockPattern,
 * which reruns the command or starts the pattern screens.
 */
package com.fendafen.android.base;

import com.fendafen.android.controller.ui.CommandInterceptor;

class LockCheckCallback implements CommandInterceptor {

    final MainActivity activity;

    LockCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void intercept() {
        activity.checkLockPattern();
    }

}
