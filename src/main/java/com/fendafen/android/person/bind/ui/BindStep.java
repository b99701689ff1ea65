/*
 * Defines the three bind steps, each with start, error and success text and a cumulative progress
 * ceiling of 30, 60 or 100. Static helpers map a progress value onto those ceilings.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.util.Logger;

enum BindStep {//绑定有3大步骤，每一步骤的提示信息由此定义
	// 扫描蓝牙
	STEPSCAN(0, "正在扫描设备...", "未扫描到设备", "扫描设备成功", 30),
	// 连接蓝牙
	STEPCONNECT(1, "正在连接设备...",
			"未连接到设备，请检查输入的设备序列号是否正确，或者联系客服", "连接设备成功", 60),
	// 获取蓝牙信息
	STEPGETINFO(2, "正在获取设备信息...", "未获取设备信息", "获取设备信息成功", 100);

	/**
	 * Each constant owns its own arrays but fills only the slot at its index. Getters read the
	 * slot at ordinal(), so index must match declaration order.
	 */
	private String[] msgs4Start = new String[3];
	private String[] msgs4Erro = new String[3];
	private String[] msgs4Success = new String[3];
	private int[] progressLimits = new int[3];

	BindStep(int index, String msg4Start, String msg4Erro, String msg4Success,
			int progressLimit) {
		this.msgs4Start[index] = msg4Start;
		this.msgs4Erro[index] = msg4Erro;
		this.msgs4Success[index] = msg4Success;
		this.progressLimits[index] = progressLimit;
	}

	public String getMsg4Start() {
		return msgs4Start[this.ordinal()];
	}

	public String getMsg4Erro() {
		return msgs4Erro[this.ordinal()];
	}

	public String getMsg4Success() {
		return msgs4Success[this.ordinal()];
	}

	public int getProgressLimit() {
		return progressLimits[this.ordinal()];
	}

	public String[] getMsgs4Erro() {
		return msgs4Erro;
	}

	/**
	 * Changes the constant itself, so the new text stays for every later reader of this step.
	 */
	public void setMsg4Erro(String msg) {
		msgs4Erro[this.ordinal()] = msg;
	}

	/**
	 * Returns the first step whose ceiling is at least progress: 45 gives STEPCONNECT, 100 gives
	 * STEPGETINFO, and anything above 100 gives null.
	 */
	public static BindStep getStepByProgress(int progress) {
		BindStep step = null;
		BindStep steps[] = BindStep.values();
		for (int i = 0; i < steps.length; i++) {
			if (steps[i].getProgressLimit() >= progress) {
				step = steps[i];
				break;
			}
		}
		return step;
	}

	/**
	 * 根据监听到的进度，判断此进度后面是否结束了一个小步骤
	 * */
	public static boolean onStepSuccess(int progress, int lastProgress) {
		// True if a ceiling lies in (lastProgress, lastProgress + progress]; for example, last 25
		// plus 10 crosses 30.
		boolean onStepSuccess = false;
		BindStep steps[] = BindStep.values();
		for (int i = 0; i < steps.length; i++) {
			if (steps[i].getProgressLimit() > lastProgress
					&& steps[i].getProgressLimit() <= lastProgress + progress) {
				Logger.debug("czx", "onStepSuccess:" + i);
				onStepSuccess = true;
				break;
			}
		}
		return onStepSuccess;
	}

	/**
	 * 根据监听到的progress，判断是否开始了一个新的小步骤
	 * */
	public static boolean onStepStart(int progress) {
		// True only when progress equals a ceiling exactly.
		boolean onStepStart = false;
		BindStep steps[] = BindStep.values();
		for (int i = 0; i < steps.length; i++) {
			if (steps[i].getProgressLimit() == progress) {
				Logger.debug("czx", "onStepStart:" + i);
				onStepStart = true;
				break;
			}
		}
		return onStepStart;
	}
}
