/*
 * One shared manager holds the system profile, read from disk when the manager is built and
 * written back only by saveAllProfiles.
 */
package com.velvovan.dcgt.storage.dcprofile;

import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSObject;

import java.io.File;

/**
 * Keeps the system profile in SystemProfile.plist in the app's files folder.
 */
public class DCProfileManager {
	private static DCProfileManager sharedManager;
	
	private DCSystemProfile systemProfile;
	
	public static synchronized DCProfileManager sharedManager() {
		if (sharedManager == null)
			sharedManager = new DCProfileManager();
		return sharedManager;
	}
	
	/**
	 * Loads the profile saved before, or starts an empty one.
	 */
	public DCProfileManager() {
		// The path is absolute, so the file system is read, not the assets; before the first save
		// there is no file and this is null.
		NSDictionary saved = NSDictionary.dictionaryWithContentsOfFile(profilePath());
		systemProfile = new DCSystemProfile(saved == null ? new NSMutableDictionary() : (NSMutableDictionary) saved);
	}
	
	private static String profilePath() {
		return new File(NSObject.sharedActivity.getFilesDir(), "SystemProfile.plist").getAbsolutePath();
	}
	
	public DCSystemProfile getSystemProfile() {
		return systemProfile;
	}
	
	public void saveAllProfiles() {
		// Edits made through dict() reach disk only here.
		systemProfile.dict().writeToFile(profilePath());
	}
}
