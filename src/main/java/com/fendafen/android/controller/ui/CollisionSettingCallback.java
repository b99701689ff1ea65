package com.fendafen.android.controller.ui;

import com.fendafen.android.base.Callback;

/**
 * Delivers the result of a collision-setting submit back to its window. Both paths hop to the UI
 * thread, whichever thread calls them.
 */
class CollisionSettingCallback extends Callback<String> {
	final CollisionSettingWindow window;
	
	
	CollisionSettingCallback(CollisionSettingWindow window) {
		this.window = window;
	}


	@Override
	public void onResult(String tag, String data) {
		window.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				window.onSubmit();
			}
		});
		
		
	}

	@Override
	public void onFailure(final int code, String msg) {
		window.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				String error;
				// Code 600 gets its own message; any other failure code shows the generic failure
				// text.
				if(code == 600){
					error = "该设备已与设置相应的提醒";
				}else{
					error = "设置失败";
				}
				window.onSubmitError(error);
			}
		});
		
	}

}
