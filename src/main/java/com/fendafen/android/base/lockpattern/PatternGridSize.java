/*
 * Holds column and row counts for the preview grid; PatternPreviewView reads them for both
 * measuring and drawing.
 */
package com.fendafen.android.base.lockpattern;

public class PatternGridSize {
    public PatternGridSize(int columns, int rows)
    {
        this.columns = columns;
        this.rows = rows;
    }
    int columns;
    int rows;
}
