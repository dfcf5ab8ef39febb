/*
 * Holds build-wide constants: two debugging switches, string identifiers and keys named after
 * various services, two graphics switches and a profile version string. Every field is public
 * static final, so other code reads them directly and nothing here changes at run time.
 */
package com.velvovan.dcgt;

public class GlobalConfig {
	/**
	 * As compile-time constants, these false values are inlined into other classes, and code
	 * guarded by if (DEBUG) or if (LOGGING) can be left out by the compiler. Changing them means
	 * rebuilding those classes.
	 */
	public static final boolean DEBUG = false;
	public static final boolean LOGGING = false;
	
	/**
	 * Each service value is a String constant used exactly as written; the class does no lookup or
	 * substitution of its own.
	 */
	public static final String FLURRY_APP_ID = "${flurry.appid}";
	public static final String BUGSENSE_TRACE_KEY = "${bugsense.tracekey}";
	public static final String MOPUB_APP_ID = "${mopub.init.appid}";
	public static final String CHARTBOOST_APPID = "${chartboost.appid}";
	public static final String CHARTBOOST_APPSIGN = "${chartboost.appsign}";
	
	public static final String TAPJOY_APP_ID = "${tapjoy.appid}";
	public static final String TAPJOY_APP_SECRET = "${tapjoy.appsecret}";
	/**
	 * One constant per level from 2 to 10, each named after its level.
	 */
	public static final String TAPJOY_PPA_REACH_LV2 = "${tapjoy.ppa.reach_lv2}";
	public static final String TAPJOY_PPA_REACH_LV3 = "${tapjoy.ppa.reach_lv3}";
	public static final String TAPJOY_PPA_REACH_LV4 = "${tapjoy.ppa.reach_lv4}";
	public static final String TAPJOY_PPA_REACH_LV5 = "${tapjoy.ppa.reach_lv5}";
	public static final String TAPJOY_PPA_REACH_LV6 = "${tapjoy.ppa.reach_lv6}";
	public static final String TAPJOY_PPA_REACH_LV7 = "${tapjoy.ppa.reach_lv7}";
	public static final String TAPJOY_PPA_REACH_LV8 = "${tapjoy.ppa.reach_lv8}";
	public static final String TAPJOY_PPA_REACH_LV9 = "${tapjoy.ppa.reach_lv9}";
	public static final String TAPJOY_PPA_REACH_LV10 = "${tapjoy.ppa.reach_lv10}";
	
	public static final String TAPJOY_PPA_REACH_DAY2 = "${tapjoy.ppa.reach_day2}";
	public static final String TAPJOY_PPA_5_CUSTOMER = "${tapjoy.ppa.5_customer}";
	
	public static final String TAPJOY_PPA_DAILYBONUS_DAY2 = "${tapjoy.ppa.dailybonus_day2}";
	public static final String TAPJOY_PPA_DAILYBONUS_DAY3 = "${tapjoy.ppa.dailybonus_day3}";
	public static final String TAPJOY_PPA_DAILYBONUS_DAY4 = "${tapjoy.ppa.dailybonus_day4}";
	
	public static final String TAPJOY_PPA_20_PETPOINT = "${tapjoy.ppa.20_petpoint}";
	public static final String TAPJOY_PPA_BUYPP = "@TAPJOY.PPA.BUYPP@";
	
	public static final String PAYPAL_APP_ID = "${paypal.init.appid}";
	public static final String PAYPAL_RECIPIENT_EMAIL = "${paypal.init.recipientemail}";
	
	public static final String ND_COM_PLATFORM_APPID = "${nd.com.platform.appid}";
	public static final String ND_COM_PLATFORM_APPKEY = "${nd.com.platform.appkey}";
	public static final String ND_COM_PLATFORM_PRODUCTID_1 = "${nd.com.platform.productid.1}";
	public static final String ND_COM_PLATFORM_PRODUCTID_2 = "${nd.com.platform.productid.2}";
	public static final String ND_COM_PLATFORM_PRODUCTID_3 = "${nd.com.platform.productid.3}";
	public static final String ND_COM_PLATFORM_PRODUCTID_4 = "${nd.com.platform.productid.4}";
	
	public static final String GOOGLE_DEVELOPER_SHUFFLED_KEY = "@GOOGLE.DEVELOPER.SHUFFLED.KEY@";
	
	/**
	 * Both are false: HD is not the default and HD detection is switched off.
	 */
	public static final boolean DEFAULT_USE_HD = false;
	public static final boolean ENABLE_HD_DETECT = false;
	
	public static final String PROFILE_VERSION = "1.1.0";
}
