/*
 * Holds app-wide string constants and chooses the backend base address scheme from a stored
 * preference.
 */
package com.briteren.app.home.util;

import com.briteren.app.home.app.AdminHomeApp;

public class ConstantUtil {
	public static final String APPNAME="HomeGuardAndroid";
	
	public static final String USE_WEB="Use Webs";
	public static final String TRUE="true";
	
	 public static final String API_KEY= "YOUR_API_KEY";
	public static final String BASEURL="http://apibeta.backend.example/v2.1/";
	
	public static final String[] appsNmae={"1", "2", "3", "4","5","6","7","8","9","10"};
	
	/**
	 * Returns the HTTPS address when the preference read with getHttp(true) is true, otherwise the
	 * plain HTTP one.
	 */
	public static String getHttp(){
		String http = "http://api.backend.example/";
		if (AdminHomeSharedPreference.getInstance(AdminHomeApp.appcontext).getHttp(true)){
			http = "https://api.backend.example/";
		}
		return http;
	}
}
