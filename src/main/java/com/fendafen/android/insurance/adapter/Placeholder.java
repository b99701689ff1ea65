/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fendafen.android.insurance.adapter;

class Placeholder {
}
