/*
 * Final class with no members, so it holds no state or behaviour.
 */
package com.fendafen.android;

public final class AppStub
{
}
