/*
 * Creates one Gson with default settings when the class loads; a Gson instance can be shared
 * across threads.
 */
package com.fendafen.android.util;

import com.google.gson.Gson;

/**
 * The one Gson instance the app shares.
 */
public class GsonProvider {
	private static final Gson gson = new Gson();

	public static Gson getGson() {
		return gson;
	}
}
