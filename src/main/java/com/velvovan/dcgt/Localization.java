package com.velvovan.dcgt;

import com.velvovan.iPhoneToAndroid.NSDictionary;

import java.util.Locale;

public class Localization {
	/**
	 * Gives the label's entry in shared/localization/<language>.plist for the device's language,
	 * or the label itself where there is no such table or entry.
	 */
	public static String localizingLabel(String label) {
		NSDictionary table = NSDictionary.dictionaryWithContentsOfFile(GameSetting.getAssetPath("localization", Locale.getDefault().getLanguage() + ".plist"));
		Object text = table == null ? null : table.objectForKey(label);
		return text == null ? label : (String) text;
	}
}
