/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fendafen.android.person.wallet.adapter;

class EmptyBalanceStub {
}
