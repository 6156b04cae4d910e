/*
 * Application subclass whose onCreate only runs the framework's default startup.
 */
package com.zenvonex.basic.view.calendar;

import android.app.Application;

public class CalendarApp extends Application {
	
	@Override
	public void onCreate() {
		
		super.onCreate();
				
	}



}
