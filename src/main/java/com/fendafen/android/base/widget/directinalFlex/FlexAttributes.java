package com.fendafen.android.base.widget.directinalFlex;

/**
 * Arrow size and margin in pixels, read once in the DirectinalFlex constructor.
 */
class FlexAttributes {

    /**
     * width for arrow view, -1 if not set.
     */
    int arrowWidth;

    /**
     * height for arrow view, -1 if not set.
     */
    int arrowHeight;

    /**
     * margin for arrow, 5px if not set.
     */
    int arrowMargin;
}
