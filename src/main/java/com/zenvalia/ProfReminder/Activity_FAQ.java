/*
 * Activity that overrides its base class's hooks to return the simple layout and a factory-made
 * content fragment, then adjusts the action bar after creation.
 */
package com.zenvalia.ProfReminder;

import android.os.Bundle;
import android.support.v7.a.a;

public class Activity_FAQ extends BaseActivity{
	
	@Override
	final int getLayoutId() {
		return R.layout.activity_simple;
	}

	@Override
	final android.support.v4.b.o getContentFragment() {
		return FragmentFactory.create();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		a actionBar = e().a();
        // The lookup may return null, so the flag is set only when an object came back.
        if (actionBar != null) {
        	actionBar.a(true);
        }
	}
		
}
