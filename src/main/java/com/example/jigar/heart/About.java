/*
 * Shows the about screen, inflating whichever layout matches the theme index saved by the options
 * screen.
 */
package com.example.jigar.heart;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

public class About extends Activity {

	private TextView link;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme index is read from the "spinnerT" preferences under "st", defaulting to 0.
		SharedPreferences st = getSharedPreferences("spinnerT", MODE_PRIVATE);
		int theme = st.getInt("st", 0);
		if(theme==0)setContentView(R.layout.activity_about);
		else if(theme==1)setContentView(R.layout.activity_about1);
	}

}
