/*
 * Runs the real preload of the shipped assets under Robolectric, then checks the label and bar at
 * 100%, the texture cache and the sound ids. A second test sends progress reports straight to the
 * view to check how the texture phase maps onto the label.
 */
package com.velvovan.prettytemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvovan.dcgraphicengine.DCTextureManager;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSNotification;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.sound.SoundEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts RootActivity and follows its loading screen to 100%. The README names this class as the
 * program's start.
 */
@RunWith(RobolectricTestRunner.class)
public class PrettyCCLoadingViewTest {
	/**
	 * Starts RootActivity and runs its main looper until the loading screen shows 100%, so that no
	 * preload thread outlives the test.
	 */
	public static PrettyCCLoadingView startToFull() throws InterruptedException {
		RootActivity activity = Robolectric.setupActivity(RootActivity.class);
		// The content frame's first child is the view RootActivity passed to setContentView.
		PrettyCCLoadingView view = (PrettyCCLoadingView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Polls at most 500 times, 20 ms apart, about 10 seconds; child 0 is the label. If 100%
		// never shows, it returns anyway and the caller's asserts fail.
		for (int i = 0; i < 500 && !"100%".equals(((TextView) view.getChildAt(0)).getText().toString()); i++) {
			Thread.sleep(20);
			// The preload thread posts its label and bar updates with runOnUiThread; they run only
			// when the looper is idled here.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return view;
	}
	
	@Test
	public void startPreloadsShippedDataTo100Percent() throws Exception {
		PrettyCCLoadingView view = startToFull();
		assertEquals("100%", ((TextView) view.getChildAt(0)).getText().toString());
		assertEquals(100, ((ProgressBar) view.getChildAt(1)).getProgress());
		// Cache keys are full asset paths, as getAssetPath builds them.
		for (String image : new String[] {"obstacle1", "user1", "user2Done", "user2Enter", "bubble", "bubbleHurry", "facility1", "staff1", "vfx006"})
			assertNotNull(image, DCTextureManager.sharedManager().textureCache.get("shared/image/" + image + ".png"));
		assertTrue(SoundEngine.sharedManager().soundIds.containsKey("shared/sfx/silence.ogg"));
		assertTrue(SoundEngine.sharedManager().soundIds.containsKey("shared/bgm/silence.ogg"));
	}
	
	@Test
	public void texturePhaseMapsOntoSecondHalfAndEmptyQueueFinishes() throws Exception {
		PrettyCCLoadingView view = startToFull();
		// Texture progress is expected to fill the second half: 50% + 0.4 × 50% = 70%.
		assertEquals("70%", texturePercent(view, 0.4f));
		// The queues are empty now: the texture manager reports 0/0, NaN.
		view.preloadSound(view.soundArray);
		// After 70%, the lone NaN report is expected to bring the label to 100%.
		assertEquals("100%", ((TextView) view.getChildAt(0)).getText().toString());
	}
	
	private String texturePercent(PrettyCCLoadingView view, float percent) {
		NSMutableDictionary userinfo = new NSMutableDictionary();
		userinfo.setObjectForKey(new NSNumber(percent), "DCTEXTUREMANAGER_USERINFO_PERCENT");
		// Called on the main thread, so runOnUiThread sets the label at once and it can be read
		// without idling.
		view.texturePreloadProgress(new NSNotification(userinfo));
		return ((TextView) view.getChildAt(0)).getText().toString();
	}
}
