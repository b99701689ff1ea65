package com.fendafen.android.base.model.response.pomelo;

/**
 * Common superclass of the mileage replies; it adds no fields of its own.
 */
public class BaseResponse {
}
