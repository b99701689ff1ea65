/*
 * Uses the legacy Camera API to light the flash as a torch and to turn it off again. One lazily
 * created instance works on static fields that hold the opened camera, its parameters and the
 * flash mode the camera had before. turnOn opens and prepares the camera on first use and then
 * sets torch mode. turnOff sets the mode to off and releases the camera after restoring the saved
 * mode, so the next turnOn opens the camera again.
 */
package com.fendafen.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

public class FlashlightManager {
	
	private static Camera camera = null;  
    private static Camera.Parameters parameter = null;  

	private static FlashlightManager instance;

	private static String openFlashMode = null;  
    private static boolean isOpenFlashMode = false;  

	private FlashlightManager()
	{
	}

	public static FlashlightManager getInstance()
	{
		if (instance == null)
			instance = new FlashlightManager();
		return instance;
	}
	
	private synchronized void initCamera(Context ctx) {

        if (ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {

            try {  

                camera = Camera.open();  
                camera.setPreviewTexture(new SurfaceTexture(0));
            }  
            catch (Exception e) {  
                // Any failure while opening releases whatever was opened, which leaves camera
                // null, and shows a toast; turnOn then skips lighting.
                releaseCamera();
                ToastUtil.showToast(ctx, "手机闪光灯不可用，请确保已开启使用相机的权限");
            }  

            if(camera != null) {  
                parameter = camera.getParameters();  

                // Saves the mode in effect before the torch so that releaseCamera can restore it;
                // a null mode falls back to off.
                openFlashMode = parameter.getFlashMode();
            }  

            if(openFlashMode == null) {  
                openFlashMode = Camera.Parameters.FLASH_MODE_OFF;  
            }  
        } else {
            ToastUtil.showToast(ctx, "手机没有闪关灯，不能开启手电筒");
        }

    }

    private synchronized void releaseCamera() {

        if (camera != null) {

            if (parameter != null) {

                parameter.setFlashMode(openFlashMode);
                camera.setParameters(parameter);
            }

            camera.release();
            camera = null;
            isOpenFlashMode = false;
        }

    }

	public synchronized void turnOn(Context ctx)
	{
		if (camera == null) {
            initCamera(ctx);
        }  
        // Only runs when initCamera managed to open the camera; otherwise a toast has already been
        // shown.
        if(camera != null) {
            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);  //开启  
            camera.setParameters(parameter);
            camera.startPreview();  //开始亮灯
            isOpenFlashMode = true;
        }
    }

    public synchronized void turnOff()
    {
        if(camera != null) {

            camera.stopPreview();  //关闭亮灯

            if(parameter != null) {  
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);  //关闭  
                camera.setParameters(parameter);
            }

            isOpenFlashMode = false;
        }
        // Always ends by releasing the camera, so every later turnOn reopens it and saves its mode
        // again.
        releaseCamera();
    }
}
