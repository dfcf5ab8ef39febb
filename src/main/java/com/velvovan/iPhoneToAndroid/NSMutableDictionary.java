/*
 * Adds writing to NSDictionary; setting an existing key replaces its value.
 */
package com.velvovan.iPhoneToAndroid;

public class NSMutableDictionary extends NSDictionary {
	public void setObjectForKey(Object object, String key) {
		map.put(key, object);
	}
}
