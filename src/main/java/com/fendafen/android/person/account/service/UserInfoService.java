/*
 * Sends updates of single user-profile fields and maps gender codes to display labels.
 * UpdateCallback reads the context given at construction to show its toasts.
 */
package com.fendafen.android.person.account.service;

import android.content.Context;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ServerConfig;

import java.util.HashMap;
import java.util.Map;

public class UserInfoService {

	private static Map<String, String> genderNames = new HashMap<String, String>();

	static {
		genderNames.put("1", "男");
		genderNames.put("2", "女");
		genderNames.put("3", "保密");
	}

	Context context;

	public UserInfoService(Context context) {
		this.context = context;
	}

	public static String getGenderName(String gender) {
		// An empty input, or any code other than 1, 2 or 3, yields null.
		return AppUtils.isEmptyString(gender) ? null : genderNames.get(gender);
	}

	public void updateUserInfo(String field, String value, Callback<String> callback) {
		Map<String, String> params = new HashMap<String, String>();
		// The server receives the field name under "name" and its new value under "value".
		params.put("name", field);
		params.put("value", value);
		Req req = new Req(params);

		String url = ServerConfig.getIntfUrl("/account/updateUserInfo");
		Application.getInstance().getApiClient().request(url, req, new UpdateCallback(this, callback));
	}

}
