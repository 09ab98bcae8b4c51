/*
 * Shows a static about screen from the about_activity layout, with the window title removed before
 * the content is set.
 */
package com.brasatro.mantrasofallgodsaudio;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class About_Activity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
	}

}
