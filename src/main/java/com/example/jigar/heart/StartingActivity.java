/*
 * Main menu that reads the screen size, stacks its nine buttons in a centred column and routes the
 * buttons to other screens. On first launch, while isGone is 0, it only starts Option, which sets
 * the flag and comes back. On the return pass it copies saved speed, sound and difficulty into
 * Option's static fields and widgets. The game buttons set isNew (Resume also sets resumed) before
 * opening a game screen, and New game clears the score arrays. Back, Quit and goHome all bring up
 * the home screen, and Quit and onDestroy turn Bluetooth off if it is on.
 */
package com.example.jigar.heart;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Main menu. It also shares static state with other screens: isGone, goHome, isNew, resumed and the
 * screen size.
 */
public class StartingActivity extends Activity {

	
	/**
	 * canResume is loaded from the "canResume" preferences. isGone becomes 1 once Option has run
	 * its first pass.
	 */
	private int canResume=0;static int isGone=0;
	private AdView mAdView;
	static int goHome=0;static int isNew=0;static int resumed =0;
	
	static int width,height;		//Screen size
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences stt = getSharedPreferences("spinnerT", MODE_PRIVATE);
		int themeId = stt.getInt("st", 0);
		if(themeId==0)setContentView(R.layout.activity_starting);
		else if(themeId==1)setContentView(R.layout.activity_starting1);
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		// Stored in the static fields so other screens can use the size. The values are pixels of
		// the default display.
		width = d.getWidth(); height = d.getHeight();
		
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		
		// The first pass stops here after starting Option and skips all the button setup below.
		if(isGone==0)startActivity(new Intent(getApplicationContext(),Option.class));
		else{
		SharedPreferences s = getSharedPreferences("canResume", MODE_PRIVATE);
		canResume = s.getInt("canResume", 0);
		
		SharedPreferences l = getSharedPreferences("spinner", MODE_PRIVATE);
		Option.speed = l.getInt("a", 1);
		// Option.sp, Option.cb and Option.sd are assigned during Option's first pass, so this code
		// must run only after isGone is 1.
		Option.sp.setSelection(Option.speed);
		
		SharedPreferences o = getSharedPreferences("checkbox", MODE_PRIVATE);
		Option.SOn = o.getInt("a", 1);
		if(Option.SOn==1)Option.cb.setChecked(true);
		else if(Option.SOn==0)Option.cb.setChecked(false);
		
		SharedPreferences d1 = getSharedPreferences("spinnerD", MODE_PRIVATE);
		Option.difficulty = d1.getInt("a", 1);
		Option.sd.setSelection(Option.difficulty);
		
		// goHome is a one-shot flag: it is cleared, then the home screen is launched while the
		// menu still finishes building.
		if(goHome==1){
			goHome=0;
			Intent home = new Intent(Intent.ACTION_MAIN);
	        home.addCategory(Intent.CATEGORY_HOME);
	        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(home);
		}
		
		Button resume = (Button)findViewById(R.id.button8);
		// Centres the column, which is nine buttons of height/20 plus eight 15-pixel gaps, then
		// shifts it 20 pixels up. For height 1920: 96*9+120 = 984 and (1920-984)/2-20 = 448, so
		// Resume sits at 448 and New game at 96+448+15 = 559.
		float y=height/20*9+120;
		y = (height-y)/2-20;
		
		Button newGame = (Button)findViewById(R.id.button2);
		Button statics = (Button)findViewById(R.id.button3);
		Button help = (Button)findViewById(R.id.button4);
		
		Button about = (Button)findViewById(R.id.button6);
		Button option = (Button)findViewById(R.id.button5);
		Button quit = (Button)findViewById(R.id.button7);
		Button tPlayer = (Button)findViewById(R.id.button19);
		Button pro = (Button)findViewById(R.id.button9);
		
		resume.setY(y);
		newGame.setY(height/20+y+15);
		tPlayer.setY(height/20*2+y+30);
		statics.setY(height/20*3+y+45);
		help.setY(height/20*4+y+60);
		option.setY(height/20*5+y+75);
		about.setY(height/20*6+y+90);
		pro.setY(height/20*7+y+105);
		quit.setY(height/20*8+y+120);
		// Buttons are 30/54 of the screen width and centred. Width 1080 gives 600, so every x is
		// 540-300 = 240.
		int bWidth = width*30/54;
		resume.setX(width/2-bWidth/2);
		newGame.setX(width/2-bWidth/2);
		tPlayer.setX(width/2-bWidth/2);
		statics.setX(width/2-bWidth/2);
		help.setX(width/2-bWidth/2);
		about.setX(width/2-bWidth/2);
		option.setX(width/2-bWidth/2);
		quit.setX(width/2-bWidth/2);
		pro.setX(width/2-bWidth/2);
		resume.setLayoutParams(new RelativeLayout.LayoutParams(bWidth, height/20));
		newGame.setLayoutParams(new RelativeLayout.LayoutParams(bWidth, height/20));
		tPlayer.setLayoutParams(new RelativeLayout.LayoutParams(bWidth, height/20));
		statics.setLayoutParams(new RelativeLayout.LayoutParams(bWidth, height/20));
		help.setLayoutParams(new RelativeLayout.LayoutParams(bWidth, height/20));
		about.setLayoutParams(new RelativeLayout.LayoutParams(bWidth, height/20));
		option.setLayoutParams(new RelativeLayout.LayoutParams(bWidth, height/20));
		quit.setLayoutParams(new RelativeLayout.LayoutParams(bWidth, height/20));
		pro.setLayoutParams(new RelativeLayout.LayoutParams(bWidth, height/20));
		
		tPlayer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isNew=1;
				startActivity(new Intent(StartingActivity.this,SelectPlayer.class));
			}
		});
		
		resume.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With a saved resumable game, MainActivity is told to resume; otherwise it starts
				// fresh.
				if(canResume==1){
					isNew=0; resumed=1;
				}
				else isNew=1;
				SharedPreferences s = getSharedPreferences("noGame", MODE_PRIVATE);
		    	int noGame = s.getInt("noGame", 0);
		    	// noGame counts games. Resume only raises it from 0 to 1, while New game adds one
		    	// each time.
		    	if(noGame==0){
		    		SharedPreferences.Editor editor = s.edit();
		    		editor.putInt("noGame", 1);
		    		editor.commit();
		    	}
				startActivity(new Intent(StartingActivity.this,MainActivity.class));
			}
		});
		
		newGame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isNew=1;
				
				// Clears the first four entries of MainActivity's static score arrays before the
				// fresh game starts.
				for(int i=0;i<4;i++){
					MainActivity.totalScore[i]=0;
					MainActivity.point[i]=0;
				}
				SharedPreferences s = getSharedPreferences("noGame", MODE_PRIVATE);
				int noGame = s.getInt("noGame", 0);
				noGame++;
				SharedPreferences.Editor editor = s.edit();
				editor.putInt("noGame", noGame);
				editor.commit();
				startActivity(new Intent(StartingActivity.this,MainActivity.class));
			}
		});
		statics.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(StartingActivity.this,Statistics.class));
			}
		});
		help.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(StartingActivity.this,Help.class));
			}
		});
		about.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(StartingActivity.this,About.class));
			}
		});
		quit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				// getDefaultAdapter returns null on a device without Bluetooth, so this check
				// guards the disable call.
				if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
					mBluetoothAdapter.disable();
				}
				
				
				// Leaves by starting the home screen in a new task without finishing this
				// activity.
				Intent home = new Intent(Intent.ACTION_MAIN);
				home.addCategory(Intent.CATEGORY_HOME);
				home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(home);
			}
		});
		option.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(StartingActivity.this,Option.class));
			}
		});
		pro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view){
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.heartpro");
		        Intent intent=new Intent(Intent.ACTION_VIEW, uri);
		        startActivity(intent);
			}
		});
	}
	}
	/**
	 * Back does not call super, so the menu is not finished and the home screen comes to the
	 * front.
	 */
	public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(home);
    }
	protected void onDestroy(){
		
		super.onDestroy();
		// Turns Bluetooth off when the menu is destroyed, the same as Quit does.
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.disable();
		}
		
		
	}
}
