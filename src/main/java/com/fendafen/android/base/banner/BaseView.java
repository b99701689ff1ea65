/*
 * Callbacks a presenter uses to hide progress, report errors or deliver named data.
 */
package com.fendafen.android.base.banner;

public interface BaseView {

    void hideProgress();

    void showError(String title, int statusCode, String detail);

    <T> void showData(String name, T data);
}
