/*
 * Class with no fields or methods.
 */
package com.fendafen.android.base.widget.indicator;

class EmptyHolder {
}
