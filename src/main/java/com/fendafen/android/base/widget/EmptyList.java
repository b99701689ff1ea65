/*
 * Empty-state view for lists, built in code as a vertical, centred stack of a spinner, an image
 * and a text. Every public method ends in the private show, which decides which children are
 * visible and what the text says. emptyImage and emptyText remember the last empty state, so later
 * showEmpty calls repeat it. Many of the public methods are other names for the same few states.
 */
package com.fendafen.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendafen.android.R;

/**
 * The empty view of a list: a spinner while loading, otherwise an image and a text telling the
 * list is empty, or a plain message.
 */
public class EmptyList extends LinearLayout {

    private ProgressBar progressBar;
    private ImageView imageView;
    private TextView textView;
    /**
     * The image and text of the empty state. setEmpty and showEmpty(text) replace them, and every
     * later showEmpty reuses them.
     */
    private int emptyImage = R.drawable.ic_emptylist;
    private String emptyText = "暂无数据";

    public EmptyList(Context context) {
        this(context, null);
    }

    public EmptyList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getResources().getColor(R.color.base_text_3));
        textView.setGravity(Gravity.CENTER);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts with the spinner and image hidden and the text empty, so the view looks blank
        // until a state is chosen.
        reset();
    }

    /**
     * The text view is never hidden, only given other text. The image resource is set even when
     * the image is hidden.
     */
    private void show(boolean loading, boolean image, String text) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        imageView.setVisibility(image ? View.VISIBLE : View.GONE);
        imageView.setImageResource(emptyImage);
        textView.setText(text);
    }

    public void showLoading() {
        show(true, false, "正在加载...");
    }

    public void startLoading() {
        showLoading();
    }

    /**
     * Leaves the loading state for the empty state.
     */
    public void finishLoading() {
        showEmpty();
    }

    public void showEmpty() {
        show(false, true, emptyText);
    }

    /**
     * The text is kept, so later showEmpty() and finishLoading calls show it too.
     */
    public void showEmpty(String text) {
        emptyText = text;
        showEmpty();
    }

    /**
     * Same as setEmpty: the image and text are stored before they are shown, so they stay for
     * later calls.
     */
    public void showEmpty(int imageRes, String text) {
        setEmpty(imageRes, text);
    }

    /**
     * Sets the image and text of the empty state and shows it.
     */
    public void setEmpty(int imageRes, String text) {
        emptyImage = imageRes;
        showEmpty(text);
    }

    /**
     * Shows only the text, with no image or spinner; the stored empty text is left as it is.
     */
    public void showMessage(String message) {
        show(false, false, message);
    }

    /**
     * An error uses the message layout: text only, no image.
     */
    public void showError(String message) {
        showMessage(message);
    }

    public void showError() {
        showMessage("加载失败，请稍后再试");
    }

    /**
     * Shows nothing.
     */
    public void reset() {
        show(false, false, "");
    }
}
