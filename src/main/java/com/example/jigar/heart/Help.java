/*
 * Help screen with two exits: one button opens the how-to-play screen, while the other button and
 * the back key both open the main menu.
 */
package com.example.jigar.heart;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Help extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same stored theme index used by the other screens picks between the two help
		// layouts.
		SharedPreferences st = getSharedPreferences("spinnerT", MODE_PRIVATE);
		int theme = st.getInt("st", 0);
		if(theme==0)setContentView(R.layout.activity_help);
		else if(theme==1)setContentView(R.layout.activity_help1);
		
		
		Button demo = (Button)findViewById(R.id.button9);
		Button Continue = (Button)findViewById(R.id.button10);
		
		demo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),HowToPlay.class));				
			}
		});
		Continue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),StartingActivity.class));
			}
		});
	}
	/**
	 * Overrides back without calling super, so this screen launches the menu activity instead of
	 * the default finish.
	 */
	public void onBackPressed() {
		startActivity(new Intent(getApplicationContext(),StartingActivity.class));
	}
}
