/*
 * Gson type token for the string-to-long map of cache save times.
 */
package com.fendafen.android.base.helper.cache;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class TimestampMapToken extends TypeToken<Map<String, Long>> {
}
