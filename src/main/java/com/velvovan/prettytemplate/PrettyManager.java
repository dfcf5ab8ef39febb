/*
 * Caches the dna plists under shared/dna by file name, with one shared manager for all callers.
 */
package com.velvovan.prettytemplate;

import com.velvovan.dcgt.GameSetting;
import com.velvovan.iPhoneToAndroid.NSDictionary;

import java.util.HashMap;

public class PrettyManager {
	private static PrettyManager sharedManager;
	
	private HashMap<String, NSDictionary> dnaDicts = new HashMap<String, NSDictionary>();
	
	public static synchronized PrettyManager sharedManager() {
		if (sharedManager == null)
			sharedManager = new PrettyManager();
		return sharedManager;
	}
	
	/**
	 * Reads shared/dna/<name> on the first call and gives the same dictionary after.
	 */
	public NSDictionary getDNADict(String name) {
		// Checks the key, not the value, so a file that fails to read is cached as null and not
		// read again.
		if (!dnaDicts.containsKey(name))
			dnaDicts.put(name, NSDictionary.dictionaryWithContentsOfFile(GameSetting.getAssetPath("dna", name)));
		return dnaDicts.get(name);
	}
}
