/*
 * Keeps app-wide static flags and view helpers that ignore a null view. initFromContext must run
 * before isPro or packageName are read, because both keep their defaults until then.
 */
package com.draderio.scrabblehelper.library;

import android.content.Context;
import android.view.View;

public class AppState {

	protected static boolean isPro = false;
	protected static String packageName = "";
	
	protected static void initFromContext(Context context){
		packageName = context.getPackageName();
		// Pro mode depends only on an exact match with one fixed package name. Only in pro mode is
		// MainActivity.appName switched to the pro string.
		isPro = packageName.equals("com.draderio.scrabblehelper.unlocker");
		if(isPro)
			MainActivity.appName = context.getString(AppResources.StringRes.app_namePro);
	}
	
	protected static void hide(View view){
		if(view != null)
			view.setVisibility(View.GONE);
	}
	
	protected static void show(View view){
		if(view != null)
			view.setVisibility(View.VISIBLE);
	}
	
	protected static void clearListeners(View view){
		if(view != null){
			view.setOnTouchListener(null);
			view.setOnClickListener(null);
		}
	}
	
}
