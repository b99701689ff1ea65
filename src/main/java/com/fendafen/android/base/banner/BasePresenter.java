/*
 * Holds a view plus a Handler bound to the Looper of the thread that creates it.
 */
package com.fendafen.android.base.banner;

import android.os.Handler;

public class BasePresenter {

    public BaseView view;

    protected Handler handler;

    protected BasePresenter(BaseView view) {
        this.view = view;
        handler = new Handler();
    }

}
