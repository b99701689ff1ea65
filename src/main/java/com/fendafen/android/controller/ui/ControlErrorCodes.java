package com.fendafen.android.controller.ui;

/**
 * Error codes reported by the control helpers besides the car's own result codes.
 */
public class ControlErrorCodes {
    /**
     * A result message that could not be read.
     */
    public static final int PARSE_ERROR = -1;
}
