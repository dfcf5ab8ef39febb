/*
 * Looks up Android resource ids by name through the shared activity, and builds asset paths under
 * the shared folder.
 */
package com.velvovan.dcgt;

import com.velvovan.iPhoneToAndroid.NSObject;

public class GameSetting {
	public static int getIdentifier(String name, String type, String packageName) {
		// Gives 0 where no resource of that name and type exists.
		return NSObject.sharedActivity.getResources().getIdentifier(name, type, packageName);
	}
	
	/**
	 * For example, ("image", "vfx006.png") gives "shared/image/vfx006.png".
	 */
	public static String getAssetPath(String type, String file) {
		return "shared/" + type + "/" + file;
	}
}
