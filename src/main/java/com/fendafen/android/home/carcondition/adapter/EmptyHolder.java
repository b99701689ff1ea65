/*
 * Declares an empty type with no fields or methods.
 */
package com.fendafen.android.home.carcondition.adapter;

class EmptyHolder {
}
