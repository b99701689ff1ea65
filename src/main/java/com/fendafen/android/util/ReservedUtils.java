/*
 * Declares an empty utility class with no fields or methods.
 */
package com.fendafen.android.util;

public class ReservedUtils
{
}
