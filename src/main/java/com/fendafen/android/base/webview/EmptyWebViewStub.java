/*
 * Empty package-private class with no fields or methods.
 */
package com.fendafen.android.base.webview;

class EmptyWebViewStub {}
