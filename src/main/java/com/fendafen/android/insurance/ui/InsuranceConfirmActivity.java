/*
 * Shows an InsuranceReport passed in the intent as place, time, car number and a horizontal strip
 * of photo previews, then submits it. Submitting shows a loading dialog and runs SaveClaimTask on
 * the app's thread pool. That task first calls uploadPhotos, which swaps local photo paths for
 * server paths on the shared report, and then posts the report. The report field is
 * package-visible because SaveClaimTask reads it after the upload.
 */
package com.fendafen.android.insurance.ui;

import com.fendafen.android.util.ServerConfig;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.insurance.helper.InsuranceResHelper;
import com.fendafen.android.insurance.model.InsuranceReport;
import com.fendafen.android.insurance.model.InsuranceReport.Photo;
import com.fendafen.android.util.Logger;
import com.fendafen.android.util.ToastUtils;
import com.fendafen.storage.FileUploader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class InsuranceConfirmActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_insurance_confirm;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_insurance_confirm;
	}

	private LayoutInflater inflater;

	private TextView placeText;
	private TextView timeText;
	private TextView carNoText;
	private Button submitButton;
	private HorizontalScrollView photoScroll;
	private LinearLayout photoContainer;
	/**
	 * Set from the "insurance" extra in initTitleBar; stays null when the extra is missing.
	 */
	InsuranceReport report;

	@Override
	protected void initFields() {
		super.initFields();
		placeText = (TextView) findViewById(R.id.tv_place);
		timeText = (TextView) findViewById(R.id.tv_time);
		carNoText = (TextView) findViewById(R.id.tv_carNo);
		submitButton = (Button) findViewById(R.id.btn_submit);
		photoScroll = (HorizontalScrollView) findViewById(R.id.photoList);
		photoContainer = (LinearLayout) photoScroll.findViewById(R.id.liner);
		inflater = LayoutInflater.from(this);
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// Filling the views here relies on inflater and photoContainer having been set in
		// initFields.
		report = (InsuranceReport) getIntent().getParcelableExtra("insurance");
		if (report != null) {
			// Type 1 labels photos from coverPicNames and any other type from showPicNames, each
			// indexed by imgType. Type 1 with imgType 2 takes coverPicNames[2], so imgType must
			// stay within the chosen array.
			String[] picNames = (report.getInsuranceType() == 1 ? InsuranceResHelper.coverPicNames
					: InsuranceResHelper.showPicNames);
			List<InsuranceReport.Photo> photos = report.getAccidentImgs();
			for (InsuranceReport.Photo p : photos) {
				View convertView = inflater.inflate(
						R.layout.item_insurance_confirm_preview, photoContainer,false);
				ImageView previewIV = (ImageView) convertView
						.findViewById(R.id.image);
				TextView nameTV = (TextView) convertView
						.findViewById(R.id.text);
				ImageLoader.getInstance().displayImage(
						"file://" + p.getImgPath(), previewIV);
				nameTV.setText(picNames[p.getImgType()]);
				convertView.setOnClickListener(new PhotoPreviewClickListener(
						this, p));
				photoContainer.addView(convertView);
			}
			placeText.setText(report.getNotificationArea());
			timeText.setText(report.getNotificationTime());
			carNoText.setText(report.getCarNo());
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Uploads the photos and then posts the report, off the main thread since the upload
			// blocks.
			getLoadingDialog().show();
			// The task changes and reads report off the main thread.
			app.getThreadPool().execute(new SaveClaimTask(this, new ClaimSaveCallback(this)));
			break;
		}
	}
	
	/**
	 * Uploads every accident photo in parallel, then replaces the report's images with the
	 * returned server paths and marks the report uploaded, unless the uploader cannot connect. It
	 * blocks the calling thread until every upload ends or an hour passes. It does nothing if the
	 * report is already uploaded.
	 */
	final void uploadPhotos(){
		if(!this.report.isUpload()){
			// Collects the server-side copies; the report's list is replaced only after all
			// uploads have ended.
			final ArrayList<InsuranceReport.Photo> finalPhotos = new ArrayList<InsuranceReport.Photo>();
			final ExecutorService es = Executors.newCachedThreadPool();
			final FileUploader fdfs = new FileUploader(ServerConfig.getLocalHost("203.0.113.10"), 22122);
			if(this.report != null){
				List<InsuranceReport.Photo> photos = this.report.getAccidentImgs();
				// Uploads start only when connect returns 0. Otherwise the report keeps its local
				// photos and stays not uploaded.
				boolean connected = fdfs.connect() == 0;
				if(connected){
					for(final InsuranceReport.Photo p : photos){
						es.execute(new Runnable(){
							@Override
							public void run() {
								Logger.error("InsuranceConfirmActivity", "Original-Path:" + p.getImgPath());
								// Each upload runs on its own pooled thread, all sharing the one
								// connected uploader.
								String newPath = fdfs.uploadFile(p.getImgPath());
								Logger.error("InsuranceConfirmActivity", "Server-Path:" + newPath);
								// Each copy carries its imgType so labels still match. finalPhotos
								// fills in completion order, which may differ from the original
								// order.
								InsuranceReport.Photo tmp = new InsuranceReport.Photo();
								tmp.setImgPath(newPath);
								tmp.setImgType(p.getImgType());
								// uploads run in parallel, so the shared list is guarded
								synchronized (finalPhotos) {
									finalPhotos.add(tmp);
								}
							}
						});
					}
				}
				// shutdown accepts no new tasks but lets queued ones finish; awaitTermination then
				// blocks this thread, the worker running SaveClaimTask, until they do.
				es.shutdown();
				try {
					es.awaitTermination(1,TimeUnit.HOURS);
					// The uploader is closed only when the wait returns without interruption.
					fdfs.close();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// This block is skipped when not connected, so the report keeps its local paths
				// with isUpload false and a later submit tries again.
				if(connected){
					this.report.setAccidentImgs(finalPhotos);
					this.report.setUpload(true);
					Logger.error("InsuranceConfirmActivity", "上传完成");
					ToastUtils.showToast(this.app, "上传完成");
				}
			}
		}
	}
}
