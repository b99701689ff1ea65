/*
 * Shows the images whose URIs come in the "uris" extra as swipeable pages, using a ViewPager
 * backed by ReviewPhotoAdapter.
 */
package com.fendafen.android.home.base.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.fendafen.android.R;

import java.util.ArrayList;

public class ReviewPhotoActivity extends Activity{
	private ViewPager photoPager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_photo);
		ArrayList<Uri> uris = getIntent().getParcelableArrayListExtra("uris");
		photoPager = (ViewPager) findViewById(R.id.viewPager);
		ReviewPhotoAdapter adapter = new ReviewPhotoAdapter(this, uris);
		photoPager.setAdapter(adapter);
	}
}
