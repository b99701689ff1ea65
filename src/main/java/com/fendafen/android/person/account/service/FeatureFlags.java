/*
 * Reads and toggles 1-based bits in the logged-in user's app configuration integer. A missing user
 * counts as configuration 0, so every feature then reads as off.
 */
package com.fendafen.android.person.account.service;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.http.model.UserInfo;

public class FeatureFlags {

	public static boolean isFeatureEnabled(int featureCode) {
		return isBitSet(currentConfig(), featureCode);
	}

	public static boolean isBitSet(int config, int bitNo) {
		// Bit numbers are 1-based: bitNo 3 tests mask 4, so config 5 (binary 101) reports it as
		// set.
		return ((1 << (bitNo - 1)) & config) > 0;
	}

	private static int currentConfig() {
		UserInfo userInfo = Application.getInstance().getUserInfo();
		return userInfo == null ? 0 : userInfo.getAppConfigure();
	}

	/**
	 * Toggles the given 1-based bit: clears it (keeping only the low 16 bits) when set, sets it otherwise.
	 */
	public static int setBit(int value, int bitNo) {
		if (isBitSet(value, bitNo)) {
			return ((0xFFFF & ~(1 << (bitNo - 1))) & value);
		}
		return ((1 << (bitNo - 1)) | value);
	}

	/**
	 * Returns the current configuration with the feature's bit toggled, without storing it; for
	 * example, config 5 with feature 3 gives 1.
	 */
	public static int withFeature(int featureCode) {
		UserInfo userInfo = Application.getInstance().getUserInfo();
		int config = userInfo != null ? userInfo.getAppConfigure() : 0;
		return setBit(config, featureCode);
	}
}
