/*
 * Checks the app rater inside the running app: starting RootActivity gives the rater, its
 * preferences and the shared system profile that holds the opt-out flag. Each test drives
 * app_launched, checkCondition or the rate dialog, then reads the launch counters, the flag, the
 * store intent started, or the reminder state after a reload.
 */
package com.velvovan.dcgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.prettytemplate.PrettyCCLoadingViewTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
	private RootActivity activity;
	private AppRater rater;
	private SharedPreferences prefs;
	
	/**
	 * Each test starts a new RootActivity to 100%, so the rater and prefs come from that activity.
	 */
	@Before
	public void start() throws Exception {
		PrettyCCLoadingViewTest.startToFull();
		activity = (RootActivity) NSObject.sharedActivity;
		rater = activity.appRater;
		prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// The profile manager outlives each test's activity: start every test opted in.
		setOptedOut(false);
		// enable is static, so it is turned back on here after tests that switch it off.
		AppRater.enable = true;
	}
	
	/**
	 * Changes only the in-memory profile; nothing is written to SystemProfile.plist here.
	 */
	private void setOptedOut(boolean optedOut) {
		DCProfileManager.sharedManager().getSystemProfile().dict().setObjectForKey(NSNumber.numberWithBoolean(optedOut), "dontshowagain");
	}
	
	private boolean optedOut() {
		// getNSNumber gives null for an absent key; start() always sets it, so boolValue has a
		// value to read.
		return DCProfileManager.sharedManager().getSystemProfile().dict().getNSNumber("dontshowagain").boolValue();
	}
	
	/** Shows the dialog at a listed level on day 12 and clicks its button: 1 Rate, 2 Remind me later, 3 No, thanks. */
	private void clickDialogButton(int button) {
		// A listed level 3 on day 12 makes checkCondition true and brings up the dialog.
		rater.showRaterAtLevel.add(3);
		assertTrue(rater.checkCondition(3, 12));
		// The dialog shows only once the main looper runs its pending tasks.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(button).performClick();
		// Every one of the three buttons is expected to dismiss the dialog.
		assertFalse(dialog.isShowing());
	}
	
	@Test
	public void appLaunchedCountsOnlyWhileEnabledAndNotOptedOut() {
		// RootActivity's own launch came before enable was set.
		assertEquals(0, prefs.getLong("launch_count", 0));
		// The first counted launch stores its time as date_firstlaunch.
		rater.app_launched(activity);
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		assertTrue(firstLaunch > 0);
		rater.app_launched(activity);
		assertEquals(2, prefs.getLong("launch_count", 0));
		// A second launch raises the count but keeps the first-launch time.
		assertEquals(firstLaunch, prefs.getLong("date_firstlaunch", 0));
		
		AppRater.enable = false;
		rater.app_launched(activity);
		AppRater.enable = true;
		setOptedOut(true);
		rater.app_launched(activity);
		// Neither the disabled launch nor the opted-out one adds to the count of 2.
		assertEquals(2, prefs.getLong("launch_count", 0));
	}
	
	@Test
	public void checkConditionFalseWhenDisabledOptedOutOrOffLevelAndDay() {
		rater.showRaterAtLevel.add(3);
		rater.remindMeAt = 17;
		// Level 4 isn't listed and day 16 isn't remindMeAt, so this is false.
		assertFalse(rater.checkCondition(4, 16));
		AppRater.enable = false;
		assertFalse(rater.checkCondition(3, 17));
		AppRater.enable = true;
		setOptedOut(true);
		assertFalse(rater.checkCondition(3, 17));
		setOptedOut(false);
		// Day 17 equals remindMeAt, so an unlisted level still passes.
		assertTrue(rater.checkCondition(4, 17));
	}
	
	@Test
	public void rateOpensStorePageAndOptOutLastsToNextLaunch() {
		clickDialogButton(1);
		// The market link carries the running app's package name.
		assertEquals("market://details?id=com.velvovan.prettytemplate", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(optedOut());
		assertFalse(rater.checkCondition(3, 12));
		// A new manager reads the plist from disk, so this checks that the opt-out was saved, not
		// just set in memory.
		assertTrue(new DCProfileManager().getSystemProfile().dict().getNSNumber("dontshowagain").boolValue());
	}
	
	@Test
	public void storeLinkFollowsPackageName() {
		// The store link is chosen from APP_PNAME; this name expects a different store's web link
		// than the plain name below.
		AppRater.APP_PNAME = "com.amazon.google.game";
		clickDialogButton(1);
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.amazon.google.game", shadowOf(activity).getNextStartedActivity().getDataString());
		// Rate opted out, so the flag is cleared for the second dialog to show.
		setOptedOut(false);
		AppRater.APP_PNAME = "com.google.game";
		clickDialogButton(1);
		assertEquals("https://play.google.com/store/apps/details?id=com.google.game", shadowOf(activity).getNextStartedActivity().getDataString());
	}
	
	@Test
	public void remindMeLaterPromptsAgainOnReminderDayAfterReload() {
		rater.remindMeInterval = 7;
		clickDialogButton(2);
		// Clicked on day 12 with an interval of 7: 12 + 7 = 19.
		assertEquals(19, rater.remindMeAt);
		AppRater reloaded = new AppRater();
		// A fresh rater gets both values back from loadData, so the click persisted them.
		reloaded.loadData();
		assertEquals(19, reloaded.remindMeAt);
		assertEquals(7, reloaded.remindMeInterval);
		// Day 19 alone is enough; level 99 is not listed.
		assertTrue(reloaded.checkCondition(99, 19));
	}
	
	@Test
	public void noThanksOptsOut() {
		clickDialogButton(3);
		assertTrue(optedOut());
		assertFalse(rater.checkCondition(3, 12));
	}
}
