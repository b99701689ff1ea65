/*
 * Marker interface with no members; SharingInfo implements it.
 */
package com.fendafen.android.base.model;

public interface Protection {
}
