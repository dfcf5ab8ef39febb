/*
 * Wraps the profile dictionary; dict() gives that same object, so edits through it change the
 * profile directly.
 */
package com.velvovan.dcgt.storage.dcprofile;

import com.velvovan.iPhoneToAndroid.NSMutableDictionary;

public class DCSystemProfile {
	private NSMutableDictionary dict;
	
	public DCSystemProfile(NSMutableDictionary dict) {
		this.dict = dict;
	}
	
	public NSMutableDictionary dict() {
		return dict;
	}
}
