/*
 * Holds the outcome of cutNumbersByRule: a valid flag and the message toasted when it is false.
 */
package com.fendafen.android.person.base.ui;

class ValidationResult {
	boolean valid;
	String message;
}
