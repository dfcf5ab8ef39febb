/*
 * Holds the activity that asset and resource reads go through.
 */
package com.velvovan.iPhoneToAndroid;

import android.app.Activity;

public class NSObject {
	public static Activity sharedActivity;
}
