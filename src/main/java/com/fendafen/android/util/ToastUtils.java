/*
 * Adds nothing of its own, and its private constructor stops instances.
 */
package com.fendafen.android.util;

/**
 * The name most screens use for {@link ToastUtil}; its static methods are reached through this
 * class.
 */
public final class ToastUtils extends ToastUtil {

	private ToastUtils() {
	}
}
