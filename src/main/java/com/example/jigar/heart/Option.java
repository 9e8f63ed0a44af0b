/*
 * Options screen that loads saved settings into its controls and writes each change straight back
 * to SharedPreferences. Its spinners and checkbox live in static fields, and speed, sound and
 * difficulty in static ints, so the menu screen can read and set them. On the first pass, while
 * StartingActivity.isGone is 0, it only sets the spinner adapters, flips the flag and jumps to the
 * menu. Later passes load the saved values and wire every control. Picking a different theme
 * stores it and re-runs onCreate so the matching layout is inflated.
 */
package com.example.jigar.heart;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Option extends Activity {

	/**
	 * These are static so StartingActivity can reach the checkbox and speed spinner. SOn is 1 for
	 * checked and 0 for unchecked.
	 */
	static CheckBox cb;static int speed=1,SOn=1;
	static Spinner sp, st;
	private EditText name;
	static Spinner sd;static int difficulty=1;
	/**
	 * Spinner positions index these arrays and are stored as-is, so a saved speed or difficulty of
	 * 1 means "Medium" and a theme of 0 means "Wooden".
	 */
	static String[] items= new String[]{"Slow","Medium","Fast"};
	static String[] itemsD= new String[]{"Easy","Medium","Hard"};
	static String[] itemsT= new String[]{"Wooden","Urban"};
	private int theme=0;
	private AdView mAdView;
	private String sna;
	/**
	 * Kept so the theme listener can call onCreate again with the same bundle.
	 */
	private Bundle savedBundle;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedBundle = savedInstanceState;
		SharedPreferences s = getSharedPreferences("spinnerT", MODE_PRIVATE);
		int savedTheme = s.getInt("st", 0);
		if(savedTheme==0)setContentView(R.layout.activity_option);
		else if(savedTheme==1)setContentView(R.layout.activity_option1);
		
		name = (EditText)findViewById(R.id.editText);
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		cb = (CheckBox)findViewById(R.id.checkBox);
		sp = (Spinner)findViewById(R.id.spinner);
		st = (Spinner)findViewById(R.id.spinnerr);
		ArrayAdapter<String> adapterT = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, itemsT);
		st.setAdapter(adapterT);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, items);
		sp.setAdapter(adapter);
		
		sd = (Spinner)findViewById(R.id.spinner1);
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, itemsD);
		sd.setAdapter(adapter1);
		
		// This branch runs once. By now the spinners already have adapters, which StartingActivity
		// needs before it calls setSelection on them.
		if(StartingActivity.isGone==0){
			StartingActivity.isGone=1;
			startActivity(new Intent(getApplicationContext(),StartingActivity.class));
		}
		else{
		name.addTextChangedListener(new TextWatcher() {
			
			// Uppercases a lone first letter: typing "j" gives "J" with the cursor after it. The
			// setText call fires this watcher again, but the character is then uppercase, so it
			// does not loop.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String s1 = name.getText().toString();
				if(s1.length()==1){
					if(s1.charAt(0)>='a' && s1.charAt(0)<='z'){
						name.setText(s1.toUpperCase());
					}
					name.setSelection(1);
				}
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
		
			public void afterTextChanged(Editable s) {
			}
		});
		
		SharedPreferences e = getSharedPreferences("name", MODE_PRIVATE);
		sna = e.getString("name", "");
		name.setText(sna);
		
		SharedPreferences l = getSharedPreferences("spinner", MODE_PRIVATE);
		// The default of 1 selects "Medium" when no speed was saved.
		speed = l.getInt("a", 1);
		sp.setSelection(speed);
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 is the selected position, stored under "a". commit writes it synchronously
				// before returning.
				speed=arg2;
				SharedPreferences l1 = getSharedPreferences("spinner", MODE_PRIVATE);
				SharedPreferences.Editor editor = l1.edit();
				editor.putInt("a", speed);
				editor.commit();
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		SharedPreferences o = getSharedPreferences("checkbox", MODE_PRIVATE);
		SOn = o.getInt("a", 1);
		if(SOn==1)cb.setChecked(true);
		else if(SOn==0)cb.setChecked(false);
		cb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// k and SOn both end as 1 when checked and 0 when not. The stored value uses the
				// same encoding, and 1 is the default on load.
				int k=0;
				if(cb.isChecked()){
					k=1;SOn=1;
				}
				else{
					SOn=0;
				}
				SharedPreferences l1 = getSharedPreferences("checkbox", MODE_PRIVATE);
				SharedPreferences.Editor editor = l1.edit();
				editor.putInt("a", k);
				editor.commit();
			}
		});
		
		SharedPreferences d = getSharedPreferences("spinnerD", MODE_PRIVATE);
		difficulty = d.getInt("a", 1);
		sd.setSelection(difficulty);
		sd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				difficulty=arg2;
				SharedPreferences l1 = getSharedPreferences("spinnerD", MODE_PRIVATE);
				SharedPreferences.Editor editor = l1.edit();
				editor.putInt("a", difficulty);
				editor.commit();
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		SharedPreferences t = getSharedPreferences("spinnerT", MODE_PRIVATE);
		theme = t.getInt("st", 0);
		st.setSelection(theme);
		st.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Only a real change of index rebuilds the screen. A callback that reports the
				// index already stored leaves isC at 0 and only rewrites the preference.
				int isC = 0;
				if(theme!=arg2)isC=1;
				
				theme=arg2;
				SharedPreferences l1 = getSharedPreferences("spinnerT", MODE_PRIVATE);
				SharedPreferences.Editor editor = l1.edit();
				editor.putInt("st", theme);
				editor.commit();
				if(isC==1){			
					// Re-runs setup so the layout for the new theme is inflated and every control
					// is found and wired again.
					onCreate(savedBundle);
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		Button done = (Button)findViewById(R.id.button15);
		done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty field is saved as "You"; otherwise the typed text is kept.
				String n="You";
				if(name.getText().toString().length()>0)n = name.getText().toString();
				SharedPreferences e = getSharedPreferences("name", MODE_PRIVATE);
	  			SharedPreferences.Editor editor = e.edit();
	  			editor.putString("name", n);
	  			editor.commit();
				startActivity(new Intent(Option.this,StartingActivity.class));
				finish();
			}
		});
		}
	}
	/**
	 * Back saves the name the same way as Done, then returns to the menu and closes this screen.
	 */
	public void onBackPressed() {
		String n="You";
		if(name.getText().toString().length()>0)n = name.getText().toString();
		SharedPreferences e = getSharedPreferences("name", MODE_PRIVATE);
			SharedPreferences.Editor editor = e.edit();
			editor.putString("name", n);
			editor.commit();
		startActivity(new Intent(Option.this,StartingActivity.class));
		finish();
	}
}
