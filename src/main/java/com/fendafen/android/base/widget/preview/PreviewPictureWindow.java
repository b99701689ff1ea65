/*
 * Full-screen popup that shows one local image file over a translucent black background; any touch
 * on its content closes it. The plain constructor inflates the layout and sets up the window. The
 * url constructor also loads the file into the image view through the shared ImageLoader.
 */
package com.fendafen.android.base.widget.preview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fendafen.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PreviewPictureWindow extends PopupWindow implements View.OnTouchListener {
    private LayoutInflater inflater;
    private View contentView;

    public PreviewPictureWindow(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.window_previewpicture, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup receive key input while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.PreviewPictureWindow);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // The listener sits on the root of the inflated layout, so a touch anywhere in it reaches
        // onTouch.
        contentView.setOnTouchListener(this);
    }
    
    public PreviewPictureWindow(Context context, String url) {
        this(context);
        ImageView imageView = (ImageView)contentView.findViewById(R.id.image);
        ImageLoader.getInstance().displayImage("file://" + url, imageView);
    }
    

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Dismisses on the first touch event of any kind, and returns true to consume it.
        dismiss();
        return true;
    }
}
