/*
 * Step two of the bind flow: shows plug-in instructions and puts a flashlight toggle in the title
 * bar. initTitleBar builds a checkbox and label inside the title bar's right view. onInitialized
 * then attaches listener classes to the next button, the right view and that checkbox, so it
 * relies on initTitleBar having run first. onPause unchecks the box, and onDestroy turns the light
 * off through the FlashlightManager singleton.
 */
package com.fendafen.android.person.bind.ui;

import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.person.bind.helper.BindHelper;
import com.fendafen.android.util.FlashlightManager;

public class BindPluginEquActivity extends BaseActivity
{
	private Button nextButton;
	CheckBox checkBox;
	FlashlightManager flashlightManager;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_bind_plugin_equ;
	}

	@Override
	protected int getTitleRes()
	{
		return R.string.title_bind;
	}

	@Override
	protected int getBackButtonTitleRes()
	{
		return R.string.previous_step;
	}

	@Override
	protected void initFields()
	{
		super.initFields();
		nextButton = (Button) findViewById(R.id.btn_next);

		TextView listTitle = (TextView) findViewById(R.id.tv_carlist);
		// Html.fromHtml makes the markup in the string resource render as styled text.
		listTitle.setText(Html.fromHtml(getString(R.string.bind_carlist_desc)));

		flashlightManager = FlashlightManager.getInstance();
	}

	@Override
	protected void onInitialized()
	{
		nextButton.setOnClickListener(new ConnectEquClickListener(this));
		getTitleBar().getRightView().setOnClickListener(new ForwardClickListener(this));
		checkBox.setOnCheckedChangeListener(new PluginCheckedChangeListener(this));
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The state changes from checked to unchecked, which fires PluginCheckedChangeListener, so
		// the toggle is off when the user comes back.
		checkBox.setChecked(false);
	}

	@Override
	protected void initTitleBar()
	{
		super.initTitleBar();
		BindHelper.updateStepIndicator(this, 5, 2);

		checkBox = new CheckBox(this);
		TextView textView = new TextView(this);

		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Transparent background, a custom drawable as the button and no text leave only the icon
		// visible.
		checkBox.setBackgroundColor(getResources().getColor(R.color.color_transparent));
		checkBox.setButtonDrawable(R.drawable.bind_light);
		checkBox.setChecked(false);
		checkBox.setText(null);

		textView.setText("手电筒");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textView.setTextColor(getResources().getColor(R.color.base_theme_color_orange));

		LinearLayout rightLayout = getTitleBar().getRightView();
		// 15dp is converted to pixels with the display density for the left and right padding. At
		// density 2.0 that is 30px.
		rightLayout.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources()
				.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
				getResources().getDisplayMetrics()), 0);
		rightLayout.setVisibility(View.VISIBLE);
		// Clears whatever the base title bar put in the right view before the two new views are
		// added.
		rightLayout.removeAllViews();
		rightLayout.addView(checkBox, layoutParams);
		rightLayout.addView(textView, layoutParams);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Makes sure the light is not left on once the screen is gone.
		flashlightManager.turnOff();
	}
}
