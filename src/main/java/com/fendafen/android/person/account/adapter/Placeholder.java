/*
 * Declares an empty package-private class with no members.
 */
package com.fendafen.android.person.account.adapter;

class Placeholder {
	
}
