/*
 * Builds picture file names and looks up drawables by name, keyed by insurance type and image
 * type. For example, insType 1 with imgType 2 gives "single_1_2.jpg" and the drawable name
 * insurance_cover_pic_1_2.
 */
package com.fendafen.android.insurance.helper;

import android.content.Context;

public class InsuranceResHelper {
	
	/**
	 * Indexed by image type when the insurance type is 1; showPicNames is used for any other type.
	 */
	public static final String[] coverPicNames = {"车头45度","车尾45度","事故全貌"};
	
	public static String getSinglePicName(int insType,int imgType) {
		return "single_" + insType + "_" + imgType + ".jpg";
	}

	public static int getCoverPicResId(Context context, int insType,
			int imgType) {
		// getIdentifier returns 0 when no drawable has that name.
		return context.getResources().getIdentifier(
				"insurance_cover_pic_" + insType + "_" + imgType, "drawable",
				context.getPackageName());
	}

	public static int getShowPicResId(Context context, int insType,
			int imgType) {
		return context.getResources().getIdentifier(
				"insurance_show_pic_" + insType + "_" + imgType, "drawable",
				context.getPackageName());
	}
	
	public static final String[] showPicNames = {"事故现场全貌","车尾45度"};
	
}
