/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fendafen.android.person.point.adapter;

class PointDetailPlaceholder {
}
