/*
 * Gives null-safe emptiness tests, so callers need no separate null check.
 */
package com.fendafen.android.util;

import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks: null or no characters/elements.
 */
public class CollectionUtils {

	public static boolean isEmpty(CharSequence text) {
		// Text made only of spaces is not empty here, because nothing trims it.
		return text == null || text.length() == 0;
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}
}
