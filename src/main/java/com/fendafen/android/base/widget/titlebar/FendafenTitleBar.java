/*
 * Provides a horizontal title bar with a back button, a centered title and a right-hand action
 * area whose text or icon can be switched at runtime. The bar gets its children either by
 * inflating R.layout.common_title or by adopting an existing view, which it moves out of that
 * view's parent and replaces with itself at index 0. In both cases bindViews must run after the
 * children exist, because every setter works on the fields it fills. attachToActivity is the other
 * way to place a bar, by inserting it at the top of an activity's content.
 */
package com.fendafen.android.base.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendafen.android.R;

/**
 * 标题栏
 */
public class FendafenTitleBar extends LinearLayout {
	private View backButton;
	private TextView titleText;
	private View actionLayout;
	private TextView actionText;
	private ImageView actionIcon;
	private TextView backButtonText;
	private ImageView backIcon;
	
	
	public FendafenTitleBar(Context context) {
		super(context);
		inflateLayout();
	}

	public FendafenTitleBar(Context context, AttributeSet as) {
		super(context, as);
		inflateLayout();
	}

	private void inflateLayout() {
		setOrientation(LinearLayout.HORIZONTAL);
		LayoutInflater.from(getContext()).inflate(R.layout.common_title, this);
		bindViews();
	}

	/**
	 * Wraps an existing view: wrappedView must already have a ViewGroup parent, since getParent()
	 * is null when it is not attached and the removeView call then throws NullPointerException.
	 * The bar takes the wrapped view's place at index 0 of that parent, not its original index.
	 */
	public FendafenTitleBar(Context context, View wrappedView) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		ViewGroup mFatherOfWrappedView = (ViewGroup) wrappedView.getParent();
		mFatherOfWrappedView.removeView(wrappedView);
		addView(wrappedView);
		mFatherOfWrappedView.addView(this, 0, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// In this constructor the lookups only find views that wrappedView's own subtree holds;
		// findViewById returns null for any id it lacks, and the setters that use that field then
		// throw.
		bindViews();
	}

	private void bindViews() {
		backButton = findViewById(R.id.common_goback);
		titleText = (TextView) findViewById(R.id.common_title_tv);
		actionLayout = findViewById(R.id.layout_action);
		actionText = (TextView) findViewById(R.id.tv_action_title);
		actionIcon = (ImageView) findViewById(R.id.img_action_ic);
		backButtonText = (TextView) findViewById(R.id.title_goback);
		backIcon = (ImageView) findViewById(R.id.img_back);
	}

	/**
	 * Text and icon in the action area are exclusive: this shows the text and hides the icon, and
	 * setActionButtonIcon does the reverse.
	 */
	public void setActionButtonTitle(String text) {
		actionLayout.setVisibility(View.VISIBLE);
		actionText.setText(text);
		actionText.setVisibility(View.VISIBLE);
		actionIcon.setVisibility(View.GONE);
	}
	
	public void setActionButtonTitle(int resId) {
		actionLayout.setVisibility(View.VISIBLE);
		actionText.setText(resId);
		actionText.setVisibility(View.VISIBLE);
		actionIcon.setVisibility(View.GONE);
	}
	
	public void setActionButtonIcon(int resId){
		actionLayout.setVisibility(View.VISIBLE);
		actionText.setVisibility(View.GONE);
		actionIcon.setVisibility(View.VISIBLE);
		actionIcon.setImageResource(resId);
	}

	public void setOnActionButtonClickListener(OnClickListener listener) {
		actionLayout.setOnClickListener(listener);
	}
	
	public void setActionButtonEnable(boolean enable) {
		// Enabling only the container would leave its text and icon drawn in their old state, so
		// each direct child gets the same flag; deeper descendants are not touched.
		actionLayout.setEnabled(enable);
		// 设置子元素
		if (actionLayout instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) actionLayout;
			int childCount = viewGroup.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View v = viewGroup.getChildAt(i);
				v.setEnabled(enable);
			}
		}
	}
	
	public void setActionButtonDisplay(boolean visibility) {
		// INVISIBLE rather than GONE, so the hidden action area still takes up its layout space.
		actionLayout.setVisibility(visibility ? VISIBLE : INVISIBLE);
	}

	public void setTitle(int resId) {
		titleText.setText(resId);
	}
	
	public void setTitle(String string) {
		titleText.setText(string);
	}

	public void setBackButtonTitle(int resId) {
		backButtonText.setText(resId);
	}

	public void setBackButtonTitle(String string) {
		backButtonText.setText(string);
	}

	public void setLeftButtonOnClickListener(OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}

	/**
	 * Inserts the bar as the first child of the activity's content root, so call it after
	 * setContentView. The root must be a LinearLayout. It throws RuntimeException if the bar
	 * already has a parent, if the content has no child, or if that child is not a LinearLayout.
	 */
	public void attachToActivity(Activity activity) {
		final String title = getClass().getName();
		if (getParent() == null) {
			ViewGroup rootView = (ViewGroup) activity
					.findViewById(android.R.id.content);

			View myRootView = rootView.getChildAt(0);

			if (myRootView != null) {
				if (myRootView instanceof LinearLayout) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					LinearLayout linearLayout = (LinearLayout) myRootView;
					linearLayout.addView(this, 0, lp);
				} else {
					throw new RuntimeException(
							"rootView is required instance of LinearLayout");
				}
			} else {
				throw new RuntimeException("rootView is null");
			}
		} else {
			throw new RuntimeException(title + "has attached!");
		}

	}

	public void setLeftButtonIcon(int resId) {
		backIcon.setVisibility(View.VISIBLE);
		// Shows the icon and hides the back text; setLeftButtonText does the opposite.
		backButtonText.setVisibility(View.GONE);
		backIcon.setImageResource(resId);
	}

	public void setLeftButtonText(int resId) {
		backIcon.setVisibility(View.GONE);
		backButtonText.setVisibility(View.VISIBLE);
		backButtonText.setText(resId);
	}
	
	public void setLeftButtonEnable(boolean enable){
		// Disabling hides the whole back button with GONE, so its space is freed, rather than
		// making it unclickable.
		backButton.setVisibility(enable?View.VISIBLE:View.GONE);
	}

	public LinearLayout getRightView() {
		// The cast throws ClassCastException unless the layout_action view is a LinearLayout.
		return (LinearLayout) actionLayout;
	}
}
