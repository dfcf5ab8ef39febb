package com.velvovan.iPhoneToAndroid;

import com.dd.plist.PropertyListParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A plist dictionary. Nested dictionaries read from a plist are NSMutableDictionary, numbers are
 * NSNumber, strings are String.
 */
public class NSDictionary {
	protected HashMap<String, Object> map = new HashMap<String, Object>();
	
	/**
	 * Reads a plist from the assets, or from the file system where the path is absolute. Gives
	 * null where the file can't be read or its root is no dictionary.
	 */
	public static NSDictionary dictionaryWithContentsOfFile(String path) {
		try {
			InputStream in = path.startsWith("/") ? new FileInputStream(path) : NSObject.sharedActivity.getAssets().open(path);
			try {
				return (NSDictionary) fromPlist(PropertyListParser.parse(in));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Writes this dictionary to an XML plist at the given path.
	 */
	public boolean writeToFile(String path) {
		try {
			PropertyListParser.saveAsXML(toPlist(this), new File(path));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	private static Object fromPlist(com.dd.plist.NSObject object) {
		if (object instanceof com.dd.plist.NSDictionary) {
			NSMutableDictionary dict = new NSMutableDictionary();
			for (Map.Entry<String, com.dd.plist.NSObject> entry : ((com.dd.plist.NSDictionary) object).entrySet())
				dict.map.put(entry.getKey(), fromPlist(entry.getValue()));
			return dict;
		}
		if (object instanceof com.dd.plist.NSNumber)
			return new NSNumber(object.toJavaObject());
		return object.toJavaObject();
	}
	
	private static com.dd.plist.NSObject toPlist(Object object) {
		if (object instanceof NSDictionary) {
			com.dd.plist.NSDictionary dict = new com.dd.plist.NSDictionary();
			for (Map.Entry<String, Object> entry : ((NSDictionary) object).map.entrySet())
				dict.put(entry.getKey(), toPlist(entry.getValue()));
			return dict;
		}
		return com.dd.plist.NSObject.fromJavaObject(object instanceof NSNumber ? ((NSNumber) object).value : object);
	}
	
	public Object objectForKey(String key) {
		return map.get(key);
	}
	
	/**
	 * Follows a key path such as "a/b" through nested dictionaries; null where a step is missing.
	 */
	public Object getData(String keyPath) {
		Object object = this;
		for (String key : keyPath.split("/")) {
			if (!(object instanceof NSDictionary))
				return null;
			object = ((NSDictionary) object).map.get(key);
		}
		return object;
	}
	
	public NSNumber getNSNumber(String keyPath) {
		return (NSNumber) getData(keyPath);
	}
	
	public ArrayList<Object> allKeys() {
		return new ArrayList<Object>(map.keySet());
	}
}
