/*
 * Gson type token for a map of string keys to integer values.
 */
package com.fendafen.android.base.helper.cache;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class CarControllerMapToken extends TypeToken<Map<String,Integer>> {
}
