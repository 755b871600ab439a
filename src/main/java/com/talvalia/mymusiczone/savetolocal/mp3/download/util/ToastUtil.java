/*
 * Shows short or long toasts with the App instance as context, and swallows any failure, such as a
 * call made before App.getInstance() is set.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.util;

import android.widget.Toast;

import com.talvalia.mymusiczone.savetolocal.mp3.download.app.App;

public final class ToastUtil {
	public static void showShort(String content){
		try{
			Toast.makeText(App.getInstance(), content, Toast.LENGTH_SHORT).show();
		} catch (Throwable e) {
		
		}
	}
	
	public static void showLong(String content){
		try{
			Toast.makeText(App.getInstance(), content, Toast.LENGTH_LONG).show();
		} catch (Throwable e) {
		
		}
	}
}
