package com.velvovan.dcgt.Loading;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvovan.dcgraphicengine.DCTextureManager;
import com.velvovan.iPhoneToAndroid.NSNotification;
import com.velvovan.sound.SoundEngine;

/**
 * Loading screen: a label and a horizontal bar that show the preload's progress as a percentage.
 */
public abstract class CCLoadingView extends LinearLayout {
	protected Activity activity;
	protected TextView label;
	protected ProgressBar bar;
	
	//Sound effects to preload in the last step
	public String[] soundArray = {};
	
	public CCLoadingView(Activity act) {
		super(act);
		activity = act;
		setOrientation(LinearLayout.VERTICAL);
		
		label = new TextView(act);
		addView(label);
		
		bar = new ProgressBar(act, null, android.R.attr.progressBarStyleHorizontal);
		bar.setMax(100);
		addView(bar);
		
		updateLabel(0);
	}
	
	public abstract void preloadPlist();
	
	/**
	 * Called after each file that DCTextureManager loads.
	 */
	public abstract void texturePreloadProgress(NSNotification notification);
	
	/**
	 * The preload thread's last step: the sound effects, then the queued textures.
	 */
	public void preloadSound(String[] sounds) {
		for (int i = 0; i < sounds.length; i++)
			SoundEngine.sharedManager().preloadSoundEffect(sounds[i]);
		DCTextureManager.sharedManager().preloadTextures(this);
	}
	
	public void updateLabel(final float percent) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				label.setText(Math.round(percent * 100) + "%");
			}
		});
	}
	
	public void updateBar(final float percent) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				bar.setProgress(Math.round(percent * 100));
			}
		});
	}
}
