/*
 * Two-player entry screen that requires Bluetooth. Without an adapter it shows a toast and
 * finishes. Otherwise it wires two buttons that set a side before opening MultiPlayer, plus a
 * guide panel that slides in and out. Each start checks whether Bluetooth is on and, if it is off,
 * asks the system to enable it.
 */
package com.example.jigar.heart;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class SelectPlayer extends Activity {

	private RelativeLayout spRL;
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Request code passed along with the enable-Bluetooth request.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    private static final String TAG = "BluetoothChat";
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG, "+++ ON CREATE +++");
		SharedPreferences st = getSharedPreferences("spinnerT", MODE_PRIVATE);
		int theme = st.getInt("st", 0);
		if(theme==0)setContentView(R.layout.select_player);
		else if(theme==1)setContentView(R.layout.select_player1);
		
		// Applies the custom title layout to this window.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		 if (mBluetoothAdapter == null) {
	        	Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
	            finish();
	        }
		 else{
		
		Button p1 = (Button)findViewById(R.id.button17);
		Button p2 = (Button)findViewById(R.id.button18);
		spRL = (RelativeLayout)findViewById(R.id.spRL);
		Button close = (Button)findViewById(R.id.bbb);
		Button guide = (Button)findViewById(R.id.guide);
		// The guide panel starts hidden and only appears after the guide button is pressed.
		spRL.setVisibility(View.GONE);
		guide.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				spRL.setVisibility(View.VISIBLE);
				// Slides the panel in from 500 pixels to the left while it fades from transparent
				// to opaque. Both animations last 900 ms and play together.
				ObjectAnimator mover = ObjectAnimator.ofFloat(spRL,"translationX", -500,0);
		        mover.setDuration(900);
		        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(spRL,"alpha", 0f,1f);
		        fadeIn.setDuration(900);
		        AnimatorSet animatorSet = new AnimatorSet();
		        animatorSet.play(mover).with(fadeIn);
		        animatorSet.start();
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Slides the panel 5000 pixels to the right while it fades out over 1900 ms,
				// moving it off screen without changing its visibility.
				ObjectAnimator mover = ObjectAnimator.ofFloat(spRL,"translationX", 0,5000);
		        mover.setDuration(1900);
		        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(spRL,"alpha", 1f,0f);
		        fadeOut.setDuration(1900);
		        AnimatorSet animatorSet = new AnimatorSet();
		        animatorSet.play(mover).with(fadeOut);
		        animatorSet.start();
			}
		});
		
		p1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				// Static side flag set just before the launch: this button writes 0 and the other
				// writes 2.
				MultiPlayer.whichP=0;
				startActivity(new Intent(getApplicationContext(),MultiPlayer.class));
			}
			
		});
		p2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				MultiPlayer.whichP=2;
				startActivity(new Intent(getApplicationContext(),MultiPlayer.class));
			}
			
		});
	}}
	public void onStart() {
        super.onStart();
        Log.e(TAG, "++ ON START ++");

        // Runs on every start, so returning here with Bluetooth off asks again, using
        // REQUEST_ENABLE_BT as the request code.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } 
    }
}
