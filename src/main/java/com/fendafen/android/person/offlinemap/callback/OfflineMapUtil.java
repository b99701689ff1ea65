/*
 * An empty final class that declares no fields or methods.
 */
package com.fendafen.android.person.offlinemap.callback;

public final class OfflineMapUtil {
}
