/*
 * Plain mutable holder for an integer width and height, with no checks.
 */
package com.fendafen.android.base.scanner.view;

public class PreviewSize {
    public int width;
    public int height;
}
