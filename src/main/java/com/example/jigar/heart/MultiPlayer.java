/*
 * Runs a four-seat Hearts-style card game between two devices over Bluetooth. The whichP 0 device
 * (the host) plays seat 0 and chooses the cards for seats 1 and 3, and the whichP 2 device plays
 * seat 2. The host deals, drives each turn through onMoveChanged and resolves tricks in check,
 * while the other side mostly redraws what it is told and scores tricks in doEnd. Both sides trade
 * short text messages built by sendMessage and parsed in mHandler. Card values run 0 to 51, with
 * the suit given by value/13, and game state is static so it survives cont calling onCreate again
 * for each new round.
 */
package com.example.jigar.heart;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Views are looked up afresh on every onCreate run, because each new round re-runs it on this same
 * instance. Fields such as mChatService and mWakeLock are created only while null, so they carry
 * over from round to round.
 */
public class MultiPlayer extends Activity {

    /**
     * Gates the lifecycle and message log lines written under TAG.
     */
    private static final boolean DEBUG=true;
    private static final String TAG = "BluetoothChat";

    /**
     * The Bundle that onCreate last received, handed back when a new round calls onCreate again.
     */
    private Bundle savedState;
    /**
     * The what codes of messages arriving at mHandler. MESSAGE_READ, MESSAGE_DEVICE_NAME and
     * MESSAGE_TOAST lead to action, MESSAGE_STATE_CHANGE is only logged, and MESSAGE_WRITE is
     * ignored.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;

    /**
     * Bundle keys that mHandler reads from MESSAGE_DEVICE_NAME and MESSAGE_TOAST messages.
     */
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";
    /**
     * Name of the linked device, set on MESSAGE_DEVICE_NAME. setScore shows it as the opposite
     * player's name, cut to 8 characters when it is longer than 7.
     */
    private String mConnectedDeviceName = "";
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Created by setupChat only while null, so the link survives onCreate being re-run for each
     * round; onDestroy stops it.
     */
    private TwoPlayerService mChatService = null;

    /**
     * Request codes that onActivityResult switches on.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;

    /**
     * myCards are the 13 slots of the local hand, and slot i draws playerCards[own seat][i]. pCard
     * holds one face-up trick card per seat and is indexed by host seat number on both devices.
     */
    private ImageView[] myCards = new ImageView[13],pCard = new ImageView[4];
    /**
     * cont is the score panel button, relabelled when the game ends. heartAni is the button flown
     * across the screen when the local seat takes the fewest points in a round.
     */
    private Button cont,heartAni;
    /**
     * pointText1 to pointText4 show point[0] to point[3]. On the whichP 2 side onCreate binds them
     * to the views in an order shifted by two, so each device shows its own seat's points in the
     * same view.
     */
    private TextView pointText1,pointText2,pointText3,pointText4;
    /**
     * Some paths release these players after use, and they are recreated before the next use.
     * afterConnection recreates all five each round, and each card play recreates cardSound so the
     * sound starts from the beginning.
     */
    private MediaPlayer cardSound,heartBrokenSound,spadeQueenSound,roundWonSound,gameWonSound;
    /**
     * width and height are display pixels used by setSize, setScore and the round-end animations.
     * conti is 1 after a round and 2 after a game, and changeState reads it. myCard is the value
     * of the card that the tap handler picked.
     */
    private int height,width,conti=0,myCard;
    /**
     * The "q" message that check builds; a step delayed by 600 ms sends it.
     */
    private String pendingMessage;
    /**
     * Each delayed step is stored in one handler/runnable pair of these fields so that onPause and
     * the back menu can cancel it. Scheduling a step replaces its pair.
     */
    private Handler delayHandler,delayHandler1,delayHandler2,delayHandler3,restartHandler,soundReleaseHandler,animationHandler;
    private Runnable delayRunnable,delayRunnable1,delayRunnable2,delayRunnable3,restartRunnable,soundReleaseRunnable,animationRunnable;
    /**
     * The steps that onPause took off their handlers while they were pending, and those handlers;
     * onResume posts them again.
     */
    private final ArrayList<Handler> pausedHandlers=new ArrayList<Handler>();
    private final ArrayList<Runnable> pausedSteps=new ArrayList<Runnable>();

    /**
     * rltest is the round score panel, winLayout the game-won overlay, and heartBackgroundLayout
     * the view whose background changes once hearts are broken.
     */
    RelativeLayout rltest,winLayout,heartBackgroundLayout;
    protected PowerManager.WakeLock mWakeLock;
    /**
     * Animations for the trick sweep. runAnimation starts one loaded Animation on all four trick
     * cards and plays endAnimation when it ends.
     */
    private Animation currentAnimation,cardAnimationB,cardAnimationC,cardAnimationD,endAnimation;
    /**
     * Animation resources chosen from speed, plus the seat position (as seen on this device)
     * toward which the trick is swept.
     */
    private int animResId4,animResId3,animResId2,animResId1,animSeat;

    /**
     * StartingPlayer is the host seat leading this trick, and move counts the finished tricks of
     * the round. canMove and canMove2 turn 1 once seat 0 or seat 2 has been given its turn in this
     * trick. playerComplete counts the cards on the table (0 to 4) and is also the CurrentCards
     * index for the next card.
     */
    private int StartingPlayer=0,move=0,canMove=0,playerComplete=0;
    /**
     * Banner loaded once in each onCreate run.
     */
    private AdView mAdView;
    /**
     * 1 turns sounds on; the back menu toggles it and stores it.
     */
    private int isSound=Option.SOn;
    /**
     * trickWinner is the seat that took the last trick: getTrickWinner sets it on the host, and
     * the "q" message sets it on the other side. Difficulty selects getNextMove's rules, which
     * cover values 0 to 2.
     */
    private int trickWinner,Difficulty=Option.difficulty;
    /**
     * Hands per host seat, sorted ascending by giveCards. A played card becomes -13, which every
     * suit range test skips and setImages hides.
     */
    static Integer [][]playerCards=new Integer[4][13];
    /**
     * RandomCard is the shuffled deck, dealt 13 per seat. CurrentCards holds the trick in play
     * order, with -1 for an empty place. isCardGiven marks cards already drawn in giveCards.
     * goneCard marks the cards of finished tricks, and getFirstBestMove uses it to count what is
     * still out.
     */
    static Integer []RandomCard=new Integer[52],CurrentCards=new Integer[4],isCardGiven=new Integer[52],goneCard=new Integer[52];
    /**
     * point holds this round's points per host seat and totalScore the game totals. Both are shown
     * and saved.
     */
    static Integer []point={0,0,0,0},totalScore={0,0,0,0};
    /**
     * whichP is the local seat, read as 0 on the host and 2 on the other device.
     */
    static int ps=0,whichP=0;
    /**
     * 1 while the score panel slides away; cont ignores taps during that time.
     */
    private int animating = 0;
    /**
     * The score and point columns are indexed by host seat and bound shifted by two on the whichP
     * 2 side. The name views use the same views on both sides, with index 0 for the local player
     * and 2 for the linked device.
     */
    TextView [] nameTexts=new TextView[4],playerNameTexts=new TextView[4],scoreBeforeTexts=new TextView[4],scoreNowTexts=new TextView[4],
            scoreTotalTexts=new TextView[4],pointTexts=new TextView[4];
    /**
     * Three rows of 13 face-down card images for the other seats. As a seat plays in trick number
     * move, one image in its row is hidden.
     */
    private ImageView[][] img=new ImageView[3][13];
    /**
     * currentPlayer is the host seat whose turn it is, and the tap handlers act only when it
     * equals the local seat. isHeartBroken is 1 once a heart has been played. gameDone counts
     * rounds and is raised in changeState.
     */
    static int currentPlayer=0,isHeartBroken=0,gameDone=0;//0 for Player 1,1 for c1, 2 for c2 and 3 for c3
    /**
     * speed is the pause in ms before a computer seat plays, 800 as set in onCreate. themeIndex
     * picks the layout and the broken-heart background.
     */
    private int speed,canMove2,themeIndex=0;
    /**
     * Pause in ms after a full trick before its cards are cleared, 1550 as set in onCreate.
     */
    private long speedM;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        if(DEBUG) Log.e(TAG, "+++ ON CREATE +++");

        // Theme 0 or 1 selects the layout here and, later, the broken-heart background.
        SharedPreferences spinnerT = getSharedPreferences("spinnerT", MODE_PRIVATE);
        themeIndex=spinnerT.getInt("st", 0);

        if(themeIndex==0) {
            setContentView(R.layout.activity_multi_player);
        }else if(themeIndex==1) {
            setContentView(R.layout.activity_multi_player1);
        }

        // Applies the custom title layout to the window.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);

        // With no Bluetooth adapter the activity ends at once and nothing below is set up.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
            finish();
            return;
        }else {

            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Requests an ad for the banner.
            mAdView.loadAd(adRequest);

            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            // Keeps the screen from turning off during play. One lock serves every run of
            // onCreate; onPause releases it and onResume takes it again.
            if (mWakeLock == null) this.mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
            if (!mWakeLock.isHeld()) mWakeLock.acquire();
            savedState=savedInstanceState;
            // Screen size is read on each onCreate run; setSize and the animations scale from it.
            Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            width = display.getWidth();  // deprecated
            height = display.getHeight();  // deprecated
            // Binds the 13 hand slots in slot order, matching the playerCards columns.
            myCards[0] = (ImageView) findViewById(R.id.iimageView0);
            myCards[1] = (ImageView) findViewById(R.id.imageView1);
            myCards[2] = (ImageView) findViewById(R.id.imageView2);
            myCards[3] = (ImageView) findViewById(R.id.imageView3);
            myCards[4] = (ImageView) findViewById(R.id.imageView4);
            myCards[5] = (ImageView) findViewById(R.id.imageView5);
            myCards[6] = (ImageView) findViewById(R.id.imageView6);
            myCards[7] = (ImageView) findViewById(R.id.imageView7);
            myCards[8] = (ImageView) findViewById(R.id.imageView8);
            myCards[9] = (ImageView) findViewById(R.id.imageView9);
            myCards[10] = (ImageView) findViewById(R.id.imageView10);
            myCards[11] = (ImageView) findViewById(R.id.imageView11);
            myCards[12] = (ImageView) findViewById(R.id.imageView12);
            // Trick views and point texts are bound rotated by two on the whichP 2 side. pCard[s]
            // still means host seat s, yet each device sees its own card in p1's view and the
            // opposite seat's card in p3's view.
            if (whichP == 0) {
                pCard[0] = (ImageView) findViewById(R.id.p1);
                pCard[1] = (ImageView) findViewById(R.id.p2);
                pCard[2] = (ImageView) findViewById(R.id.p3);
                pCard[3] = (ImageView) findViewById(R.id.p4);
                pointText1 = (TextView) findViewById(R.id.textView);
                pointText2 = (TextView) findViewById(R.id.textView4);
                pointText3 = (TextView) findViewById(R.id.textView2);
                pointText4 = (TextView) findViewById(R.id.textView3);
            }
            else if (whichP == 2) {
                pCard[0] = (ImageView) findViewById(R.id.p3);
                pCard[1] = (ImageView) findViewById(R.id.p4);
                pCard[2] = (ImageView) findViewById(R.id.p1);
                pCard[3] = (ImageView) findViewById(R.id.p2);
                pointText1 = (TextView) findViewById(R.id.textView2);
                pointText2 = (TextView) findViewById(R.id.textView3);
                pointText3 = (TextView) findViewById(R.id.textView);
                pointText4 = (TextView) findViewById(R.id.textView4);
            }

            // Stays hidden until onRoundChanged flies it after a round win.
            heartAni = (Button) findViewById(R.id.button16);
            heartAni.setVisibility(View.GONE);
            // The round starts with an empty trick.
            for (int i = 0; i < 4; i++) {
                CurrentCards[i] = -1;
            }
            // 400*2 gives 800 ms between computer plays, and 775*2 gives 1550 ms before a finished
            // trick is cleared. runAnimation's choice of animation set depends on speed.
            speed = 400*2;
            speedM = 775l*2;

            // Hides the game-won overlay. The score panel is hidden too, after setScore has bound
            // its views.
            winLayout = (RelativeLayout) findViewById(R.id.ani);
            winLayout.setVisibility(View.GONE);
            heartBackgroundLayout = (RelativeLayout) findViewById(R.id.id);
            rltest = (RelativeLayout) findViewById(R.id.rltest);
            setScore();
            rltest.setVisibility(View.GONE);
            // Must come before setSize, which sizes the trick images bound here.
            bindTrickImages();
            setSize();


            // Every step field starts as one shared do-nothing runnable on one Handler. This lets
            // onPause, onBackPressed and cont call hasCallbacks and removeCallbacks before any
            // real step has been posted.
            restartRunnable=delayRunnable1=delayRunnable2=delayRunnable3=delayRunnable=soundReleaseRunnable=animationRunnable=new Runnable() {
                @Override
                public void run() {

                }
            };
            restartHandler=delayHandler1=delayHandler2=delayHandler3=delayHandler=soundReleaseHandler=animationHandler=new Handler();

            // On a re-run from cont the field is already set, so the existing link is kept.
            if (mChatService == null) setupChat();
            if (mChatService.getState() == TwoPlayerService.STATE_CONNECTED || whichP != 0) {
                // The side with whichP 2 never opens the device list here; it waits for the other
                // side to connect and deal, and only loads its sounds. The dealing side deals at
                // once if already connected, otherwise after a device is chosen and
                // MESSAGE_DEVICE_NAME arrives.
                afterConnection();
                // afterConnection leaves the shared new-round flag at 1 on the whichP 2 side; it
                // is cleared here once the round is under way.
                StartingActivity.isNew=0;
            } else {
                // A host with no link yet opens the device list. Its result reaches
                // onActivityResult, which asks the service to connect.
                Intent serverIntent = new Intent(this, DeviceListActivity.class);
                startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
            }
        }
    }

    /**
     * Starts a round once the devices are linked. On the host it clears the deal marks and turn
     * counters, deals, sends the hands as a "z" message, gives the lead to the holder of card 26,
     * saves the state and draws seat 0's hand. Both sides then recreate the sound players and,
     * unless the score panel is up, call onMoveChanged, which acts only on the host.
     */
    private void afterConnection(){

        StartingActivity.isNew=1;

        if(whichP==0) {
            if (StartingActivity.isNew == 1) {
                // giveCards draws only cards whose isCardGiven mark is 0, so both mark arrays must
                // be cleared first.
                for (int i = 0; i < 52; i++) {
                    isCardGiven[i] = 0;
                    goneCard[i] = 0;
                }
                move = 0;
                canMove2 = 0;
                canMove = 0;
                playerComplete = 0;
                giveCards();
                // Must come after giveCards, because sendMessage serialises playerCards as they
                // stand.
                sendMessage("giveCards");
                isHeartBroken = 0;
                // The seat holding card 26 leads the first trick and gets the turn.
                StartingPlayer = getFirstCard();
                currentPlayer = StartingPlayer;
                StartingActivity.isNew = 0;
                // Saves a snapshot for getSharedPreference to read back.
                addToSharedPreferences();
            } else {
                // Restores a saved round: the broken-heart background, one hidden face-down image
                // per finished trick in each opponent row, and the point texts.
                getSharedPreference();
                if (isHeartBroken == 1) {
                    try {
                        if(themeIndex==0) {
                            heartBackgroundLayout.setBackgroundResource(R.drawable.wingedheart40b0);
                        }else {
                            heartBackgroundLayout.setBackgroundResource(R.drawable.wingedheart1);
                        }
                    } catch (OutOfMemoryError ignored) {

                    }
                }
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < move; j++) {
                        img[i][j].setVisibility(View.INVISIBLE);
                    }
                }
                pointText1.setText(point[0] + "");
                pointText2.setText(point[1] + "");
                pointText3.setText(point[2] + "");
                pointText4.setText(point[3] + "");
            }
            // The other side draws seat 2's hand when the "z" message arrives.
            setImages(0);
        }

        // Created fresh each round, because changeState releases heartBrokenSound and
        // spadeQueenSound and the round-end code releases roundWonSound or gameWonSound. Those of
        // the last round are released first.
        if (cardSound != null) {
            cardSound.release();
            roundWonSound.release();
            gameWonSound.release();
        }
        cardSound = MediaPlayer.create(getApplicationContext(), R.raw.cards);
        heartBrokenSound = MediaPlayer.create(getApplicationContext(), R.raw.h1);
        spadeQueenSound = MediaPlayer.create(getApplicationContext(), R.raw.spadequeen);
        roundWonSound = MediaPlayer.create(getApplicationContext(), R.raw.rwin);
        gameWonSound = MediaPlayer.create(getApplicationContext(), R.raw.win);
        // Lets cont accept taps again.
        animating = 0;
        // No turn logic runs while the score panel is on screen.
        if(rltest.getVisibility()!=View.VISIBLE) {
            onMoveChanged();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        if(DEBUG) Log.e(TAG, "++ ON START ++");

        // If BT is not on, request that it be enabled.
        // setup() will then be called during onActivityResult
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            // Otherwise, setup the chat session
        } else {
            if (mChatService == null) setupChat();
        }
    }
    @Override
    public synchronized void onResume() {
        super.onResume();
        if(DEBUG) Log.e(TAG, "+ ON RESUME +");
        // Retakes the screen lock that onPause released.
        if (!mWakeLock.isHeld()) mWakeLock.acquire();
        // The steps that onPause cancelled go on, each after one play's pause.
        for (int i = 0; i < pausedSteps.size(); i++) pausedHandlers.get(i).postDelayed(pausedSteps.get(i), speed);
        // Cleared so that the next pause records only the steps pending at that time.
        pausedHandlers.clear();
        pausedSteps.clear();
        if (mChatService != null) {
            if (mChatService.getState() == TwoPlayerService.STATE_NONE) {
                // STATE_NONE means the service is idle, so it is started again.
                mChatService.start();
            }
        }
    }
    /**
     * Passes mHandler, so everything the service reports arrives in mHandler's switch.
     */
    private void setupChat() {
        Log.d(TAG, "setupChat()");
        mChatService = new TwoPlayerService(this, mHandler);
    }

    /**
     * Handles messages from TwoPlayerService on the thread that created the activity. Read
     * messages carry the game protocol: "d" starts the next round on either side, the whichP 2
     * side acts on "q", "c", "sent" and "z", and the host acts only on "p2".
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    if(DEBUG) Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
                    break;
                case MESSAGE_WRITE:
                    break;
                case MESSAGE_READ:
                    // arg1 holds the count of valid bytes, so only those bytes form the string.
                    byte[] readBuf = (byte[]) msg.obj;
                    String readMessage = new String(readBuf, 0, msg.arg1);

                    // Checked before any role test, so either side resets on "d".
                    if(readMessage.charAt(0)=='d'){
                        resetForNextRound();
                    }
                    else if (whichP == 2) {
                        if (readMessage.charAt(0) == 'q') {
                            // "q" carries the trick winner and a two-digit trick count: "q304"
                            // gives StartingPlayer 3 and move 4. The winner also leads next, so it
                            // becomes StartingPlayer.
                            StartingPlayer = readMessage.charAt(1) - '0';
                            trickWinner = StartingPlayer;

                            int t1 = readMessage.charAt(2) - '0';
                            int t2 = readMessage.charAt(3) - '0';
                            move = 10 * t1 + t2;

                            // Sweeps the finished trick toward the winner.
                            runAnimation();
                        }
                        else if (readMessage.charAt(0) == 'c') {
                            // The "c" layout is: trick index, two-digit card, playing seat, cards
                            // now played, leader. "c026111" puts card 26 at CurrentCards[0], shows
                            // it in pCard[1], and sets playerComplete to 1 and StartingPlayer to
                            // 1.
                            int t1 = readMessage.charAt(2) - '0';
                            int t2 = readMessage.charAt(3) - '0';
                            int c = 10 * t1 + t2;
                            int cc = readMessage.charAt(1) - '0';
                            CurrentCards[cc] = c;
                            int pc = readMessage.charAt(4) - '0';
                            // pCard is bound rotated on this side, so indexing it by host seat
                            // number puts the card in the right place.
                            pCard[pc].setVisibility(View.VISIBLE);
                            try {
                                pCard[pc].setBackgroundResource(getBackground(c));
                            } catch (OutOfMemoryError e2) {
                                pCard[pc].setBackgroundResource(getBackground1(c));
                            }
                            // A fresh player for each card, so every play sounds from the start.
                            cardSound.release();
                            cardSound = MediaPlayer.create(getApplicationContext(), R.raw.cards);
                            if (isSound == 1) {
                                try{
                                    cardSound.start();
                                }   catch(NullPointerException e3) {}
                            }
                            // Taken from the sender so both sides count the trick the same way.
                            playerComplete = readMessage.charAt(5) - '0';
                            StartingPlayer = readMessage.charAt(6) - '0';
                            // When the lead card arrives, the local hand is dimmed against the led
                            // suit.
                            if (cc == 0) {
                                canCardPlayed();
                            }
                            // Hides one face-down image of the seat that played. Here host seat 0
                            // sits opposite and uses row 1, seat 1 uses row 2 and seat 3 uses row
                            // 0.
                            if (pc == 0) {
                                img[1][move].setVisibility(View.INVISIBLE);
                            } else if (pc == 1) {
                                img[2][move].setVisibility(View.INVISIBLE);
                            } else if (pc == 3) {
                                img[0][move].setVisibility(View.INVISIBLE);
                            }
                            // The first heart of the round marks hearts broken and swaps the
                            // background.
                            if (c > 38 && c < 52 && isHeartBroken == 0) {//Heart Broken
                                isHeartBroken = 1;
                                if(themeIndex==0) {
                                    heartBackgroundLayout.setBackgroundResource(R.drawable.wingedheart40b0);
                                }else {
                                    heartBackgroundLayout.setBackgroundResource(R.drawable.wingedheart1);
                                }
                                if (isSound == 1) {
                                    try{
                                        heartBrokenSound.start();}
                                    catch(NullPointerException r){}
                                }
                            }
                            // The fourth card closes the trick, so it is scored and shown on this
                            // side.
                            if (playerComplete == 4) {
                                doEnd();
                            }
                        } else if (readMessage.equals("sent")) {
                            // Seat 2's turn: taps are accepted once currentPlayer is 2, and the
                            // hand is dimmed to the legal cards.
                            currentPlayer = 2;
                            canMove2 = 1;
                            canCardPlayed();
                        } else if (readMessage.charAt(0) == 'z') {
                            // "z" holds 52 two-digit values, each followed by a space, seat by
                            // seat. Reading starts after the "z" and steps by 3, so "z03 07 26
                            // ..." gives seat 0 the cards 3, 7 and 26 first.
                            int t = 1;
                            // A new deal, so the turn counters restart.
                            move = 0;
                            canMove2 = 0;
                            canMove = 0;
                            playerComplete = 0;
                            for (int i = 0; i < 4; i++) {
                                for (int j = 0; j < 13; j++) {
                                    char a = readMessage.charAt(t);
                                    char b = readMessage.charAt(t + 1);
                                    t += 3;
                                    int t1 = a - '0';
                                    int t2 = b - '0';
                                    playerCards[i][j] = 10 * t1 + t2;
                                }
                            }
                            // Clears the deal marks, finds the leader from the received hands and
                            // draws seat 2's hand.
                            resetForSecondPlayer();
                            setImages(2);
                        }
                    }
                    else if (whichP == 0 && readMessage.charAt(0) == 'p' && readMessage.charAt(1) == '2') {
                        char a = readMessage.charAt(2);
                        char b = readMessage.charAt(3);
                        int t1 = a - '0';
                        int t2 = b - '0';
                        int c = 10 * t1 + t2;
                        doForp2(c);
                    }
                    break;

                case MESSAGE_DEVICE_NAME:
                    // save the connected device's name
                    mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                    Toast.makeText(getApplicationContext(), "Connected to " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                    // setScore shows the new name, and afterConnection then starts the round.
                    setScore();
                    afterConnection();
                    break;
                case MESSAGE_TOAST:
                    // Shows the text the service put under TOAST.
                    Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST),Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public synchronized void onPause() {
        super.onPause();

        // Lets the screen turn off while the activity is paused.
        if (mWakeLock.isHeld()) mWakeLock.release();
        // Pending delayed plays must not fire while paused; those still pending are kept for
        // onResume. removeCallbacks reaches only the runnable currently stored in each field.
        Handler[] handlers={delayHandler,delayHandler1,delayHandler2,delayHandler3,soundReleaseHandler,restartHandler,animationHandler};
        Runnable[] steps={delayRunnable,delayRunnable1,delayRunnable2,delayRunnable3,soundReleaseRunnable,restartRunnable,animationRunnable};
        for (int i = 0; i < steps.length; i++) {
            // hasCallbacks tells whether each stored step is still waiting; only those steps are
            // kept for onResume.
            if (handlers[i].hasCallbacks(steps[i])) {
                pausedHandlers.add(handlers[i]);
                pausedSteps.add(steps[i]);
            }
        }
        delayHandler.removeCallbacks(delayRunnable);
        delayHandler1.removeCallbacks(delayRunnable1);
        delayHandler2.removeCallbacks(delayRunnable2);
        delayHandler3.removeCallbacks(delayRunnable3);
        soundReleaseHandler.removeCallbacks(soundReleaseRunnable);
        restartHandler.removeCallbacks(restartRunnable);
        animationHandler.removeCallbacks(animationRunnable);
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop the Bluetooth chat services
        if (mChatService != null) mChatService.stop();
    }

    /**
     * Writes a message to the peer. The "giveCards" request instead sends every hand: "z" followed
     * by 52 two-digit values, each with a trailing space, 157 characters in all.
     */
    private void sendMessage(String message) {
        // Check that we're actually connected before trying anything
        if (mChatService.getState() != TwoPlayerService.STATE_CONNECTED) {
            // Nothing is sent without a link; the message is dropped after the toast.
            Toast.makeText(this, R.string.not_connected, Toast.LENGTH_SHORT).show();
            return;
        }
        if(message.equals("giveCards")){
            StringBuilder s1 = new StringBuilder("z");
            for (int i=0;i<4;i++){
                for (int j=0;j<13;j++){
                    // Single-digit cards get a leading 0 so every value takes two characters: 7
                    // becomes "07 ".
                    if(playerCards[i][j]<10){
                        s1.append("0" + playerCards[i][j] + " ");
                    }
                    else {
                        s1.append(playerCards[i][j] + " ");
                    }
                }
            }
            byte[] s=s1.toString().getBytes();
            // Get the message bytes and tell the TwoPlayerService to write
            mChatService.write(s);
        }
        // Check that there's actually something to send
        else if (message.length() > 0) {
            // Get the message bytes and tell the TwoPlayerService to write
            byte[] send = message.getBytes();
            mChatService.write(send);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(DEBUG) Log.d(TAG, "onActivityResult " + resultCode);
        switch (requestCode) {
            // The chosen device's address comes back in the result's extras.
            case REQUEST_CONNECT_DEVICE:
                // When DeviceListActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    // Get the device MAC address
                    String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    // Get the BLuetoothDevice object
                    BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                    // Attempt to connect to the device
                    mChatService.connect(device);
                }
                break;
            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled, so set up a chat session
                    setupChat();
                } else {
                    // User did not enable Bluetooth or an error occurred
                    Log.d(TAG, "BT not enabled");
                    // The game cannot run without Bluetooth, so the activity ends.
                    Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                    finish();
                }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the options menu; any item opens the device list below.
        inflater.inflate(R.menu.option_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Launch the DeviceListActivity to see devices and do scan
        Intent serverIntent = new Intent(this, DeviceListActivity.class);
        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
        return true;
    }


    /**
     * Runs on the whichP 2 side once the "z" hands arrive. It clears the deal marks and the heart
     * flag, makes the holder of card 26 the leader, and draws seat 2's hand.
     */
    private void resetForSecondPlayer() {
        for (int i = 0; i < 52; i++) {
            isCardGiven[i] = 0;
            goneCard[i] = 0;
        }
        isHeartBroken = 0;
        StartingPlayer = getFirstCard();
        currentPlayer = StartingPlayer;
        StartingActivity.isNew = 0;
        setImages(2);
    }

    /**
     * Applies seat 2's card on the host. It finds the card in seat 2's hand, shows it, updates
     * hearts-broken, records it in the trick and marks it played. It then hands on to
     * onMoveChanged with canMove2 set.
     */
    private void doForp2(int c){
        int i;
        for (i=0;i<13;i++){
            if(playerCards[2][i]==c){
                break;
            }
        }
        // A card not in seat 2's hand leaves i at 13, and the message changes nothing.
        if(i!=13) {
            pCard[2].setVisibility(View.VISIBLE);
            // On the host, row 1 holds seat 2's face-down images.
            img[1][move].setVisibility(View.INVISIBLE);

            try {
                pCard[2].setBackgroundResource(getBackground(c));
            } catch (OutOfMemoryError e2) {
                pCard[2].setBackgroundResource(getBackground1(c));
            }

            if (c > 38 && c < 52 && isHeartBroken == 0) {//Heart Broken
                isHeartBroken = 1;
                if(themeIndex==0) {
                    heartBackgroundLayout.setBackgroundResource(R.drawable.wingedheart40b0);
                }else {
                    heartBackgroundLayout.setBackgroundResource(R.drawable.wingedheart1);
                }
                if (isSound == 1) {
                    try{
                        heartBrokenSound.start();}
                    catch(NullPointerException r){}
                }
            }
            // Keeps seat 0's taps off, since the tap handlers need currentPlayer 0.
            currentPlayer = 3;
            // Cards go into CurrentCards in play order, with playerComplete as the next free
            // index.
            CurrentCards[playerComplete] = playerCards[2][i];
            // When seat 2 leads, seat 0's hand is dimmed against the new suit.
            if (playerComplete == 0) {
                canCardPlayed();
            }
            // -13 marks the slot as played, so no suit range test counts it again.
            playerCards[2][i] = -13;
            playerComplete++;
            cardSound.release();
            cardSound = MediaPlayer.create(getApplicationContext(), R.raw.cards);
            if (isSound == 1) {
                try{
                    cardSound.start();}
                catch(NullPointerException r){}
            }
            // Seat 2 has had its turn. onMoveChanged picks the next seat, or resolves the trick
            // once four cards are down.
            canMove2 = 1;
            onMoveChanged();
        }
    }

    /**
     * Plays the card in local slot i if that slot is shown at full alpha. The whichP 2 side sends
     * the card as "p2". The host records it, sends a "c" message and calls onMoveChanged to move
     * on.
     */
    private void checkMyCard(int i) {

        if (whichP == 2) {
            // canCardPlayed sets legal cards to alpha 1 and the others to 0.3, so only a legal
            // card passes.
            if (myCards[i].getAlpha() == 1) {
                // Blocks further taps on this side until "sent" gives the turn back.
                currentPlayer = 3;
                CurrentCards[playerComplete] = playerCards[2][i];
                myCard = playerCards[2][i];
                playerCards[2][i] = -13;
                // The card goes as two digits: card 5 is sent as "p205" and card 40 as "p240".
                StringBuilder s2 = new StringBuilder("p2");
                if (myCard < 10) {
                    s2.append("0" + myCard);
                } else {
                    s2.append(myCard);
                }
                sendMessage(s2.toString());

                playerComplete++;
                // The fourth card ends the trick here, so doEnd scores it at once.
                if (playerComplete == 4) {
                    doEnd();
                }
                // Undims the hand until the next turn's canCardPlayed.
                for (int j = 0; j < 13; j++) {
                    myCards[j].setAlpha(1);
                }
                pCard[2].setVisibility(View.VISIBLE);
                try {
                    pCard[2].setBackgroundResource(getBackground(myCard));
                } catch (OutOfMemoryError e4) {
                    pCard[2].setBackgroundResource(getBackground1(myCard));
                }

                // Any card from 39 up is a heart, and the first one marks hearts broken.
                if (myCard >= 39 && isHeartBroken == 0) {
                    if (isSound == 1) heartBrokenSound.start();
                    isHeartBroken = 1;
                    try {
                        if(themeIndex==0) {
                            heartBackgroundLayout.setBackgroundResource(R.drawable.wingedheart40b0);
                        }else {
                            heartBackgroundLayout.setBackgroundResource(R.drawable.wingedheart1);
                        }
                    } catch (OutOfMemoryError ignored) {

                    }
                }

                cardSound.release();
                cardSound = MediaPlayer.create(getApplicationContext(), R.raw.cards);
                if (isSound == 1){
                    try{cardSound.start();}
                catch(NullPointerException g){}}

                // The slot disappears; setImages also hides slots holding -13.
                myCards[i].setVisibility(View.GONE);

            }
        } else {
            // Host side; the tap handler set myCard from playerCards[0][i].
            if (myCards[i].getAlpha() == 1) {
                pCard[0].setVisibility(View.VISIBLE);

                try {
                    pCard[0].setBackgroundResource(getBackground(myCard));
                } catch (OutOfMemoryError e5) {
                    pCard[0].setBackgroundResource(getBackground1(myCard));
                }
                // Moves the turn away from seat 0; onMoveChanged decides who plays next.
                currentPlayer = 1;
                playerCards[0][i] = -13;
                CurrentCards[playerComplete] = myCard;
                for (int j = 0; j < 13; j++) {
                    myCards[j].setAlpha(1);
                }

                // Builds "c" + trick index + two-digit card + seat 0 + count after this card +
                // leader. Playing card 7 as the second card with leader 3 gives "c107023".
                StringBuilder s = new StringBuilder("c");

                if (myCard < 10) {
                    s.append(playerComplete + "0" + myCard + "0");
                } else {
                    s.append("" + playerComplete + myCard + "0");
                }
                playerComplete++;
                s.append("" + playerComplete + StartingPlayer);
                sendMessage(s.toString());

                if (myCard >= 39 && isHeartBroken == 0) {
                    if (isSound == 1) heartBrokenSound.start();
                    isHeartBroken = 1;
                    try {
                        if(themeIndex==0) {
                            heartBackgroundLayout.setBackgroundResource(R.drawable.wingedheart40b0);
                        }else {
                            heartBackgroundLayout.setBackgroundResource(R.drawable.wingedheart1);
                        }
                    } catch (OutOfMemoryError ignored) {
                    }
                }
                cardSound.release();
                cardSound = MediaPlayer.create(getApplicationContext(), R.raw.cards);
                if (isSound == 1){
                    try{
                        cardSound.start();}
                    catch(NullPointerException r){}
                }

                myCards[i].setVisibility(View.GONE);

                // Continues with the computer seats or seat 2, or resolves the trick.
                onMoveChanged();
            }
        }
    }

    /**
     * Returns the seat holding card 26, or 0 if no hand holds it.
     */
    private int getFirstCard() {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 13; j++) {
                if (playerCards[i][j] == 26) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Deals all 52 cards. Each pass lists the undealt cards, picks one at random, marks it dealt
     * and appends it to RandomCard, so RandomCard ends up shuffled. Blocks of 13 go to seats 0 to
     * 3, and each hand is then sorted ascending, which getBestMove and getNextMove rely on.
     * isCardGiven must be all 0 on entry.
     */
    private void giveCards(){
        int totalGivenCard=0,totalCardRem=52,k,i;
        int z,t;
        Random r;
        int test[]=new int[52];
        for (i=0;i<52;i++){
            k=0;
            for (int j=0;j<52;j++){
                if(isCardGiven[j]==0){
                    test[k]=j;
                    k++;
                }
            }
            r=new Random();
            // nextInt may be negative, so abs makes the remainder non-negative. With 50 cards
            // left, z falls in 0 to 49 and indexes test.
            z=Math.abs(r.nextInt()%totalCardRem);
            RandomCard[totalGivenCard]=test[z];
            isCardGiven[test[z]]=1;

            totalGivenCard++;
            totalCardRem--;
        }
        for (i=0;i<4;i++){
            t=i*13;
            // Seat i gets RandomCard[13*i] to RandomCard[13*i+12].
            System.arraycopy(RandomCard, t, playerCards[i], 0, 13);

        }
        // Bubble sort: 13 passes of 12 neighbour swaps put each hand in ascending value order,
        // with 0 to 12 first and hearts last.
        for(k=0;k<4;k++){
            for(i=0;i<13;i++){
                for (int j=0;j<12;j++){
                    if(playerCards[k][j]>playerCards[k][j+1]){
                        int tmp=playerCards[k][j];
                        playerCards[k][j]=playerCards[k][j+1];
                        playerCards[k][j+1]=tmp;
                    }
                }
            }
        }
    }
    /**
     * Resolves a full trick on the whichP 2 side. It finds the winner, adds the trick's points to
     * point[] and the point texts, then either ends the round or clears the table. The next leader
     * is not set here; it comes from the host's "q" message.
     */
    private void doEnd() {
        // The led suit's value range: a lead of 28 gives minRange 26 and maxRange 39.
        int getMax = 0, max = 0, minRange = CurrentCards[0] / 13, Points = 0;
        minRange *= 13;
        int maxRange = minRange + 13;
        for (int i = 0; i < 4; i++) {
            if (CurrentCards[i] >= minRange && CurrentCards[i] < maxRange) {
                // The highest card of the led suit wins, and max keeps its place in play order.
                if (CurrentCards[i] >= getMax) {
                    getMax = CurrentCards[i];
                    max = i;
                }
            }
            // Each heart scores 1 and card 10 scores 13, so a trick holding 10 and two hearts
            // gives 15.
            if (CurrentCards[i] >= 39 && CurrentCards[i] <= 51) {
                Points++;
            } else if (CurrentCards[i] == 10) {
                if (isSound == 1) spadeQueenSound.start();
                Points += 13;
            }
        }
        // Play order starts at the leader: leader 3 and winning index 1 give seat (3+1)%4 = 0.
        int Return = (StartingPlayer + max) % 4;
        point[Return] += Points;
        pointText1.setText(point[0] + "");
        pointText2.setText(point[1] + "");
        pointText3.setText(point[2] + "");
        pointText4.setText(point[3] + "");
        // move still holds the count from the last "q" message, so 12 means the round's thirteenth
        // trick has just closed.
        if (move == 12) {
            delayHandler=new Handler();
            delayRunnable=new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 4; i++) {
                        pCard[i].setVisibility(View.INVISIBLE);
                    }
                    onRoundChanged();
                }
            };
            // Leaves the full trick on view for 1500 ms before the score panel appears.
            delayHandler.postDelayed(delayRunnable,1500);

        } else {
            // Clears the turn counters for the next trick and saves the state.
            canMove = 0;
            canMove2 = 0;
            playerComplete = 0;
            addToSharedPreferences();
            delayHandler=new Handler();
            delayRunnable=new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 4; i++) {
                        pCard[i].setVisibility(View.INVISIBLE);
                    }
                    // After a trick won by a seat other than 0, the next step waits another
                    // speed+200 ms, which is 1000 ms with speed 800.
                    if(trickWinner!=0) {
                        delayHandler1 = new Handler();
                        delayRunnable1 = new Runnable() {
                            @Override
                            public void run() {
                                turnFlag=1;
                                onMoveChanged();
                            }
                        };
                        delayHandler1.postDelayed(delayRunnable1, speed+200);
                    }else{
                        turnFlag=1;
                        onMoveChanged();
                    }

                }
            };
            delayHandler.postDelayed(delayRunnable, speedM);
        }
    }

    /**
     * Same scoring as doEnd, used by the host's check. It adds the trick's points to the winner's
     * point entry, refreshes the point texts and returns the winning host seat.
     */
    private int getTrickWinner() {
        int getMax = 0, max = 0, minRange = CurrentCards[0] / 13, Points = 0;
        minRange *= 13;
        int maxRange = minRange + 13;
        for (int i = 0; i < 4; i++) {
            if (CurrentCards[i] >= minRange && CurrentCards[i] < maxRange) {
                if (CurrentCards[i] >= getMax) {
                    getMax = CurrentCards[i];
                    max = i;
                }
            }
            if (CurrentCards[i] >= 39 && CurrentCards[i] <= 51) {
                Points++;
            } else if (CurrentCards[i] == 10) {
                if (isSound == 1) spadeQueenSound.start();
                Points += 13;
            }
        }
        int Return = (StartingPlayer + max) % 4;
        point[Return] += Points;
        pointText1.setText(point[0] + "");
        pointText2.setText(point[1] + "");
        pointText3.setText(point[2] + "");
        pointText4.setText(point[3] + "");
        return Return;
    }
    /**
     * check leaves this at 0 when it has resolved a full trick and scheduled the next step itself.
     * It sets it to 1 when onMoveChanged should carry on.
     */
    int turnFlag=0;
    /**
     * Host-side turn driver, called after each card and after each trick. It first lets check
     * resolve a full trick. Otherwise it chooses the next action from StartingPlayer, move,
     * canMove and canMove2: a computer seat plays after speed ms, seat 0 gets the turn, or checkP2
     * gives seat 2 its turn. Each computer card is shown, stored in CurrentCards, counted in
     * playerComplete and sent as a "c" message.
     */
    private void onMoveChanged() {
        if (whichP == 0) {
            turnFlag=0;
            // Resolves the trick if four cards are down.
            check();

            if(turnFlag==0) return;

            // Seat 1 or 3 leads a trick after the first, with the card chosen by getFirstBestMove.
            if (StartingPlayer != 0 && move != 0 && canMove == 0 && StartingPlayer != 2 && canMove2 == 0) {

                // getFirstBestMove returns a slot index, not a card value.
                int bestPos = getFirstBestMove();
                int firstBestMove = playerCards[StartingPlayer][bestPos];
                pCard[StartingPlayer].setVisibility(View.VISIBLE);
                try {
                    pCard[StartingPlayer].setBackgroundResource(getBackground(firstBestMove));
                } catch (OutOfMemoryError e3) {
                    pCard[StartingPlayer].setBackgroundResource(getBackground1(firstBestMove));
                }
                // The lead goes in CurrentCards[0].
                CurrentCards[0] = firstBestMove;
                playerComplete++;
                canCardPlayed();
                // On the host, face-down rows are indexed by seat minus 1: seat 1 uses row 0 and
                // seat 3 uses row 2.
                img[StartingPlayer - 1][move].setVisibility(View.INVISIBLE);

                // Seat 3 leading 28 as the first card gives "c028313": index 0, card 28, seat 3,
                // one card down, leader 3.
                StringBuilder s = new StringBuilder("c0");
                if (firstBestMove < 10) {
                    s.append("0" + firstBestMove + StartingPlayer + playerComplete + StartingPlayer);
                } else {
                    s.append("" + firstBestMove + StartingPlayer + playerComplete + StartingPlayer);
                }
                sendMessage(s.toString());
            }
            // Seat 1 leads, so the order is 1, 2, 3, 0.
            if (StartingPlayer == 1 && move != 0) {

                // Right after seat 1's lead, seat 2 gets its turn.
                if (canMove == 0 && canMove2 == 0) {
                    currentPlayer = 2;
                    canMove2 = 1;
                    playerComplete = 1;
                    checkP2();
                } else {
                    // Seat 2 has played, so seat 3 plays third after speed ms and seat 0 then gets
                    // the turn.
                    delayHandler1 = new Handler();
                    delayRunnable1 = new Runnable() {
                        @Override
                        public void run() {
                            currentPlayer = 3;
                            int nextPos = getNextMove();
                            int nextMove = playerCards[currentPlayer][nextPos];
                            pCard[currentPlayer].setVisibility(View.VISIBLE);
                            try {
                                pCard[currentPlayer].setBackgroundResource(getBackground(nextMove));
                            } catch (OutOfMemoryError e3) {
                                pCard[currentPlayer].setBackgroundResource(getBackground1(nextMove));
                            }
                            CurrentCards[2] = nextMove;
                            playerComplete++;
                            img[currentPlayer - 1][move].setVisibility(View.INVISIBLE);
                            // canMove with currentPlayer 0 gives seat 0 the last card of this
                            // trick.
                            canMove = 1;
                            currentPlayer = 0;

                            StringBuilder s = new StringBuilder("c2");
                            if (nextMove < 10) {
                                s.append("0" + nextMove + "3" + playerComplete + StartingPlayer);
                            } else {
                                s.append("" + nextMove + "3" + playerComplete + StartingPlayer);
                            }
                            sendMessage(s.toString());
                        }
                    };
                    delayHandler1.postDelayed(delayRunnable1, speed);
                }
            } else if (StartingPlayer == 2 && move != 0) {

                // Seat 2 leads, so the order is 2, 3, 0, 1.
                if (canMove2 == 0) {
                    delayHandler3 = new Handler();
                    delayRunnable3 = new Runnable() {
                        @Override
                        public void run() {
                            playerComplete = 0;
                            checkP2();
                        }
                    };
                    // With speed 800, (800%400)*500 is 0, so this step runs on the next pass of
                    // the message loop.
                    delayHandler3.postDelayed(delayRunnable3, (speed%400)*500);
                } else {
                    // After seat 2's lead, seat 3 plays second. After seat 0, seat 1 plays last
                    // and check resolves the trick.
                    if (canMove == 0) {
                        delayHandler1 = new Handler();
                        delayRunnable1 = new Runnable() {
                            @Override
                            public void run() {
                                currentPlayer = 3;
                                int nextPos = getNextMove();
                                int nextMove = playerCards[currentPlayer][nextPos];
                                pCard[currentPlayer].setVisibility(View.VISIBLE);
                                try {
                                    pCard[currentPlayer].setBackgroundResource(getBackground(nextMove));
                                } catch (OutOfMemoryError e3) {
                                    pCard[currentPlayer].setBackgroundResource(getBackground1(nextMove));
                                }
                                CurrentCards[1] = nextMove;
                                playerComplete++;
                                img[currentPlayer - 1][move].setVisibility(View.INVISIBLE);
                                canMove = 1;
                                currentPlayer = 0;

                                StringBuilder s = new StringBuilder("c1");
                                if (nextMove < 10) {
                                    s.append("0" + nextMove + "3" + playerComplete + StartingPlayer);
                                } else {
                                    s.append("" + nextMove + "3" + playerComplete + StartingPlayer);
                                }
                                sendMessage(s.toString());
                            }
                        };
                        delayHandler1.postDelayed(delayRunnable1, speed);
                    } else {
                        delayHandler1 = new Handler();
                        delayRunnable1 = new Runnable() {
                            @Override
                            public void run() {
                                currentPlayer = 1;
                                int nextPos = getNextMove();
                                int nextMove = playerCards[1][nextPos];
                                pCard[currentPlayer].setVisibility(View.VISIBLE);
                                try {
                                    pCard[currentPlayer].setBackgroundResource(getBackground(nextMove));
                                } catch (OutOfMemoryError e3) {
                                    pCard[currentPlayer].setBackgroundResource(getBackground1(nextMove));
                                }
                                CurrentCards[3] = nextMove;
                                playerComplete++;
                                StringBuilder s = new StringBuilder("c3");
                                if (nextMove < 10) {
                                    s.append("0" + nextMove + "1" + playerComplete + StartingPlayer);
                                } else {
                                    s.append("" + nextMove + "1" + playerComplete + StartingPlayer);
                                }
                                sendMessage(s.toString());
                                img[currentPlayer - 1][move].setVisibility(View.INVISIBLE);

                                check();

                            }
                        };
                        delayHandler1.postDelayed(delayRunnable1, speed);
                    }
                }
            } else if (StartingPlayer == 3 && move != 0) {


                // Seat 3 leads, so the order is 3, 0, 1, 2; its lead was played in the block
                // above, so seat 0 now plays second.
                if (canMove == 0) {
                    currentPlayer = 0;
                    canMove = 1;
                    playerComplete = 1;
                }
                else {
                    // After seat 0, seat 1 plays third, and seat 2 then gets its turn.
                    delayHandler1 = new Handler();
                    delayRunnable1 = new Runnable() {
                        @Override
                        public void run() {
                            currentPlayer = 1;
                            int nextPos = getNextMove();
                            int nextMove = playerCards[1][nextPos];
                            pCard[currentPlayer].setVisibility(View.VISIBLE);
                            try {
                                pCard[currentPlayer].setBackgroundResource(getBackground(nextMove));
                            } catch (OutOfMemoryError e4) {
                                pCard[currentPlayer].setBackgroundResource(getBackground1(nextMove));
                            }
                            CurrentCards[2] = nextMove;
                            playerComplete++;
                            img[currentPlayer - 1][move].setVisibility(View.INVISIBLE);

                            StringBuilder s = new StringBuilder("c2");
                            if (nextMove < 10) {
                                s.append("0" + nextMove + "1" + playerComplete + StartingPlayer);
                            } else {
                                s.append("" + nextMove + "1" + playerComplete + StartingPlayer);
                            }
                            sendMessage(s.toString());
                            checkP2();
                        }
                    };
                    delayHandler1.postDelayed(delayRunnable1, speed);

                }
            } else if (StartingPlayer == 0 && move != 0) {

                // Seat 0 leads, so the order is 0, 1, 2, 3. The hand is dimmed at once, while the
                // turn counters are set by a step delayed 0 ms with speed 800.
                if (canMove == 0) {
                    delayHandler3 = new Handler();
                    delayRunnable3 = new Runnable() {
                        @Override
                        public void run() {
                            currentPlayer = 0;
                            canMove = 1;
                            playerComplete = 0;
                        }
                    };
                    delayHandler3.postDelayed(delayRunnable3, (speed%400)*500);
                    canCardPlayed();
                } else {
                    // After seat 0 leads, seat 1 plays second and seat 2 is given its turn.
                    if (canMove2 == 0) {
                        delayHandler1 = new Handler();
                        delayRunnable1 = new Runnable() {
                            @Override
                            public void run() {
                                currentPlayer = 1;
                                int nextPos = getNextMove();
                                int nextMove = playerCards[currentPlayer][nextPos];
                                pCard[currentPlayer].setVisibility(View.VISIBLE);
                                try {
                                    pCard[currentPlayer].setBackgroundResource(getBackground(nextMove));
                                } catch (OutOfMemoryError e3) {
                                    pCard[currentPlayer].setBackgroundResource(getBackground1(nextMove));
                                }
                                CurrentCards[1] = nextMove;
                                playerComplete++;
                                img[currentPlayer - 1][move].setVisibility(View.INVISIBLE);

                                StringBuilder s = new StringBuilder("c1");
                                if (nextMove < 10) {
                                    s.append("0" + nextMove + "1" + playerComplete + StartingPlayer);
                                } else {
                                    s.append("" + nextMove + "1" + playerComplete + StartingPlayer);
                                }
                                sendMessage(s.toString());
                                checkP2();
                            }
                        };
                        delayHandler1.postDelayed(delayRunnable1, speed);
                    } else {
                        // After seat 2, seat 3 plays last and check resolves the trick.
                        delayHandler2 = new Handler();
                        delayRunnable2 = new Runnable() {
                            @Override
                            public void run() {
                                currentPlayer = 3;
                                int nextPos = getNextMove();
                                int nextMove = playerCards[currentPlayer][nextPos];
                                pCard[currentPlayer].setVisibility(View.VISIBLE);
                                try {
                                    pCard[currentPlayer].setBackgroundResource(getBackground(nextMove));
                                } catch (OutOfMemoryError e3) {
                                    pCard[currentPlayer].setBackgroundResource(getBackground1(nextMove));
                                }
                                CurrentCards[3] = nextMove;
                                playerComplete++;
                                StringBuilder s = new StringBuilder("c3");
                                if (nextMove < 10) {
                                    s.append("0" + nextMove + "3" + playerComplete + StartingPlayer);
                                } else {
                                    s.append("" + nextMove + "3" + playerComplete + StartingPlayer);
                                }
                                sendMessage(s.toString());
                                img[currentPlayer - 1][move].setVisibility(View.INVISIBLE);

                                check();
                            }
                        };
                        delayHandler2.postDelayed(delayRunnable2, speed);
                    }
                }
            } else if(StartingPlayer==1){
                // First trick of the round (move 0), led by the holder of card 26. Computer seats
                // follow with getBestMove, which returns a card value rather than a slot. Here
                // seat 1 holds 26 and leads it at once, and seat 2 then gets its turn.
                if (move == 0 && canMove == 0 && canMove2 == 0) {
                    currentPlayer = 1;
                    if (isSound == 1){
                        try{
                            cardSound.start();}
                        catch(NullPointerException r){}
                    }
                    for (int i = 0; i < 13; i++) {
                        if (playerCards[1][i] == 26) {
                            pCard[currentPlayer].setVisibility(View.VISIBLE);
                            pCard[1].setBackgroundResource(R.drawable.c2);
                            CurrentCards[0] = 26;
                            playerComplete++;
                            // With seat 1 leading, this sends "c026111".
                            String s1 = "261" + playerComplete + StartingPlayer;
                            String s = "c0" + s1;
                            sendMessage(s);
                            canCardPlayed();
                            img[currentPlayer - 1][move].setVisibility(View.INVISIBLE);
                            break;
                        }
                    }
                    checkP2();
                } else if (move == 0 && canMove == 0) {
                    // After seat 2, seat 3 plays third and seat 0 gets the turn.
                    delayHandler1=new Handler();
                    delayRunnable1=new Runnable() {
                        @Override
                        public void run() {
                            currentPlayer=3;
                            int bestMove = getBestMove();
                            pCard[currentPlayer].setVisibility(View.VISIBLE);
                            try {
                                pCard[3].setBackgroundResource(getBackground(bestMove));
                            } catch (OutOfMemoryError e5) {
                                pCard[3].setBackgroundResource(getBackground1(bestMove));
                            }
                            CurrentCards[2] = bestMove;
                            playerComplete++;
                            img[currentPlayer - 1][move].setVisibility(View.INVISIBLE);

                            StringBuilder s = new StringBuilder("c2");
                            if (bestMove < 10) {
                                s.append("0" + bestMove + "3" + playerComplete + StartingPlayer);
                            } else {
                                s.append("" + bestMove + "3" + playerComplete + StartingPlayer);
                            }
                            sendMessage(s.toString());
                            canMove = 1;
                            currentPlayer = 0;
                        }
                    };
                    delayHandler1.postDelayed(delayRunnable1,speed);

                }
            } else if(StartingPlayer==2){
                // Seat 2 leads the first trick. It must play 26 itself, so it only gets the turn.
                if (canMove == 0 && canMove2 == 0) {
                    if (move == 0) checkP2();
                } else if (canMove == 0) {
                    // After seat 2 leads, seat 3 plays second and seat 0 gets the turn.
                    delayHandler1=new Handler();
                    delayRunnable1=new Runnable() {
                        @Override
                        public void run() {
                            currentPlayer=3;
                            int bestMove = getBestMove();
                            pCard[currentPlayer].setVisibility(View.VISIBLE);
                            try {
                                pCard[3].setBackgroundResource(getBackground(bestMove));
                            } catch (OutOfMemoryError e6) {
                                pCard[3].setBackgroundResource(getBackground1(bestMove));
                            }
                            CurrentCards[1] = bestMove;
                            playerComplete++;
                            img[currentPlayer - 1][move].setVisibility(View.INVISIBLE);

                            StringBuilder s = new StringBuilder("c1");
                            if (bestMove < 10) {
                                s.append("0" + bestMove + "3" + playerComplete + StartingPlayer);
                            } else {
                                s.append("" + bestMove + "3" + playerComplete + StartingPlayer);
                            }
                            sendMessage(s.toString());
                            canCardPlayed();
                            currentPlayer = 0;
                            canMove = 1;
                        }
                    };
                    delayHandler1.postDelayed(delayRunnable1,speed);
                } else {
                    // After seat 0, seat 1 plays last and check resolves the trick.
                    delayHandler1=new Handler();
                    delayRunnable1=new Runnable() {
                        @Override
                        public void run() {
                            currentPlayer=1;
                            int bestMove = getBestMove();
                            pCard[currentPlayer].setVisibility(View.VISIBLE);
                            try {
                                pCard[1].setBackgroundResource(getBackground(bestMove));
                            } catch (OutOfMemoryError e7) {
                                pCard[1].setBackgroundResource(getBackground1(bestMove));
                            }
                            CurrentCards[3] = bestMove;
                            playerComplete++;
                            StringBuilder s = new StringBuilder("c3");
                            if (bestMove < 10) {
                                s.append("0" + bestMove + "1" + playerComplete + StartingPlayer);
                            } else {
                                s.append("" + bestMove + "1" + playerComplete + StartingPlayer);
                            }
                            sendMessage(s.toString());
                            img[currentPlayer - 1][move].setVisibility(View.INVISIBLE);
                            check();
                        }
                    };
                    delayHandler1.postDelayed(delayRunnable1,speed);
                }
            } else if(StartingPlayer==3){
                // Seat 3 leads the first trick: it plays 26 at once, and seat 0 gets the turn.
                if (canMove == 0 && canMove2 == 0) {
                    if (move == 0) {
                        for (int i = 0; i < 13; i++) {
                            if (playerCards[3][i] == 26) {
                                if (isSound == 1){
                                    try{
                                        cardSound.start();}
                                    catch(NullPointerException r){}
                                }
                                pCard[3].setVisibility(View.VISIBLE);
                                pCard[3].setBackgroundResource(R.drawable.c2);
                                CurrentCards[0] = 26;
                                playerComplete++;
                                String s1 = "263" + playerComplete + StartingPlayer;
                                String s = "c0" + s1;
                                sendMessage(s);
                                canCardPlayed();
                                break;
                            }
                        }
                        // Row 2 is seat 3's face-down row.
                        currentPlayer = 3;
                        img[currentPlayer - 1][move].setVisibility(View.INVISIBLE);

                        currentPlayer = 0;
                        canMove = 1;
                    }
                } else if (canMove2 == 0) {
                    // After seat 0, seat 1 plays third. checkMyCard left currentPlayer at 1, so
                    // getBestMove reads seat 1's hand. Seat 2 then gets its turn.
                    if (move == 0) {
                        delayHandler1=new Handler();
                        delayRunnable1=new Runnable() {
                            @Override
                            public void run() {
                                int bestMove = getBestMove();
                                pCard[1].setVisibility(View.VISIBLE);
                                try {
                                    pCard[1].setBackgroundResource(getBackground(bestMove));
                                } catch (OutOfMemoryError e8) {
                                    pCard[1].setBackgroundResource(getBackground1(bestMove));
                                }
                                CurrentCards[2] = bestMove;
                                playerComplete++;
                                StringBuilder s = new StringBuilder("c2");
                                if (bestMove < 10) {
                                    s.append("0" + bestMove + "1" + playerComplete + StartingPlayer);
                                } else {
                                    s.append("" + bestMove + "1" + playerComplete + StartingPlayer);
                                }
                                sendMessage(s.toString());
                                img[currentPlayer - 1][move].setVisibility(View.INVISIBLE);
                                checkP2();
                            }
                        };
                        delayHandler1.postDelayed(delayRunnable1,speed);
                    }
                }
            } else if(StartingPlayer==0){
               // Seat 0 leads the first trick, and canCardPlayed allows only card 26.
               if(canMove==0&&canMove2==0){
                   if(move==0) {
                       currentPlayer = 0;
                       canMove = 1;
                       canCardPlayed();
                   }
               }else if(canMove2==0){
                   // After seat 0 leads, seat 1 plays second and seat 2 gets its turn.
                   delayHandler1=new Handler();
                   delayRunnable1=new Runnable() {
                       @Override
                       public void run() {
                           currentPlayer = 1;
                           int bestMove = getBestMove();
                           pCard[currentPlayer].setVisibility(View.VISIBLE);
                           try {
                               pCard[1].setBackgroundResource(getBackground(bestMove));
                           } catch (OutOfMemoryError e6) {
                               pCard[1].setBackgroundResource(getBackground1(bestMove));
                           }
                           CurrentCards[1] = bestMove;
                           playerComplete++;
                           StringBuilder s = new StringBuilder("c1");
                           if (bestMove < 10) {
                               s.append("0" + bestMove + "1" + playerComplete + StartingPlayer);
                           } else {
                               s.append("" + bestMove + "1" + playerComplete + StartingPlayer);
                           }
                           sendMessage(s.toString());
                           img[currentPlayer - 1][move].setVisibility(View.INVISIBLE);
                           checkP2();
                       }
                   };
                   delayHandler1.postDelayed(delayRunnable1,speed);
               }else{
                   // After seat 2, seat 3 plays last and check resolves the trick.
                   delayHandler2=new Handler();
                   delayRunnable2=new Runnable() {
                       @Override
                       public void run() {
                           currentPlayer = 3;
                           int bestMove = getBestMove();
                           pCard[currentPlayer].setVisibility(View.VISIBLE);
                           try {
                               pCard[3].setBackgroundResource(getBackground(bestMove));
                           } catch (OutOfMemoryError e6) {
                               pCard[3].setBackgroundResource(getBackground1(bestMove));
                           }
                           CurrentCards[3] = bestMove;
                           playerComplete++;
                           StringBuilder s = new StringBuilder("c3");
                           if (bestMove < 10) {
                               s.append("0" + bestMove + "3" + playerComplete + StartingPlayer);
                           } else {
                               s.append("" + bestMove + "3" + playerComplete + StartingPlayer);
                           }
                           sendMessage(s.toString());
                           img[currentPlayer - 1][move].setVisibility(View.INVISIBLE);

                           check();
                       }
                   };
                   delayHandler2.postDelayed(delayRunnable2,speed);
               }
            }

        }
    }
    /**
     * Closes a trick once four cards are down. It marks the cards gone and removes them from the
     * computer seats' hands. On the host it makes the winner the next leader, counts the trick,
     * sends "q" after 600 ms and sweeps the cards. It then either ends the round or clears the
     * counters and schedules onMoveChanged. With fewer than four cards it only sets turnFlag.
     */
    private void check(){
        if (playerComplete == 4) {
            int k;
            for (int j = 0; j < 4; j++) {
                // Seats 0 and 2 set their card to -13 when playing it, so it is marked here.
                goneCard[CurrentCards[j]] = 1;
                for (int i = 0; i < 13; i++) {
                    // The j-th card of the trick belongs to seat (StartingPlayer+j)%4: with leader
                    // 3, the card at index 1 is seat 0's.
                    k = (StartingPlayer + j) % 4;
                    if (playerCards[k][i] == CurrentCards[j]) {
                        goneCard[playerCards[k][i]] = 1;
                        playerCards[k][i] = -13;
                        break;
                    }
                }
            }
            if (whichP == 0) {
                trickWinner = getTrickWinner();
                StartingPlayer = trickWinner;
                // move counts finished tricks, so it reaches 13 after the last one.
                move++;

                // "q" + leader + two-digit count: leader 3 after the fourth trick gives "q304".
                StringBuilder sb2 = new StringBuilder("q");
                sb2.append("" + StartingPlayer);
                if (move < 10) {
                    sb2.append("0" + move);
                } else {
                    sb2.append("" + move);
                }
                pendingMessage = sb2.toString();
                Handler ha = new Handler();
                Runnable ra = new Runnable() {
                    @Override
                    public void run() {
                        sendMessage(pendingMessage);
                    }
                };
                // pendingMessage is sent 600 ms later.
                ha.postDelayed(ra, 600);

                runAnimation();
            }
            // The table is cleared for the next trick.
            for (int i = 0; i < 4; i++) {
                CurrentCards[i] = -1;
            }

            if (whichP == 0) {
                // After the thirteenth trick, the round ends 1500 ms later.
                if (move == 13) {
                    delayHandler=new Handler();
                    delayRunnable=new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < 4; i++) {
                                pCard[i].setVisibility(View.INVISIBLE);
                            }
                            onRoundChanged();
                            animating=0;
                        }
                    };
                    delayHandler.postDelayed(delayRunnable,1500);
                } else {
                    // Resets the counters for the next trick and saves the state.
                    canMove = 0;
                    canMove2 = 0;
                    playerComplete = 0;

                    addToSharedPreferences();
                    delayHandler=new Handler();
                    delayRunnable=new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < 4; i++) {
                                pCard[i].setVisibility(View.INVISIBLE);
                            }

                            delayHandler1=new Handler();
                            delayRunnable1=new Runnable() {
                                @Override
                                public void run() {
                                    turnFlag=1;
                                    onMoveChanged();
                                }
                            };
                            delayHandler1.postDelayed(delayRunnable1, speed+200);
                        }
                    };
                    // The cards stay up for speedM (1550 ms), and the next turn follows speed+200
                    // (1000 ms) after that, 2550 ms in all.
                    delayHandler.postDelayed(delayRunnable, speedM);
                }
            }
        }
        else turnFlag=1;
    }

    /**
     * Chooses a following card for currentPlayer and returns its slot index. It finds the best
     * card so far in the led suit and surveys the hand by suit. It then plays the highest card
     * below the winner or the lowest card; when playing last and sure to win anyway, it plays the
     * highest card of the suit. When void in the led suit, it sheds card 10, a high spade, a heart
     * or the highest card of another suit. It also plays the card sound and may mark hearts
     * broken.
     */
    private int getNextMove(){
        // whichMove is the led suit's index: a lead of 28 gives 2.
        int whichMove=CurrentCards[0]/13,numSpade=0,numDiamond=0,numClub=0,numHeart=0,minSpadePos=-1,minDiamondPos=-1,minClubPos=-1,minHeartPos=-1,
                minSpade=12,minDiamond=25,minClub=38,minHeart=51,getMax=0,isSpadeQueen=0,good=-1,Return=0,spadeQueenPos=0,maxHeart=39,maxHeartPos=0
        ,maxSpade=0,maxSpadePos=0,maxClub=26,maxClubPos=0,maxDiamond=13,maxDiamondPos=0,isSpadeKing=0,isSpadeAce=0;
        Random r;

        // Recreated so the sound plays from the start.
        cardSound.release();
        cardSound = MediaPlayer.create(getApplicationContext(), R.raw.cards);
        if (isSound == 1){
            try{
                cardSound.start();}
            catch(NullPointerException r1){}
        }
        // getMax is the highest played card of the led suit: with 28 and 33 played, it is 33.
        for(int i=0;i<playerComplete;i++){
            if(CurrentCards[i]>=whichMove*13&&CurrentCards[i]<whichMove*13+13){
                if(CurrentCards[i]>=getMax)  getMax=CurrentCards[i];
            }
        }
        // Played slots hold -13 and fall in no suit range.
        for(int i=0;i<13;i++){
            if(playerCards[currentPlayer][i]>=26&&playerCards[currentPlayer][i]<=38){
                numClub++;
                if(playerCards[currentPlayer][i]<=minClub&&playerCards[currentPlayer][i]>=0){
                    minClub=playerCards[currentPlayer][i];
                    minClubPos=i;
                }
                // The hand is sorted, so the last club at or below getMax is kept. Holding 27, 30
                // and 35 with getMax 33, good is 30.
                if(whichMove==2&&playerCards[currentPlayer][i]<=getMax&&playerCards[currentPlayer][i]>=0) {
                    good = playerCards[currentPlayer][i];
                    Return=i;
                }
                if(playerCards[currentPlayer][i]>=maxClub){
                    maxClub=playerCards[currentPlayer][i];
                    maxClubPos=i;
                }
            }else if(playerCards[currentPlayer][i]>=0&&playerCards[currentPlayer][i]<=12){
                numSpade++;
                if(playerCards[currentPlayer][i]<=minSpade&&playerCards[currentPlayer][i]>=0) {
                    minSpade = playerCards[currentPlayer][i];
                    minSpadePos=i;
                }
                if(whichMove==0&&playerCards[currentPlayer][i]<=getMax&&playerCards[currentPlayer][i]>=0){
                    good=playerCards[currentPlayer][i];
                    Return=i;
                }
                // Card 10 is never taken as the highest spade in this scan; its own flag handles
                // it.
                if(playerCards[currentPlayer][i]>=maxSpade&&playerCards[currentPlayer][i]!=10){
                    maxSpade=playerCards[currentPlayer][i];
                    maxSpadePos=i;
                }
            }else if(playerCards[currentPlayer][i]>=13&&playerCards[currentPlayer][i]<=25){
                numDiamond++;
                if(playerCards[currentPlayer][i]<=minDiamond&&playerCards[currentPlayer][i]>=0){
                    minDiamond=playerCards[currentPlayer][i];
                    minDiamondPos=i;
                }
                if(whichMove==1&&playerCards[currentPlayer][i]<=getMax&&playerCards[currentPlayer][i]>=0){
                    good=playerCards[currentPlayer][i];
                    Return=i;
                }
                if(playerCards[currentPlayer][i]>=maxDiamond){
                    maxDiamond=playerCards[currentPlayer][i];
                    maxDiamondPos=i;
                }
            }else if(playerCards[currentPlayer][i]>=39&&playerCards[currentPlayer][i]<=51){
                numHeart++;
                if(playerCards[currentPlayer][i]<=minHeart&&playerCards[currentPlayer][i]>=0) {
                    minHeart = playerCards[currentPlayer][i];
                    minHeartPos=i;
                }
                if(whichMove==3&&playerCards[currentPlayer][i]<=getMax&&playerCards[currentPlayer][i]>=0){
                    good=playerCards[currentPlayer][i];
                    Return=i;
                }
                if(playerCards[currentPlayer][i]>=maxHeart){
                    maxHeart=playerCards[currentPlayer][i];
                    maxHeartPos=i;
                }
            }
            // Flags for cards 10, 11 and 12, which change how spades are played.
            if(playerCards[currentPlayer][i]==10){
                isSpadeQueen=1;
                spadeQueenPos=i;
            }else if(playerCards[currentPlayer][i]==11)
                isSpadeKing=1;
            else if(playerCards[currentPlayer][i]==12)
                isSpadeAce=1;

        }
        if(Difficulty==0||Difficulty==1||Difficulty==2) {
            // Spades (0 to 12) were led.
            if (whichMove == 0) {
                if (numSpade == 0) {
                    if (numHeart <= 0) {
                        r = new Random();
                        // abs of a remainder by 2 is 0 or 1, giving an even choice.
                        int x = Math.abs(r.nextInt() % 2);
                        if (numClub == 0) return maxDiamondPos;
                        else if (numDiamond == 0) return maxClubPos;
                        else if (x == 0) return maxClubPos;
                        else return maxDiamondPos;
                    } else {
                        if (isHeartBroken == 0) {
                            // Playing a heart off-suit breaks hearts.
                            if (isSound == 1) heartBrokenSound.start();
                            isHeartBroken = 1;
                            try {
                                if(themeIndex==0) {
                                    heartBackgroundLayout.setBackgroundResource(R.drawable.wingedheart40b0);
                                }else {
                                    heartBackgroundLayout.setBackgroundResource(R.drawable.wingedheart1);
                                }
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                        try {
                            return maxHeartPos;
                        } catch (OutOfMemoryError e2) {
                            return maxHeartPos;
                        }
                    }
                } else {
                    // Holding card 10 with no other spade forces it.
                    if (isSpadeQueen == 1) {
                        if (numSpade == 1) {
                            return spadeQueenPos;
                        } else {
                            // If 11 or 12 is already on the table, card 10 goes under it.
                            if (playerComplete == 3 && (CurrentCards[0] == 11 || CurrentCards[1] == 11 || CurrentCards[2] == 11 || CurrentCards[0] == 12 || CurrentCards[1] == 12 || CurrentCards[2] == 12))
                                return spadeQueenPos;
                            else if (playerComplete == 2 && (CurrentCards[0] == 11 || CurrentCards[1] == 11 || CurrentCards[0] == 12 || CurrentCards[1] == 12))
                                return spadeQueenPos;
                            else if (playerComplete == 1 && (CurrentCards[0] == 11 || CurrentCards[0] == 12)) {
                                return spadeQueenPos;
                            }
                        }
                    }
                    // When playing last with 11 or 12 in hand and 10 not on the table, or when
                    // forced to win because the lowest spade beats getMax, the highest spade other
                    // than 10 is played.
                    if ((playerComplete == 3 && (isSpadeAce == 1 || isSpadeKing == 1) && CurrentCards[0] != 10 && CurrentCards[1] != 10 && CurrentCards[2] != 10) || (minSpade > getMax && playerComplete == 3))
                        return maxSpadePos;
                    else {
                        // With no spade below the winner, the lowest spade is played. If that is
                        // 10 and another spade is held, the highest other spade is played instead.
                        if(good==-1) Return=minSpadePos;
                        if(isSpadeQueen==1&&minSpadePos==spadeQueenPos&&numSpade>1)
                            Return=maxSpadePos;

                        return Return;
                    }
                }
            } else if (whichMove == 1) {
                // Diamonds (13 to 25) were led.
                if (numDiamond == 0) {
                    // When void, the order is card 10, then 11 or 12, then hearts, then a random
                    // pick between spades and clubs.
                    if (isSpadeQueen == 1) return spadeQueenPos;
                    else if (isSpadeAce == 1 || isSpadeKing == 1) return maxSpadePos;
                    if (numHeart <= 0) {
                        r = new Random();
                        int x = Math.abs(r.nextInt() % 2);
                        if (numSpade == 0) return maxClubPos;
                        else if (numClub == 0 || x == 0) return maxSpadePos;
                        else return maxClubPos;
                    } else {
                        if (isHeartBroken == 0) {
                            if (isSound == 1) heartBrokenSound.start();
                            isHeartBroken = 1;
                            try {
                                if(themeIndex==0) {
                                    heartBackgroundLayout.setBackgroundResource(R.drawable.wingedheart40b0);
                                }else {
                                    heartBackgroundLayout.setBackgroundResource(R.drawable.wingedheart1);
                                }
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                        try {
                            return maxHeartPos;
                        } catch (OutOfMemoryError e2) {
                            return maxHeartPos;
                        }
                    }
                } else {
                    // Playing last with every diamond in hand above the winner, the highest
                    // diamond is shed, since the trick is won anyway.
                    if(minDiamond>getMax&&playerComplete==3) {
                        return maxDiamondPos;
                    }
                    else {
                        // Otherwise the highest diamond under the winner is played, or the lowest
                        // diamond.
                        if(good==-1)    Return=minDiamondPos;
                        return Return;
                    }
                }
            } else if (whichMove == 2) {
                // Clubs (26 to 38) were led. This follows the diamond pattern, shedding spades or
                // diamonds when void.
                if (numClub == 0) {
                    if (isSpadeQueen == 1) return spadeQueenPos;
                    else if (isSpadeAce == 1 || isSpadeKing == 1) return maxSpadePos;
                    if (numHeart <= 0) {
                        r = new Random();
                        int x = Math.abs(r.nextInt() % 2);

                        if (numSpade == 0) return maxDiamondPos;
                        else if (numDiamond == 0 || x == 0) return maxSpadePos;
                        else return maxDiamondPos;
                    } else {
                        if (isHeartBroken == 0) {
                            if (isSound == 1) heartBrokenSound.start();
                            isHeartBroken = 1;
                            try {
                                if(themeIndex==0) {
                                    heartBackgroundLayout.setBackgroundResource(R.drawable.wingedheart40b0);
                                }else {
                                    heartBackgroundLayout.setBackgroundResource(R.drawable.wingedheart1);
                                }
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                        try {
                            return maxHeartPos;
                        } catch (OutOfMemoryError e2) {
                            return maxHeartPos;
                        }
                    }
                } else {
                    if(minClub>getMax&&playerComplete==3)    return maxClubPos;
                    else {
                        if(good==-1)    Return=minClubPos;
                        return Return;
                    }
                }
            } else if (whichMove == 3) {
                // Hearts were led. When void, the order is card 10, then 11 or 12, then the
                // highest card of the suit held in fewer cards, with ties broken at random.
                if (numHeart == 0) {
                    if (isSpadeQueen == 1) return spadeQueenPos;
                    else if (isSpadeAce == 1 || isSpadeKing == 1) return maxSpadePos;
                    // The shortest remaining suit is emptied first when two suits are held.
                    if (numSpade == 0) {
                        if (numClub == 0) return maxDiamondPos;
                        else if (numDiamond == 0) return maxClubPos;
                        else if (numClub < numDiamond) return maxClubPos;
                        else if (numClub > numDiamond) return maxDiamondPos;
                        else {
                            r = new Random();
                            int x = Math.abs(r.nextInt() % 2);
                            if (x == 0) return maxDiamondPos;
                            else return maxClubPos;
                        }
                    } else if (numClub == 0) {
                        if (numDiamond == 0 || numSpade < numDiamond) return maxSpadePos;
                        else if (numSpade > numDiamond) return maxDiamondPos;
                        else {
                            r = new Random();
                            int x = Math.abs(r.nextInt() % 2);
                            if (x == 0) return maxDiamondPos;
                            else return maxSpadePos;
                        }
                    } else if (numDiamond == 0) {
                        if (numClub < numSpade) return maxClubPos;
                        else if (numClub > numSpade) return maxSpadePos;
                        else {
                            r = new Random();
                            int x = Math.abs(r.nextInt() % 2);
                            if (x != 0) return maxClubPos;
                            else return maxSpadePos;
                        }
                    } else {
                        r = new Random();
                        // abs of a remainder by 3 gives 0, 1 or 2, one value per remaining suit.
                        int x = Math.abs(r.nextInt() % 3);
                        if (x == 0) return maxSpadePos;
                        else if (x == 1) return maxClubPos;
                        else return maxDiamondPos;
                    }
                } else {
                    // Following hearts uses the same rule as the other suits.
                    if (minHeart > getMax && playerComplete == 3) return maxHeartPos;
                    else {
                        if(good==-1)    Return=minHeartPos;
                        return Return;
                    }
                }
            }
        }
        // Reached when Difficulty is not 0, 1 or 2.
        return -20;
    }

    /**
     * Chooses the lead card for seat StartingPlayer after the first trick and returns its slot
     * index, or -10 if no rule fits. It counts the unplayed cards per suit from goneCard and from
     * the seat's own hand. It leads its lowest heart when that heart is the lowest still out and
     * hearts are broken. Otherwise it leads the lowest card of a suit picked at random, leaving
     * spades out in several cases when holding 10, 11 or 12.
     */
    private int getFirstBestMove() {
        int numSpade = 0, numDiamond = 0, numClub = 0, numHeart = 0, minSpadePos = -1, minDiamondPos = -1, minClubPos = -1, minHeartPos = -101;
        int minSpade = 12, minDiamond = 25, minClub = 38, minHeart = 51, isSpadeAce = 0, isSpadeKing = 0, isSpadeQueen = 0, k;
        Random rd;

        int minHeartRem = -1,minSpadeRem=-1,minDiamondRem=-1,minClubRem=-1,spadeRem=0,diamondRem=0,clubRem=0,heartRem=0;
        cardSound.release();
        cardSound = MediaPlayer.create(getApplicationContext(), R.raw.cards);
        if (isSound == 1){
            try{
                cardSound.start();}
            catch(NullPointerException r){}
        }

        // For each suit, counts the unplayed cards and finds the lowest one. goneCard covers only
        // finished tricks.
        for(int i=0;i<52;i++){
            if(i<=12&&goneCard[i]==0){
                spadeRem++;
                if(minSpadeRem==-1)  minSpadeRem=i;
            }else if(i<=25&&goneCard[i]==0){
                diamondRem++;
                if(minDiamondRem==-1)    minDiamondRem=i;
            }else if(i<=38&&goneCard[i]==0){
                clubRem++;
                if(minClubRem==-1)  minClubRem=i;
            }else if(i<=51&&goneCard[i]==0){
                heartRem++;
                if(minHeartRem==-1) minHeartRem=i;
            }
        }
        // Hand survey for the leader; played slots hold -13 and match no suit.
        for (int i = 0; i < 13; i++) {
            if (playerCards[StartingPlayer][i] >= 26 && playerCards[StartingPlayer][i] <= 38) {
                numClub++;
                if (playerCards[StartingPlayer][i] <= minClub) {
                    minClub = playerCards[StartingPlayer][i];
                    minClubPos = i;
                }
            } else if (playerCards[StartingPlayer][i] >= 0 && playerCards[StartingPlayer][i] <= 12) {
                numSpade++;
                if (playerCards[StartingPlayer][i] <= minSpade) {
                    minSpade = playerCards[StartingPlayer][i];
                    minSpadePos = i;
                }
            } else if (playerCards[StartingPlayer][i] >= 13 && playerCards[StartingPlayer][i] <= 25) {
                numDiamond++;
                if (playerCards[StartingPlayer][i] <= minDiamond) {
                    minDiamond = playerCards[StartingPlayer][i];
                    minDiamondPos = i;
                }
            } else if (playerCards[StartingPlayer][i] >= 39 && playerCards[StartingPlayer][i] <= 51) {
                numHeart++;
                if (playerCards[StartingPlayer][i] <= minHeart) {
                    minHeart = playerCards[StartingPlayer][i];
                    minHeartPos = i;
                }
            }
            if (playerCards[StartingPlayer][i] == 10) {
                isSpadeQueen = 1;
            } else if (playerCards[StartingPlayer][i] == 11) {
                isSpadeKing = 1;
            } else if (playerCards[StartingPlayer][i] == 12) {
                isSpadeAce = 1;
            }
        }
        // The lowest heart still out cannot win a heart lead, so it is led while other hearts are
        // out and hearts are broken.
        if(minHeart==minHeartRem&&isHeartBroken==1&&heartRem>numHeart&&numHeart>0){
            return minHeartPos;
        }
        // With only hearts left, leading one breaks hearts.
        if (numClub == 0 && numSpade == 0 && numDiamond == 0) {
            if (isHeartBroken == 0) {
                if (isSound == 1) heartBrokenSound.start();
                isHeartBroken = 1;
                try {
                    if(themeIndex==0) {
                        heartBackgroundLayout.setBackgroundResource(R.drawable.wingedheart40b0);
                    }else {
                        heartBackgroundLayout.setBackgroundResource(R.drawable.wingedheart1);
                    }
                } catch (OutOfMemoryError ignored) {
                }
            }
            return minHeartPos;
        } else if (numClub == 0 && numSpade == 0) {
            // With diamonds as the only non-heart suit, the lowest diamond leads; the next case
            // does the same for clubs.
            return minDiamondPos;
        } else if (numSpade == 0 && numDiamond == 0) {
            return minClubPos;
        } else if (numClub == 0 && numDiamond == 0) {
            // With only spades and hearts, the lowest spade leads. The exception is when hearts
            // are broken and either the lowest heart is the lowest still out or the lowest spade
            // is 10 or more; then the lowest heart leads.
            if (numHeart == 0) return minSpadePos;
            else if(minHeart!=minHeartRem||isHeartBroken!=1) {
                if (minSpade < 10) return minSpadePos;
                else if (isHeartBroken != 1) return minSpadePos;
            }
            return minHeartPos;
        }
        // All four suits are held.
        if (numSpade != 0 && numDiamond != 0 && numClub != 0 && numHeart != 0) {
            if (isSpadeAce == 0 && isSpadeKing == 0 && isSpadeQueen == 0) {
                rd = new Random();
                k = 3;
                if(minHeart==minHeartRem&&isHeartBroken==1)   k=4;
                // k of 3 gives 0 to 2, for spade, diamond or club. k of 4 adds the lowest heart
                // when it is the lowest still out.
                k = Math.abs(rd.nextInt() % k);
                if (k == 0) return minSpadePos;
                else if (k == 1) return minDiamondPos;
                else if (k == 2) return minClubPos;
                else return minHeartPos;
            } else {
                // Holding 10, 11 or 12 keeps spades out of the pick.
                rd = new Random();
                k = 2;
                if(minHeart==minHeartRem&&isHeartBroken==1)   k=3;
                k = Math.abs(rd.nextInt() % k);
                if (k == 0) return minDiamondPos;
                else if (k == 1) return minClubPos;
                else return minHeartPos;
            }
        } else if (numDiamond != 0 && numClub != 0 && numHeart != 0) {
            // No spades: a diamond or a club, plus the heart option when k is 3.
            k=2;
            if(minHeart==minHeartRem&&isHeartBroken==1) k=3;
            rd = new Random();
            k = Math.abs(rd.nextInt() % k);
            if (k == 0) return minDiamondPos;
            else if (k == 1) return minClubPos;
            else return minHeartPos;
        } else if (numSpade != 0 && numClub != 0 && numHeart != 0) {
            // A lowest spade of 10 or more keeps spades out. k of 1 always yields 0, so without
            // the heart option the club leads.
            if (minSpade >= 10) {
                rd = new Random();
                k = 1;
                if(minHeart==minHeartRem&&isHeartBroken==1) k=2;
                k = Math.abs(rd.nextInt() % k);
                if (k == 0) return minClubPos;
                else return minHeartPos;
            } else {
                rd = new Random();
                k=2;
                if(minHeart==minHeartRem&&isHeartBroken==1) k=3;
                k = Math.abs(rd.nextInt() % k);
                if (k == 0) return minSpadePos;
                else if (k == 1) return minClubPos;
                else return minHeartPos;
            }
        } else if (numDiamond != 0 && numSpade != 0 && numHeart != 0) {
            // Same choice as above, with diamonds in place of clubs.
            if (minSpade >= 10) {
                rd = new Random();
                k=1;
                if(minHeart==minHeartRem&&isHeartBroken==1)  k=2;
                k = Math.abs(rd.nextInt() % k);
                if (k == 0) return minDiamondPos;
                else return minHeartPos;
            } else {
                rd = new Random();
                k=2;
                if(minHeart==minHeartRem&&isHeartBroken==1)  k=3;
                k = Math.abs(rd.nextInt() % k);
                if (k == 0) return minDiamondPos;
                else if (k == 1) return minSpadePos;
                else return minHeartPos;
            }
        } else if (numDiamond != 0 && numClub != 0 && numSpade != 0) {
            // No hearts: spades join the pick only when the lowest spade is below 10.
            if (minSpade >= 10) {
                rd = new Random();
                k = 2;
                k = Math.abs(rd.nextInt() % k);
                if (k == 0) return minClubPos;
                else return minDiamondPos;
            } else {
                rd = new Random();
                k = 3;
                k = Math.abs(rd.nextInt() % k);
                if (k == 0) return minDiamondPos;
                else if (k == 1) return minClubPos;
                else return minSpadePos;
            }
        } else {
            // With two suits, spades may lead only when the lowest spade is under 10. Otherwise k
            // is 1 and the other suit leads.
            if (numSpade != 0 && numClub != 0) {
                k = 1;
                if(minSpade<10)  k=2;
                Random r = new Random();
                int x = Math.abs(r.nextInt() % k);
                if (x == 0) return minClubPos;
                else return minSpadePos;
            } else if (numSpade != 0 && numDiamond != 0) {
                k=1;
                if(minSpade<10)  k=2;
                Random r = new Random();
                int x = Math.abs(r.nextInt() % k);
                if (x == 0) return minDiamondPos;
                else return minSpadePos;
            } else if (numDiamond != 0 && numClub != 0) {
                Random r = new Random();
                int x = Math.abs(r.nextInt() % 2);
                if (x == 0) return minDiamondPos;
                else return minClubPos;
            }
        }
        // Returned when no branch applies.
        return -10;
    }


    /**
     * Picks a card for currentPlayer in the first trick and returns the card value, not a slot,
     * which callers store directly in CurrentCards. It relies on the sorted hand. With clubs it
     * plays the highest club. Otherwise it plays card 12 or 11 if held, then the highest diamond,
     * then the highest heart, then card 10 when it is the only spade, then the highest spade below
     * 10. Outside the first trick it returns 0.
     */
    private int getBestMove(){
        int numSpade=0,numDiamond=0,numClub=0,numHeart=0;
        int isSpadeAce=0,isSpadeKing=0,isSpadeQueen=0,k;

        cardSound.release();
        cardSound = MediaPlayer.create(getApplicationContext(), R.raw.cards);
        if (isSound == 1){
            try{
                cardSound.start();}
            catch(NullPointerException r){}
        }

        for(int i=0;i<13;i++){
            if(playerCards[currentPlayer][i]>=26&&playerCards[currentPlayer][i]<=38) numClub++;
            else if(playerCards[currentPlayer][i]>=0&&playerCards[currentPlayer][i]<=12) numSpade++;
            else if(playerCards[currentPlayer][i]>=13&&playerCards[currentPlayer][i]<=25) numDiamond++;
            else if(playerCards[currentPlayer][i]>=39&&playerCards[currentPlayer][i]<=51) numHeart++;
            if(playerCards[currentPlayer][i]==10) isSpadeQueen=1;
            else if(playerCards[currentPlayer][i]==11)    isSpadeKing=1;
            else if(playerCards[currentPlayer][i]==12)  isSpadeAce=1;
        }
        if(move==0){
            // All 13 cards are still in hand during the first trick. Hearts sit at the top of the
            // sorted hand with clubs just below, so slot 12-numHeart holds the highest club: 3
            // hearts put it in slot 9.
            if(numClub!=0) return playerCards[currentPlayer][12-numHeart];
            else if(isSpadeAce==1){
                // The card value 12 itself, since a value rather than a slot is returned.
                return 12;
            }else if(isSpadeKing==1){
                return 11;
            }else if(numDiamond!=0){
                // k ends one past the last slot holding 25 or less, which is the highest diamond.
                k=0;
                for(int i=0;i<13;i++){
                    if(playerCards[currentPlayer][i]<=25)  k=i+1;
                    else  break;
                }
                return playerCards[currentPlayer][k-1];
            }else if(numSpade==0) return playerCards[currentPlayer][12];
            else if(numSpade==1&&isSpadeQueen==1) return playerCards[currentPlayer][0];
            else{
                // The highest spade below 10.
                k=0;
                for(int i=0;i<13;i++){
                    if(playerCards[currentPlayer][i]<=9)  k=i+1;
                    else  break;
                }
                return playerCards[currentPlayer][k-1];
            }
        }return 0;
    }
    /**
     * Ends a round on either side. It counts the round in preferences, slides in the score panel,
     * applies the 26-point swap and adds the totals. It then either plays the round-win effect or,
     * once a total reaches 100, declares the game result. changeState resets the round state, and
     * cont or a received "d" starts the next deal.
     */
    private void onRoundChanged(){
        StartingActivity.isNew=1;

        // Lifetime round count, kept in the "rChanged" preferences.
        SharedPreferences rC = getSharedPreferences("rChanged",MODE_PRIVATE);
        int rChanged = rC.getInt("rChanged", 0);
        rChanged++;
        SharedPreferences.Editor edito=rC.edit();
        edito.putInt("rChanged", rChanged);
        edito.commit();

        rltest.setVisibility(View.VISIBLE);
        // Slides in from 500 px to the left while fading in over 900 ms.
        ObjectAnimator mover = ObjectAnimator.ofFloat(rltest, "translationX", -500, 0);
        mover.setDuration(900);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(rltest, "alpha", 0, 1);
        fadeIn.setDuration(900);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(mover).with(fadeIn);
        animatorSet.start();

        // A seat that took all 26 points scores 0, and each other seat scores 26. The indexes
        // whichP, 1, (whichP+2)%4 and 3 cover all four seats on either side. Only the local seat's
        // 26 is counted in "moonShoot".
        if(point[whichP]==26){    //If any player shot moon
            SharedPreferences moonShot=getSharedPreferences("moonShoot",MODE_PRIVATE);
            int moonShoot = moonShot.getInt("moonShoot", 0);
            moonShoot++;
            SharedPreferences.Editor editor2 = moonShot.edit();
            editor2.putInt("moonShoot", moonShoot);
            editor2.commit();

            point[1]=26;
            point[(whichP+2)%4]=26;
            point[3]=26;
            point[whichP]=0;
        }else if(point[1]==26){
            point[0]=26;
            point[2]=26;
            point[3]=26;
            point[1]=0;
        }else if(point[(whichP+2)%4]==26){
            point[1]=26;
            point[whichP]=26;
            point[3]=26;
            point[(whichP+2)%4]=0;
        }else if(point[3]==26){
            point[1]=26;
            point[2]=26;
            point[0]=26;
            point[3]=0;
        }
        // Adds the local seat's round points to a lifetime total.
        SharedPreferences TPoints=getSharedPreferences("totalPoints",MODE_PRIVATE);
        int totalPoints = TPoints.getInt("totalPoints", 0);
        totalPoints+=point[whichP];
        SharedPreferences.Editor editoo = TPoints.edit();
        editoo.putInt("totalPoints", totalPoints);
        editoo.commit();

        // Fills the before, now and total columns per seat; any total of 100 or more ends the
        // game.
        int gameOver=0,minTotal=126;
        for (int i=0;i<4;i++){
            scoreBeforeTexts[i].setText(totalScore[i]+"");
            scoreNowTexts[i].setText(point[i]+"");
            totalScore[i]+=point[i];
            scoreTotalTexts[i].setText(totalScore[i]+"");

            if(totalScore[i]>=100)  gameOver=1;
            if(totalScore[i]<=minTotal) minTotal=totalScore[i];
        }
        if(gameOver!=1){
            // A round win means the local seat's points are no higher than any other seat's, ties
            // included.
            if(point[whichP]<=point[3]&&point[whichP]<=point[1]&&point[whichP]<=point[(whichP+2)%4]){
                heartAni.setVisibility(View.VISIBLE);
                // Flies from the right edge to the top-left over 4 seconds.
                ObjectAnimator m = ObjectAnimator.ofFloat(heartAni, "translationX", width + 50, -100);
                m.setDuration(4000);
                ObjectAnimator m1 = ObjectAnimator.ofFloat(heartAni, "translationY", height / 2, -100);
                m1.setDuration(4000);
                AnimatorSet as = new AnimatorSet();
                as.play(m).with(m1);
                as.start();
                as.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        heartAni.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                if(isSound==1)roundWonSound.start();
                // The round-win player is released 1500 ms later; afterConnection makes a new one
                // for the next round.
                soundReleaseHandler=new Handler();
                soundReleaseRunnable=new Runnable() {
                    @Override
                    public void run() {
                        roundWonSound.release();
                    }
                };
                soundReleaseHandler.postDelayed(soundReleaseRunnable,1500);

            }
            // The round is over but the game goes on, so changeState keeps the totals.
            conti=1;
            changeState();
        }
        else{
            // Game over: the button now starts a new game, and changeState clears the totals
            // because conti is 2.
            cont.setText("NEW GAME");
            conti=2;
            // The game is won when the local total is no higher than any other, ties included.
            if(totalScore[whichP]<=totalScore[1]&&totalScore[whichP]<=totalScore[(whichP+2)%4]&&totalScore[whichP]<=totalScore[3]){
                winLayout.setVisibility(View.VISIBLE);
                // Scrolls the overlay from below the screen to above it over 10 seconds.
                ObjectAnimator my = ObjectAnimator.ofFloat(winLayout, "translationY", height, -height);
                my.setDuration(10000);
                AnimatorSet asy = new AnimatorSet();
                asy.play(my);
                asy.start();
                asy.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        winLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Lifetime count of games won.
                SharedPreferences wonG=getSharedPreferences("wonGame",MODE_PRIVATE);
                int wonGame = wonG.getInt("wonGame", 0);
                wonGame++;
                SharedPreferences.Editor editor2 = wonG.edit();
                editor2.putInt("wonGame", wonGame);
                editor2.commit();
                Toast.makeText(getApplicationContext(), "YOU WON", Toast.LENGTH_LONG).show();
                if(isSound==1)   gameWonSound.start();
                soundReleaseHandler=new Handler();
                soundReleaseRunnable=new Runnable() {
                    @Override
                    public void run() {
                        gameWonSound.release();
                    }
                };
                soundReleaseHandler.postDelayed(soundReleaseRunnable,2500);
            }else{
                Toast.makeText(getApplicationContext(),"YOU LOSE",Toast.LENGTH_LONG).show();
            }
            changeState();
        }
        // Clears the round points after they have gone into the totals.
        for(int i=0;i<4;i++){
        	point[i]=0;
        }
    }


    /**
     * Resets the round state for the next deal. It releases two sound players, gives the turn and
     * the lead to seat 0, and clears counters, marks and points; it also clears the totals when
     * the game has ended.
     */
    private void changeState(){
        // afterConnection recreates these players.
        heartBrokenSound.release();
        spadeQueenSound.release();
        currentPlayer=0;
        isHeartBroken=0;
        gameDone++;
        StartingPlayer=0;
        move=0;
        canMove=0;
        playerComplete=0;
        int i;
        for (i=0;i<52;i++){
            isCardGiven[i]=0;
            goneCard[i]=0;
        }
        for (i=0;i<4;i++){
            point[i]=0;
            // game over: the next deal starts a new game
            if(conti==2) totalScore[i]=0;
        }
        conti=0;
    }

    /**
     * Maps a card value from 0 to 51 to its face drawable, returning 0 for any other value.
     */
    private int getBackground(int i) {
        return i==0?R.drawable.s2:i==1?R.drawable.s3:i==2?R.drawable.s4:i==3?R.drawable.s5:i==4?R.drawable.s6:i==5?R.drawable.s7:i==6?R.drawable.s8:i==7?R.drawable.s9:i==8?R.drawable.s10:i==9?R.drawable.sj:i==10?R.drawable.sq:i==11?R.drawable.sk:i==12?R.drawable.s1:
                i==13?R.drawable.d2:i==14?R.drawable.d3:i==15?R.drawable.d4:i==16?R.drawable.d5:i==17?R.drawable.d6:i==18?R.drawable.d7:i==19?R.drawable.d8:i==20?R.drawable.d9:i==21?R.drawable.d10:i==22?R.drawable.dj:i==23?R.drawable.dq:i==24?R.drawable.dk:i==25?R.drawable.d1:
                        i==26?R.drawable.c2:i==27?R.drawable.c3:i==28?R.drawable.c4:i==29?R.drawable.c5:i==30?R.drawable.c6:i==31?R.drawable.c7:i==32?R.drawable.c8:i==33?R.drawable.c9:i==34?R.drawable.c10:i==35?R.drawable.cj:i==36?R.drawable.cq:i==37?R.drawable.ck:i==38?R.drawable.c1:
                                i==39?R.drawable.h2:i==40?R.drawable.h3:i==41?R.drawable.h4:i==42?R.drawable.h5:i==43?R.drawable.h6:i==44?R.drawable.h7:i==45?R.drawable.h8:i==46?R.drawable.h9:i==47?R.drawable.h10:i==48?R.drawable.hj:i==49?R.drawable.hq:i==50?R.drawable.hk:i==51?R.drawable.h1:0;
    }

    /**
     * Alternate face drawables, tried when loading through getBackground runs out of memory.
     */
    private int getBackground1(int i) {
        return i==0?R.drawable.a1s2:i==1?R.drawable.a1s3:i==2?R.drawable.a1s4:i==3?R.drawable.a1s5:i==4?R.drawable.a1s6:i==5?R.drawable.a1s7:i==6?R.drawable.a1s8:i==7?R.drawable.a1s9:i==8?R.drawable.a1s10:i==9?R.drawable.a1sj:i==10?R.drawable.a1sq:i==11?R.drawable.a1sk:i==12?R.drawable.a1s1:
                i==13?R.drawable.a1d2:i==14?R.drawable.a1d3:i==15?R.drawable.a1d4:i==16?R.drawable.a1d5:i==17?R.drawable.a1d6:i==18?R.drawable.a1d7:i==19?R.drawable.a1d8:i==20?R.drawable.a1d9:i==21?R.drawable.a1d10:i==22?R.drawable.a1dj:i==23?R.drawable.a1dq:i==24?R.drawable.a1dk:i==25?R.drawable.a1d1:
                        i==26?R.drawable.a1c2:i==27?R.drawable.a1c3:i==28?R.drawable.a1c4:i==29?R.drawable.a1c5:i==30?R.drawable.a1c6:i==31?R.drawable.a1c7:i==32?R.drawable.a1c8:i==33?R.drawable.a1c9:i==34?R.drawable.a1c10:i==35?R.drawable.a1cj:i==36?R.drawable.a1cq:i==37?R.drawable.a1ck:i==38?R.drawable.a1c1:
                                i==39?R.drawable.a1h2:i==40?R.drawable.a1h3:i==41?R.drawable.a1h4:i==42?R.drawable.a1h5:i==43?R.drawable.a1h6:i==44?R.drawable.a1h7:i==45?R.drawable.a1h8:i==46?R.drawable.a1h9:i==47?R.drawable.a1h10:i==48?R.drawable.a1hj:
                                        i==49?R.drawable.a1hq:i==50?R.drawable.a1hk:i==51?R.drawable.a1h1:0;

    }

    /**
     * Draws seat p's hand in the 13 local slots: -13 hides a slot, and 0 to 51 sets its face. If
     * memory runs out partway, the whole hand is redrawn with the alternate drawables.
     */
    private void setImages(int p){
        try {
            for (int i = 0; i < 13; i++) {
                if (playerCards[p][i] == -13) myCards[i].setVisibility(View.GONE);
                else if (playerCards[p][i] == 0) myCards[i].setBackgroundResource(R.drawable.s2);
                else if (playerCards[p][i] == 1) myCards[i].setBackgroundResource(R.drawable.s3);
                else if (playerCards[p][i] == 2) myCards[i].setBackgroundResource(R.drawable.s4);
                else if (playerCards[p][i] == 3) myCards[i].setBackgroundResource(R.drawable.s5);
                else if (playerCards[p][i] == 4) myCards[i].setBackgroundResource(R.drawable.s6);
                else if (playerCards[p][i] == 5) myCards[i].setBackgroundResource(R.drawable.s7);
                else if (playerCards[p][i] == 6) myCards[i].setBackgroundResource(R.drawable.s8);
                else if (playerCards[p][i] == 7) myCards[i].setBackgroundResource(R.drawable.s9);
                else if (playerCards[p][i] == 8) myCards[i].setBackgroundResource(R.drawable.s10);
                else if (playerCards[p][i] == 9) myCards[i].setBackgroundResource(R.drawable.sj);
                else if (playerCards[p][i] == 10) myCards[i].setBackgroundResource(R.drawable.sq);
                else if (playerCards[p][i] == 11) myCards[i].setBackgroundResource(R.drawable.sk);
                else if (playerCards[p][i] == 12) myCards[i].setBackgroundResource(R.drawable.s1);
                else if (playerCards[p][i] == 13) myCards[i].setBackgroundResource(R.drawable.d2);
                else if (playerCards[p][i] == 14) myCards[i].setBackgroundResource(R.drawable.d3);
                else if (playerCards[p][i] == 15) myCards[i].setBackgroundResource(R.drawable.d4);
                else if (playerCards[p][i] == 16) myCards[i].setBackgroundResource(R.drawable.d5);
                else if (playerCards[p][i] == 17) myCards[i].setBackgroundResource(R.drawable.d6);
                else if (playerCards[p][i] == 18) myCards[i].setBackgroundResource(R.drawable.d7);
                else if (playerCards[p][i] == 19) myCards[i].setBackgroundResource(R.drawable.d8);
                else if (playerCards[p][i] == 20) myCards[i].setBackgroundResource(R.drawable.d9);
                else if (playerCards[p][i] == 21) myCards[i].setBackgroundResource(R.drawable.d10);
                else if (playerCards[p][i] == 22) myCards[i].setBackgroundResource(R.drawable.dj);
                else if (playerCards[p][i] == 23) myCards[i].setBackgroundResource(R.drawable.dq);
                else if (playerCards[p][i] == 24) myCards[i].setBackgroundResource(R.drawable.dk);
                else if (playerCards[p][i] == 25) myCards[i].setBackgroundResource(R.drawable.d1);
                else if (playerCards[p][i] == 26) myCards[i].setBackgroundResource(R.drawable.c2);
                else if (playerCards[p][i] == 27) myCards[i].setBackgroundResource(R.drawable.c3);
                else if (playerCards[p][i] == 28) myCards[i].setBackgroundResource(R.drawable.c4);
                else if (playerCards[p][i] == 29) myCards[i].setBackgroundResource(R.drawable.c5);
                else if (playerCards[p][i] == 30) myCards[i].setBackgroundResource(R.drawable.c6);
                else if (playerCards[p][i] == 31) myCards[i].setBackgroundResource(R.drawable.c7);
                else if (playerCards[p][i] == 32) myCards[i].setBackgroundResource(R.drawable.c8);
                else if (playerCards[p][i] == 33) myCards[i].setBackgroundResource(R.drawable.c9);
                else if (playerCards[p][i] == 34) myCards[i].setBackgroundResource(R.drawable.c10);
                else if (playerCards[p][i] == 35) myCards[i].setBackgroundResource(R.drawable.cj);
                else if (playerCards[p][i] == 36) myCards[i].setBackgroundResource(R.drawable.cq);
                else if (playerCards[p][i] == 37) myCards[i].setBackgroundResource(R.drawable.ck);
                else if (playerCards[p][i] == 38) myCards[i].setBackgroundResource(R.drawable.c1);
                else if (playerCards[p][i] == 39) myCards[i].setBackgroundResource(R.drawable.h2);
                else if (playerCards[p][i] == 40) myCards[i].setBackgroundResource(R.drawable.h3);
                else if (playerCards[p][i] == 41) myCards[i].setBackgroundResource(R.drawable.h4);
                else if (playerCards[p][i] == 42) myCards[i].setBackgroundResource(R.drawable.h5);
                else if (playerCards[p][i] == 43) myCards[i].setBackgroundResource(R.drawable.h6);
                else if (playerCards[p][i] == 44) myCards[i].setBackgroundResource(R.drawable.h7);
                else if (playerCards[p][i] == 45) myCards[i].setBackgroundResource(R.drawable.h8);
                else if (playerCards[p][i] == 46) myCards[i].setBackgroundResource(R.drawable.h9);
                else if (playerCards[p][i] == 47) myCards[i].setBackgroundResource(R.drawable.h10);
                else if (playerCards[p][i] == 48) myCards[i].setBackgroundResource(R.drawable.hj);
                else if (playerCards[p][i] == 49) myCards[i].setBackgroundResource(R.drawable.hq);
                else if (playerCards[p][i] == 50) myCards[i].setBackgroundResource(R.drawable.hk);
                else if (playerCards[p][i] == 51) myCards[i].setBackgroundResource(R.drawable.h1);
            }
        }
        catch (OutOfMemoryError e4) {
            // Same mapping as above, using the alternate drawables.
            for (int i = 0; i < 13; i++) {
                if (playerCards[p][i] == -13) myCards[i].setVisibility(View.GONE);
                else if (playerCards[p][i] == 0) myCards[i].setBackgroundResource(R.drawable.a1s2);
                else if (playerCards[p][i] == 1) myCards[i].setBackgroundResource(R.drawable.a1s3);
                else if (playerCards[p][i] == 2) myCards[i].setBackgroundResource(R.drawable.a1s4);
                else if (playerCards[p][i] == 3) myCards[i].setBackgroundResource(R.drawable.a1s5);
                else if (playerCards[p][i] == 4) myCards[i].setBackgroundResource(R.drawable.a1s6);
                else if (playerCards[p][i] == 5) myCards[i].setBackgroundResource(R.drawable.a1s7);
                else if (playerCards[p][i] == 6) myCards[i].setBackgroundResource(R.drawable.a1s8);
                else if (playerCards[p][i] == 7) myCards[i].setBackgroundResource(R.drawable.a1s9);
                else if (playerCards[p][i] == 8) myCards[i].setBackgroundResource(R.drawable.a1s10);
                else if (playerCards[p][i] == 9) myCards[i].setBackgroundResource(R.drawable.a1sj);
                else if (playerCards[p][i] == 10) myCards[i].setBackgroundResource(R.drawable.a1sq);
                else if (playerCards[p][i] == 11) myCards[i].setBackgroundResource(R.drawable.a1sk);
                else if (playerCards[p][i] == 12) myCards[i].setBackgroundResource(R.drawable.a1s1);
                else if (playerCards[p][i] == 13) myCards[i].setBackgroundResource(R.drawable.a1d2);
                else if (playerCards[p][i] == 14) myCards[i].setBackgroundResource(R.drawable.a1d3);
                else if (playerCards[p][i] == 15) myCards[i].setBackgroundResource(R.drawable.a1d4);
                else if (playerCards[p][i] == 16) myCards[i].setBackgroundResource(R.drawable.a1d5);
                else if (playerCards[p][i] == 17) myCards[i].setBackgroundResource(R.drawable.a1d6);
                else if (playerCards[p][i] == 18) myCards[i].setBackgroundResource(R.drawable.a1d7);
                else if (playerCards[p][i] == 19) myCards[i].setBackgroundResource(R.drawable.a1d8);
                else if (playerCards[p][i] == 20) myCards[i].setBackgroundResource(R.drawable.a1d9);
                else if (playerCards[p][i] == 21) myCards[i].setBackgroundResource(R.drawable.a1d10);
                else if (playerCards[p][i] == 22) myCards[i].setBackgroundResource(R.drawable.a1dj);
                else if (playerCards[p][i] == 23) myCards[i].setBackgroundResource(R.drawable.a1dq);
                else if (playerCards[p][i] == 24) myCards[i].setBackgroundResource(R.drawable.a1dk);
                else if (playerCards[p][i] == 25) myCards[i].setBackgroundResource(R.drawable.a1d1);
                else if (playerCards[p][i] == 26) myCards[i].setBackgroundResource(R.drawable.a1c2);
                else if (playerCards[p][i] == 27) myCards[i].setBackgroundResource(R.drawable.a1c3);
                else if (playerCards[p][i] == 28) myCards[i].setBackgroundResource(R.drawable.a1c4);
                else if (playerCards[p][i] == 29) myCards[i].setBackgroundResource(R.drawable.a1c5);
                else if (playerCards[p][i] == 30) myCards[i].setBackgroundResource(R.drawable.a1c6);
                else if (playerCards[p][i] == 31) myCards[i].setBackgroundResource(R.drawable.a1c7);
                else if (playerCards[p][i] == 32) myCards[i].setBackgroundResource(R.drawable.a1c8);
                else if (playerCards[p][i] == 33) myCards[i].setBackgroundResource(R.drawable.a1c9);
                else if (playerCards[p][i] == 34) myCards[i].setBackgroundResource(R.drawable.a1c10);
                else if (playerCards[p][i] == 35) myCards[i].setBackgroundResource(R.drawable.a1cj);
                else if (playerCards[p][i] == 36) myCards[i].setBackgroundResource(R.drawable.a1cq);
                else if (playerCards[p][i] == 37) myCards[i].setBackgroundResource(R.drawable.a1ck);
                else if (playerCards[p][i] == 38) myCards[i].setBackgroundResource(R.drawable.a1c1);
                else if (playerCards[p][i] == 39) myCards[i].setBackgroundResource(R.drawable.a1h2);
                else if (playerCards[p][i] == 40) myCards[i].setBackgroundResource(R.drawable.a1h3);
                else if (playerCards[p][i] == 41) myCards[i].setBackgroundResource(R.drawable.a1h4);
                else if (playerCards[p][i] == 42) myCards[i].setBackgroundResource(R.drawable.a1h5);
                else if (playerCards[p][i] == 43) myCards[i].setBackgroundResource(R.drawable.a1h6);
                else if (playerCards[p][i] == 44) myCards[i].setBackgroundResource(R.drawable.a1h7);
                else if (playerCards[p][i] == 45) myCards[i].setBackgroundResource(R.drawable.a1h8);
                else if (playerCards[p][i] == 46) myCards[i].setBackgroundResource(R.drawable.a1h9);
                else if (playerCards[p][i] == 47) myCards[i].setBackgroundResource(R.drawable.a1h10);
                else if (playerCards[p][i] == 48) myCards[i].setBackgroundResource(R.drawable.a1hj);
                else if (playerCards[p][i] == 49) myCards[i].setBackgroundResource(R.drawable.a1hq);
                else if (playerCards[p][i] == 50) myCards[i].setBackgroundResource(R.drawable.a1hk);
                else if (playerCards[p][i] == 51) myCards[i].setBackgroundResource(R.drawable.a1h1);
            }
        }
    }

    /**
     * Binds the three face-down rows of 13 images each. On the host, row r shows seat r+1. The
     * other side maps host seat 0 to row 1, seat 1 to row 2 and seat 3 to row 0.
     */
    private void bindTrickImages(){
        img[0][0] = (ImageView) findViewById(R.id.p1p0);
        img[0][1] = (ImageView) findViewById(R.id.p1p1);
        img[0][2] = (ImageView) findViewById(R.id.p1p2);
        img[0][3] = (ImageView) findViewById(R.id.p1p3);
        img[0][4] = (ImageView) findViewById(R.id.p1p4);
        img[0][5] = (ImageView) findViewById(R.id.p1p5);
        img[0][6] = (ImageView) findViewById(R.id.p1p6);
        img[0][7] = (ImageView) findViewById(R.id.p1p7);
        img[0][8] = (ImageView) findViewById(R.id.p1p8);
        img[0][9] = (ImageView) findViewById(R.id.p1p9);
        img[0][10] = (ImageView) findViewById(R.id.p1p10);
        img[0][11] = (ImageView) findViewById(R.id.p1p11);
        img[0][12] = (ImageView) findViewById(R.id.p1p12);

        img[1][0] = (ImageView) findViewById(R.id.pp0);
        img[1][1] = (ImageView) findViewById(R.id.pp1);
        img[1][2] = (ImageView) findViewById(R.id.pp2);
        img[1][3] = (ImageView) findViewById(R.id.pp3);
        img[1][4] = (ImageView) findViewById(R.id.pp4);
        img[1][5] = (ImageView) findViewById(R.id.pp5);
        img[1][6] = (ImageView) findViewById(R.id.pp6);
        img[1][7] = (ImageView) findViewById(R.id.pp7);
        img[1][8] = (ImageView) findViewById(R.id.pp8);
        img[1][9] = (ImageView) findViewById(R.id.pp9);
        img[1][10] = (ImageView) findViewById(R.id.pp10);
        img[1][11] = (ImageView) findViewById(R.id.pp11);
        img[1][12] = (ImageView) findViewById(R.id.pp12);

        img[2][0] = (ImageView) findViewById(R.id.p2p0);
        img[2][1] = (ImageView) findViewById(R.id.p2p1);
        img[2][2] = (ImageView) findViewById(R.id.p2p2);
        img[2][3] = (ImageView) findViewById(R.id.p2p3);
        img[2][4] = (ImageView) findViewById(R.id.p2p4);
        img[2][5] = (ImageView) findViewById(R.id.p2p5);
        img[2][6] = (ImageView) findViewById(R.id.p2p6);
        img[2][7] = (ImageView) findViewById(R.id.p2p7);
        img[2][8] = (ImageView) findViewById(R.id.p2p8);
        img[2][9] = (ImageView) findViewById(R.id.p2p9);
        img[2][10] = (ImageView) findViewById(R.id.p2p10);
        img[2][11] = (ImageView) findViewById(R.id.p2p11);
        img[2][12] = (ImageView) findViewById(R.id.p2p12);
    }

    /**
     * Sizes cards from the screen. On a 1080 x 1920 screen, iWidth = 1080*4/580 = 7 and iHeight =
     * 1920*50/400 = 240. Hand cards become 105 x 420, and the last face-down image of each row
     * becomes 56 wide.
     */
    private void setSize(){
        int iWidth,iHeight,mWidth,mHeight;
        iWidth =width*4/580;
        iHeight = height*50/400;
        mWidth= iWidth*15;

        mHeight= iHeight*7/4;
        for (int j=0;j<3;j++){
            for (int i=0;i<12;i++){
                img[j][i].setLayoutParams(new LinearLayout.LayoutParams(iWidth,iHeight));
            }
        }
        for (int i=0;i<3;i++){
            img[i][12].setLayoutParams(new LinearLayout.LayoutParams(iWidth*8,iHeight));
        }
        for (int i=0;i<13;i++){
            myCards[i].setLayoutParams(new LinearLayout.LayoutParams(mWidth,mHeight));
        }
    }

    /**
     * Binds the score panel and name views, fills in the names, and sets the column widths from
     * the screen width. Score and point columns are shifted by two on the whichP 2 side so that
     * index s is host seat s.
     */
    private void setScore(){
        cont=(Button)findViewById(R.id.button);

        nameTexts[0]=(TextView)findViewById(R.id.textView6);
        nameTexts[2]=(TextView)findViewById(R.id.textView8);
        nameTexts[1]=(TextView)findViewById(R.id.textView7);
        nameTexts[3]=(TextView)findViewById(R.id.textView9);

        String s;
        // A name longer than 7 characters is cut to its first 8: a 12-character name shows 8.
        if(mConnectedDeviceName.length()<=7){
            s=mConnectedDeviceName;
            nameTexts[2].setText(mConnectedDeviceName);
        }else{
            s=mConnectedDeviceName.substring(0,8);
            nameTexts[2].setText(s);
        }


        playerNameTexts[0]=(TextView)findViewById(R.id.textView56);
        playerNameTexts[1]=(TextView)findViewById(R.id.textView53);
        playerNameTexts[3]=(TextView)findViewById(R.id.textView54);
        playerNameTexts[2]=(TextView)findViewById(R.id.textView55);

        playerNameTexts[2].setText(s);
        // The computer seats get fixed labels on the whichP 2 side.
        if(whichP==2){
            playerNameTexts[1].setText("King");
            playerNameTexts[3].setText("Jack");
            nameTexts[1].setText("King");
            nameTexts[3].setText("Jack");
        }
        if(whichP==0){
            scoreBeforeTexts[0]=(TextView)findViewById(R.id.textView10);
            scoreBeforeTexts[1]=(TextView)findViewById(R.id.textView11);
            scoreBeforeTexts[2]=(TextView)findViewById(R.id.textView12);
            scoreBeforeTexts[3]=(TextView)findViewById(R.id.textView13);

            scoreNowTexts[0]=(TextView)findViewById(R.id.textView14);
            scoreNowTexts[1]=(TextView)findViewById(R.id.textView15);
            scoreNowTexts[2]=(TextView)findViewById(R.id.textView16);
            scoreNowTexts[3]=(TextView)findViewById(R.id.textView17);

            scoreTotalTexts[0]=(TextView)findViewById(R.id.textView18);
            scoreTotalTexts[1]=(TextView)findViewById(R.id.textView19);
            scoreTotalTexts[2]=(TextView)findViewById(R.id.textView20);
            scoreTotalTexts[3]=(TextView)findViewById(R.id.textView21);

            pointTexts[0]=(TextView)findViewById(R.id.teexxt);
            pointTexts[1]=(TextView)findViewById(R.id.text);
            pointTexts[2]=(TextView)findViewById(R.id.teext);
            pointTexts[3]=(TextView)findViewById(R.id.tteexxt);
        } else{
            scoreBeforeTexts[0]=(TextView)findViewById(R.id.textView12);
            scoreBeforeTexts[1]=(TextView)findViewById(R.id.textView13);
            scoreBeforeTexts[2]=(TextView)findViewById(R.id.textView10);
            scoreBeforeTexts[3]=(TextView)findViewById(R.id.textView11);

            scoreNowTexts[0]=(TextView)findViewById(R.id.textView16);
            scoreNowTexts[1]=(TextView)findViewById(R.id.textView17);
            scoreNowTexts[2]=(TextView)findViewById(R.id.textView14);
            scoreNowTexts[3]=(TextView)findViewById(R.id.textView15);

            scoreTotalTexts[0]=(TextView)findViewById(R.id.textView20);
            scoreTotalTexts[1]=(TextView)findViewById(R.id.textView21);
            scoreTotalTexts[2]=(TextView)findViewById(R.id.textView18);
            scoreTotalTexts[3]=(TextView)findViewById(R.id.textView19);

            pointTexts[0]=(TextView)findViewById(R.id.teext);
            pointTexts[1]=(TextView)findViewById(R.id.tteexxt);
            pointTexts[2]=(TextView)findViewById(R.id.teexxt);
            pointTexts[3]=(TextView)findViewById(R.id.text);
        }
        // Five columns with margins: a 1080 px screen gives (1080-50)/5-35 = 171 px.
        int itemWidth=(width-50)/5-35;

        SharedPreferences myName1=getSharedPreferences("name",MODE_PRIVATE);
        // The stored player name, or "You" if none is stored. The full name goes in the panel, and
        // at most 8 characters appear under the table.
        String sna = myName1.getString("name", "You");
        playerNameTexts[0].setText(sna);
        if(sna.length()>7)
            sna=sna.substring(0,8);
        nameTexts[0].setText(sna);
        for (int i=0;i<4;i++){
            pointTexts[i].setWidth(itemWidth);
            nameTexts[i].setWidth(itemWidth);
            scoreBeforeTexts[i].setWidth(itemWidth);
            scoreNowTexts[i].setWidth(itemWidth);
            scoreTotalTexts[i].setWidth(itemWidth);
        }
    }
    /**
     * The back key opens a popup menu instead of leaving, and the menu layout depends on the sound
     * state.
     */
    @Override
    public void onBackPressed(){
        PopupMenu popup;
        // pointText4 on the host and pointText2 on the other side are the same view, so the popup
        // appears in the same place.
        if(whichP==0) popup = new PopupMenu(getApplicationContext(),pointText4);
        else  popup=new PopupMenu(getApplicationContext(),pointText2);
        if(isSound==1) {
            popup.getMenuInflater().inflate(R.menu.menu_mainn, popup.getMenu());
        }
        else popup.getMenuInflater().inflate(R.menu.menu_mainn1, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any item except the sound toggle cancels the pending steps first.
                if(item.getItemId()!=R.id.item4) {
                    delayHandler.removeCallbacks(delayRunnable);
                    delayHandler1.removeCallbacks(delayRunnable1);
                    delayHandler2.removeCallbacks(delayRunnable2);
                    delayHandler3.removeCallbacks(delayRunnable3);
                    soundReleaseHandler.removeCallbacks(soundReleaseRunnable);
                    restartHandler.removeCallbacks(restartRunnable);
                    animationHandler.removeCallbacks(animationRunnable);
                }
                if (item.getItemId() == R.id.item2) {
                    // Opens the start screen with the heart flag cleared.
                    isHeartBroken = 0;
                    startActivity(new Intent(MultiPlayer.this, StartingActivity.class));
                } else if (item.getItemId() == R.id.item3) {
                    // Sets the static flag read by the start screen, then opens it.
                    StartingActivity.goHome = 1;
                    startActivity(new Intent(MultiPlayer.this, StartingActivity.class));
                } else if (item.getItemId() == R.id.item4) {
                    // Toggles sound here and in Option.SOn, and stores the setting under "a" in
                    // the "checkbox" preferences.
                    if (isSound == 0){
                        isSound = 1;
                        Option.SOn=1;
                    }
                    else if (isSound == 1){
                        isSound = 0;
                        Option.SOn=0;
                    }
                    SharedPreferences s1 = getSharedPreferences("checkbox",MODE_PRIVATE);
                    SharedPreferences.Editor editor = s1.edit();
                    editor.putInt("a",isSound);
                    editor.commit();
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Sweeps the four trick cards toward the trick winner 500 ms after the call, then hides them
     * with endAnimation. On the whichP 2 side the seat is rotated by two, so the sweep heads to
     * where the winner sits on that screen.
     */
    private void runAnimation(){

        animResId1 =R.anim.move;
        animResId2 =R.anim.move1;
        animResId3 =R.anim.move2;
        animResId4 =R.anim.move3;
        // speed values 400 and 800 each pick their own animation set. onCreate sets speed to 800,
        // so the second set is used.
        if(speed==400) {
            animResId1 = R.anim.movef;
            animResId2 = R.anim.move1f;
            animResId3 = R.anim.move2f;
            animResId4 = R.anim.move3f;
        }else if(speed==800){
            animResId1 = R.anim.movem;
            animResId2 = R.anim.move1m;
            animResId3 = R.anim.move2m;
            animResId4 = R.anim.move3m;
        }
        animSeat=trickWinner;
        // On the whichP 2 side, host seat 2 is drawn where seat 0 is on the host: winner 2 gives
        // animSeat 0.
        if(whichP==2) animSeat=(trickWinner+2)%4;
        animationHandler = new Handler();
        animationRunnable = new Runnable() {
            @Override
            public void run() {
                if(animSeat==0) {
                    currentAnimation = AnimationUtils.loadAnimation(getApplicationContext(), animResId1);
                    // The four cards share one Animation object, so one listener on it covers all
                    // of them.
                    cardAnimationB = currentAnimation;
                    cardAnimationC = cardAnimationB;
                    cardAnimationD = cardAnimationC;
                    pCard[0].startAnimation(currentAnimation);
                    pCard[1].startAnimation(cardAnimationB);
                    pCard[2].startAnimation(cardAnimationC);
                    pCard[3].startAnimation(cardAnimationD);
                    endAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.myanimation);
                    cardAnimationD.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // When the sweep ends, every trick card plays endAnimation and is
                            // hidden.
                            for (int i = 0; i < 4; i++) {
                                pCard[i].startAnimation(endAnimation);
                                pCard[i].setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }else if(animSeat==1) {
                    currentAnimation = AnimationUtils.loadAnimation(getApplicationContext(), animResId2);
                    cardAnimationB = currentAnimation;
                    cardAnimationC = cardAnimationB;
                    cardAnimationD = cardAnimationC;
                    pCard[0].startAnimation(currentAnimation);
                    pCard[1].startAnimation(cardAnimationB);
                    pCard[2].startAnimation(cardAnimationC);
                    pCard[3].startAnimation(cardAnimationD);
                    endAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.myanimation);
                    cardAnimationD.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            for (int i = 0; i < 4; i++) {
                                pCard[i].startAnimation(endAnimation);
                                pCard[i].setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }else if(animSeat==2) {
                    currentAnimation = AnimationUtils.loadAnimation(getApplicationContext(), animResId3);
                    cardAnimationB = currentAnimation;
                    cardAnimationC = cardAnimationB;
                    cardAnimationD = cardAnimationC;
                    pCard[0].startAnimation(currentAnimation);
                    pCard[1].startAnimation(cardAnimationB);
                    pCard[2].startAnimation(cardAnimationC);
                    pCard[3].startAnimation(cardAnimationD);
                    endAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.myanimation);
                    cardAnimationD.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            for (int i = 0; i < 4; i++) {
                                pCard[i].startAnimation(endAnimation);
                                pCard[i].setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }else if(animSeat==3) {
                    currentAnimation = AnimationUtils.loadAnimation(getApplicationContext(), animResId4);
                    cardAnimationB = currentAnimation;
                    cardAnimationC = cardAnimationB;
                    cardAnimationD = cardAnimationC;
                    pCard[0].startAnimation(currentAnimation);
                    pCard[1].startAnimation(cardAnimationB);
                    pCard[2].startAnimation(cardAnimationC);
                    pCard[3].startAnimation(cardAnimationD);
                    endAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.myanimation);
                    cardAnimationD.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            for (int i = 0; i < 4; i++) {
                                pCard[i].startAnimation(endAnimation);
                                pCard[i].setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }
        };
        animationHandler.postDelayed(animationRunnable, 500);
    }

    /**
     * Saves the round state in several preference files, one key per array entry such as
     * "playerCards[1][4]", committing each file synchronously. getSharedPreference reads the same
     * keys back.
     */
    private void addToSharedPreferences(){
        SharedPreferences s = getSharedPreferences("Single",MODE_PRIVATE);
        SharedPreferences.Editor editor = s.edit();
        editor.putInt("currentPlayer", currentPlayer);
        editor.putInt("isHeartBroken", isHeartBroken);
        editor.putInt("gameDone", gameDone);
        editor.putInt("StartingPlayer0", StartingPlayer);
        editor.putInt("move", move);
        editor.putInt("canMove", canMove);
        editor.putInt("playerComplete", playerComplete);
        editor.commit();
        int i,j;
        SharedPreferences s1 = getSharedPreferences("playerCards",MODE_PRIVATE);
        SharedPreferences.Editor editor11 = s1.edit();
        for(i=0;i<4;i++){
            for(j=0;j<13;j++){
                editor11.putInt("playerCards[" + i + "][" + j + "]", playerCards[i][j]);
            }
        }
        editor11.commit();
        SharedPreferences s5 = getSharedPreferences("point",MODE_PRIVATE);
        SharedPreferences.Editor editor51 = s5.edit();
        SharedPreferences s6 = getSharedPreferences("totalScore",MODE_PRIVATE);
        SharedPreferences.Editor editor61 = s6.edit();
        for(i=0;i<4;i++){
            editor51.putInt("point[" + i + "]", point[i]);
            editor61.putInt("totalScore[" + i + "]", totalScore[i]);
        }
        editor51.commit();
        editor61.commit();
        SharedPreferences s3 = getSharedPreferences("isCardGiven",MODE_PRIVATE);
        SharedPreferences.Editor editor31 = s3.edit();
        SharedPreferences s4 = getSharedPreferences("goneCard",MODE_PRIVATE);
        SharedPreferences.Editor editor41 = s4.edit();
        for(i=0;i<52;i++){
            editor31.putInt("isCardGiven[" + i + "]", isCardGiven[i]);
            editor41.putInt("goneCard[" + i + "]", goneCard[i]);
        }
        editor31.commit();
        editor41.commit();
    }

    /**
     * Reads back what addToSharedPreferences saved. A missing card key defaults to i*13+j, so seat
     * 1 slot 0 would read 13; missing points and marks default to 0.
     */
    private void getSharedPreference(){
        SharedPreferences s = getSharedPreferences("Single",MODE_PRIVATE);
        currentPlayer=s.getInt("currentPlayer", 0);
        isHeartBroken=s.getInt("isHeartBroken", isHeartBroken);
        gameDone=s.getInt("gameDone", gameDone);
        StartingPlayer=s.getInt("StartingPlayer0", StartingPlayer);
        move=s.getInt("move", move);
        canMove=s.getInt("canMove", canMove);
        playerComplete=s.getInt("playerComplete", playerComplete);
        int i,j;
        SharedPreferences s1 = getSharedPreferences("playerCards",MODE_PRIVATE);
        for(i=0;i<4;i++){
            for(j=0;j<13;j++){
                playerCards[i][j]=s1.getInt("playerCards["+i+"]["+j+"]", i*13+j);
            }
        }
        SharedPreferences s5 = getSharedPreferences("point",MODE_PRIVATE);
        SharedPreferences s6 = getSharedPreferences("totalScore",MODE_PRIVATE);
        for(i=0;i<4;i++){
            point[i] = s5.getInt("point[" + i + "]", 0);
            totalScore[i]=s6.getInt("totalScore[" + i + "]", 0);
        }
        SharedPreferences s3 = getSharedPreferences("isCardGiven",MODE_PRIVATE);
        SharedPreferences s4 = getSharedPreferences("goneCard",MODE_PRIVATE);
        for(i=0;i<52;i++){
            isCardGiven[i]=s3.getInt("isCardGiven[" + i + "]", 0);
            goneCard[i]=s4.getInt("goneCard[" + i + "]", 0);
        }
    }
    /**
     * Dims the local hand to the legal cards: alpha 1 for a shown card that may be played now and
     * 0.3 for the rest. checkMyCard accepts only alpha-1 cards, and hidden slots are left alone.
     */
    private void canCardPlayed() {
        int canPlay;
        int numSpade=0,numDiamond=0,numClub=0,numHeart=0,isSpadeQueen=0;
        // Suit counts for the local seat's hand; -13 slots match no suit.
        for(int i=0;i<13;i++){
            if(playerCards[whichP][i]>=26&&playerCards[whichP][i]<=38) numClub++;
            else if(playerCards[whichP][i]>=0&&playerCards[whichP][i]<=12){
                numSpade++;
                if(playerCards[whichP][i]==10) isSpadeQueen=1;
            }
            else if(playerCards[whichP][i]>=13&&playerCards[whichP][i]<=25) numDiamond++;
            else if(playerCards[whichP][i]>=39&&playerCards[whichP][i]<=51) numHeart++;
        }
        for (int k = 0; k < 13; k++) {
            canPlay = 0;
            if (myCards[k].getVisibility() != View.GONE) {
                // First trick with the local seat leading: only card 26 may be played.
                if (move == 0 && StartingPlayer == whichP) {
                    if (playerCards[whichP][k] == 26) canPlay = 1;
                }
                else if (move == 0) {
                    // First trick when following: clubs if any are held. Otherwise any diamond or
                    // any spade except 10; hearts or card 10 only when no diamond and no spade
                    // other than 10 is held.
                    if (numClub != 0 && playerCards[whichP][k] >= 26 && playerCards[whichP][k] <= 38) {
                        canPlay = 1;
                    } else if (numClub == 0) {
                        if (playerCards[whichP][k] >= 13 && playerCards[whichP][k] <= 25) {
                            canPlay = 1;
                        } else if (playerCards[whichP][k] >= 0 && playerCards[whichP][k] <= 12 && playerCards[whichP][k] != 10) {
                            canPlay = 1;
                        } else if (numDiamond == 0 && numSpade == 0 && playerCards[whichP][k] >= 39 && playerCards[whichP][k] <= 51) {
                            canPlay = 1;
                        }
                        else if(numDiamond==0&&numSpade==1&&isSpadeQueen==1)   canPlay=1;
                    }
                } else if (StartingPlayer == whichP) {
                    // Leading a later trick: hearts only once they are broken or when nothing else
                    // is held.
                    if (isHeartBroken == 1) {
                        canPlay = 1;
                    } else if(numClub==0&&numSpade==0&&numDiamond==0){
                       canPlay=1;
                    }
                    else if (playerCards[whichP][k] <= 38) {
                        canPlay = 1;
                    }
                } else {
                    // Following: the led suit if held, anything when void.
                    if (CurrentCards[0] >= 0 && CurrentCards[0] <= 12) {
                        if(numSpade==0) canPlay=1;
                        else if (playerCards[whichP][k] >= 0 && playerCards[whichP][k] <= 12) {
                            canPlay = 1;
                        }
                    } else if (CurrentCards[0] >= 13 && CurrentCards[0] <= 25) {
                        if(numDiamond==0) canPlay=1;
                        else if (playerCards[whichP][k] >= 13 && playerCards[whichP][k] <= 25) {
                            canPlay = 1;
                        }
                    } else if (CurrentCards[0] >= 26 && CurrentCards[0] <= 38) {
                        if(numClub==0) canPlay=1;
                        else if (playerCards[whichP][k] >= 26 && playerCards[whichP][k] <= 38) {
                            canPlay = 1;
                        }
                    } else if (CurrentCards[0] >= 39 && CurrentCards[0] <= 51) {
                        if(numHeart==0) canPlay=1;
                        else if (playerCards[whichP][k] >= 39 && playerCards[whichP][k] <= 51) {
                            canPlay = 1;
                        }
                    }
                }
                if (canPlay == 1) {
                    myCards[k].setAlpha(1f);
                } else if (canPlay != 1) {

                    myCards[k].setAlpha(.3f);
                }
            }
        }
    }

    /**
     * Tap on local slot 0. It acts only on the local seat's turn, records the card value and
     * passes the slot to checkMyCard. method1 to method12 do the same for their slots.
     */
    public void method0(View v) {
        if (currentPlayer == 0 && whichP == 0) {
            myCard = playerCards[0][0];
            checkMyCard(0);
        } else if (whichP == 2 && currentPlayer == 2) {
            myCard = playerCards[2][0];
            checkMyCard(0);
        }
    }

    public void method1(View v) {
        if (currentPlayer == 0 && whichP == 0) {
            myCard = playerCards[0][1];
            checkMyCard(1);
        } else if (whichP == 2 && currentPlayer == 2) {
            myCard = playerCards[2][1];
            checkMyCard(1);
        }
    }

    public void method2(View v) {
        if (currentPlayer == 0 && whichP == 0) {
            myCard = playerCards[0][2];
            checkMyCard(2);
        } else if (whichP == 2 && currentPlayer == 2) {
            myCard = playerCards[2][2];
            checkMyCard(2);
        }
    }

    public void method3(View v) {
        if (currentPlayer == 0 && whichP == 0) {
            myCard = playerCards[0][3];
            checkMyCard(3);
        } else if (whichP == 2 && currentPlayer == 2) {
            myCard = playerCards[2][3];
            checkMyCard(3);
        }
    }

    public void method4(View v) {
        if (currentPlayer == 0 && whichP == 0) {
            myCard = playerCards[0][4];
            checkMyCard(4);
        } else if (whichP == 2 && currentPlayer == 2) {
            myCard = playerCards[2][4];
            checkMyCard(4);
        }
    }

    public void method5(View v) {
        if (currentPlayer == 0 && whichP == 0) {
            myCard = playerCards[0][5];
            checkMyCard(5);
        } else if (whichP == 2 && currentPlayer == 2) {
            myCard = playerCards[2][5];
            checkMyCard(5);
        }
    }

    public void method6(View v) {
        if (currentPlayer == 0 && whichP == 0) {
            myCard = playerCards[0][6];
            checkMyCard(6);
        } else if (whichP == 2 && currentPlayer == 2) {
            myCard = playerCards[2][6];
            checkMyCard(6);
        }
    }

    public void method7(View v) {
        if (currentPlayer == 0 && whichP == 0) {
            myCard = playerCards[0][7];
            checkMyCard(7);
        } else if (whichP == 2 && currentPlayer == 2) {
            myCard = playerCards[2][7];
            checkMyCard(7);
        }
    }

    public void method8(View v) {
        if (currentPlayer == 0 && whichP == 0) {
            myCard = playerCards[0][8];
            checkMyCard(8);
        } else if (whichP == 2 && currentPlayer == 2) {
            myCard = playerCards[2][8];
            checkMyCard(8);
        }
    }

    public void method9(View v) {
        if (currentPlayer == 0 && whichP == 0) {
            myCard = playerCards[0][9];
            checkMyCard(9);
        } else if (whichP == 2 && currentPlayer == 2) {
            myCard = playerCards[2][9];
            checkMyCard(9);
        }
    }

    public void method10(View v) {
        if (currentPlayer == 0 && whichP == 0) {
            myCard = playerCards[0][10];
            checkMyCard(10);
        } else if (whichP == 2 && currentPlayer == 2) {
            myCard = playerCards[2][10];
            checkMyCard(10);
        }
    }

    public void method11(View v) {
        if (currentPlayer == 0 && whichP == 0) {
            myCard = playerCards[0][11];
            checkMyCard(11);
        } else if (whichP == 2 && currentPlayer == 2) {
            myCard = playerCards[2][11];
            checkMyCard(11);
        }
    }

    public void method12(View v) {
        if (currentPlayer == 0 && whichP == 0) {
            myCard = playerCards[0][12];
            checkMyCard(12);
        } else if (whichP == 2 && currentPlayer == 2) {
            myCard = playerCards[2][12];
            checkMyCard(12);
        }
    }
    /**
     * Gives seat 2 its turn. On the whichP 2 side it sets the turn and dims the hand. On the host
     * it marks the turn and sends "sent" 900 ms later, which the other side turns into the same
     * state.
     */
    private void checkP2(){
        if(whichP==2){
            canMove2=1;
            currentPlayer=2;
            canCardPlayed();
        }
        else if(whichP==0){

            // currentPlayer 2 keeps seat 0's taps off on the host until seat 2's "p2" arrives.
            canMove2=1;
            currentPlayer=2;

            Handler sentHandler=new Handler();
            Runnable sentRunnable=new Runnable() {
                @Override
                public void run() {
                    sendMessage("sent");
                }
            };
            sentHandler.postDelayed(sentRunnable,900);
        }
    }

    /**
     * Score panel button. When no slide-out is running, it tells the peer with "d" and slides the
     * panel out over 900 ms. It then shows the face-down rows and hand slots again and calls
     * onCreate to set up the next round. The host waits 1000 + 200 ms and the other side 300 + 100
     * ms.
     */
    public void cont(View v){
        if(animating==0) {
            if (whichP == 0) {
                sendMessage("d");
                move = 0;
                animating = 1;
                // Slides 5000 px to the right while fading out.
                ObjectAnimator mover = ObjectAnimator.ofFloat(rltest, "translationX", 0, 5000);
                mover.setDuration(900);
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(rltest, "alpha", 1, 0);
                fadeOut.setDuration(900);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(mover).with(fadeOut);
                animatorSet.start();
                delayHandler1 = new Handler();
                delayRunnable1 = new Runnable() {
                    @Override
                    public void run() {
                        rltest.setVisibility(View.GONE);
                        animating = 0;
                        for (int i = 0; i < 3; i++) {
                            for (int j = 0; j < 13; j++) {
                                img[i][j].setVisibility(View.VISIBLE);
                            }
                        }
                        restartHandler = new Handler();
                        restartRunnable = new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < 13; i++) {
                                    myCards[i].setVisibility(View.VISIBLE);
                                }
                                StartingActivity.isNew = 1;
                                // Re-runs onCreate on this activity: views are bound again, the
                                // link is kept, and afterConnection deals or waits for "z".
                                onCreate(savedState);
                            }
                        };
                        restartHandler.postDelayed(restartRunnable, 200);
                    }
                };
                delayHandler1.postDelayed(delayRunnable1, 1000);
            } else if (whichP == 2) {
                sendMessage("d");
                move = 0;
                animating = 1;
                ObjectAnimator mover = ObjectAnimator.ofFloat(rltest, "translationX", 0, 5000);
                mover.setDuration(900);
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(rltest, "alpha", 1, 0);
                fadeOut.setDuration(900);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(mover).with(fadeOut);
                animatorSet.start();
                delayHandler1 = new Handler();
                delayRunnable1 = new Runnable() {
                    @Override
                    public void run() {
                        rltest.setVisibility(View.GONE);
                        animating = 0;
                        for (int i = 0; i < 3; i++) {
                            for (int j = 0; j < 13; j++) {
                                img[i][j].setVisibility(View.VISIBLE);
                            }
                        }
                        restartHandler = new Handler();
                        restartRunnable = new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < 13; i++) {
                                    myCards[i].setVisibility(View.VISIBLE);
                                }
                                StartingActivity.isNew = 1;
                                onCreate(savedState);
                            }
                        };
                        restartHandler.postDelayed(restartRunnable, 100);
                    }
                };
                delayHandler1.postDelayed(delayRunnable1, 300);
            }
        }
    }

    /**
     * The same restart as cont, triggered by a "d" from the peer, so no "d" is sent back.
     */
    private void resetForNextRound(){
        if(whichP==2){
            move = 0;
            animating = 1;
            ObjectAnimator mover = ObjectAnimator.ofFloat(rltest, "translationX", 0, 5000);
            mover.setDuration(900);
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(rltest, "alpha", 1, 0);
            fadeOut.setDuration(900);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(mover).with(fadeOut);
            animatorSet.start();
            delayHandler1=new Handler();
            delayRunnable1=new Runnable() {
                @Override
                public void run() {
                    rltest.setVisibility(View.GONE);
                    animating=0;
                    for (int i = 0; i < 3; i++) {
                        for (int j = 0; j < 13; j++) {
                            img[i][j].setVisibility(View.VISIBLE);
                        }
                    }
                    restartHandler=new Handler();
                    restartRunnable=new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < 13; i++) {
                                myCards[i].setVisibility(View.VISIBLE);
                            }
                            StartingActivity.isNew=1;
                            // Re-running onCreate rebinds the views and restarts the round on this
                            // side.
                            onCreate(savedState);
                        }
                    };
                    restartHandler.postDelayed(restartRunnable,100);
                }
            };
            delayHandler1.postDelayed(delayRunnable1,300);
        } else if(whichP==0) {
            move=0;
            animating=1;
            ObjectAnimator mover = ObjectAnimator.ofFloat(rltest, "translationX", 0, 5000);
            mover.setDuration(900);
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(rltest, "alpha", 1, 0);
            fadeOut.setDuration(900);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(mover).with(fadeOut);
            animatorSet.start();
            delayHandler1=new Handler();
            delayRunnable1=new Runnable() {
                @Override
                public void run() {
                    rltest.setVisibility(View.GONE);
                    animating=0;
                    for (int i=0;i<3;i++){
                        for (int j=0;j<13;j++){
                            img[i][j].setVisibility(View.VISIBLE);
                        }
                    }
                    restartHandler=new Handler();
                    restartRunnable=new Runnable() {
                        @Override
                        public void run() {
                            for(int i=0;i<13;i++){
                                myCards[i].setVisibility(View.VISIBLE);
                            }
                            StartingActivity.isNew=1;
                            onCreate(savedState);
                        }
                    };
                    restartHandler.postDelayed(restartRunnable,200);
                }
            };
            delayHandler1.postDelayed(delayRunnable1,1000);
        }
    }
}
