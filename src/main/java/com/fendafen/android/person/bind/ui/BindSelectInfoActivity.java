/*
 * Step one of the bind flow: the user picks brand, series, year, model and fuel grade. Each choice
 * opens a child activity through a click listener, and each returns an updated BindData under
 * "carInfo". onActivityResult replaces bindData with the returned copy and resets every choice
 * below the one just made, so lower choices never outlive a changed parent. Next is enabled only
 * when the user is logged in and both model id and fuel id are set. Request code 10 lets a later
 * bind screen close this one.
 */
package com.fendafen.android.person.bind.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.person.bind.model.BindData;
import com.fendafen.android.person.bind.model.CarFuelGrade;
import com.fendafen.android.person.bind.model.CarModel;
import com.fendafen.android.person.bind.helper.BindHelper;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;

public class BindSelectInfoActivity extends BaseActivity
{
	private Button nextButton;

	private View bindLayout;
	private View yearLayout;
	private View modelLayout;
	private View seriesLayout;
	private View fuelLayout;

	private TextView brandText;
	private TextView seriesText;
	private TextView yearText;
	private TextView modelText;
	TextView fuelText;
	ArrayList<CarFuelGrade> fuelGrades;
	ArrayList<CarModel> carModels;
	Handler handler;
	BindData bindData;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getTitleRes()
	{
		return R.string.title_bind;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_bind_select_carinfo;
	}

	@Override
	protected void initFields()
	{
		super.initFields();

		nextButton = (Button) findViewById(R.id.btn_next);

		bindLayout = findViewById(R.id.ll_select_bind);
		yearLayout = findViewById(R.id.ll_select_year);
		modelLayout = findViewById(R.id.ll_select_model);
		seriesLayout = findViewById(R.id.ll_select_carseries);
		fuelLayout = findViewById(R.id.ll_select_fuel);

		brandText = (TextView) findViewById(R.id.tv_select_brand);
		seriesText = (TextView) findViewById(R.id.tv_select_series);
		yearText = (TextView) findViewById(R.id.tv_select_year);
		modelText = (TextView) findViewById(R.id.tv_select_model);
		fuelText = (TextView) findViewById(R.id.tv_select_fuel);

		handler = new BindSelectInfoHandler(this);

		// Starts from an empty BindData, not the saved one that BindMatchCarActivity loads.
		bindData = new BindData();
	}

	@Override
	protected void onInitialized()
	{
		nextButton.setOnClickListener(new IdentifyCodeClickListener(this));
		bindLayout.setOnClickListener(new BrandClickListener(this));
		seriesLayout.setOnClickListener(new SeriesClickListener(this));
		yearLayout.setOnClickListener(new YearClickListener(this));
		modelLayout.setOnClickListener(new ModelClickListener(this));
		fuelLayout.setOnClickListener(new FuelSelectClickListener(this));
	}

	@Override
	protected void initTitleBar()
	{
		super.initTitleBar();
		BindHelper.updateStepIndicator(this, 5, 1);

		// Runs once at start, so next begins disabled, and a logged-out user sees the toast at
		// once.
		updateNextButton();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			// Codes 1 to 5 belong to brand, series, year, model and fuel, as the getter each case
			// reads shows.
			case 1:
				if (resultCode == Activity.RESULT_OK)
				{
					// The returned object replaces bindData entirely, so each child must send back
					// the earlier choices along with its own.
					bindData = data.getParcelableExtra("carInfo");
					brandText.setText(bindData.getBrandName());

					// After a brand change, cached models and all lower fields are cleared. For
					// example, with series and year chosen, a new brand blanks series, year, model
					// and fuel and disables next.
					carModels = null;
					bindData.setSubBrandId(null);
					bindData.setSeriesId(null);
					bindData.setYear(null);
					bindData.setModelId(null);
					bindData.setFuelId(null);
					seriesText.setText(R.string.b_uncheck_default);
					yearText.setText(R.string.b_uncheck_default);
					modelText.setText(R.string.b_uncheck_default);
					fuelText.setText(R.string.b_uncheck_default);

					updateNextButton();
				}
				break;
			case 2:
				if (resultCode == Activity.RESULT_OK)
				{
					bindData = data.getParcelableExtra("carInfo");
					seriesText.setText(bindData.getSeriesName());

					// subBrandId is kept here; only a brand change clears it.
					carModels = null;
					bindData.setYear(null);
					bindData.setModelId(null);
					bindData.setFuelId(null);
					yearText.setText(R.string.b_uncheck_default);
					modelText.setText(R.string.b_uncheck_default);
					fuelText.setText(R.string.b_uncheck_default);

					updateNextButton();
				}
				break;
			case 3:
				if (resultCode == Activity.RESULT_OK)
				{
					bindData = data.getParcelableExtra("carInfo");
					yearText.setText(bindData.getYear());
					// The model list comes back from the year screen and is cached here.
					// CarModelActivity skips its own request when handed a non-empty list under
					// this key.
					carModels = data.getParcelableArrayListExtra("carModels");

					bindData.setModelId(null);
					bindData.setFuelId(null);
					modelText.setText(R.string.b_uncheck_default);
					fuelText.setText(R.string.b_uncheck_default);

					updateNextButton();
				}
				break;
			case 4:
				if (resultCode == Activity.RESULT_OK)
				{
					bindData = data.getParcelableExtra("carInfo");
					modelText.setText(bindData.getModelName());
					// Sends handler message 1 while no fuel grades are cached and message 2 once
					// they are.
					if (fuelGrades == null)
					{
						handler.sendEmptyMessage(1);
					}
					else
					{
						handler.sendEmptyMessage(2);
					}
					updateNextButton();
				}
				break;
			case 5:
				if (resultCode == Activity.RESULT_OK)
				{
					bindData = data.getParcelableExtra("carInfo");
					fuelText.setText(bindData.getFuelName());
					if (fuelGrades == null)
					{
						// Only the first fuel result fills the cache; later results leave it as
						// is.
						fuelGrades = data.getParcelableArrayListExtra("fuels");
					}
					updateNextButton();
				}
				break;
			case 10:// 绑定流程页面返回此页面，结束此页面
				// data is null when the child closes without a result intent. With finish=true,
				// this screen passes the flag to its own caller and closes, so the chain unwinds.
				if (data != null && data.getBooleanExtra("finish", false))
				{
					Intent intent = new Intent();
					intent.putExtra("finish", true);
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
		}
	}

	private void updateNextButton()
	{
		if (!app.checkLoggedIn())
		{
			ToastUtils.showToast(this, "请先登录再进行绑定操作");
			nextButton.setEnabled(false);
		}
		else
		{
			// An empty model id or fuel id keeps next disabled, even after every other choice is
			// made.
			if (AppUtils.isEmptyString(bindData.getModelId()) || AppUtils.isEmptyString(bindData.getFuelId()))
			{
				nextButton.setEnabled(false);
			}
			else
			{
				nextButton.setEnabled(true);
			}
		}
	}
}
