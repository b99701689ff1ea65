/*
 * Subclassing Gson's TypeToken keeps the generic type Resp<LimitRule> available at runtime for
 * LimitRuleCallback.parseJson.
 */
package com.fendafen.android.home.base.helper;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.home.base.model.LimitRule;
import com.google.gson.reflect.TypeToken;

class LimitRuleTypeToken extends TypeToken<Resp<LimitRule>> {
	final LimitRuleCallback owner;

	LimitRuleTypeToken(LimitRuleCallback limitrulecallback) {
		super();
		owner = limitrulecallback;
	}
}
