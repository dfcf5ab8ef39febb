package com.velvovan.iPhoneToAndroid;

/**
 * Holds a Boolean or a Number, as a plist's <true/>, <integer> or <real> gives it.
 */
public class NSNumber {
	Object value;
	
	public NSNumber(Object value) {
		this.value = value;
	}
	
	public static NSNumber numberWithBoolean(boolean value) {
		return new NSNumber(value);
	}
	
	public boolean boolValue() {
		return value instanceof Boolean ? (Boolean) value : ((Number) value).doubleValue() != 0;
	}
	
	public float floatValue() {
		return value instanceof Boolean ? ((Boolean) value ? 1 : 0) : ((Number) value).floatValue();
	}
}
