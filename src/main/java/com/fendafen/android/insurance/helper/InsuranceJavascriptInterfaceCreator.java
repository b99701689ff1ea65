package com.fendafen.android.insurance.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds InsuranceJavascriptInterface instances during unparceling without reading any parcel
 * data; the Object-typed overrides delegate to the typed helpers.
 */
final class InsuranceJavascriptInterfaceCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return this.createInstance(source);
	}

	@Override
	public Object[] newArray(int size) {
		return this.createArray(size);
	}

	public InsuranceJavascriptInterface createInstance(Parcel source) {
		return new InsuranceJavascriptInterface();
	}

	public InsuranceJavascriptInterface[] createArray(int size) {
		// Java fills the new array with nulls.
		return new InsuranceJavascriptInterface[size];
	}

}
