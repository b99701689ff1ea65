/*
 * Exposes methods that page JavaScript calls through a WebView bridge. They show or hide the
 * activity's action button and start the picture upload screen. Bridge calls arrive off the main
 * thread, so each method posts its UI work with runOnUiThread and does nothing while mActivity is
 * null. The two request codes tell mActivity whether a returning result came from the license scan
 * or from the picture upload.
 */
package com.fendafen.android.insurance.helper;

import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;

import com.fendafen.android.R;
import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.base.scanner.UI.UploadPicturesActivity;
import com.fendafen.android.base.scanner.model.UploadInfo;
import com.fendafen.android.base.webview.BaseJavascriptInterface;
import com.fendafen.android.base.widget.guide.DialogBuilder;
import com.fendafen.android.util.GsonProvider;

public class InsuranceJavascriptInterface extends BaseJavascriptInterface {
	
	public static final int REQUEST_CODE_SCAN_LICENSE = 0;
	public static final int REQUEST_CODE_UPLOAD_IMG = 1;
	
	public InsuranceJavascriptInterface(){
		super();
	}
	
	@JavascriptInterface
	public void showTakePhotoButton() {
		if (mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ImageButton scanBtn = (ImageButton) mActivity
							.findViewById(R.id.btn_action);
					scanBtn.setVisibility(View.VISIBLE);
					scanBtn.setImageResource(R.drawable.ic_scan_license);
					// The listener keeps this interface so it can reach mActivity when the button
					// is clicked.
					scanBtn.setOnClickListener(new ScanLicenseClickListener(InsuranceJavascriptInterface.this));
					if(UserHelper.getInstance().isInsuranceScanGuideOutdated()){
						//需要更新
						new Handler().postDelayed(new Runnable(){
							@Override
							public void run() {
								ImageButton button = (ImageButton) mActivity.findViewById(R.id.btn_action);
								DialogBuilder builder = new DialogBuilder(mActivity);
								// Here "this" is the delayed Runnable, which is why the positioner
								// and the callback hold a Runnable as owner.
								builder.addGuide(button, R.layout.intro_insurance_scan, new PopupPositioner(this)).setDismissCallback(new PopupCallback(this));
								builder.show();
								
							}
						}, 500);
					}
				}
			});
		}

	}

	@JavascriptInterface
	public void hideTakePhotoButton() {
		if (mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ImageButton scanBtn = (ImageButton) mActivity
							.findViewById(R.id.btn_action);
					scanBtn.setVisibility(View.GONE);
					// Clearing the listener keeps a hidden button from launching the scanner.
					scanBtn.setOnClickListener(null);
				}
			});
		}
	}

	@JavascriptInterface
	public void startUploadImgs(final String paramJsonString) {
		if (mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The JSON is parsed on the UI thread just before launch; the result returns
					// to mActivity with REQUEST_CODE_UPLOAD_IMG.
					UploadInfo uploadInfo = GsonProvider.getGson().fromJson(paramJsonString, UploadInfo.class);
					Intent intent = new Intent(mActivity,UploadPicturesActivity.class);
					intent.putExtra("uploadInfo", uploadInfo);
					mActivity.startActivityForResult(intent, REQUEST_CODE_UPLOAD_IMG);
				}
			});
		}
	}
	

	/**
	 * The creator reads nothing from the parcel and just makes a fresh instance.
	 */
	public static final Parcelable.Creator<InsuranceJavascriptInterface> CREATOR = new InsuranceJavascriptInterfaceCreator();
	
}
