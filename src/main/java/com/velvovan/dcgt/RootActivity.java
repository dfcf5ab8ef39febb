/*
 * Launches the app: shows the loading screen and starts its preload, then sets up the app rater.
 */
package com.velvovan.dcgt;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.prettytemplate.PrettyCCLoadingView;

public class RootActivity extends Activity {
	public Handler mUIThreadHandler;
	public AppRater appRater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, since plist, texture and sound loading all open assets through this activity.
		NSObject.sharedActivity = this;
		mUIThreadHandler = new Handler();
		
		//Loading screen
		PrettyCCLoadingView loadingView = new PrettyCCLoadingView(this);
		setContentView(loadingView);
		loadingView.preloadPlist();
		
		//Rater, checkCondition is called on it by the game
		appRater = new AppRater();
		appRater.init();
		appRater.loadData();
		appRater.app_launched(this);
	}
}
