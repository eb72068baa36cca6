/*
 * Wraps the app's default SharedPreferences in a lazily built singleton, so every caller shares
 * one preferences object and one editor. Reads go straight to the preferences. Each put writes
 * through the shared editor and commits at once, so the value is stored before the call returns.
 */
package com.daltalin.doodlefall.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 设置保存类
 */
public class SettingsStore {
	
	private static SettingsStore instance = null;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	private SettingsStore(Context context){
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = prefs.edit();
	}
	
	/**
	 * Only the first call's context is used to build the instance; later calls ignore their
	 * argument.
	 */
	public static SettingsStore getInstance(Context context){
		if(instance == null){
			instance = new SettingsStore(context);
		}
		return instance;
	}

	public int getInt(String key, int defValue){
		return prefs.getInt(key, defValue);
	}
	
	public String getString(String key, String defValue){
		return prefs.getString(key, defValue);
	}
	
	public boolean getBoolean(String key, boolean defValue){
		return prefs.getBoolean(key, defValue);
	}

	public void putInt(String key, int value){
		editor.putInt(key, value).commit();
	}
	
	public void putString(String key, String value){
		editor.putString(key, value).commit();
	}
	
	public void putBoolean(String key, boolean value){
		editor.putBoolean(key, value).commit();
	}

}
