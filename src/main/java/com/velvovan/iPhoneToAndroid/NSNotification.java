/*
 * Carries a userinfo dictionary, as the texture manager's progress reports do.
 */
package com.velvovan.iPhoneToAndroid;

public class NSNotification {
	private NSDictionary userinfo;
	
	public NSNotification(NSDictionary userinfo) {
		this.userinfo = userinfo;
	}
	
	public NSDictionary userinfo() {
		return userinfo;
	}
}
