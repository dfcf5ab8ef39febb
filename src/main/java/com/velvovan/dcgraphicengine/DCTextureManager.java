package com.velvovan.dcgraphicengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velvovan.dcgt.Loading.CCLoadingView;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSNotification;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.iPhoneToAndroid.NSObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Queues images and sprite sheets, then decodes them into the texture cache, keyed by asset path.
 */
public class DCTextureManager {
	private static DCTextureManager sharedManager;
	
	//Set to halt queuing and loading between files
	public boolean STOP = false;
	
	public HashMap<String, Bitmap> textureCache = new HashMap<String, Bitmap>();
	private ArrayList<String> textureQueue = new ArrayList<String>();
	private ArrayList<String> frameQueue = new ArrayList<String>();
	
	public static synchronized DCTextureManager sharedManager() {
		if (sharedManager == null)
			sharedManager = new DCTextureManager();
		return sharedManager;
	}
	
	public void addFileToPreloadTextureQueue(String path) {
		textureQueue.add(path);
	}
	
	/**
	 * A frame file is a sprite sheet's plist; its sheet is the .png of the same name.
	 */
	public void addFileToPreloadFrameQueue(String plistPath) {
		frameQueue.add(plistPath);
	}
	
	/**
	 * Loads both queues, and after each file reports files loaded / files queued to the loading
	 * view under "DCTEXTUREMANAGER_USERINFO_PERCENT". An empty queue reports 0/0, NaN.
	 */
	public void preloadTextures(CCLoadingView loadingView) {
		int total = textureQueue.size() + frameQueue.size();
		int loaded = 0;
		if (total == 0)
			reportProgress(loadingView, 0f / 0f);
		for (int i = 0; i < textureQueue.size() && !STOP; i++) {
			loadTexture(textureQueue.get(i));
			reportProgress(loadingView, (float) ++loaded / total);
		}
		for (int i = 0; i < frameQueue.size() && !STOP; i++) {
			String plistPath = frameQueue.get(i);
			NSDictionary.dictionaryWithContentsOfFile(plistPath);
			loadTexture(plistPath.substring(0, plistPath.lastIndexOf('.')) + ".png");
			reportProgress(loadingView, (float) ++loaded / total);
		}
		textureQueue.clear();
		frameQueue.clear();
	}
	
	private void loadTexture(String path) {
		try {
			InputStream in = NSObject.sharedActivity.getAssets().open(path);
			textureCache.put(path, BitmapFactory.decodeStream(in));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void reportProgress(CCLoadingView loadingView, float percent) {
		NSMutableDictionary userinfo = new NSMutableDictionary();
		userinfo.setObjectForKey(new NSNumber(percent), "DCTEXTUREMANAGER_USERINFO_PERCENT");
		loadingView.texturePreloadProgress(new NSNotification(userinfo));
	}
}
