/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fendafen.android.home.income.adapter;

class Placeholder {
}
