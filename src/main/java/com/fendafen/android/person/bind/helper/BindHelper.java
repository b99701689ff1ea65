/*
 * Static helpers for the device binding flow: they store bind data and cached Bluetooth/WiFi info
 * as JSON in the application's session store, paint a numbered step indicator, match scanned
 * Bluetooth names, and pull a bind code out of heartbeat bytes. Load, save and clear for one kind
 * of data share the same store key, so all of them must use it. The step indicator finds its views
 * by resource name, so the layout must define ids that follow the step<n> pattern.
 */
package com.fendafen.android.person.bind.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.person.bind.model.BindData;
import com.fendafen.android.person.bind.model.EquBTInfo;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ByteUtils;
import com.fendafen.android.util.GsonProvider;

public class BindHelper {
	
	/**
	 * 获取本地保存的绑定数据
	 * 
	 * @return BindData
	 */
	public static BindData loadBindData() {
		BindData bindData = null;
		String bindDataJson = Application.getInstance().getSessionStore().getString("key_bind_data");
		if (!AppUtils.isEmptyString(bindDataJson)) {
			bindData = GsonProvider.getGson().fromJson(bindDataJson, BindData.class);
		}
		// The result is never null: a missing key, an empty string, or JSON that parses to null
		// all yield a fresh default BindData.
		if (bindData == null) {
			bindData = new BindData();
		}
		return bindData;
	}

	/**
	 * 保存数据到本地
	 */
	public static void saveBindData(BindData bindData) {
		String json = GsonProvider.getGson().toJson(bindData);
		Application.getInstance().getSessionStore().putString("key_bind_data", json);
	}

	/**
	 * 清除本地保存的数据
	 */
	public static void clearBindData() {
		Application.getInstance().getSessionStore().remove("key_bind_data");
	}

	/**
	 * 获取缓存的绑定设备中WiFi，BT信息
	 * 
	 * @return 没有缓存时返回null
	 */
	public static EquBTInfo loadEquBtInfo() {
		EquBTInfo equbtinfo = null;
		String equBtInfoJson = Application.getInstance().getSessionStore().getString("key_bind_equbtinfo");
		if (!AppUtils.isEmptyString(equBtInfoJson)) {
			equbtinfo = GsonProvider.getGson().fromJson(equBtInfoJson, EquBTInfo.class);
		}

		// Unlike loadBindData, no default object is created here, so callers must handle null.
		return equbtinfo;
	}

	/**
	 * 清除缓存的WiFi，BT信息
	 */
	public static void clearEquBtInfo() {
		Application.getInstance().getSessionStore().remove("key_bind_equbtinfo");
	}

	/**
	 * 更新步骤指示器
	 * 
	 * @param targetStep
	 *            目标Step
	 */
	public static void updateStepIndicator(Activity activity, int maxStep, int targetStep) {
		// Each step gets a type: 3 before targetStep, 2 at targetStep, 1 after it. Example with
		// maxStep 3 and targetStep 2: step 1 gets the finished text and its right line, step 2 its
		// left line, and step 3 only an unfinished circle and title colour.
		int step = 1;
		while (step <= maxStep) {
			TextView stepText = findStepView(activity, step);
			TextView stepTitle = findStepTitleView(activity, step);
			int type;
			if (step < targetStep) {
				type = 3;
			} else if (step == targetStep) {
				type = 2;
			} else {
				type = 1;
			}

			setStepCircleBackground(type, activity, stepText);
			setStepTextColor(type, activity, stepTitle);

			// Type 1 steps leave their connecting lines untouched, so those lines keep whatever
			// background they already had. Step 1 has no left line and the last step no right
			// line, hence the checks.
			switch (type) {
			case 2:
				if (step != 1) {
					TextView leftStepLine = findStepLineView(activity, step, "left");
					setStepRectangleBackground(type, activity, leftStepLine);
				}
				break;
			case 3:
				if (step != 1) {
					TextView leftStepTv = findStepLineView(activity, step, "left");
					setStepRectangleBackground(type, activity, leftStepTv);
				}
				if (step != maxStep) {
					TextView rightStepTv = findStepLineView(activity, step, "right");
					setStepRectangleBackground(type, activity, rightStepTv);
				}
				break;
			}

			step += 1;
		}
	}

	/**
	 * 获取步骤对应的步骤圆形控件布局
	 */
	private static TextView findStepView(Activity activity, int step) {
		// Ids are resolved by name at run time, so step 2 looks up "step2"; getIdentifier yields 0
		// when the layout has no such id.
		int stepId = activity.getResources().getIdentifier("step" + step, "id", activity.getPackageName());
		TextView stepTxt = (TextView) activity.findViewById(stepId);
		return stepTxt;
	}

	/**
	 * 获取步骤左右线段对应布局
	 * 
	 * @param direction
	 *            "left"表示左线段,"right"表示右线段
	 */
	private static TextView findStepLineView(Activity activity, int step, String direction) {
		// Step 2 with "left" looks up "step2_line_left".
		int stepId = activity.getResources().getIdentifier("step" + step + "_line_" + direction, "id",
				activity.getPackageName());
		TextView stepTxt = (TextView) activity.findViewById(stepId);
		return stepTxt;
	}

	/**
	 * 获取标题对应布局
	 */
	private static TextView findStepTitleView(Activity activity, int step) {
		int stepId = activity.getResources().getIdentifier("step" + step + "_title", "id", activity.getPackageName());
		TextView stepTitle = (TextView) activity.findViewById(stepId);
		return stepTitle;
	}

	/**
	 * 设置圆圈背景
	 */
	private static void setStepCircleBackground(int stepType, Context context, TextView stepCircle) {
		switch (stepType) {
		case 1:
			stepCircle.setBackgroundResource(R.drawable.bind_shape_circle_step_unfinish);
			break;
		case 2:
			stepCircle.setBackgroundResource(R.drawable.bind_shape_circle_step_finish);
			break;
		case 3:
			// Only type 3 replaces the circle's text; types 1 and 2 keep the text already shown.
			stepCircle.setText(R.string.b_step_text_finish);
			stepCircle.setBackgroundResource(R.drawable.bind_shape_circle_step_finish);
			break;
		}
	}

	/**
	 * 设置线段背景
	 */
	private static void setStepRectangleBackground(int stepType, Context context, TextView stepRectangle) {
		switch (stepType) {
		case 1:
			stepRectangle.setBackgroundResource(R.drawable.bind_shape_rectangle_step_unfinish);
			break;
		case 2:
		case 3:
			stepRectangle.setBackgroundResource(R.drawable.bind_shape_rectangle_step_finish);
			break;
		}
	}

	/**
	 * 设置文字颜色
	 */
	private static void setStepTextColor(int stepType, Context context, TextView stepText) {
		switch (stepType) {
		case 1:
			stepText.setTextColor(context.getResources().getColor(R.color.bind_step_unfinish));
			break;
		case 2:
		case 3:
			stepText.setTextColor(context.getResources().getColor(R.color.bind_step_text_finish));
			break;
		}
	}

	/**
	 * 判断扫描到的蓝牙名字是否以"Robot"开头并以指定字符串结尾，不区分大小写
	 */
	@SuppressLint("DefaultLocale")
	public static boolean matchesRobotName(String btName, String str) {
		boolean ok = false;
		if (!AppUtils.isEmptyString(btName)) {
			// Both sides are lower-cased, so "  ROBOT-ab12 " matches str "AB12". str is read only
			// when btName is non-empty, and in that case it must not be null.
			btName = btName.trim().toLowerCase();

			if (btName.startsWith("Robot".toLowerCase()) && btName.endsWith(str.toLowerCase())) {
				ok = true;
			}
		}

		return ok;
	}

	/**
	 * 从心跳数据第9个字节起截取16个字节，转为十六进制字符串作为绑定码
	 * 
	 * @return 绑定码字符串，数据为null或不足25字节时返回null
	 */
	public static String parseBindCode(byte[] heartbeatBytes) {
		String bindcode = null;
		// Sixteen bytes starting at index 9 end at index 24, which is why at least 25 bytes are
		// required; the result is 32 uppercase hex characters.
		if (heartbeatBytes != null && heartbeatBytes.length >= 25) {
			byte[] macBytes = new byte[16];
			ByteUtils.copyBytes(macBytes, 0, heartbeatBytes, 9, macBytes.length);
			bindcode = ByteUtils.bytesToHexUpper(macBytes);
		}

		return bindcode;
	}

}
