/*
 * Drives the game's loading screen. preloadPlist starts a background thread that loads data
 * dictionaries, queues textures and sprite frames with the texture manager, and preloads sound and
 * music in a fixed order. Each dictionary stage bumps currentPreloadIndex and reports
 * currentPreloadIndex/14 through preloadProgress, and the audio step continues from there, so this
 * thread moves the bar from 0 up to 0.5. texturePreloadProgress, driven by texture-manager
 * notifications, maps their percentage onto 0.5 to 1.0.
 */
package com.velvovan.prettytemplate;

import android.app.Activity;

import com.velvovan.dcgraphicengine.DCTextureManager;
import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.Loading.CCLoadingView;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSNotification;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.sound.SoundEngine;

import java.io.IOException;
import java.util.Iterator;

public class PrettyCCLoadingView extends CCLoadingView {
	
	public PrettyCCLoadingView(Activity act) {
		super(act);
	}
	/**
	 * Six stages increment this (stage list, obstacles, facility users, facilities, dialogues,
	 * staff), so it is 6 when preloadAudio runs.
	 */
	int currentPreloadIndex = 0;
	public void preloadAudio(){
		// Returns without loading when there is no shared activity, since the asset listings come
		// from it.
		if(NSObject.sharedActivity == null)		//Avoid crash
			return;
		
		//sfx ogg file list
		String[] sfxList = null;
		
		//Load string from assets
		try {
			// list gives bare file names, which are passed unchanged to SoundEngine.
			sfxList = NSObject.sharedActivity.getAssets().list("shared/sfx");	//Real sfx file name
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		for (int i = 0; i < sfxList.length; i++){
			// Uses contains rather than endsWith, so any name with ".ogg" anywhere in it is
			// loaded.
			if (sfxList[i].contains(".ogg")) {
				SoundEngine.sharedManager().preloadSoundEffect(sfxList[i]);
				// i counts over the whole listing, non-ogg names included. Example with index 6,
				// 10 files and i = 5: 6/14 + 5/10/28 = 0.429 + 0.018 = 0.446. Sound effects stay
				// within 1/28 above 6/14.
				preloadProgress(currentPreloadIndex/14.0f + (float)i/sfxList.length/28.0f);
			}
		}
		
		// Reset
		sfxList = null;
		
		//Load bgm from assets
		try {
			sfxList = NSObject.sharedActivity.getAssets().list("shared/bgm");	//Real bgm file name
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		for (int i = 0; i < sfxList.length; i++){
			if (sfxList[i].contains(".ogg")) {
				SoundEngine.sharedManager().preloadMusicTrack(sfxList[i]);
				// Music takes the next 1/28, so with index 6 the bar stays below 6/14 + 2/28 =
				// 0.5, the point where texturePreloadProgress takes over.
				preloadProgress(currentPreloadIndex/14.0f + (float)i/sfxList.length/28.0f + 1/28.0f);
			}
		}
	}
	public void preloadStagePList(){
		currentPreloadIndex++;
		// The return value is not used; the call is made only for what getDNADict does with the
		// file.
		PrettyManager.sharedManager().getDNADict("StageDNA.plist");
		preloadProgress(currentPreloadIndex/14.0f);
	}
	public void preloadObstacles(){
		currentPreloadIndex++;
		PrettyManager.sharedManager().getDNADict("ObstacleDNA.plist");
		// A second lookup of the same file, this time reading its DNADict entry; each obstacle's
		// "/pic" path names the texture to queue.
		NSMutableDictionary obDict = (NSMutableDictionary) PrettyManager.sharedManager().getDNADict("ObstacleDNA.plist").getData("DNADict");
		Iterator<Object> iter = obDict.allKeys().iterator();
		// The texture manager's STOP flag ends the scan early, as in the other loops below;
		// progress is still reported after the loop.
		while (iter.hasNext() && !DCTextureManager.sharedManager().STOP) {
			String key = (String) iter.next();
			DCTextureManager.sharedManager().addFileToPreloadTextureQueue(GameSetting.getAssetPath("image", (String) obDict.getData(key + "/pic")));
		}
		preloadProgress(currentPreloadIndex/14.0f);
	}
	public void preloadEffects(){
		// A fixed effect sheet whose texture and frame list are queued with no index change or
		// progress step.
		DCTextureManager.sharedManager().addFileToPreloadTextureQueue(GameSetting.getAssetPath("image", "vfx006.png"));
		DCTextureManager.sharedManager().addFileToPreloadFrameQueue(GameSetting.getAssetPath("image","vfx006.plist"));
	}
	public void preloadFacilitiesUsers(){
		currentPreloadIndex++;
		PrettyManager.sharedManager().getDNADict("FacilityUserDNA.plist");
		NSMutableDictionary userDict = (NSMutableDictionary) PrettyManager.sharedManager().getDNADict("FacilityUserDNA.plist").getData("DNADict");
		Iterator<Object> iter = userDict.allKeys().iterator();
		while (iter.hasNext() && !DCTextureManager.sharedManager().STOP){
			String key = (String)iter.next();
			// Entries without isCharacter, or with it false, take the facility branch and need a
			// picForFacility dictionary.
			if (userDict.getData(key+"/isCharacter") != null && ((NSNumber)userDict.getData(key+"/isCharacter")).boolValue() ){
				// The spriteSheetFile and animationFile plists are read and the results discarded;
				// only the sprite sheet's frames are queued.
				NSDictionary.dictionaryWithContentsOfFile(GameSetting.getAssetPath("image", (String)userDict.getData(key + "/spriteSheetFile")));
				NSDictionary.dictionaryWithContentsOfFile(GameSetting.getAssetPath("image", (String)userDict.getData(key + "/animationFile")));
				DCTextureManager.sharedManager().addFileToPreloadFrameQueue(GameSetting.getAssetPath("image", (String)userDict.getData(key + "/spriteSheetFile")));
			}else{
				NSMutableDictionary facDict = (NSMutableDictionary) userDict.getData(key+"/picForFacility");
				Iterator<Object> iter2 = facDict.allKeys().iterator();
				while (iter2.hasNext() && !DCTextureManager.sharedManager().STOP){
					String key2 = (String) iter2.next();
					// Each picForFacility entry queues two textures, picDone and picEnter.
					DCTextureManager.sharedManager().addFileToPreloadTextureQueue(GameSetting.getAssetPath("image", (String) facDict.getData(key2 + "/picDone")));
					DCTextureManager.sharedManager().addFileToPreloadTextureQueue(GameSetting.getAssetPath("image", (String) facDict.getData(key2 + "/picEnter")));					
				}
			}
		}
		preloadProgress(currentPreloadIndex/14.0f);
	}
	
	public void preloadFacilities() {
		
		//FacilityDNA
		currentPreloadIndex++;
		PrettyManager.sharedManager().getDNADict("FacilityDNA.plist");
		NSMutableDictionary facilityDict = (NSMutableDictionary) PrettyManager.sharedManager().getDNADict("FacilityDNA.plist").getData("DNADict");
		Iterator<Object> iter = facilityDict.allKeys().iterator();
		while (iter.hasNext() && !DCTextureManager.sharedManager().STOP) {
			String key = (String)iter.next();
			NSMutableDictionary levelDict = (NSMutableDictionary)facilityDict.getData(key + "/level");
			Iterator<Object> iterLevel = levelDict.allKeys().iterator();
			// For each facility, the two user-bubble hint images are queued before each level's
			// pic.
			DCTextureManager.sharedManager().addFileToPreloadTextureQueue(GameSetting.getAssetPath("image", (String) facilityDict.getData(key + "/userBubbleHint")));
			DCTextureManager.sharedManager().addFileToPreloadTextureQueue(GameSetting.getAssetPath("image", (String) facilityDict.getData(key + "/userBubbleHintHurry")));
			while (iterLevel.hasNext() && !DCTextureManager.sharedManager().STOP) {
				String levelKey = (String) iterLevel.next();
				DCTextureManager.sharedManager().addFileToPreloadTextureQueue(GameSetting.getAssetPath("image", (String) levelDict.getData(levelKey + "/pic")));
			}
		}
		preloadProgress(currentPreloadIndex/14.0f);
	}
	public void preloadDialogues(){
		currentPreloadIndex++;
		PrettyManager.sharedManager().getDNADict("DialogueDNA.plist");
		preloadProgress(currentPreloadIndex/14.0f);
	}
	public void preloadStaffs(){
		currentPreloadIndex++;
		PrettyManager.sharedManager().getDNADict("StaffDNA.plist");
		NSMutableDictionary staffDict = (NSMutableDictionary) PrettyManager.sharedManager().getDNADict("StaffDNA.plist").getData("DNADict");
		Iterator<Object> iter = staffDict.allKeys().iterator();
		while (iter.hasNext() && !DCTextureManager.sharedManager().STOP){
			String key = (String) iter.next();
			NSDictionary.dictionaryWithContentsOfFile(GameSetting.getAssetPath("image", (String)staffDict.getData(key + "/spriteSheetFile")));
			NSDictionary.dictionaryWithContentsOfFile(GameSetting.getAssetPath("image", (String)staffDict.getData(key + "/animationFile")));
			DCTextureManager.sharedManager().addFileToPreloadFrameQueue(GameSetting.getAssetPath("image", (String)staffDict.getData(key + "/spriteSheetFile")));
		}
		// After the last dictionary stage the code requests a garbage collection; gc() is only a
		// hint to the VM.
		preloadProgress(currentPreloadIndex/14.0f);
		
		//Run Garbage Colloector
		Runtime.getRuntime().gc();		
	}	
	/**
	 * Empty stage kept in the sequence; it neither loads anything nor reports progress.
	 */
	public void preloadOthers(){
		
	}
	@Override
	public void preloadPlist() {
		// The stages run on their own thread in this order; preloadAudio's offsets assume the six
		// earlier increments have happened.
		Thread pre = new Thread(new Runnable(){

			public void run() {
				preloadStagePList();
				preloadObstacles();
				preloadEffects();
				preloadFacilitiesUsers();
				preloadFacilities();
				preloadDialogues();
				preloadStaffs();
				preloadOthers();				
				preloadAudio();		
				// preloadSound and soundArray come from CCLoadingView and run last on this thread.
				preloadSound(soundArray);
			}});
		pre.start();
	}
	
	@Override
	public void texturePreloadProgress(NSNotification notification) {
		NSDictionary dict = notification.userinfo();
		float percent = ((NSNumber)dict.objectForKey("DCTEXTUREMANAGER_USERINFO_PERCENT")).floatValue();
		// A NaN percentage is treated as complete, so the bar ends at 1.0.
		if(Float.isNaN(percent))
			percent = 1;
		// Maps texture progress into the upper half: 0 gives 0.5, 0.4 gives 0.7 and 1 gives 1.0.
		updateLabel(0.5f * percent + 0.5f);
		updateBar(0.5f * percent + 0.5f);
	}
	
	/**
	 * Called from the preload thread; the label and the bar get the same value.
	 */
	protected void preloadProgress(float percentage) {
		updateLabel(percentage);
		updateBar(percentage);
	}
}
