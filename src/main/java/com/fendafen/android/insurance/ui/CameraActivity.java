/*
 * Runs a landscape camera screen that previews through a SurfaceView, takes one JPEG on tap, saves
 * a downsampled copy to a file and returns RESULT_OK. The surface callbacks own the Camera:
 * surfaceCreated opens it and binds the preview, surfaceChanged configures it and starts the
 * preview, and surfaceDestroyed releases it. onClick and surfaceChanged therefore assume the
 * camera is already open. The save path comes from the constructor defaults unless the intent
 * supplies fileDir and filePath.
 */
package com.fendafen.android.insurance.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.fendafen.android.R;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity implements Camera.AutoFocusCallback,
		Camera.PictureCallback, SurfaceHolder.Callback, View.OnClickListener {

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private ImageView takePhotoButton;
	private String saveDir;
	private String fileName;
	private boolean capturing;
	private int coverImageResId;
	
    public CameraActivity(){
    	// By default the file lands at the root of external storage.
    	this.saveDir = Environment.getExternalStorageDirectory().getPath()+"/";
    	this.fileName = "insurance.jpg";
    	this.capturing = false;
    }
    
	@Override
	public void onPictureTaken(byte[] bytes, Camera camera) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// inSampleSize 2 halves each side, so a 3264×2448 capture is decoded as 1632×1224, a
			// quarter of the pixels, before being written back as JPEG at quality 100.
			opts.inSampleSize = 2;
			opts.inJustDecodeBounds = false;
			opts.inInputShareable = true;
			opts.inPurgeable = true;
			Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
					opts);
			File dir = new File(saveDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The path is plain concatenation, so saveDir must end with a separator: "dir/" plus
			// "a.jpg" gives "dir/a.jpg".
			File saveFile = new File(saveDir + fileName);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(saveFile));
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			if(!bmp.isRecycled()){
				bmp.recycle();
				System.gc();
			}
			
			Intent intent = new Intent();
			// The caller learns of success through RESULT_OK and the "taken" extra; the picture
			// itself is at the path the caller passed in.
			intent.putExtra("taken", true);
			this.setResult(RESULT_OK, intent);
			CameraActivity.this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		setContentView(R.layout.activity_camera);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		takePhotoButton = (ImageView) findViewById(R.id.takephoto);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		surfaceHolder = surfaceView.getHolder();// 获得surfaceHolder引用
		surfaceHolder.addCallback(this);
		takePhotoButton.setOnClickListener(this);
		String filePath = getIntent().getStringExtra("filePath");
		// Both extras are used only when filePath is non-empty; fileName then takes the filePath
		// value and saveDir takes the fileDir extra.
		if(!AppUtils.isEmptyString(filePath)){
			saveDir = getIntent().getStringExtra("fileDir");
			fileName = filePath;
		}
		// A value of 0 means no overlay; a positive resource id is drawn in the coverImage view
		// over the preview.
		this.coverImageResId = getIntent().getIntExtra("coverImage", 0);
		if(this.coverImageResId > 0){
			ImageView coverImg = (ImageView) this.findViewById(R.id.coverImage);
			coverImg.setImageResource(this.coverImageResId);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPictureFormat(ImageFormat.JPEG);
		// Continuous video focus is set only when the device lists it as supported.
		if (parameters.getSupportedFocusModes().contains("continuous-video")) {
			parameters.setFocusMode("continuous-video");
		}
		camera.setParameters(parameters);
		// 通过surfaceview显示取景画面
		camera.startPreview();
		// The callback is null, so this call never reaches onAutoFocus.
		camera.autoFocus(null);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The null check keeps a repeated surfaceCreated from opening the camera a second time.
		if (camera == null) {
			camera = Camera.open();
			try {
				camera.setPreviewDisplay(holder);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		camera.stopPreview();
		camera.release();
		// Nulling the field lets the next surfaceCreated reopen the camera.
		camera = null;
	}

	@Override
	public void onClick(View v) {
		// capturing toggles between two actions: the first tap captures, and takePicture stops the
		// preview. A second tap, reached only when saving failed, restarts the preview.
		if (!capturing) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setPictureFormat(ImageFormat.JPEG);// 设置照片格式为jpg
			camera.setParameters(parameters);
			// 参数一：ShutterCallback,快门按下时调用
			// 参数二：PictureCallback，针对原始图像数据的回调
			// 参数三：PictureCallback,针对JPEG图像数据的回调
			camera.takePicture(null, null, this);
			capturing = true;
		} else {
			camera.startPreview();
			capturing = false;
		}
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		Logger.info("CAMERAACTIVITY", "auto-foucus");
		if (success) {
			Logger.info("CAMERAACTIVITY", "auto-foucus success");
		}
	}

}
