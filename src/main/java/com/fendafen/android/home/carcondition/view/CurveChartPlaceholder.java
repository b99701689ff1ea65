/*
 * Declares an empty package-private class with no members.
 */
package com.fendafen.android.home.carcondition.view;

class CurveChartPlaceholder {
}
