/*
 * Decides when to ask the player to rate the app, and shows that prompt. init fills the static
 * title and package name from the activity. app_launched counts launches and records the
 * first-launch time in the "apprater" preferences. checkCondition takes the current level and day
 * and posts showRateDialog once every gate passes. The "dontshowagain" flag is read from the
 * shared system profile. The dialog's buttons set that flag and change remindMeAt, and saveData
 * persists the reminder fields that loadData restores.
 */
package com.velvovan.dcgt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.dcgt.storage.dcprofile.DCSystemProfile;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.iPhoneToAndroid.NSObject;

import java.util.ArrayList;

public class AppRater {
	/**
	 * Static, and overwritten by init with the app_name string resource; it fills the %s in the
	 * dialog title, message and rate button.
	 */
	protected static String APP_TITLE = "YOUR-APP-NAME";
	protected static String APP_PNAME = "YOUR-PACKAGE-NAME";
	/**
	 * Fallback link format, filled with APP_PNAME when the package name contains neither "amazon"
	 * nor "google".
	 */
	protected static String UriFormat = "market://details?id=%s";

	/**
	 * Both thresholds are 0, and init sets them to 0 again. So the launch and time test in
	 * checkCondition passes even before app_launched has run: 0 >= 0 and now >= 0 + 0.
	 */
	protected static int DAYS_UNTIL_PROMPT = 0; //Min number of days
	protected static int LAUNCHES_UNTIL_PROMPT = 0; //Min number of launches
	/**
	 * Static master switch that init resets to false, so nothing is counted or prompted until a
	 * caller sets it true after init.
	 */
	public static boolean enable = false;
	
	/**
	 * Both fields are filled only by app_launched, and only while enabled and not opted out;
	 * checkCondition reads these in-memory copies, not the preferences.
	 */
	public long date_firstLaunch;
	public long launch_count;
	/**
	 * Shared editor on the "apprater" preferences, replaced by app_launched, saveData and
	 * loadData. checkCondition passes the current one to showRateDialog, so it is null if none of
	 * those has run.
	 */
	public SharedPreferences.Editor editor;
	
	/**
	 * Levels that trigger the prompt. Integer == int unboxes and compares values, and
	 * showRateDialog drops the level it was shown for.
	 */
	public ArrayList<Integer> showRaterAtLevel = new ArrayList<Integer>();		//User save his game at this level, show rater
	/**
	 * -1 means no reminder. Otherwise it is the game day on which checkCondition prompts again,
	 * matched exactly rather than on or after that day.
	 */
	public int remindMeAt = -1;
	/**
	 * Days that "Remind me later" adds to the current day; loadData may replace it with the saved
	 * value.
	 */
	public int remindMeInterval = 5;
	
	public void init() {
		// Looks up the string resource named app_name by identifier in the activity's own package.
		APP_TITLE = NSObject.sharedActivity.getString(GameSetting.getIdentifier("app_name", "string", NSObject.sharedActivity.getPackageName()));
		APP_PNAME = NSObject.sharedActivity.getPackageName();

		DAYS_UNTIL_PROMPT = 0;
		LAUNCHES_UNTIL_PROMPT = 0;
		enable = false;
		UriFormat = "market://details?id=%s";
	}
	
	public void app_launched(Context mContext){
		if (enable) {
			// Only count launches while the user has not chosen "don't show again"
			DCSystemProfile sysProfile = DCProfileManager.sharedManager().getSystemProfile();
			// A missing key counts as not opted out, and getNSNumber is only reached when the key
			// is present.
			if (sysProfile.dict().getData("dontshowagain") == null || !sysProfile.dict().getNSNumber("dontshowagain").boolValue()) {
				SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
				editor = prefs.edit();

				// Increase launch_count
				launch_count = prefs.getLong("launch_count", 0) + 1;
				// The stored count is the previous stored value plus one, e.g. 3 becomes 4, and
				// the field keeps the same value for checkCondition.
				editor.putLong("launch_count", launch_count);

				// Remember date_firstLaunch on the first launch
				date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
				// 0 is getLong's default and marks "never set", so the first counted launch stores
				// the current time and later launches keep it.
				if (date_firstLaunch == 0) {
					date_firstLaunch = System.currentTimeMillis();
					editor.putLong("date_firstlaunch", date_firstLaunch);
				}

				// Commit editor
				editor.commit();
			}
		}
	}
	
	public boolean checkCondition(int currentGameLevel, int currentGameDay)
	{
		//Check if develper close it
		if (!enable) {
			return false;
		}
		
		//If user has select dont show again, quit this method
		DCSystemProfile sysProfile = DCProfileManager.sharedManager().getSystemProfile();
		// The app_launched test inverted: an opted-out player is never prompted, whatever the
		// level or reminder.
		if (sysProfile.dict().getData("dontshowagain") != null && sysProfile.dict().getNSNumber("dontshowagain").boolValue()) {
			return false;
		}
		
		//Check if min launch count satify
		if(launch_count >= LAUNCHES_UNTIL_PROMPT &&
		   System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) 
		{
			// With DAYS_UNTIL_PROMPT at 3, the time test above waits 3*24*60*60*1000 = 259,200,000
			// ms after the first launch; at 0 it adds nothing.
			boolean atCorrectLevel = false;
			
			//Check if player save his data at these level
			for(int i = 0; i < showRaterAtLevel.size(); i++)
				if(showRaterAtLevel.get(i) == currentGameLevel)
					atCorrectLevel = true;
			
			//If player has select remind me at a delegate day
			if(atCorrectLevel == true || remindMeAt == currentGameDay)
			{
				//Then show rate dialog
				this.showRateDialog(NSObject.sharedActivity, editor, currentGameLevel, currentGameDay);
				// True means the dialog was posted to the UI thread, not that it is already on
				// screen. A listed level triggers it; otherwise remindMeAt must equal the day.
				return true;
			}
		}
			
		//Does not reach condition
		return false;
	}
	
	/**
	 * The level list is updated on the caller's thread and the dialog is built later on the UI
	 * thread. The editor argument is the one captured at call time and is used only by the rate
	 * button.
	 */
	public void showRateDialog(final Context mContext, final SharedPreferences.Editor editor, int currentGameLevel, final int currentGameDay)
	{
		//Delete this level if exist
		for(int i = 0; i < showRaterAtLevel.size(); i++)
			if(showRaterAtLevel.get(i) == currentGameLevel)
				showRaterAtLevel.remove(i);
		
		((RootActivity)NSObject.sharedActivity).mUIThreadHandler.post(new Runnable() {			
			// Runs through RootActivity's handler, so NSObject.sharedActivity must be a
			// RootActivity or the cast above throws.
			public void run() {
				
				//Create dialog
				final Dialog dialog = new Dialog(mContext);
				
				//Title 
				dialog.setTitle(String.format(Localization.localizingLabel("Rate %s"), APP_TITLE));
				
				//Layout
				LinearLayout ll = new LinearLayout(mContext);
				ll.setOrientation(LinearLayout.VERTICAL);
				
				//Message
				TextView tv = new TextView(mContext);
				// Localized labels are used as format strings, so each translation must keep its
				// %s and add no other format specifier.
				tv.setText(String.format(Localization.localizingLabel("If you enjoy using %s, please take a moment to rate it. Thanks for your support!"), APP_TITLE));
				// setWidth and setPadding take pixels, so the 240 width and the 4/0/4/10 padding
				// do not scale with screen density.
				tv.setWidth(240);
				tv.setPadding(4, 0, 4, 10);
				ll.addView(tv);
				
				//Rate and close!
				Button b1 = new Button(mContext);
				b1.setText(String.format(Localization.localizingLabel("Rate %s"), APP_TITLE));
				b1.setOnClickListener(new View.OnClickListener() {					
					public void onClick(View v) {
						// The store is chosen from the package name, ignoring case: "amazon" is
						// tested first, then "google", else UriFormat, so a name containing both
						// goes to the amazon link.
						if(APP_PNAME.toLowerCase().contains("amazon"))
						{
							mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://www.amazon.com/gp/mas/dl/android?p=%s", APP_PNAME))));
						}
						else if(APP_PNAME.toLowerCase().contains("google"))
						{
							mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://play.google.com/store/apps/details?id=%s", APP_PNAME))));
						}
						else
						{
							mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(UriFormat, APP_PNAME))));
						}
							
						//Add dont show again data
						if(editor != null)
						{
							// The preferences copy is written only when an editor exists; both
							// checks read the profile flag, which is set just below.
							editor.putBoolean("dontshowagain", true);
							editor.commit();
						}
						
						//Add this state to profile
						DCSystemProfile sysProfile = DCProfileManager.sharedManager().getSystemProfile();
						sysProfile.dict().setObjectForKey(NSNumber.numberWithBoolean(true), "dontshowagain");
						DCProfileManager.sharedManager().saveAllProfiles();
						
						// Clears any reminder before saveData, so -1 is stored.
						remindMeAt = -1;
						dialog.dismiss();
						saveData();
					}
				});
				ll.addView(b1);

				//Wait Sometime
				Button b2 = new Button(mContext);
				b2.setText(Localization.localizingLabel("Remind me later"));
				b2.setOnClickListener(new View.OnClickListener() {			
					public void onClick(View v) {
						// Example: on day 12 with interval 5 the prompt returns on day 17;
						// dontshowagain is left untouched.
						remindMeAt = currentGameDay + remindMeInterval;
						dialog.dismiss();
						saveData();
					}
				});
				ll.addView(b2);

				//Do not show again
				Button b3 = new Button(mContext);
				b3.setText(Localization.localizingLabel("No, thanks"));
				b3.setOnClickListener(new View.OnClickListener() {					
					public void onClick(View v) {
						//Add this state to profile
						DCSystemProfile sysProfile = DCProfileManager.sharedManager().getSystemProfile();
						// Declining sets only the profile flag, not the preferences copy, which is
						// the flag both checks read.
						sysProfile.dict().setObjectForKey(NSNumber.numberWithBoolean(true), "dontshowagain");
						DCProfileManager.sharedManager().saveAllProfiles();
						
						saveData();
						remindMeAt = -1;
						dialog.dismiss();
					}
				});
				ll.addView(b3);
				
				//Setting dialog
				dialog.setContentView(ll);
				
				//Show dialog
				dialog.show();
			}
		});
	}

	public void saveData() {
		SharedPreferences prefs = NSObject.sharedActivity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		editor = prefs.edit();
		
		// Both values are stored as longs and read back with getLong by loadData, so the key types
		// must stay matched.
		editor.putLong("remindMeAt", this.remindMeAt);
		editor.putLong("remindMeInterval", this.remindMeInterval);
		editor.commit();
	}
	
	public void loadData() {
		SharedPreferences prefs = NSObject.sharedActivity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Also leaves editor set, so a later showRateDialog from checkCondition has one to write
		// to.
		editor = prefs.edit();
		
		// Narrowed back to int. With nothing saved, remindMeAt becomes -1 and remindMeInterval
		// keeps its current value.
		remindMeAt = (int) prefs.getLong("remindMeAt", -1);
		remindMeInterval = (int) prefs.getLong("remindMeInterval", remindMeInterval);
	}
}
