/*
 * Declares an empty final class with no members.
 */
package com.fendafen.android.util;

public final class ConstantsHolder
{
}
