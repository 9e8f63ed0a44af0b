/*
 * Runs a four-seat game of Hearts in one activity: seat 0 is the human, who plays by tapping card
 * images, and the computer plays seats 1 to 3. Cards are the values 0 to 51 in blocks of 13
 * (spades, diamonds, clubs, hearts, each from the two up to the ace). Hands are sorted ascending,
 * and a played card is overwritten with -13 where it sat. onMoveChanged drives each trick by
 * chaining delayed Handler tasks for the computer seats, and checkMyCard feeds in the human's
 * card. check then closes the trick and scores it through getTrickWinner, and after the 13th trick
 * onRoundChanged totals the round and shows the score table. The game state sits in static arrays
 * and fields and is saved to SharedPreferences between tricks, so onCreate can rebuild an
 * unfinished game.
 */
package com.example.jigar.heart;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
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
 * Seats are numbered so that play passes from seat s to seat (s + 1) % 4, with 0 the human. Many
 * fields are static, so every instance of the activity reads and writes the same game state.
 */
public class MainActivity extends Activity {

    /**
     * Banner ad, loaded in onCreate; onPause, onResume and onDestroy pass the lifecycle on to it.
     */
    private AdView mAdView;
    /**
     * Found in setScore. Its listener, set in onCreate, slides the score table away and then
     * reruns onCreate to deal the next round or game.
     */
    private Button continueButton;
    /**
     * Hidden in onCreate and shown only while the flying-heart animation of onRoundChanged runs,
     * after a round in which the human took the fewest points.
     */
    private Button heartButton;
    /**
     * pointsView1 to pointsView4 show point[0] to point[3], the points of the unfinished round;
     * getTrickWinner refreshes them after each trick and onCreate after a restore.
     */
    private TextView pointsView1;
    private TextView pointsView2;
    private TextView pointsView3;
    private TextView pointsView4;
    /**
     * Its background switches to a winged-heart image once hearts are broken. If loading that
     * image throws OutOfMemoryError, the switch is skipped and the plain background stays.
     */
    RelativeLayout heartLayout;
    RelativeLayout gameOverLayout;
    /**
     * Score table shown by onRoundChanged after the 13th trick and hidden again by the continue
     * button; onCreate starts play only while it is not visible.
     */
    RelativeLayout roundLayout;
    /**
     * myCards[j] shows playerCards[0][j]. Alpha 1 marks a card the rules allow, as set by
     * canCardPlayed, and checkMyCard accepts only such cards; a played card's view is GONE.
     */
    ImageView[] myCards = new ImageView[13]; //cards of player
    /**
     * Seat whose turn it is. Taps on the human's cards are ignored unless it is 0, and several
     * computer-play tasks read it to know which hand and which row of card backs to use.
     */
    static int currentPlayer = 0;
    /**
     * Seat that led the current trick. CurrentCards[j] holds the card of seat (StartingPlayer + j)
     * % 4, so getTrickWinner and check both depend on it matching the trick on the table.
     */
    private int StartingPlayer = 0; //player who started round
    private int myCard; //card value of player
    /**
     * Tricks finished in this round, 0 to 13. It is also the index of the card back that each
     * computer seat hides when it plays, so every seat loses one back per trick.
     */
    private int move = 0; // 1 move means all player has played only one card
    /**
     * 0 while the plays that come before the human's turn in this trick have not started; 1 once
     * they are done and only the plays after the human remain. onMoveChanged branches on it, and
     * check sets it back to 0 for each new trick.
     */
    private int canMove = 0;
    /**
     * Cards already on the table in this trick, 0 to 4. It is the slot of CurrentCards that the
     * human's card goes into, and check closes the trick only when it reaches 4.
     */
    private int playerComplete = 0; // no. of player completed its moves in a round
    private long speedM; //speed of animation
    /**
     * Static, so every instance shares it. While 0 the human may not lead a heart unless only
     * hearts are held; setting it to 1 also changes the table background.
     */
    static int isHeartBroken = 0; //is heart broken
    /**
     * Read from Option.SOn when the instance is created; the sound item of the back-key menu flips
     * both this field and Option.SOn.
     */
    private int isSound = Option.SOn; //sound on (1) or off (0)
    /**
     * Counted up by changeState and by the new-game menu item, and written with the rest of the
     * state by addToSharedPreferences.
     */
    static int gameDone = 0; //no. of games play and not restarted
    /**
     * Read from Option.difficulty. getNextMove chooses a card only for the values 0, 1 and 2, all
     * in the same way, and returns -20 for any other value.
     */
    private int Difficulty = Option.difficulty;
    /**
     * Set to 1 by the first tap on continue and back to 0 a second later when the table is hidden,
     * so further taps in between do nothing.
     */
    private int clickLock; //so that moves not mixes if player clicks continue button too many times
    TextView [] nameLabels=new TextView[4]; // name 0=ME, 1=2, 2=3, 3=4
     //for status table
    TextView [] scoreBeforeLabels=new TextView[4];
    TextView [] scoreNowLabels=new TextView[4];
    TextView [] scoreTotalLabels=new TextView[4];
    TextView [] pointLabels=new TextView[4];
    /**
     * Each row holds one seat's 13 cards, sorted ascending by giveCards. A played card becomes -13
     * and the rest keep their indexes, so index j of row 0 matches myCards[j] for the whole round.
     */
    static Integer[][] playerCards=new Integer[4][13]; //player 0,1,2,3 and their card
    /**
     * Filled by giveCards in shuffled order; positions 0-12 go to seat 0, 13-25 to seat 1, 26-38
     * to seat 2 and 39-51 to seat 3.
     */
    static Integer [] RandomCard=new Integer[52]; //Shuffled 13*4 Cards
    /**
     * Cards of the current trick in play order, -1 in an empty slot. Slot 0 is the led card, and
     * its suit, value / 13, decides which cards can win.
     */
    static Integer [] CurrentCards=new Integer[4]; //cards of 4 players in one move
    /**
     * 1 for each card value already dealt; giveCards draws only from values still at 0, so it must
     * be cleared before a new deal.
     */
    static Integer [] isCardGiven=new Integer[52]; //is card given to any player
    /**
     * 1 for each card value played this round; getFirstBestMove counts from it how many cards of
     * each suit are still out and which is the lowest.
     */
    static Integer [] goneCard=new Integer[52]; //is card gone i.e. 1= card gone
    /**
     * Points taken this round per seat (0 is the human). onRoundChanged adds them to totalScore
     * and then clears them.
     */
    static Integer [] point=new Integer[]{0,0,0,0}; //points of players 0=me and 1., 2., 3. are other players
    /**
     * Points over the whole game per seat; onRoundChanged ends the game once any of them reaches
     * 100, and changeState clears them after a game ends.
     */
    static Integer [] totalScore=new Integer[]{0,0,0,0};

    /**
     * Rows 0, 1 and 2 hold the card backs of seats 1, 2 and 3, so seat s uses row s - 1; they are
     * found in imgfindviewbyid and sized in setSize.
     */
    ImageView [][] handCardImages=new ImageView[3][13]; // images of card of player, All players except me[0]
    /**
     * After a trick the views are made INVISIBLE, not GONE, so the table keeps their space for the
     * next trick.
     */
    private ImageView [] playedCards=new ImageView[4]; //images of played cards in one move, indexed by player
    /**
     * Each time runAnimation runs, all four pieceAnimation fields refer to one Animation object,
     * so the listener set on pieceAnimation4 reacts when that shared animation ends.
     */
    private Animation pieceAnimation1,pieceAnimation2,pieceAnimation3,pieceAnimation4,fadeOutAnimation; //animations for winning player cards to whom the move goes
    /**
     * Each handler and task pair holds the last task posted for that role. onPause and
     * onBackPressed cancel by these references, so a task posted without being stored here could
     * not be cancelled by them.
     */
    private Handler playerOneHandler,playerTwoHandler,playerThreeHandler,soundReleaseHandler;
    private Handler roundEndHandler,resetHandler,animationHandler;
    private Runnable playerOneTask,playerTwoTask,playerThreeTask,roundEndTask,soundReleaseTask,resetTask,animationTask;
    /**
     * The tasks that onPause took off their handlers while they were pending, and those handlers;
     * onResume posts them again, unless onRestart has rebuilt the game.
     */
    private final ArrayList<Handler> pausedHandlers=new ArrayList<Handler>();
    private final ArrayList<Runnable> pausedTasks=new ArrayList<Runnable>();
    /**
     * Wait in milliseconds before each computer play, set in onCreate from Option.speed;
     * runAnimation also picks its animation set by its value.
     */
    private int speed ;
    /**
     * Created in onCreate. Every card play releases cardSound and creates a fresh player, so each
     * play starts the sound from the beginning.
     */
    private MediaPlayer heartSound,queenSound,cardSound,winSound,roundWinSound;
    /**
     * Seat that took the last trick, set by check. runAnimation moves the cards toward it, and the
     * task after the trick decides from it how long to wait.
     */
    private int trickWinner; //who win the round
    /**
     * Animation resource ids for moving a finished trick toward seat 0, 1, 2 or 3, chosen in
     * runAnimation by speed.
     */
    private int animIdPlayer0,animIdPlayer1,animIdPlayer2,animIdPlayer3; //animation ids, one per trick winner
    /**
     * 1 after a normal round end and 2 after the game ends. changeState clears the totals and the
     * resume flag only for 2, and sets it back to 0 in both cases.
     */
    private int continueState=0; //work changes as per continue button is for next round OR for new game
    /**
     * Read from preferences in onCreate; 0 picks activity_main and the wingedheart40b0 background,
     * 1 picks activity_main1 and wingedheart1.
     */
    private int layoutStyle=0; //layout with background of table or just plain table
    /**
     * The Bundle passed to onCreate; onRestart hands it back when it reruns onCreate.
     */
    private Bundle savedState=null;
    /**
     * These are fields, not locals, so any method called from inside a loop over one of them may
     * change it; the shared tasks and helpers all loop over them.
     */
    private int i,j,k; //variables used in loops
    /**
     * Screen size in pixels from the default display; setSize and setScore scale views by it and
     * the end-of-round animations slide by it.
     */
    private int width,height; //width and height of android device
    /**
     * Set by setSize: the backs of the computer seats are iWidth by iHeight and the human's cards
     * mWidth by mHeight.
     */
    private int mWidth,mHeight,iWidth,iHeight; //img views width and height of my cards and other players cards
    /**
     * 0 right after check has closed a trick; 1 when the trick is still open or when the delayed
     * step after the trick runs. onMoveChanged goes on only when it is not 0.
     */
    private int moveChecked; //check move i.e. move is complete or not or checking is currently going on
    protected PowerManager.WakeLock mWakeLock; //toprevent from sleeping



    /**
     * Builds the screen and either deals a new game or rebuilds one from SharedPreferences, then
     * starts play. onRestart and the continue button also call it directly on the same instance.
     * Each step therefore has to cope with running again: handler fields are reset to an empty
     * task, the five sound players are released before new ones are made, and the wake lock is
     * reused.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key st picks the layout, 0 by default; the same value later picks which winged-heart
        // background is used.
        SharedPreferences spinner = getSharedPreferences("spinnerT",MODE_PRIVATE);
        layoutStyle = spinner.getInt("st", 0);
        if(layoutStyle==0)
           setContentView(R.layout.activity_main);
        else if(layoutStyle==1)
           setContentView(R.layout.activity_main1);

        // The ad request uses default settings and is loaded into the banner each time onCreate
        // runs.
        mAdView = (AdView) findViewById(R.id.adView); //ads
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //keep the screen awake; one lock serves every run of onCreate, and onPause releases it
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if(mWakeLock==null) mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        if(!mWakeLock.isHeld()) mWakeLock.acquire();

        savedState=savedInstanceState;
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        width = display.getWidth();  // deprecated
        height = display.getHeight();  // deprecated

        //Finding View by id
        myCards[0]=(ImageView)findViewById(R.id.imageView0);
        myCards[1]=(ImageView)findViewById(R.id.imageView1);
        myCards[2]=(ImageView)findViewById(R.id.imageView2);
        myCards[3]=(ImageView)findViewById(R.id.imageView3);
        myCards[4]=(ImageView)findViewById(R.id.imageView4);
        myCards[5]=(ImageView)findViewById(R.id.imageView5);
        myCards[6]=(ImageView)findViewById(R.id.imageView6);
        myCards[7]=(ImageView)findViewById(R.id.imageView7);
        myCards[8]=(ImageView)findViewById(R.id.imageView8);
        myCards[9]=(ImageView)findViewById(R.id.imageView9);
        myCards[10]=(ImageView)findViewById(R.id.imageView10);
        myCards[11]=(ImageView)findViewById(R.id.imageView11);
        myCards[12]=(ImageView)findViewById(R.id.imageView12);
        playedCards[0]=(ImageView)findViewById(R.id.p1);
        playedCards[1]=(ImageView)findViewById(R.id.p2);
        playedCards[2]=(ImageView)findViewById(R.id.p3);
        playedCards[3]=(ImageView)findViewById(R.id.p4);
        heartButton=(Button)findViewById(R.id.button16);
        heartButton.setVisibility(View.GONE);
        pointsView1=(TextView)findViewById(R.id.textView);
        pointsView2=(TextView)findViewById(R.id.textView4);
        pointsView3=(TextView)findViewById(R.id.textView2);
        pointsView4=(TextView)findViewById(R.id.textView3);
        // Every trick slot starts empty (-1) before any play code reads CurrentCards.
        for(i=0;i<4;i++){
            CurrentCards[i]=-1;
        }

        //finding value of of speedM which calculate speed of animation and speed with which cards of other players are displayed
        speed=Option.speed*300+600;
        // speed is the wait between computer plays; speedM is how long a finished trick stays
        // shown. Option.speed 0, 1 and 2 give 1200/2000, 800/1500 and 400/1000 ms. The formula
        // above holds only for other values: for example, 3 gives 1500 and leaves speedM as it was.
        if(Option.speed == 0){
            speed=1200;
            speedM=2000;
        }else if(Option.speed == 1){
            speed=800;
            speedM=1500;
        }else if(Option.speed == 2){
            speed=400;
            speedM=1000;
        }

        //Handler etc code initial values just created and they are resued
        resetTask=new Runnable() {
            @Override
            public void run() {
            }
        };
        playerOneTask=resetTask;playerTwoTask=resetTask;
        playerThreeTask = resetTask;roundEndTask=resetTask;soundReleaseTask=resetTask;animationTask=resetTask;
        resetHandler=new Handler();
        playerOneHandler=resetHandler;playerTwoHandler=resetHandler;
        playerThreeHandler = resetHandler;roundEndHandler=resetHandler;soundReleaseHandler=resetHandler;animationHandler=resetHandler;

        //Finding View By id
        gameOverLayout=(RelativeLayout)findViewById(R.id.ani);
        gameOverLayout.setVisibility(View.GONE);
        heartLayout=(RelativeLayout)findViewById(R.id.id);
        roundLayout=(RelativeLayout)findViewById(R.id.rltest);

        // setScore also finds continueButton, so it must run before the button's listener is set
        // further down.
        setScore(); //setting score label text in their label views
        roundLayout.setVisibility(View.GONE);

        // handCardImages must be found before setSize resizes them and before the restore branch
        // hides the backs of played cards.
        imgfindviewbyid(); //finding view by id for handCardImages
        setSize(); //setting img width and height for handCardImages

        // StartingActivity.isNew at 1 means deal a new hand. onRoundChanged, the continue button
        // and the new-game menu item set it to 1; otherwise the saved game is rebuilt.
        if(StartingActivity.isNew==1){ //new game: dealing new cards
            // Both marks are cleared so giveCards can draw from all 52 values and no card counts
            // as played yet.
            for(i=0;i<52;i++){
                    isCardGiven[i]=0;
                    goneCard[i]=0;
            }

            giveCards(); //shuffling cards

            isHeartBroken=0;
            // The seat holding 26 leads the first trick, and the turn starts with it.
            StartingPlayer=getFirstCard();

            currentPlayer=StartingPlayer;
            StartingActivity.isNew = 0;

            // Saving right after the deal lets a later restore find these hands even before a
            // trick has been finished.
            addToSharedPreferences(); //adding to sharedpreferences for future

            // canResume 1 records that a game is in progress; changeState writes 0 when a game
            // ends.
            SharedPreferences so = getSharedPreferences("canResume", MODE_PRIVATE);
            final SharedPreferences.Editor editor = so.edit();
            editor.putInt("canResume", 1);  //if in the middle of the gane
            editor.commit();
        }else{
            // State is written only right after a deal and after each trick except the round's
            // last, so the restored game goes on from a point where no card is on the table.
            getSharedPreference(); //recreating layout from saved data/ sharedpreferences

            //to change background of heartLayout
            if(isHeartBroken==1)
            try {
                if(layoutStyle==0)
                    heartLayout.setBackgroundResource(R.drawable.wingedheart40b0);
                else
                    heartLayout.setBackgroundResource(R.drawable.wingedheart1);

            }catch (OutOfMemoryError o){ //layout is too big to create the and use by image
                ;
            }

            //hiding cards of other players which are already played in current round
            for(i=0;i<3;i++){
                for(j=0;j<move;j++){
                    handCardImages[i][j].setVisibility(View.GONE);
                }
            }

            //point is point in current round
            pointsView1.setText(""+point[0]);
            pointsView2.setText(""+point[1]);
            pointsView3.setText(""+point[2]);
            pointsView4.setText(""+point[3]);

        }

        // setImages hides the human's -13 slots, so a restored hand shows only the cards not yet
        // played.
        setImages(); //images of my cards

        //creating sound objects, after releasing those of an earlier run
        if(cardSound!=null){
            cardSound.release();
            heartSound.release();
            queenSound.release();
            roundWinSound.release();
            winSound.release();
        }
        cardSound=MediaPlayer.create(getApplicationContext(), R.raw.cards);
        heartSound=MediaPlayer.create(getApplicationContext(),R.raw.h1);
        queenSound=MediaPlayer.create(getApplicationContext(),R.raw.spadequeen);
        roundWinSound=MediaPlayer.create(getApplicationContext(),R.raw.rwin);
        winSound=MediaPlayer.create(getApplicationContext(),R.raw.win);

        // Clears the lock that a tap on continue sets, so the first tap on the next score table is
        // accepted.
        clickLock=0;
        // roundLayout was set to GONE earlier in this method, so this call starts play for a fresh
        // deal or goes on with a restored game.
        if(roundLayout.getVisibility()!=View.VISIBLE){
            onMoveChanged();
        }


        // Runs when the human leaves the score table. The table slides out over 900 ms; after 1000
        // ms it is hidden, the lock is released and all card backs reappear. After another 200 ms
        // the human's 13 views are shown again, isNew is set to 1 and onCreate deals again.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (clickLock == 0) { //clicklock is to block too mamy clicks
                    move = 0;
                    clickLock = 1;
                    //code for animation of RoundLayout
                    ObjectAnimator my = ObjectAnimator.ofFloat(roundLayout, "translationX", new float[]{0, 5000});
                    my.setDuration(900);
                    ObjectAnimator ay = ObjectAnimator.ofFloat(roundLayout, "alpha", new float[]{1, 0});
                    ay.setDuration(900);
                    AnimatorSet asy = new AnimatorSet();
                    asy.play(my).with(ay);
                    asy.start();


                    // The tasks go into the shared handler fields so that onPause and the back-key
                    // menu can cancel them.
                    playerOneHandler = new Handler();
                    playerOneTask = new Runnable() {
                        public void run() {

                            roundLayout.setVisibility(View.GONE);
                            clickLock = 0;
                            for (i = 0; i < 3; i++) {   //showing cards of other players again
                                    for (j = 0; j < 13; j++) {
                                        handCardImages[i][j].setVisibility(View.VISIBLE);
                                    }
                            }
                            resetHandler = new Handler();
                            resetTask = new Runnable() {
                                public void run() {
                                    for (int i = 0; i < 13; i++) {
                                        myCards[i].setVisibility(View.VISIBLE);
                                    }
                                    StartingActivity.isNew = 1;
                                    // Calling onCreate directly inflates the layout again and
                                    // finds every view anew; with isNew at 1 it deals fresh hands.
                                    onCreate(savedInstanceState);
                                }
                            };
                            resetHandler.postDelayed(resetTask, 200);
                        }
                    };

                    playerOneHandler.postDelayed(playerOneTask, 1000);
            }
            }
        });



        // Each of the 13 listeners reads the card at its own index and hands that index to
        // checkMyCard; a tap is ignored unless it is the human's turn.
        myCards[0].setOnClickListener(new View.OnClickListener() {    //when i clickon a card
            @Override
            public void onClick(View v) {

                if(currentPlayer==0){  //check turn
                    myCard=playerCards[0][0]; //card value player which i clicked
                    checkMyCard(0);
                }
            }
        });

        myCards[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(currentPlayer==0){
                    myCard=playerCards[0][1];
                    checkMyCard(1);
                }
            }
        });

        myCards[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(currentPlayer==0){
                    myCard=playerCards[0][2];
                    checkMyCard(2);
                }
            }
        });

        myCards[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(currentPlayer==0){
                    myCard=playerCards[0][3];
                    checkMyCard(3);
                }
            }
        });

        myCards[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(currentPlayer==0){
                    myCard=playerCards[0][4];
                    checkMyCard(4);
                }
            }
        });

        myCards[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(currentPlayer==0){
                    myCard=playerCards[0][5];
                    checkMyCard(5);
                }
            }
        });

        myCards[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(currentPlayer==0){
                    myCard=playerCards[0][6];
                    checkMyCard(6);
                }
            }
        });

        myCards[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(currentPlayer==0){
                    myCard=playerCards[0][7];
                    checkMyCard(7);
                }
            }
        });

        myCards[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(currentPlayer==0){
                    myCard=playerCards[0][8];
                    checkMyCard(8);
                }
            }
        });

        myCards[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(currentPlayer==0){
                    myCard=playerCards[0][9];
                    checkMyCard(9);
                }
            }
        });

        myCards[10].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(currentPlayer==0){
                    myCard=playerCards[0][10];
                    checkMyCard(10);
                }
            }
        });

        myCards[11].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(currentPlayer==0){
                    myCard=playerCards[0][11];
                    checkMyCard(11);
                }
            }
        });

        myCards[12].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(currentPlayer==0){
                    myCard=playerCards[0][12];
                    checkMyCard(12);
                }
            }
        });
        // With isNew back at 0, a later run of onCreate, such as the one from onRestart, rebuilds
        // the saved game instead of dealing.
        StartingActivity.isNew=0; //so that it can resume
    }//END OF ON CREATE

    /**
     * Plays the human's card at index v if canCardPlayed left it fully opaque. It shows the card
     * in slot 0 of the table, writes it to CurrentCards[playerComplete] and marks it -13 in the
     * hand. A heart breaks hearts if they were not broken yet; onMoveChanged then lets the
     * remaining seats play. Example: in a trick led by seat 3, playerComplete is 1, so the human's
     * card lands in CurrentCards[1].
     */
    private void checkMyCard(int v){ //to check if card is clickable of which has correct play
        // Alpha 1 is the mark canCardPlayed gives a legal card; dimmed cards at 0.3 do nothing
        // when tapped.
        if(myCards[v].getAlpha()==1){
            playedCards[0].setVisibility(View.VISIBLE);
            // If the normal card image cannot be loaded for lack of memory, the a1 image from
            // getBackground1 is used instead.
            try{
                playedCards[0].setBackgroundResource(getBackground(myCard)); //getbackground is of card image
            }catch (OutOfMemoryError o){
                playedCards[0].setBackgroundResource(getBackground1(myCard));
            }
            // The turn passes to seat 1 at once, so a second tap cannot play another card. Some
            // first-trick tasks read currentPlayer later and expect it to be 1 here.
            currentPlayer=1;
            // The -13 makes the suit counters skip this card; check does not find it in the hand
            // again and only marks it in goneCard.
            playerCards[0][v]=-13;
            CurrentCards[playerComplete]=myCard;
            // Values 39 and up are hearts; the first heart played this round breaks hearts, with a
            // sound and the background change.
            if(myCard>=39&&isHeartBroken==0){ //heart broken
                if(isSound==1)
                    heartSound.start();
                isHeartBroken=1;

                try {
                    if(layoutStyle==0)
                        heartLayout.setBackgroundResource(R.drawable.wingedheart40b0);
                    else
                        heartLayout.setBackgroundResource(R.drawable.wingedheart1);
                }catch (OutOfMemoryError o){
                    ;
                }
            }
            playerComplete++;

            // A new MediaPlayer is made for each card so the sound starts from its beginning;
            // start is wrapped because MediaPlayer.create returns null when it cannot create the
            // player.
            cardSound.release();
            cardSound=MediaPlayer.create(getApplicationContext(), R.raw.cards);
            if(isSound==1){
                try{cardSound.start();}catch (NullPointerException n){;}
            }
            // GONE hides the card and frees its place in the row, and canCardPlayed skips GONE
            // views when it marks playable cards.
            myCards[v].setVisibility(View.GONE);
            onMoveChanged();
        }
    }
    /**
     * Returns the seat whose hand holds 26, the card that must lead the first trick, or 0 if no
     * hand holds it; it uses the fields k and i as counters.
     */
    private int getFirstCard(){ //get player who holds card 26 (two of clubs)
        for(k=0;k<4;k++){
            for(i=0;i<13;i++){
                if(playerCards[k][i]==26){   //player position ,cardsequence
                    return k;
                }
            }
        }return 0;
    }
    /**
     * Shuffles by drawing one card at a time at random from the values not yet given, deals
     * RandomCard in blocks of 13, and sorts each hand ascending. It needs isCardGiven cleared
     * first, as onCreate does before calling it.
     */
    private void giveCards(){  //shuffling the cards
        int totalGivenCard=0; //given card shuffled
        int[] available=new int[52]; //Storing available cards
        int totalCardRem=52; //total cards not yet given

        for(k=0;k<52;k++){  //for each card
            // This local k hides the field k inside the loop body only; the loop header still
            // counts the 52 passes with the field, so the pass count is not disturbed.
            int k=0; //available card
            // The list of undealt values is rebuilt on each pass; after n passes it holds 52 - n
            // values in ascending order.
            for(i=0;i<52;i++){
                if(isCardGiven[i]==0){ //if not given
                    available[k]=i; //available[] stores values of i(0-51) which are not given
                    k++;
                }
            }
            Random rd=new Random();

            // Math.abs of the remainder gives 0 to totalCardRem - 1, an index into the undealt
            // part of available. Example: with 3 cards left and nextInt() returning -7, -7 % 3 is
            // -1 and abs gives 1.
            int Pos=Math.abs(rd.nextInt()%totalCardRem); //it gives position of card which was not yet given
            RandomCard[totalGivenCard]=available[Pos]; //card values 0 to 51
            isCardGiven[available[Pos]]=1; //is card given 1
            totalGivenCard++;
            totalCardRem--;
        }
      // Seat i gets RandomCard[13 * i] up to RandomCard[13 * i + 12].
      for(i=0;i<4;i++){
          System.arraycopy(RandomCard, i*13, playerCards[i], 0, 13);
      }

        int temp;
        // Thirteen passes of adjacent swaps sort each hand ascending, which groups it by suit in
        // the order spades, diamonds, clubs, hearts, lowest first. getBestMove reads hands by
        // index and relies on this order.
        for(k=0;k<4;k++){
            for(i=0;i<13;i++){
                for(j=0;j<12;j++){ //ascending order sorting
                    if(playerCards[k][j]>playerCards[k][j+1]){
                        temp=playerCards[k][j];
                        playerCards[k][j]=playerCards[k][j+1];
                        playerCards[k][j+1]=temp;
                    }
                }
            }
        }
    }

    /**
     * Finds who takes the trick and scores it. Only cards in the led suit can win, that is values
     * from 13 * (lead / 13) up to 12 more, and the highest of them wins. Its slot index turns into
     * a seat by adding StartingPlayer mod 4. Each heart adds 1 point and card 10 adds 13, all to
     * the winner. Example: StartingPlayer 2 and CurrentCards {27, 30, 45, 10}: clubs were led, 30
     * in slot 1 wins, and seat 3 gets 1 + 13 = 14.
     */
    private int getTrickWinner(){ //trickWinner is who gets the next move
        int max=0; //index in CurrentCards of the winning card
        int maxCard=0;
        int minRange=CurrentCards[0]/13;
        minRange*=13;
        int maxRange=minRange+13;
        int Points=0; //points taken in this trick
        int Return; //value which is to be return
        for(i=0;i<4;i++){
            if(CurrentCards[i]>=minRange && CurrentCards[i]<maxRange){
                // With maxCard starting at 0 and the >= test, a led 0, the lowest spade, still
                // becomes the winner when no higher spade follows.
                if(CurrentCards[i]>=maxCard){
                    maxCard=CurrentCards[i];
                    max=i;
                }
            }
            if(CurrentCards[i]>=39&&CurrentCards[i]<=51){
                Points++;
            }else if(CurrentCards[i]==10){
                // The queen sound plays while scoring, so it is heard as the trick closes rather
                // than when the card is laid.
                if(isSound==1)
                   queenSound.start();
                Points+=13;
            }
        }

        Return=(StartingPlayer+max)%4;
        point[Return]+=Points;
        pointsView1.setText(""+point[0]);
        pointsView2.setText(""+point[1]);
        pointsView3.setText(""+point[2]);
        pointsView4.setText(""+point[3]);
        return Return;
    }

    /**
     * Moves the game on after any play. It first lets check close a full trick; if check does,
     * this call stops and the task that check posts calls back here once the trick is cleared.
     * Otherwise all cards turn opaque and the code branches on the leader and on canMove. With
     * canMove 0 it plays the seats before the human and passes the turn to seat 0; with canMove 1
     * it plays the seats after the human and ends with check. The first trick uses getBestMove;
     * later ones use getFirstBestMove to lead and getNextMove to follow.
     */
    private void onMoveChanged() {
        moveChecked=0;
        check();   //finishes the trick if all four cards are played
        if (moveChecked != 0) {



        // All cards start opaque here; canCardPlayed, run once the led card is known, dims those
        // that cannot be played.
        for (i = 0; i < 13; i++) {
            myCards[i].setAlpha(1f);
        }
        // A computer seat leads a trick after the first one. Its lead is chosen once, while
        // canMove is 0, and the human's playable cards are worked out right after it.
        if (StartingPlayer != 0 && move != 0 && canMove == 0) {
            // getFirstBestMove returns a position in the hand, not a card value, so the card is
            // read from that index.
            int bestPos = getFirstBestMove();
            int firstBestMove = playerCards[StartingPlayer][bestPos];
            playedCards[StartingPlayer].setVisibility(View.VISIBLE);
            try {
                playedCards[StartingPlayer].setBackgroundResource(getBackground(firstBestMove));
            } catch (OutOfMemoryError o) {
                playedCards[StartingPlayer].setBackgroundResource(getBackground1(firstBestMove));
            }
            CurrentCards[0] = firstBestMove;
            playerComplete++;
            canCardPlayed(); //to check which cards can be played
            // Seat s shows its backs in row s - 1; the back at index move is the one this trick
            // removes.
            handCardImages[StartingPlayer - 1][move].setVisibility(View.GONE); //so that round layout look alike

        }
        // Seat 1 led: seats 2 and 3 follow, each after speed ms, and then the human plays into
        // slot 3. The human's card completes the trick, so check handles it and nothing is posted
        // here when canMove is 1.
        if (StartingPlayer == 1&&move != 0) {

            if (move != 0&&canMove==0) {
                playerOneHandler = new Handler();
                playerOneTask = new Runnable() {
                    public void run() {

                        currentPlayer = 2;
                        int bestPos = getNextMove();
                        int nextMove = playerCards[currentPlayer][bestPos];
                        playedCards[currentPlayer].setVisibility(View.VISIBLE);
                        try {
                            playedCards[currentPlayer].setBackgroundResource(getBackground(nextMove));
                        } catch (OutOfMemoryError o) {
                            playedCards[currentPlayer].setBackgroundResource(getBackground1(nextMove));
                        }
                        CurrentCards[1] = nextMove;
                        playerComplete++;

                        handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);
                        playerTwoHandler = new Handler();
                        playerTwoTask = new Runnable() {
                            public void run() {

                                currentPlayer = 3;
                                int bestPos = getNextMove();
                                int nextMove = playerCards[currentPlayer][bestPos];
                                playedCards[currentPlayer].setVisibility(View.VISIBLE);
                                try {
                                    playedCards[currentPlayer].setBackgroundResource(getBackground(nextMove));
                                } catch (OutOfMemoryError o) {
                                    playedCards[currentPlayer].setBackgroundResource(getBackground1(nextMove));
                                }
                                CurrentCards[2] = nextMove;
                                playerComplete++;
                                handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);
                                canMove = 1;
                                currentPlayer = 0;
                                // Three cards are now on the table, so checkMyCard writes the
                                // human's card into slot 3 and the trick is full.
                                playerComplete = 3;
                            }
                        };
                        playerTwoHandler.postDelayed(playerTwoTask, speed);
                    }
                };
                playerOneHandler.postDelayed(playerOneTask, speed);
            }
        } else if (StartingPlayer == 2&&move != 0) {
            if (canMove == 0) {
                playerOneHandler = new Handler();
                playerOneTask = new Runnable() {
                    public void run() {
                        currentPlayer = 3;
                        int bestPos = getNextMove();
                        int nextMove = playerCards[currentPlayer][bestPos];
                        playedCards[currentPlayer].setVisibility(View.VISIBLE);
                        try {
                            playedCards[currentPlayer].setBackgroundResource(getBackground(nextMove));
                        } catch (OutOfMemoryError o) {
                            playedCards[currentPlayer].setBackgroundResource(getBackground1(nextMove));
                        }
                        CurrentCards[1] = nextMove;
                        playerComplete++;
                        handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);
                        canMove = 1;
                        currentPlayer = 0;
                        // Slots 0 and 1 are filled, so the human's card goes to slot 2.
                        playerComplete = 2;
                    }
                };

                playerOneHandler.postDelayed(playerOneTask, speed);
            }else {
                playerOneHandler = new Handler();
                playerOneTask = new Runnable() {
                    public void run() {

                        currentPlayer=1;
                        int bestPos=getNextMove();
                        int bestMove=playerCards[currentPlayer][bestPos];
                        playedCards[currentPlayer].setVisibility(View.VISIBLE);
                        try {
                            playedCards[currentPlayer].setBackgroundResource(getBackground(bestMove));
                        } catch (OutOfMemoryError o) {
                            playedCards[currentPlayer].setBackgroundResource(getBackground1(bestMove));
                        }
                        CurrentCards[3]=bestMove;
                        playerComplete++;
                        handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);

                        check();

                    }
                };

                playerOneHandler.postDelayed(playerOneTask, speed);
            }

        } else if (StartingPlayer == 3&&move != 0) {

            // No task is needed: only seat 3's lead comes before the human, and it was played by
            // the lead code above.
            if (canMove==0) {
                currentPlayer = 0;
                canMove=1;
                playerComplete=1;
            } else {
                playerOneHandler = new Handler();
                playerOneTask = new Runnable() {
                    public void run() {

                        currentPlayer = 1;
                        int bestPos = getNextMove();
                        int nextMove = playerCards[currentPlayer][bestPos];
                        playedCards[currentPlayer].setVisibility(View.VISIBLE);
                        try {
                            playedCards[currentPlayer].setBackgroundResource(getBackground(nextMove));
                        } catch (OutOfMemoryError o) {
                            playedCards[currentPlayer].setBackgroundResource(getBackground1(nextMove));
                        }
                        CurrentCards[2] = nextMove;
                        playerComplete++;
                        handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);
                        playerTwoHandler = new Handler();
                        playerTwoTask = new Runnable() {
                            public void run() {

                                currentPlayer = 2;
                                int bestPos = getNextMove();
                                int nextMove = playerCards[currentPlayer][bestPos];
                                playedCards[currentPlayer].setVisibility(View.VISIBLE);
                                try {
                                    playedCards[currentPlayer].setBackgroundResource(getBackground(nextMove));
                                } catch (OutOfMemoryError o) {
                                    playedCards[currentPlayer].setBackgroundResource(getBackground1(nextMove));
                                }
                                CurrentCards[3] = nextMove;
                                playerComplete++;
                                handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);
                                check();

                            }
                        };
                        playerTwoHandler.postDelayed(playerTwoTask, speed);
                    }
                };
                playerOneHandler.postDelayed(playerOneTask, speed);
            }
        } else if (StartingPlayer == 0&&move != 0) {
            if (canMove == 0) {
                playerThreeHandler = new Handler();
                playerThreeTask = new Runnable() {
                    public void run() {
                        currentPlayer = 0;
                        canMove = 1;
                        playerComplete = 0;

                    }
                };
                // For speed 400, 800 or 1200, speed % 400 is 0, so the task runs as soon as the
                // queue allows. canCardPlayed below runs before it with no card led, so it applies
                // the leading rules.
                playerThreeHandler.postDelayed(playerThreeTask, ((speed % 400) * 500));
                canCardPlayed();
            }else {
                playerOneHandler = new Handler();
                playerOneTask = new Runnable() {
                    public void run() {
                        currentPlayer = 1;
                        int bestPos = getNextMove();
                        int nextMove = playerCards[currentPlayer][bestPos];
                        playedCards[currentPlayer].setVisibility(View.VISIBLE);
                        try {
                            playedCards[currentPlayer].setBackgroundResource(getBackground(nextMove));
                        } catch (OutOfMemoryError o) {
                            playedCards[currentPlayer].setBackgroundResource(getBackground1(nextMove));
                        }
                        CurrentCards[1] = nextMove;
                        playerComplete++;
                        handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);
                        playerTwoHandler = new Handler();
                        playerTwoTask = new Runnable() {
                            public void run() {
                                currentPlayer = 2;
                                int bestPos = getNextMove();
                                int nextMove = playerCards[currentPlayer][bestPos];
                                playedCards[currentPlayer].setVisibility(View.VISIBLE);
                                try {
                                    playedCards[currentPlayer].setBackgroundResource(getBackground(nextMove));
                                } catch (OutOfMemoryError o) {
                                    playedCards[currentPlayer].setBackgroundResource(getBackground1(nextMove));
                                }
                                CurrentCards[2] = nextMove;
                                playerComplete++;
                                handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);
                                playerThreeHandler = new Handler();
                                playerThreeTask = new Runnable() {
                                    public void run() {
                                        currentPlayer = 3;
                                        int bestPos = getNextMove();
                                        int nextMove = playerCards[currentPlayer][bestPos];
                                        playedCards[currentPlayer].setVisibility(View.VISIBLE);
                                        try {
                                            playedCards[currentPlayer].setBackgroundResource(getBackground(nextMove));
                                        } catch (OutOfMemoryError o) {
                                            playedCards[currentPlayer].setBackgroundResource(getBackground1(nextMove));
                                        }
                                        CurrentCards[3] = nextMove;
                                        playerComplete++;
                                        handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);
                                        check();
                                    }
                                };
                                playerThreeHandler.postDelayed(playerThreeTask, speed);
                            }
                        };
                        playerTwoHandler.postDelayed(playerTwoTask, speed);
                    }
                };
                playerOneHandler.postDelayed(playerOneTask, speed);
            }

        } else if (StartingPlayer == 1) { // first move of the round, player 1 leads

            if (move==0 && canMove==0) {
                currentPlayer = 1;

                if(isSound==1){
                    try{cardSound.start();}catch (NullPointerException n){;}
                }


                // Seat 1 leads because it holds 26; the loop finds it, shows the card and lets
                // canCardPlayed apply the first-trick following rules.
                for (i = 0; i < 13; i++) {
                    if (playerCards[1][i] == 26) {
                        playedCards[currentPlayer].setVisibility(View.VISIBLE);
                        playedCards[1].setBackgroundResource(R.drawable.c2);
                        CurrentCards[0] = 26;
                        playerComplete++;
                        canCardPlayed();
                        break;
                    }
                }

                playerOneHandler = new Handler();
                playerOneTask = new Runnable() {
                    public void run() {
                        // currentPlayer is still 1 when this runs, so this hides seat 1's back for
                        // its lead before the turn moves to seat 2.
                        handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);
                        currentPlayer=2;
                        int bestMove=getBestMove();

                        playedCards[currentPlayer].setVisibility(View.VISIBLE);
                        try {
                            playedCards[currentPlayer].setBackgroundResource(getBackground(bestMove));
                        } catch (OutOfMemoryError o) {
                            playedCards[currentPlayer].setBackgroundResource(getBackground1(bestMove));
                        }
                        CurrentCards[1]=bestMove;
                        playerComplete++;
                        handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);
                        playerTwoHandler = new Handler();
                        playerTwoTask = new Runnable() {
                            public void run() {
                                currentPlayer=3;
                                int bestMove=getBestMove();

                                playedCards[currentPlayer].setVisibility(View.VISIBLE);
                                try {
                                    playedCards[3].setBackgroundResource(getBackground(bestMove));
                                } catch (OutOfMemoryError o) {
                                    playedCards[3].setBackgroundResource(getBackground1(bestMove));
                                }
                                CurrentCards[2]=bestMove;
                                playerComplete++;
                                handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);
                                canMove=1;
                                currentPlayer=0;

                            }
                        };
                        playerTwoHandler.postDelayed(playerTwoTask, speed) ;  //time for which handler will wait (speed))
                    }
                };
                playerOneHandler.postDelayed(playerOneTask, speed) ; //time for which handler will wait (speed))
            }
        } else if (StartingPlayer == 2) {


            if (canMove==0) {

                currentPlayer=2;
                if(move==0){

                    for(i=0;i<13;i++){
                        if(playerCards[2][i]==26){
                            if(isSound==1){
                                try{cardSound.start();}catch (NullPointerException n){;}
                            }
                            playedCards[currentPlayer].setVisibility(View.VISIBLE);
                            playedCards[2].setBackgroundResource(R.drawable.c2);
                            CurrentCards[0]=26;
                            playerComplete++;
                            canCardPlayed();
                            break;
                        }
                    }
                    handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);

                    playerOneHandler = new Handler();
                    playerOneTask = new Runnable() {
                        public void run() {
                           currentPlayer=3;
                           int bestMove=getBestMove();
                           playedCards[currentPlayer].setVisibility(View.VISIBLE);
                            try {
                                playedCards[3].setBackgroundResource(getBackground(bestMove));
                            } catch (OutOfMemoryError o) {
                                playedCards[3].setBackgroundResource(getBackground1(bestMove));
                            }
                            CurrentCards[1]=bestMove;
                            playerComplete++;
                            handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);
                           currentPlayer=0;
                            canMove=1;
                        }
                    };
                    playerOneHandler.postDelayed(playerOneTask, speed) ;

                }
            }else {
                playerOneHandler = new Handler();
                playerOneTask = new Runnable() {
                    public void run() {

                        currentPlayer=1;
                        int bestMove=getBestMove();
                        playedCards[currentPlayer].setVisibility(View.VISIBLE);
                        try {
                            playedCards[1].setBackgroundResource(getBackground(bestMove));
                        } catch (OutOfMemoryError o) {
                            playedCards[1].setBackgroundResource(getBackground1(bestMove));
                        }
                        CurrentCards[3]=bestMove;
                        playerComplete++;
                        handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);
                       check();

                    }
                };
                playerOneHandler.postDelayed(playerOneTask, speed) ;

            }
        }else if(StartingPlayer==3){

            if(canMove==0&&move==0){
            for(i=0;i<13;i++){
                if(playerCards[3][i]==26){
                    if(isSound==1){
                        try{cardSound.start();}catch (NullPointerException n){;}
                    }
                    playedCards[3].setVisibility(View.VISIBLE);
                    playedCards[3].setBackgroundResource(R.drawable.c2);
                    CurrentCards[0]=26;
                    playerComplete++;
                    canCardPlayed();
                    break;
                }
            }
            // currentPlayer is set to 3 only to pick the right row of backs, then handed to the
            // human.
            currentPlayer=3;
            handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);
            currentPlayer=0;
            canMove=1;
            }else{
            playerOneHandler = new Handler();
            playerOneTask = new Runnable() {
                public void run() {

                    // checkMyCard set currentPlayer to 1 when the human played, so getBestMove and
                    // the back hidden below both refer to seat 1.
                    int bestMove=getBestMove();
                    playedCards[1].setVisibility(View.VISIBLE);
                    try {
                        playedCards[1].setBackgroundResource(getBackground(bestMove));
                    } catch (OutOfMemoryError o) {
                        playedCards[1].setBackgroundResource(getBackground1(bestMove));
                    }
                    CurrentCards[2]=bestMove;
                    playerComplete++;
                    handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);
                    playerTwoHandler=new Handler();
                    playerTwoTask = new Runnable() {
                        public void run() {

                            currentPlayer=2;
                            int bestMove=getBestMove();
                            playedCards[currentPlayer].setVisibility(View.VISIBLE);
                            try {
                                playedCards[2].setBackgroundResource(getBackground(bestMove));
                            } catch (OutOfMemoryError o) {
                                playedCards[2].setBackgroundResource(getBackground1(bestMove));
                            }
                            CurrentCards[3]=bestMove;
                            playerComplete++;
                            handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);
                            check();
                        }
                    };
                    playerTwoHandler.postDelayed(playerTwoTask, speed);
                }
            };
            playerOneHandler.postDelayed(playerOneTask, speed) ;

        }
        } else if (StartingPlayer == 0) {      //me move change


            if(canMove==0){
         if(move==0){
            currentPlayer=0;
            canMove=1;
            canCardPlayed();
         }
     }else {


         playerOneHandler = new Handler();
         playerOneTask = new Runnable() {
             public void run() {
              currentPlayer=1;
                 int bestMove=getBestMove();
                 playedCards[currentPlayer].setVisibility(View.VISIBLE);
                 try {
                     playedCards[1].setBackgroundResource(getBackground(bestMove));
                 } catch (OutOfMemoryError o) {
                     playedCards[1].setBackgroundResource(getBackground1(bestMove));
                 }
                 CurrentCards[1]=bestMove;
                 playerComplete++;
                 handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);

                 playerTwoHandler = new Handler();
                 playerTwoTask = new Runnable() {
                     public void run() {
                         currentPlayer=2;
                         int bestMove=getBestMove();
                         playedCards[currentPlayer].setVisibility(View.VISIBLE);
                         try {
                             playedCards[2].setBackgroundResource(getBackground(bestMove));
                         } catch (OutOfMemoryError o) {
                             playedCards[2].setBackgroundResource(getBackground1(bestMove));
                         }
                         CurrentCards[2]=bestMove;
                         playerComplete++;
                         handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);
                         playerThreeHandler = new Handler();
                         playerThreeTask = new Runnable() {
                             public void run() {
                                 currentPlayer=3;
                                 int bestMove=getBestMove();
                                 playedCards[currentPlayer].setVisibility(View.VISIBLE);
                                 try {
                                     playedCards[3].setBackgroundResource(getBackground(bestMove));
                                 } catch (OutOfMemoryError o) {
                                     playedCards[3].setBackgroundResource(getBackground1(bestMove));
                                 }
                                 CurrentCards[3]=bestMove;
                                 playerComplete++;
                                 handCardImages[currentPlayer - 1][move].setVisibility(View.GONE);
                                 check();
                             }
                         };
                         playerThreeHandler.postDelayed(playerThreeTask, speed);
                     }
                 };
                 playerTwoHandler.postDelayed(playerTwoTask, speed);
             }
         };
         playerOneHandler.postDelayed(playerOneTask, speed) ;

     }

        }

        }
    }
    /**
     * Closes a trick once four cards are down. The winner takes the next lead. Each card is marked
     * in goneCard, and one still found in its hand is replaced there by -13. CurrentCards[j] was
     * played by seat (StartingPlayer + j) % 4, so StartingPlayer must still hold the old leader
     * during the loop and is changed only after it.
     */
    private void check(){

        if(playerComplete==4){

          // The winner is found while StartingPlayer and CurrentCards still describe this trick;
          // both change further down.
          trickWinner=getTrickWinner();

            for(j=0;j<4;j++){
                goneCard[CurrentCards[j]]=1; //the human's card is already -13 in its hand
                for(i=0;i<13;i++){
                    if(playerCards[(StartingPlayer+j)%4][i]==CurrentCards[j]){
                        goneCard[playerCards[(StartingPlayer+j)%4][i]]=1;
                        playerCards[(StartingPlayer+j)%4][i]=-13;
                        break;
                    }
                }
            }
            StartingPlayer=trickWinner;

            // runAnimation() reads trickWinner to pick the direction, so it starts after
            // trickWinner is known and before the table slots are cleared.
            runAnimation();

            // The slots are cleared after runAnimation is posted; the animation works on the
            // views, not on CurrentCards.
            for(i=0;i<4;i++){
                CurrentCards[i]=-1;
            }




            move++;
            // After the 13th trick the table is cleared after 1500 ms and the round is scored;
            // this last state is not saved, and canMove and playerComplete are reset by
            // changeState.
            if(move==13){
                roundEndHandler=new Handler();
                roundEndTask=new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < 4; i++)
                            playedCards[i].setVisibility(View.INVISIBLE);
                        onRoundChanged();
                    }
                };
                roundEndHandler.postDelayed(roundEndTask, 1500);
           }else{


                // The trick counters are reset before saving, so the stored state has an empty
                // table and the new leader.
                canMove=0;
                playerComplete=0;
                addToSharedPreferences();

                roundEndHandler=new Handler();
                roundEndTask=new Runnable() {
                    @Override
                    public void run() {
                        for(int i=0;i<4;i++)
                            playedCards[i].setVisibility(View.INVISIBLE);
                        // If a computer seat leads next, its lead waits another speed + 200 ms;
                        // the human is given the lead at once.
                        if(trickWinner!=0){
                            playerOneHandler=new Handler();
                            playerOneTask=new Runnable() {
                                @Override
                                public void run() {
                                    moveChecked=1;
                                    onMoveChanged();
                                }
                            };
                            playerOneHandler.postDelayed(playerOneTask,speed+200);
                        }else {
                            moveChecked=1;
                            onMoveChanged();
                        }
                    }
                };
                // The finished trick stays shown for speedM ms before the played cards are hidden
                // and play moves on.
                roundEndHandler.postDelayed(roundEndTask, speedM);

            }
        }else
            moveChecked=1;
    }

    /**
     * Scores a finished round. It shows the score table and applies the moon shot, then adds each
     * seat's points to totalScore while filling the table's columns. If any total reaches 100 the
     * game ends; otherwise, if the human took the fewest points, the heart animation plays.
     * changeState then resets the round state.
     */
    private void onRoundChanged() {

        // isNew at 1 makes the next onCreate, run by the continue button, deal new hands.
        StartingActivity.isNew=1;

        // rChanged counts rounds finished, kept in preferences across sessions.
        SharedPreferences rc=getSharedPreferences("rChanged",MODE_PRIVATE);
        int rChanged=rc.getInt("rChanged",0);
        rChanged++;

        final SharedPreferences.Editor editor = rc.edit();
        editor.putInt("rChanged", rChanged);
        editor.commit();


        roundLayout.setVisibility(View.VISIBLE);  //showing round layout
        //translation
        ObjectAnimator my = ObjectAnimator.ofFloat(roundLayout, "translationX", new float[]{-500, 0});
        my.setDuration(900);
        ObjectAnimator ay = ObjectAnimator.ofFloat(roundLayout, "alpha", new float[]{0, 1});
        ay.setDuration(900);
        AnimatorSet asy = new AnimatorSet();
        asy.play(my).with(ay);
        asy.start();

        //Moon shot work
        if(point[0]==26){
            SharedPreferences sp = getSharedPreferences("moonShoot", MODE_PRIVATE);
            int mSoot = sp.getInt("moonShoot", 0);
            mSoot++;
            final SharedPreferences.Editor editor2 = sp.edit();
            editor2.putInt("moonShoot", mSoot);
            editor2.commit();
            point[1]=26;point[2]=26;point[3]=26;point[0]=0;
        }else if(point[1]==26){
            point[0]=26;point[2]=26;point[3]=26;point[1]=0;
        }else if(point[2]==26){
            point[1]=26;point[0]=26;point[3]=26;point[2]=0;
        }else if(point[3]==26){
            point[1]=26;point[2]=26;point[0]=26;point[3]=0;
        }

        //adding points of this round to the stored total points
        SharedPreferences tp = getSharedPreferences("totalPoints", MODE_PRIVATE);
        int tPoints = tp.getInt("totalPoints", 0);
        tPoints+=point[0];
        final SharedPreferences.Editor editoo = tp.edit();
        editoo.putInt("totalPoints", tPoints);
        editoo.commit();

        int gameOver=0;

        int minTotal=126;

        // For each seat the table shows the total before this round, the points of this round and
        // the new total. Example: a total of 90 plus 12 gives 102, which ends the game.
        for(int i=0;i<4;i++){
            scoreBeforeLabels[i].setText(""+totalScore[i]); //for status table
            scoreNowLabels[i].setText(""+point[i]);
            totalScore[i]=totalScore[i]+point[i];
            scoreTotalLabels[i].setText(""+totalScore[i]);
            if(totalScore[i]>=100)
                gameOver=1;
            if(totalScore[i]<=minTotal)
                minTotal=totalScore[i];
        }



        if(gameOver==1){
            continueButton.setText("NEW GAME");
            continueState=2;

            // The human wins the game when its total is not above any other seat's total, ties
            // included.
            if(totalScore[0]<=totalScore[1]&&totalScore[0]<=totalScore[2]&&totalScore[0]<=totalScore[3]){
                    //GAme won
                gameOverLayout.setVisibility(View.VISIBLE);
                //game over translation

                ObjectAnimator my2 = ObjectAnimator.ofFloat(gameOverLayout, "translationY", new float[]{height,-height});
                my2.setDuration(10000);
                AnimatorSet asy2 = new AnimatorSet();
                asy2.play(my2);
                asy2.start();

                asy2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        gameOverLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });


                //GAME OVER win score
                SharedPreferences wg= getSharedPreferences("wonGame", MODE_PRIVATE);
                int wGame=wg.getInt("wonGame", 0);
                wGame++;
                final SharedPreferences.Editor edi = wg.edit();
                edi.putInt("wonGame", wGame);
                edi.commit();


                Toast.makeText(getApplicationContext(),"YOU WON",Toast.LENGTH_LONG).show();
                if(isSound==1) {
                    winSound.start();
                }
                // winSound is released 2500 ms later, after start has been given time to play it.
                soundReleaseHandler = new Handler();
                soundReleaseTask = new Runnable() {
                    @Override
                    public void run() {
                        winSound.release();
                    }
                };
                soundReleaseHandler.postDelayed(soundReleaseTask, 2500);
            }else{
                    //game lost
                Toast.makeText(getApplicationContext(), "YOU LOSE", Toast.LENGTH_LONG).show();
            }
             // changeState sees continueState 2, so it also clears the totals and stores canResume
             // 0.
             changeState();


        }else{
            // Ties count: the human gets the heart animation if no seat took fewer points this
            // round.
            if(point[0]<=point[3]&&point[0]<=point[1]&&point[0]<=point[2]){
                //HEART RUNWAY   animation
                heartButton.setVisibility(View.VISIBLE);
                // The heart flies from just past the right edge, half the screen down, to just
                // above the top-left corner over 4 seconds, and is hidden when it arrives.
                ObjectAnimator mx = ObjectAnimator.ofFloat(heartButton, "translationX", new float[]{width+50,-100});
                mx.setDuration(4000);
                ObjectAnimator myHeart = ObjectAnimator.ofFloat(heartButton, "translationY", new float[]{height/2,-100});
                myHeart.setDuration(4000);
                AnimatorSet asyHeart = new AnimatorSet();
                asyHeart.play(mx).with(myHeart);
                asyHeart.start();

                asyHeart.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        heartButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                if(isSound==1) {
                    roundWinSound.start();
                }
                soundReleaseHandler=new Handler();
                soundReleaseTask=new Runnable() {
                    @Override
                    public void run() {
                        roundWinSound.release();
                    }
                };
                soundReleaseHandler.postDelayed(soundReleaseTask, 1500);

            }
            //change state
            continueState=1;
            changeState();
        }

        for(int i=0;i<4;i++){
            point[i]=0;
        }
    }

    /**
     * Clears round state for the next deal: turn, leader, trick counters, hearts broken, dealt and
     * played marks, and round points. For continueState 2 it also zeroes the totals and stores
     * canResume 0. heartSound and queenSound are released here, and the next onCreate makes new
     * ones.
     */
    private void changeState(){  //resets the game state after a round
        heartSound.release();    //removing resources of heartsound
        queenSound.release();

        currentPlayer=0;
        isHeartBroken=0;
        gameDone++;
        StartingPlayer=0;
        move=0;
        canMove=0;
        playerComplete=0;

        for(i=0;i<52;i++){
            isCardGiven[i]=0;
            goneCard[i]=0;
        }
        for(i=0;i<4;i++){
            point[i]=0;
        }

        if(continueState==2){
            for(i=0;i<4;i++){
                totalScore[i]=0;
            }
            //GAME OVER updating can resume
            SharedPreferences so = getSharedPreferences("canResume", MODE_PRIVATE);  //updating value to 0
            final SharedPreferences.Editor editor = so.edit();
            editor.putInt("canResume", 0);
            editor.commit();


        }

        continueState=0;
    }

    /**
     * Chooses a computer card for currentPlayer in the first trick and returns its value, not its
     * position. It counts the seat's suits and high spades and then, relying on the sorted hand,
     * picks in order: the highest club if it holds clubs, the ace or king of spades, the highest
     * diamond, its highest heart if it holds no spades, the queen if it is the only spade, and
     * otherwise the highest spade below the queen.
     */
    private int getBestMove(){
        int Return=0; //card value to play
        int numSpade=0;
        int numDiamond=0;
        int numClub=0;
        int numHeart=0;

        int isSpadeAce=0;
        int isSpadeKing=0;
        int isSpadeQueen=0;
        cardSound.release();
        cardSound=MediaPlayer.create(getApplicationContext(), R.raw.cards);
        if(isSound==1){
            try{cardSound.start();}catch (NullPointerException n){;}
        }

       for (k=0;k<13;k++){
            if(playerCards[currentPlayer][k]>=26 && playerCards[currentPlayer][k]<=38){
                numClub++;
            }else if(playerCards[currentPlayer][k]>=0 && playerCards[currentPlayer][k]<=12){
                numSpade++;
            }else if(playerCards[currentPlayer][k]>=13 && playerCards[currentPlayer][k]<=25){
                numDiamond++;
            }else if(playerCards[currentPlayer][k]>=39 && playerCards[currentPlayer][k]<=51){
                numHeart++;
            }

           //Finding whether queen, king and ace of spades are held
           if(playerCards[currentPlayer][k]==10)
               isSpadeQueen=1;
           else if(playerCards[currentPlayer][k]==11)
               isSpadeKing=1;
           else if(playerCards[currentPlayer][k]==12)
               isSpadeAce=1;
        }

        // In the first trick no following seat has played a card yet, so its hand has no -13
        // entries and indexes map straight onto its sorted cards.
        if(move==0)
           if(numClub != 0){
              // With numHeart hearts at the top of the sorted hand, index 12 - numHeart is the
              // highest card below them, which is a club here. Example: three hearts put the
              // highest club at index 9.
              Return=playerCards[currentPlayer][12-numHeart];
           }else if(isSpadeAce==1){
              Return=12;
               return Return;
           }else if(isSpadeKing==1){
                    Return=11;
               return Return;
           }else if(numDiamond!=0){
               // There are no clubs here, so the first value above 25 is a heart and the card
               // before it is the highest diamond; if no heart stops the loop, i ends at 13 and
               // index 12 is used.
               for (i=0;i<13;i++){
                   if(playerCards[currentPlayer][i]>25)
                       break;
               }
               Return=playerCards[currentPlayer][i-1];
           }else if(numSpade==0){
              Return=playerCards[currentPlayer][12];
           }else if(numSpade==1&&isSpadeQueen==1){
              // The hand has no clubs or diamonds and its only spade is the queen, so index 0, its
              // lowest card, is that queen.
              Return=playerCards[currentPlayer][0];
           }else {
               // The first value above 9 ends the spades below the queen, so i - 1 is the highest
               // of them; the ace and king cases returned earlier.
               for (i=0;i<13;i++){
                   if(playerCards[currentPlayer][i]>9)
                       break;
               }
               Return=playerCards[currentPlayer][i-1];
           }


     return Return;
    }

    /**
     * Chooses the lead for StartingPlayer in a trick after the first and returns its position in
     * the hand. It counts over goneCard the cards of each suit still out and the lowest of them.
     * Over the hand it counts each suit, notes its lowest card and whether the ace, king or queen
     * of spades is held. Hearts are led when only hearts are held, or when hearts are broken and
     * the seat's lowest heart is the lowest one still out. Otherwise a low card of another suit is
     * chosen, partly at random.
     */
    private int getFirstBestMove(){ //card led by a computer player
        int Return = 0; // position in playerCards[StartingPlayer] of the card to lead
        int numSpade=0;
        int numDiamond=0;
        int numClub=0;
        int numHeart=0;
        int minSpadePos=-1;
        int minDiamondPos=-1;
        int minClubPos=-1;
        int minHeartPos=-101;

        // Each minimum starts at the top value of its suit, so with the <= test the first card
        // found in the suit replaces it.
        int minSpade=12;
        int minDiamond=25;
        int minClub=38;
        int minHeart=51;
        int isSpadeAce=0;
        int isSpadeKing=0;
        int isSpadeQueen=0;

        int minHeartRem=-1;
        int minSpadeRem=-1;
        int minDiamondRem=-1;
        int minClubRem=-1;
        int spadeRem=0;
        int diamondRem=0;
        int heartRem=0;
        int clubRem=0;

        cardSound.release();
        cardSound=MediaPlayer.create(getApplicationContext(), R.raw.cards);
        if(isSound==1){
            try{cardSound.start();}catch (NullPointerException n){;}
        }
        //counting cards of each suit not yet played and the lowest of them
        for (i=0;i<52;i++){
                if (i<=12&&goneCard[i]==0){
                    spadeRem++;
                    if(minSpadeRem==-1){
                        minSpadeRem=i;
                    }
                }   else if (i<=25&&goneCard[i]==0){
                    diamondRem++;
                    if(minDiamondRem==-1){
                        minDiamondRem=i;
                    }
                }else if (i<=38&&goneCard[i]==0){
                    clubRem++;
                    if(minClubRem==-1){
                        minClubRem=i;
                    }
                }else if (i<=51&&goneCard[i]==0){
                     heartRem++;
                      if(minHeartRem==-1){
                        minHeartRem=i;
                        }
                }
        }

        //finding no. of cards in spade,club..and minSpadePos etc... means Position of the card inside playerCards array of that player
        for (i=0;i<13;i++){
            if(playerCards[StartingPlayer][i]>=26 && playerCards[StartingPlayer][i]<=38){
                numClub++;
                if(playerCards[StartingPlayer][i]<=minClub){
                    minClub=playerCards[StartingPlayer][i];
                    minClubPos=i;
                }
            }else if(playerCards[StartingPlayer][i]>=0 && playerCards[StartingPlayer][i]<=12){
                numSpade++;
                if(playerCards[StartingPlayer][i]<=minSpade){
                    minSpade=playerCards[StartingPlayer][i]; //really card value
                    minSpadePos=i;
                }
            }else if(playerCards[StartingPlayer][i]>=13 && playerCards[StartingPlayer][i]<=25){
                numDiamond++;
                if(playerCards[StartingPlayer][i]<=minDiamond){
                    minDiamond=playerCards[StartingPlayer][i];
                    minDiamondPos=i;
                }
            }else if(playerCards[StartingPlayer][i]>=39 && playerCards[StartingPlayer][i]<=51){
                numHeart++;
                if(playerCards[StartingPlayer][i]<=minHeart){
                    minHeart=playerCards[StartingPlayer][i];
                    minHeartPos=i;
                }
            }

            //Finding whether queen, king and ace of spades are held
            if(playerCards[StartingPlayer][i]==10)
                isSpadeQueen=1;
            else if(playerCards[StartingPlayer][i]==11)
                isSpadeKing=1;
            else if(playerCards[StartingPlayer][i]==12)
                isSpadeAce=1;
        }
            // minHeartPos stays in Return wherever a branch below leaves it alone, which is how
            // those branches choose to lead the lowest heart.
            Return=minHeartPos; //lowest heart unless a branch below picks another suit
            // Here the seat's lowest heart is the lowest still out and another hand holds a heart.
            // A following hand that holds hearts must play one, and it will be higher, so this
            // lead does not take the trick.
            if (minHeart==minHeartRem&&isHeartBroken==1&&heartRem>numHeart&&numHeart>0){ //heart broken
                 Return=minHeartPos;
            }else if(numClub==0&&numSpade==0&&numDiamond==0){      //cannot go anywhere so only heart is remaining
                 Return=minHeartPos;
                System.out.println("3"+"  "+move);

                if(isHeartBroken==0){
                    if(isSound==1)
                        heartSound.start();
                    isHeartBroken=1;
                    try {
                        if(layoutStyle==0)
                            heartLayout.setBackgroundResource(R.drawable.wingedheart40b0);
                        else
                            heartLayout.setBackgroundResource(R.drawable.wingedheart1);
                    }catch (OutOfMemoryError o){
                        ;
                    }
                }
            }else if(numClub==0&&numSpade==0){
                 // Only diamonds among the other suits, with hearts possibly held: the lowest
                 // diamond is led.
                 Return=minDiamondPos;
            }else if(numSpade==0&&numDiamond==0){
                 // Only clubs among the other suits: the lowest club is led.
                 Return=minClubPos;
            }else if(numClub==0&&numDiamond==0){

               // Only spades among the other suits. Without hearts the lowest spade is led; the
               // low heart described above is kept; a spade below the queen is led; else a heart
               // if hearts are broken; else the lowest spade.
               if(numHeart==0){
                    Return=minSpadePos;
               }
               else if (minHeart==minHeartRem && isHeartBroken==1);
               else if(minSpade<10){
                    Return=minSpadePos;
               }else if(isHeartBroken==1);
               else{
                    Return=minSpadePos;
               }
            }else if(numSpade!=0&&numDiamond!=0&&numClub!=0&&numHeart!=0){


               // All four suits held and no ace, king or queen of spades: the lowest spade,
               // diamond or club is drawn at random. A fourth draw, which keeps Return on the
               // lowest heart, is added when hearts are broken and that heart is the lowest still
               // out.
               if(isSpadeAce==0&&isSpadeKing==0&&isSpadeQueen==0){
                   Random rd = new Random();
                   int x=3;
                   if(minHeart==minHeartRem&&isHeartBroken==1)
                       x=4;
                   // Math.abs of nextInt() % x gives 0 to x - 1. Example: x = 3 and nextInt() = -8
                   // give -2, so randomPos is 2 and the lowest club is led.
                   int randomPos=Math.abs(rd.nextInt()%x);
                   if(randomPos==0)
                       Return=minSpadePos;
                   else if(randomPos==1)
                       Return=minDiamondPos;
                   else if(randomPos==2)
                       Return=minClubPos;
                   else if(randomPos==3);
               }else{
                   // Holding a high spade, spades are not led: the draw is between the lowest
                   // diamond and the lowest club, with the low heart as a third choice under the
                   // same condition.
                   Random rd = new Random();
                   int x=2;
                   if(minHeart==minHeartRem&&isHeartBroken==1){
                       x=3;
                   }int randomPos=Math.abs(rd.nextInt()%x);
                   if(randomPos==0){
                       Return=minDiamondPos;
                   }else if(randomPos==1){
                       Return=minClubPos;
                   }
                   else if(randomPos==2);
               }

           }else if(numDiamond!=0&&numClub!=0&&numHeart!=0){
               // No spades: the lowest diamond or club is drawn, with the low heart as a third
               // choice when hearts are broken and it is the lowest still out.
               Random rd = new Random();
               int x=2;
               if(minHeart==minHeartRem&&isHeartBroken==1){
                   x=3;
               }int randomPos=Math.abs(rd.nextInt()%x);
               if(randomPos==0){
                   Return=minDiamondPos;
               }else if(randomPos==1){
                   Return=minClubPos;
               }
               else if(randomPos==2);

           }else if(numSpade!=0&&numClub!=0&&numHeart!=0){
               // No diamonds: when a spade below the queen is held it joins the draw with the
               // club. Otherwise x is 1 or 2, and the club is led unless the heart is drawn.
               if(minSpade<10){
                  Random rd = new Random();
                  int x=2;
                  if(minHeart==minHeartRem&&isHeartBroken==1){
                      x=3;
                  }int randomPos=Math.abs(rd.nextInt()%x);
                  if(randomPos==0){
                      Return=minSpadePos;
                  }else if(randomPos==1){
                      Return=minClubPos;
                  }
                  else if(randomPos==2);
               }else {
                  Random rd = new Random();
                  // x = 1 makes randomPos 0 for every nextInt() value, so the lowest club is led.
                  int x=1;
                  if(minHeart==minHeartRem&&isHeartBroken==1) {
                      x = 2;
                  }int randomPos=Math.abs(rd.nextInt()%x);
                  if(randomPos==0){
                      Return=minClubPos;
                  }
                  else if(randomPos==1);
               }
           }else if(numDiamond!=0&&numSpade!=0&&numHeart!=0){
               // No clubs: with no spade below the queen only the diamond is led (or the heart
               // when allowed); otherwise diamond and spade share the draw.
               if(minSpade>=10){
                   Random rd = new Random();
                   int x=1;
                   if(minHeart==minHeartRem&&isHeartBroken==1) {
                       x = 2;
                   }int randomPos=Math.abs(rd.nextInt()%x);
                   if(randomPos==0){
                       Return=minDiamondPos;
                   }
                   else if(randomPos==1);
               }else {
                   Random rd = new Random();
                   int x=2;
                   if(minHeart==minHeartRem&&isHeartBroken==1){
                       x=3;
                   }int randomPos=Math.abs(rd.nextInt()%x);
                   if(randomPos==0){
                       Return=minDiamondPos;
                   }else if(randomPos==1){
                       Return=minSpadePos;
                   }
                   else if(randomPos==2);
               }

           }else if(numDiamond!=0&&numClub!=0&&numSpade!=0){
               // No hearts: with no spade below the queen it picks club or diamond; otherwise any
               // of the three lowest cards.
               if(minSpade>=10){
                   Random rd = new Random();
                   int x;
                   x=2;
                   int randomPos=Math.abs(rd.nextInt()%x);
                   if(randomPos==0){
                       Return=minClubPos;
                   }else if(randomPos==1){
                       Return=minDiamondPos;
                   }
               }else {
                   Random rd = new Random();
                   int x;
                   x=3;
                   int randomPos=Math.abs(rd.nextInt()%x);
                   if(randomPos==0){
                       Return=minDiamondPos;
                   }else if(randomPos==1){
                       Return=minClubPos;
                   }
                   else if(randomPos==2){
                       Return=minSpadePos;
                   }
               }
           }

         else if(numSpade!=0&&numClub!=0){
              // Only spades and clubs: ch is 2 when a spade below the queen is held, so spade and
              // club share the draw; with ch 1 the club is led.
              int ch=1;
              if(minSpade<10){
                  ch=2;
              }
              int random=0;
              Random rand=new Random();
              random=rand.nextInt();
              random=Math.abs(random);
              random=random%ch;    // (0 or 1)
              if(random==0){
                  Return=minClubPos;
              }else{
                  Return=minSpadePos;
              }
           }else if(numSpade!=0&&numDiamond!=0){
               // Only spades and diamonds, handled like the case above with the diamond in place
               // of the club.
               int ch2=1;
               if(minSpade<10){
                   ch2=2;
               }
               int random2=0;
               Random rand2=new Random();
               random2=rand2.nextInt();
               random2=Math.abs(random2);
               random2=random2%ch2;    // (0 or 1)
               if(random2==0){
                   Return=minDiamondPos;
               }else{
                   Return=minSpadePos;
               }
           }else if(numDiamond!=0&&numClub!=0){
               // Only diamonds and clubs: the lowest of either is led, each with even odds.
               int random3=0;
               Random rand3=new Random();
               random3=rand3.nextInt();
               random3=Math.abs(random3);
               random3=random3%2;    // (0 or 1)
               if(random3==0){
                   Return=minDiamondPos;
               }else{
                   Return=minClubPos;
               }
           }else{
                 Return=-10;
           }
        return  Return;
    }

    /**
     * Chooses a following card for currentPlayer in a trick after the first and returns its
     * position. It finds the led suit and the highest card of that suit on the table, and per suit
     * the count and the lowest and highest cards. good ends as the highest card of the led suit
     * that would still lose. A seat that can follow ducks with it or else plays its lowest, but
     * takes the trick with its highest when it is last and cannot lose. A seat that cannot follow
     * sheds the queen of spades, the ace or king, a high heart, or another high card.
     */
    private int getNextMove(){  //defense: card played by a computer player following the led suit
        int Return=0; // position in playerCards[currentPlayer] of the card to play
        int numSpade=0;
        int numDiamond=0;
        int numClub=0;
        int numHeart=0;
        int minSpadePos=-1;
        int minDiamondPos=-1;
        int minClubPos=-1;
        int minHeartPos=-1;

        int minSpade=12;
        int minDiamond=25;
        int minClub=38;
        int minHeart=51;
        int isSpadeAce=0;
        int isSpadeKing=0;
        int isSpadeQueen=0;
        int good=-1; //card of the led suit not higher than the current highest card, -1 if none


        // Each maximum starts at its suit's lowest value and every max position at 0, so with the
        // >= test the first card found in the suit sets them.
        int maxSpade=0;
        int maxDiamond=13;
        int maxClub=26;
        int maxHeart=39;

        int maxSpadePos=0;
        int maxDiamondPos=0;
        int maxClubPos=0;
        int maxHeartPos=0;
        int queenPos = 0;


        cardSound.release();    //sound of cards
        cardSound=MediaPlayer.create(getApplicationContext(), R.raw.cards);
        if(isSound==1) {
            try {
                cardSound.start();
            } catch (NullPointerException n) {
                ;
            }
        }
        int whichMove=CurrentCards[0]/13;  //x=0,1,2,3 so value of CC(0-12) is 0 AND IF 13 to 25 then 1..
        int getMax=0; //highest card of the led suit played so far


        // Only the slots already filled are scanned, and cards of other suits are ignored because
        // they cannot win. Example: a club lead with CurrentCards {30, 45, 33} gives getMax 33.
        for (i=0;i<playerComplete;i++){     //checking Max value that is
            if(CurrentCards[i]>=whichMove*13 && CurrentCards[i]<(whichMove*13)+13){
                if(CurrentCards[i]>=getMax){
                    getMax=CurrentCards[i];
                }
            }
        }

        for (int k=0;k<13;k++) {                                 //Finding no. of cards and min card position in each
            if (playerCards[currentPlayer][k] >= 26 && playerCards[currentPlayer][k] <= 38) {
                numClub++;
                if (playerCards[currentPlayer][k] <= minClub && playerCards[currentPlayer][k] >= 0) {
                    minClub = playerCards[currentPlayer][k];//this is actual value
                    minClubPos = k;
                }
                // The hand is ascending and k rises, so the last card here at or below getMax is
                // the highest card that still loses; Return is set to its position at the same
                // time. Example: getMax 33 and clubs 28, 31 and 35 give good 31.
                if (whichMove == 2  && playerCards[currentPlayer][k] <= getMax && playerCards[currentPlayer][k] >= 0) {
                    good = playerCards[currentPlayer][k];
                    Return = k;
                }
                if (playerCards[currentPlayer][k] >= maxClub) {
                    maxClub = playerCards[currentPlayer][k];//this is actual value
                    maxClubPos = k;
                }
            } else if (playerCards[currentPlayer][k] >= 0 && playerCards[currentPlayer][k] <= 12) {
                numSpade++;
                if (playerCards[currentPlayer][k] <= minSpade && playerCards[currentPlayer][k] >= 0) {
                    minSpade = playerCards[currentPlayer][k];//this is actual value
                    minSpadePos = k;
                }
                if (whichMove == 0&&playerCards[currentPlayer][k] <= getMax && playerCards[currentPlayer][k] >= 0) {
                    good = playerCards[currentPlayer][k];
                    Return = k;
                }
                // The queen is kept out of maxSpade; the branches that play the queen use queenPos
                // instead.
                if (playerCards[currentPlayer][k] >= maxSpade&&playerCards[currentPlayer][k]!=10) {
                    maxSpade = playerCards[currentPlayer][k];//this is actual value
                    maxSpadePos = k;
                }
            } else if (playerCards[currentPlayer][k] >= 13 && playerCards[currentPlayer][k] <= 25) {
                numDiamond++;
                if (playerCards[currentPlayer][k] <= minDiamond && playerCards[currentPlayer][k] >= 0) {
                    minDiamond = playerCards[currentPlayer][k];//this is actual value
                    minDiamondPos = k;
                }
                if (whichMove == 1 && playerCards[currentPlayer][k] <= getMax && playerCards[currentPlayer][k] >= 0) {
                    good = playerCards[currentPlayer][k];
                    Return = k;
                }
                if (playerCards[currentPlayer][k] >= maxDiamond) {
                    maxDiamond = playerCards[currentPlayer][k];//this is actual value
                    maxDiamondPos = k;
                }
            } else if (playerCards[currentPlayer][k] >= 39 && playerCards[currentPlayer][k] <= 51) {
                numHeart++;
                if (playerCards[currentPlayer][k] <= minHeart && playerCards[currentPlayer][k] >= 0) {
                    minHeart = playerCards[currentPlayer][k];//this is actual value
                    minHeartPos = k;
                }
                if (whichMove == 3  && playerCards[currentPlayer][k] <= getMax && playerCards[currentPlayer][k] >= 0) {
                    good = playerCards[currentPlayer][k];
                    Return = k;
                }
                if (playerCards[currentPlayer][k] >= maxHeart) {
                    maxHeart = playerCards[currentPlayer][k];//this is actual value
                    maxHeartPos = k;
                }
            }
            //Finding queen of spades position and whether king and ace of spades are held
            if(playerCards[currentPlayer][k]==10) {
                isSpadeQueen = 1;
                queenPos = k;
            }else if(playerCards[currentPlayer][k]==11)
                isSpadeKing=1;
            else if(playerCards[currentPlayer][k]==12)
                isSpadeAce=1;
        }

        // Difficulty 0, 1 and 2 take the same path; any other value returns -20 without choosing a
        // card.
        if((Difficulty==0||Difficulty==1||Difficulty==2)) {
            if (whichMove == 0) {
                if (numSpade != 0) { //have spade

                    if (isSpadeQueen == 1) { //have queen

                        // The queen as the only spade has to be played on a spade lead.
                        if(numSpade == 1) {
                            Return=queenPos;
                            return Return;
                        }else{

                            // If the ace or king of spades is already on the table the queen loses
                            // to it, so it is dropped under that card.
                            if (playerComplete == 3 && (CurrentCards[0] == 11 || CurrentCards[1] == 11 || CurrentCards[2] == 11||CurrentCards[0] == 12 || CurrentCards[1] == 12 || CurrentCards[2] == 12)) {
                                Return=queenPos;
                                return Return;
                            }else if (playerComplete == 2 && (CurrentCards[0] == 11||CurrentCards[1] == 11 || CurrentCards[0] == 12|| CurrentCards[1] == 12)) {
                                Return=queenPos;
                                return Return;
                            }else if (playerComplete == 1 && (CurrentCards[0] == 11|| CurrentCards[0] == 12)) {
                                Return=queenPos;
                                return Return;
                            }
                        }
                    }

                    // Last to play and either holding the ace or king with no queen on the table,
                    // or holding only spades above the best one played: the trick is taken anyway,
                    // so the highest spade other than the queen goes. Example: getMax 6, spades 8
                    // and 11 held, last seat: 8 > 6, so 11 is played.
                    if ((playerComplete == 3 && (isSpadeAce == 1 || isSpadeKing == 1)&&CurrentCards[0] != 10  && CurrentCards[1] != 10 && CurrentCards[2] != 10) || (minSpade > getMax && playerComplete==3)){//Keep AK
                        Return=maxSpadePos;
                        return Return;
                    }
                    // No spade can duck, so the lowest spade is played; otherwise Return already
                    // holds the position of the ducking card.
                    if (good == -1) {
                        Return = minSpadePos;
                    }
                    // If the lowest spade is the queen and other spades are held, the highest
                    // spade other than the queen is played instead.
                    if (isSpadeQueen == 1 && minSpadePos == queenPos && numSpade > 1) {
                        Return = maxSpadePos;
                    }
                    return Return;
                } else if (numHeart > 0) {
                    // No spades: this discard breaks hearts if they were not broken, and the
                    // highest heart is shed.
                    if (isHeartBroken == 0) {

                        if (isSound == 1)
                            heartSound.start();
                        isHeartBroken = 1;
                        try {
                            if (layoutStyle == 0)
                                heartLayout.setBackgroundResource(R.drawable.wingedheart40b0);
                            else
                                heartLayout.setBackgroundResource(R.drawable.wingedheart1);
                        } catch (OutOfMemoryError o) {
                            Return=maxHeartPos;
                            return Return;
                        }
                    }
                    try {
                        Return = maxHeartPos;
                        return Return;
                    } catch (OutOfMemoryError o) {

                    }

                }else{
                    // Only clubs and diamonds are left: the highest card of one of them goes,
                    // chosen at random when both are held.
                    Random rd = new Random();
                    int randomPos=Math.abs(rd.nextInt()%2);
                    if(numClub==0){
                        Return=maxDiamondPos;
                    }else if(numDiamond==0){
                        Return=maxClubPos;
                    }else if(randomPos==0){
                        Return=maxClubPos;
                    }else
                        Return=maxDiamondPos;
                }
            } else if (whichMove == 1) {
                if (numDiamond != 0) {
                    // Last to play with every diamond above the best one played: the trick is won
                    // anyway, so the highest diamond goes.
                    if (minDiamond > getMax && playerComplete==3){
                        Return=maxDiamondPos;//keep AK diamond
                        return Return;
                    }
                    if (good == -1){
                        Return=minDiamondPos;
                    }
                    return Return;
                } else if (isSpadeQueen == 1) {

                    // Void in the led suit: the queen of spades is shed first, then the ace or
                    // king of spades, then the highest heart.
                    Return=queenPos;
                    return Return;

                } else if (isSpadeAce == 1 || isSpadeKing == 1) {
                    Return = maxSpadePos;
                    return Return;
                } else if (numHeart > 0) {

                    if (isHeartBroken == 0) {
                        if (isSound == 1)
                            heartSound.start();
                        isHeartBroken = 1;
                        try {
                            if (layoutStyle == 0)
                                heartLayout.setBackgroundResource(R.drawable.wingedheart40b0);
                            else
                                heartLayout.setBackgroundResource(R.drawable.wingedheart1);
                        } catch (OutOfMemoryError o) {
                            Return=maxHeartPos;
                            return Return;
                        }
                    }

                    try {
                        Return = maxHeartPos;
                        return Return;
                    } catch (OutOfMemoryError o) {
                    }

                }else {
                    Random rd = new Random();
                    int randomPos = Math.abs(rd.nextInt() % 2);
                    if (numSpade == 0) {
                        Return = maxClubPos;
                    } else if (numClub == 0) {
                        Return = maxSpadePos;
                    } else if (randomPos == 0) {
                        Return = maxSpadePos;
                    } else
                        Return = maxClubPos;

                }
            } else if (whichMove == 2) {
                // Clubs were led: the same rules as for diamonds, applied to clubs.
                if (numClub != 0) {
                    if (minClub > getMax && playerComplete==3){
                        Return=maxClubPos;//keep high club
                        return Return;
                    }
                    if (good == -1){
                        Return=minClubPos;
                    }
                    return Return;
                } else if (isSpadeQueen == 1 ) {
                    Return = queenPos;
                    return Return;
                } else if (isSpadeAce == 1 || isSpadeKing == 1) {
                    Return = maxSpadePos;
                    return Return;
                } else if (numHeart > 0) {
                    if (isHeartBroken == 0) {
                        if (isSound == 1)
                            heartSound.start();
                        isHeartBroken = 1;
                        try {
                            if (layoutStyle == 0)
                                heartLayout.setBackgroundResource(R.drawable.wingedheart40b0);
                            else
                                heartLayout.setBackgroundResource(R.drawable.wingedheart1);
                        } catch (OutOfMemoryError o) {
                            Return=maxHeartPos;
                            return Return;
                        }
                    }try {
                        Return = maxHeartPos;
                        return Return;
                    } catch (OutOfMemoryError o) {

                    }

                }else {
                    Random rd = new Random();
                    int randomPos = Math.abs(rd.nextInt() % 2);
                    if (numSpade == 0) {
                        Return = maxDiamondPos;
                    } else if (numDiamond == 0) {
                        Return = maxSpadePos;
                    } else if (randomPos == 0) {
                        Return = maxSpadePos;
                    } else
                        Return = maxDiamondPos;

                }
            } else if (whichMove == 3) {

                // Hearts were led: the same follow rules on hearts; a void seat sheds the queen,
                // then the ace or king of spades.
                if (numHeart > 0) {
                    if (minHeart > getMax && playerComplete==3){
                        Return=maxHeartPos;
                        return Return;
                    }
                    if (good == -1){
                        Return=minHeartPos;
                    }
                    return Return;
                } else if (isSpadeQueen == 1) {
                    Return = queenPos;
                    return Return;
                } else if (isSpadeAce == 1 || isSpadeKing == 1) {
                    Return = maxSpadePos;
                    return Return;
                } else {
                    // Void in hearts with no high spades: the highest card of the shorter of the
                    // other suits held goes, and a tie in length is broken at random.
                    if (numSpade == 0) {
                        if (numClub == 0) {
                            Return = maxDiamondPos;
                            return Return;
                        } else if (numDiamond == 0) {
                            Return = maxClubPos;
                            return Return;
                        } else if (numClub < numDiamond) {
                            Return = maxClubPos;
                            return Return;
                        } else if (numClub > numDiamond) {
                            Return = maxDiamondPos;
                            return Return;
                        } else if (numClub == numDiamond) {
                            Random rd = new Random();
                            int randomPos = Math.abs(rd.nextInt() % 2);
                            if (randomPos == 0) {
                                Return = maxDiamondPos;
                                return Return;
                            } else {
                                Return = maxClubPos;
                                return Return;
                            }
                        } else
                            return -20;
                    } else if (numClub == 0) {
                        if (numSpade == 0) {
                            Return = maxDiamondPos;
                            return Return;
                        } else if (numDiamond == 0) {
                            Return = maxSpadePos;
                            return Return;
                        } else if (numSpade < numDiamond || numSpade == 0) {
                            Return = maxSpadePos;
                            return Return;
                        } else if (numSpade > numDiamond && numDiamond != 0) {
                            Return = maxDiamondPos;
                            return Return;
                        } else if (numSpade == numDiamond) {

                            Random rd = new Random();
                            int randomPos = Math.abs(rd.nextInt() % 2);
                            if (randomPos == 0) {
                                Return = maxDiamondPos;
                                return Return;
                            } else {
                                Return = maxSpadePos;
                                return Return;
                            }
                        } else
                            return -20;
                    } else if (numDiamond == 0) {
                        if (numClub != 0) {
                            if (numSpade == 0) {
                                Return = maxClubPos;
                                return Return;
                            } else if (numClub < numSpade && numClub != 0) {
                                Return = maxClubPos;
                                return Return;
                            } else if (numClub > numSpade && numSpade != 0) {
                                Return = maxSpadePos;
                                return Return;
                            } else if (numClub == numSpade) {

                                Random rd = new Random();
                                int randomPos = Math.abs(rd.nextInt() % 2);
                                if (randomPos == 0) {
                                    Return = maxSpadePos;
                                    return Return;
                                } else
                                    Return = maxClubPos;
                                return Return;
                            } else
                                return -20;
                        } else {
                            Return = maxSpadePos;
                            return Return;
                        }
                    } else {
                        // All three other suits are held: one is picked at random and its highest
                        // card goes.
                        Random rd = new Random();
                        int randomPos = Math.abs(rd.nextInt() % 3);
                        if (randomPos == 0) {
                            Return = maxSpadePos;
                            return Return;
                        } else if (randomPos == 1) {
                            Return = maxClubPos;
                            return Return;
                        } else {
                            Return = maxDiamondPos;
                            return Return;
                        }

                    }
                }
            } else {
                return -20;
            }
        }else{
            return -20;
        }
        return Return;
    }

    /**
     * A stopped activity coming back is rebuilt through onCreate, which restores from preferences
     * unless isNew is 1. The tasks kept by onPause are dropped, because the onMoveChanged call
     * inside onCreate posts the current step again.
     */
    @Override
    protected void onRestart(){
        super.onRestart();
        pausedHandlers.clear();
        pausedTasks.clear();
        onCreate(savedState);
    }

    /**
     * Maps a card value 0-51 to its image, 13 per suit in the order spades, diamonds, clubs,
     * hearts, each from the two up to the ace; any other value gives 0.
     */
    private int getBackground(int number){//fronts of all cards
        return  number==0?R.drawable.s2
                :number==1?R.drawable.s3
                :number==2?R.drawable.s4
                :number==3?R.drawable.s5
                :number==4?R.drawable.s6
                :number==5?R.drawable.s7
                :number==6?R.drawable.s8
                :number==7?R.drawable.s9
                :number==8?R.drawable.s10
                :number==9?R.drawable.sj
                :number==10?R.drawable.sq
                :number==11?R.drawable.sk
                :number==12?R.drawable.s1

                :number==13?R.drawable.d2
                :number==14?R.drawable.d3
                :number==15?R.drawable.d4
                :number==16?R.drawable.d5
                :number==17?R.drawable.d6
                :number==18?R.drawable.d7
                :number==19?R.drawable.d8
                :number==20?R.drawable.d9
                :number==21?R.drawable.d10
                :number==22?R.drawable.dj
                :number==23?R.drawable.dq
                :number==24?R.drawable.dk
                :number==25?R.drawable.d1

                :number==26?R.drawable.c2
                :number==27?R.drawable.c3
                :number==28?R.drawable.c4
                :number==29?R.drawable.c5
                :number==30?R.drawable.c6
                :number==31?R.drawable.c7
                :number==32?R.drawable.c8
                :number==33?R.drawable.c9
                :number==34?R.drawable.c10
                :number==35?R.drawable.cj
                :number==36?R.drawable.cq
                :number==37?R.drawable.ck
                :number==38?R.drawable.c1

                :number==39?R.drawable.h2
                :number==40?R.drawable.h3
                :number==41?R.drawable.h4
                :number==42?R.drawable.h5
                :number==43?R.drawable.h6
                :number==44?R.drawable.h7
                :number==45?R.drawable.h8
                :number==46?R.drawable.h9
                :number==47?R.drawable.h10
                :number==48?R.drawable.hj
                :number==49?R.drawable.hq
                :number==50?R.drawable.hk
                :number==51?R.drawable.h1:0;

    }
    /**
     * The same mapping onto the a1 image set; callers switch to it when loading the normal image
     * throws OutOfMemoryError.
     */
    private int getBackground1(int number){//fronts of all cards, used when memory is low
        return number==0?R.drawable.a1s2
                :number==1?R.drawable.a1s3
                :number==2?R.drawable.a1s4
                :number==3?R.drawable.a1s5
                :number==4?R.drawable.a1s6
                :number==5?R.drawable.a1s7
                :number==6?R.drawable.a1s8
                :number==7?R.drawable.a1s9
                :number==8?R.drawable.a1s10
                :number==9?R.drawable.a1sj
                :number==10?R.drawable.a1sq
                :number==11?R.drawable.a1sk
                :number==12?R.drawable.a1s1

                :number==13?R.drawable.a1d2
                :number==14?R.drawable.a1d3
                :number==15?R.drawable.a1d4
                :number==16?R.drawable.a1d5
                :number==17?R.drawable.a1d6
                :number==18?R.drawable.a1d7
                :number==19?R.drawable.a1d8
                :number==20?R.drawable.a1d9
                :number==21?R.drawable.a1d10
                :number==22?R.drawable.a1dj
                :number==23?R.drawable.a1dq
                :number==24?R.drawable.a1dk
                :number==25?R.drawable.a1d1

                :number==26?R.drawable.a1c2
                :number==27?R.drawable.a1c3
                :number==28?R.drawable.a1c4
                :number==29?R.drawable.a1c5
                :number==30?R.drawable.a1c6
                :number==31?R.drawable.a1c7
                :number==32?R.drawable.a1c8
                :number==33?R.drawable.a1c9
                :number==34?R.drawable.a1c10
                :number==35?R.drawable.a1cj
                :number==36?R.drawable.a1cq
                :number==37?R.drawable.a1ck
                :number==38?R.drawable.a1c1

                :number==39?R.drawable.a1h2
                :number==40?R.drawable.a1h3
                :number==41?R.drawable.a1h4
                :number==42?R.drawable.a1h5
                :number==43?R.drawable.a1h6
                :number==44?R.drawable.a1h7
                :number==45?R.drawable.a1h8
                :number==46?R.drawable.a1h9
                :number==47?R.drawable.a1h10
                :number==48?R.drawable.a1hj
                :number==49?R.drawable.a1hq
                :number==50?R.drawable.a1hk
                :number==51?R.drawable.a1h1:0;
    }

    /**
     * Sets each of the human's 13 card views from playerCards[0] and hides the -13 slots. If any
     * image load throws OutOfMemoryError, the whole hand is set again from index 0 with the a1
     * images.
     */
    private void setImages(){  //setting images of cards
        try {
            for (i = 0; i < 13; i++) {
                if (playerCards[0][i] == -13) {
                    myCards[i].setVisibility(View.GONE);
                } else if (playerCards[0][i] == 0) {
                    myCards[i].setBackgroundResource(R.drawable.s2);
                } else if (playerCards[0][i] == 1) {
                    myCards[i].setBackgroundResource(R.drawable.s3);
                } else if (playerCards[0][i] == 2) {
                    myCards[i].setBackgroundResource(R.drawable.s4);
                } else if (playerCards[0][i] == 3) {
                    myCards[i].setBackgroundResource(R.drawable.s5);
                } else if (playerCards[0][i] == 4) {
                    myCards[i].setBackgroundResource(R.drawable.s6);
                } else if (playerCards[0][i] == 5) {
                    myCards[i].setBackgroundResource(R.drawable.s7);
                } else if (playerCards[0][i] == 6) {
                    myCards[i].setBackgroundResource(R.drawable.s8);
                } else if (playerCards[0][i] == 7) {
                    myCards[i].setBackgroundResource(R.drawable.s9);
                } else if (playerCards[0][i] == 8) {
                    myCards[i].setBackgroundResource(R.drawable.s10);
                } else if (playerCards[0][i] == 9) {
                    myCards[i].setBackgroundResource(R.drawable.sj);
                } else if (playerCards[0][i] == 10) {
                    myCards[i].setBackgroundResource(R.drawable.sq);
                } else if (playerCards[0][i] == 11) {
                    myCards[i].setBackgroundResource(R.drawable.sk);
                } else if (playerCards[0][i] == 12) {
                    myCards[i].setBackgroundResource(R.drawable.s1);
                } else if (playerCards[0][i] == 13) {
                    myCards[i].setBackgroundResource(R.drawable.d2);
                } else if (playerCards[0][i] == 14) {
                    myCards[i].setBackgroundResource(R.drawable.d3);
                } else if (playerCards[0][i] == 15) {
                    myCards[i].setBackgroundResource(R.drawable.d4);
                } else if (playerCards[0][i] == 16) {
                    myCards[i].setBackgroundResource(R.drawable.d5);
                } else if (playerCards[0][i] == 17) {
                    myCards[i].setBackgroundResource(R.drawable.d6);
                } else if (playerCards[0][i] == 18) {
                    myCards[i].setBackgroundResource(R.drawable.d7);
                } else if (playerCards[0][i] == 19) {
                    myCards[i].setBackgroundResource(R.drawable.d8);
                } else if (playerCards[0][i] == 20) {
                    myCards[i].setBackgroundResource(R.drawable.d9);
                } else if (playerCards[0][i] == 21) {
                    myCards[i].setBackgroundResource(R.drawable.d10);
                } else if (playerCards[0][i] == 22) {
                    myCards[i].setBackgroundResource(R.drawable.dj);
                } else if (playerCards[0][i] == 23) {
                    myCards[i].setBackgroundResource(R.drawable.dq);
                } else if (playerCards[0][i] == 24) {
                    myCards[i].setBackgroundResource(R.drawable.dk);
                } else if (playerCards[0][i] == 25) {
                    myCards[i].setBackgroundResource(R.drawable.d1);
                } else if (playerCards[0][i] == 26) {
                    myCards[i].setBackgroundResource(R.drawable.c2);
                } else if (playerCards[0][i] == 27) {
                    myCards[i].setBackgroundResource(R.drawable.c3);
                } else if (playerCards[0][i] == 28) {
                    myCards[i].setBackgroundResource(R.drawable.c4);
                } else if (playerCards[0][i] == 29) {
                    myCards[i].setBackgroundResource(R.drawable.c5);
                } else if (playerCards[0][i] == 30) {
                    myCards[i].setBackgroundResource(R.drawable.c6);
                } else if (playerCards[0][i] == 31) {
                    myCards[i].setBackgroundResource(R.drawable.c7);
                } else if (playerCards[0][i] == 32) {
                    myCards[i].setBackgroundResource(R.drawable.c8);
                } else if (playerCards[0][i] == 33) {
                    myCards[i].setBackgroundResource(R.drawable.c9);
                } else if (playerCards[0][i] == 34) {
                    myCards[i].setBackgroundResource(R.drawable.c10);
                } else if (playerCards[0][i] == 35) {
                    myCards[i].setBackgroundResource(R.drawable.cj);
                } else if (playerCards[0][i] == 36) {
                    myCards[i].setBackgroundResource(R.drawable.cq);
                } else if (playerCards[0][i] == 37) {
                    myCards[i].setBackgroundResource(R.drawable.ck);
                } else if (playerCards[0][i] == 38) {
                    myCards[i].setBackgroundResource(R.drawable.c1);
                } else if (playerCards[0][i] == 39) {
                    myCards[i].setBackgroundResource(R.drawable.h2);
                } else if (playerCards[0][i] == 40) {
                    myCards[i].setBackgroundResource(R.drawable.h3);
                } else if (playerCards[0][i] == 41) {
                    myCards[i].setBackgroundResource(R.drawable.h4);
                } else if (playerCards[0][i] == 42) {
                    myCards[i].setBackgroundResource(R.drawable.h5);
                } else if (playerCards[0][i] == 43) {
                    myCards[i].setBackgroundResource(R.drawable.h6);
                } else if (playerCards[0][i] == 44) {
                    myCards[i].setBackgroundResource(R.drawable.h7);
                } else if (playerCards[0][i] == 45) {
                    myCards[i].setBackgroundResource(R.drawable.h8);
                } else if (playerCards[0][i] == 46) {
                    myCards[i].setBackgroundResource(R.drawable.h9);
                } else if (playerCards[0][i] == 47) {
                    myCards[i].setBackgroundResource(R.drawable.h10);
                } else if (playerCards[0][i] == 48) {
                    myCards[i].setBackgroundResource(R.drawable.hj);
                } else if (playerCards[0][i] == 49) {
                    myCards[i].setBackgroundResource(R.drawable.hq);
                } else if (playerCards[0][i] == 50) {
                    myCards[i].setBackgroundResource(R.drawable.hk);
                } else if (playerCards[0][i] == 51) {
                    myCards[i].setBackgroundResource(R.drawable.h1);
                }
            }
        }catch (OutOfMemoryError o){  //setting images of cards in case memory is less using different function

        for (i = 0; i < 13; i++) {
            if (playerCards[0][i] == -13) {
                myCards[i].setVisibility(View.GONE);
            } else if (playerCards[0][i] == 0) {
                myCards[i].setBackgroundResource(R.drawable.a1s2);
            } else if (playerCards[0][i] == 1) {
                myCards[i].setBackgroundResource(R.drawable.a1s3);
            } else if (playerCards[0][i] == 2) {
                myCards[i].setBackgroundResource(R.drawable.a1s4);
            } else if (playerCards[0][i] == 3) {
                myCards[i].setBackgroundResource(R.drawable.a1s5);
            } else if (playerCards[0][i] == 4) {
                myCards[i].setBackgroundResource(R.drawable.a1s6);
            } else if (playerCards[0][i] == 5) {
                myCards[i].setBackgroundResource(R.drawable.a1s7);
            } else if (playerCards[0][i] == 6) {
                myCards[i].setBackgroundResource(R.drawable.a1s8);
            } else if (playerCards[0][i] == 7) {
                myCards[i].setBackgroundResource(R.drawable.a1s9);
            } else if (playerCards[0][i] == 8) {
                myCards[i].setBackgroundResource(R.drawable.a1s10);
            } else if (playerCards[0][i] == 9) {
                myCards[i].setBackgroundResource(R.drawable.a1sj);
            } else if (playerCards[0][i] == 10) {
                myCards[i].setBackgroundResource(R.drawable.a1sq);
            } else if (playerCards[0][i] == 11) {
                myCards[i].setBackgroundResource(R.drawable.a1sk);
            } else if (playerCards[0][i] == 12) {
                myCards[i].setBackgroundResource(R.drawable.a1s1);
            } else if (playerCards[0][i] == 13) {
                myCards[i].setBackgroundResource(R.drawable.a1d2);
            } else if (playerCards[0][i] == 14) {
                myCards[i].setBackgroundResource(R.drawable.a1d3);
            } else if (playerCards[0][i] == 15) {
                myCards[i].setBackgroundResource(R.drawable.a1d4);
            } else if (playerCards[0][i] == 16) {
                myCards[i].setBackgroundResource(R.drawable.a1d5);
            } else if (playerCards[0][i] == 17) {
                myCards[i].setBackgroundResource(R.drawable.a1d6);
            } else if (playerCards[0][i] == 18) {
                myCards[i].setBackgroundResource(R.drawable.a1d7);
            } else if (playerCards[0][i] == 19) {
                myCards[i].setBackgroundResource(R.drawable.a1d8);
            } else if (playerCards[0][i] == 20) {
                myCards[i].setBackgroundResource(R.drawable.a1d9);
            } else if (playerCards[0][i] == 21) {
                myCards[i].setBackgroundResource(R.drawable.a1d10);
            } else if (playerCards[0][i] == 22) {
                myCards[i].setBackgroundResource(R.drawable.a1dj);
            } else if (playerCards[0][i] == 23) {
                myCards[i].setBackgroundResource(R.drawable.a1dq);
            } else if (playerCards[0][i] == 24) {
                myCards[i].setBackgroundResource(R.drawable.a1dk);
            } else if (playerCards[0][i] == 25) {
                myCards[i].setBackgroundResource(R.drawable.a1d1);
            } else if (playerCards[0][i] == 26) {
                myCards[i].setBackgroundResource(R.drawable.a1c2);
            } else if (playerCards[0][i] == 27) {
                myCards[i].setBackgroundResource(R.drawable.a1c3);
            } else if (playerCards[0][i] == 28) {
                myCards[i].setBackgroundResource(R.drawable.a1c4);
            } else if (playerCards[0][i] == 29) {
                myCards[i].setBackgroundResource(R.drawable.a1c5);
            } else if (playerCards[0][i] == 30) {
                myCards[i].setBackgroundResource(R.drawable.a1c6);
            } else if (playerCards[0][i] == 31) {
                myCards[i].setBackgroundResource(R.drawable.a1c7);
            } else if (playerCards[0][i] == 32) {
                myCards[i].setBackgroundResource(R.drawable.a1c8);
            } else if (playerCards[0][i] == 33) {
                myCards[i].setBackgroundResource(R.drawable.a1c9);
            } else if (playerCards[0][i] == 34) {
                myCards[i].setBackgroundResource(R.drawable.a1c10);
            } else if (playerCards[0][i] == 35) {
                myCards[i].setBackgroundResource(R.drawable.a1cj);
            } else if (playerCards[0][i] == 36) {
                myCards[i].setBackgroundResource(R.drawable.a1cq);
            } else if (playerCards[0][i] == 37) {
                myCards[i].setBackgroundResource(R.drawable.a1ck);
            } else if (playerCards[0][i] == 38) {
                myCards[i].setBackgroundResource(R.drawable.a1c1);
            } else if (playerCards[0][i] == 39) {
                myCards[i].setBackgroundResource(R.drawable.a1h2);
            } else if (playerCards[0][i] == 40) {
                myCards[i].setBackgroundResource(R.drawable.a1h3);
            } else if (playerCards[0][i] == 41) {
                myCards[i].setBackgroundResource(R.drawable.a1h4);
            } else if (playerCards[0][i] == 42) {
                myCards[i].setBackgroundResource(R.drawable.a1h5);
            } else if (playerCards[0][i] == 43) {
                myCards[i].setBackgroundResource(R.drawable.a1h6);
            } else if (playerCards[0][i] == 44) {
                myCards[i].setBackgroundResource(R.drawable.a1h7);
            } else if (playerCards[0][i] == 45) {
                myCards[i].setBackgroundResource(R.drawable.a1h8);
            } else if (playerCards[0][i] == 46) {
                myCards[i].setBackgroundResource(R.drawable.a1h9);
            } else if (playerCards[0][i] == 47) {
                myCards[i].setBackgroundResource(R.drawable.a1h10);
            } else if (playerCards[0][i] == 48) {
                myCards[i].setBackgroundResource(R.drawable.a1hj);
            } else if (playerCards[0][i] == 49) {
                myCards[i].setBackgroundResource(R.drawable.a1hq);
            } else if (playerCards[0][i] == 50) {
                myCards[i].setBackgroundResource(R.drawable.a1hk);
            } else if (playerCards[0][i] == 51) {
                myCards[i].setBackgroundResource(R.drawable.a1h1);
            }
        }

        }
    }
    /**
     * Row 0 takes the p1p views, row 1 the pp views and row 2 the p2p views, one per card of seats
     * 1, 2 and 3.
     */
    private void imgfindviewbyid(){ //findviewbyid for handcardimage

        handCardImages[0][0]=(ImageView)findViewById(R.id.p1p0);
        handCardImages[0][1]=(ImageView)findViewById(R.id.p1p1);
        handCardImages[0][2]=(ImageView)findViewById(R.id.p1p2);
        handCardImages[0][3]=(ImageView)findViewById(R.id.p1p3);
        handCardImages[0][4]=(ImageView)findViewById(R.id.p1p4);
        handCardImages[0][5]=(ImageView)findViewById(R.id.p1p5);
        handCardImages[0][6]=(ImageView)findViewById(R.id.p1p6);
        handCardImages[0][7]=(ImageView)findViewById(R.id.p1p7);
        handCardImages[0][8]=(ImageView)findViewById(R.id.p1p8);
        handCardImages[0][9]=(ImageView)findViewById(R.id.p1p9);
        handCardImages[0][10]=(ImageView)findViewById(R.id.p1p10);
        handCardImages[0][11]=(ImageView)findViewById(R.id.p1p11);
        handCardImages[0][12]=(ImageView)findViewById(R.id.p1p12);

        handCardImages[1][0]=(ImageView)findViewById(R.id.pp0);
        handCardImages[1][1]=(ImageView)findViewById(R.id.pp1);
        handCardImages[1][2]=(ImageView)findViewById(R.id.pp2);
        handCardImages[1][3]=(ImageView)findViewById(R.id.pp3);
        handCardImages[1][4]=(ImageView)findViewById(R.id.pp4);
        handCardImages[1][5]=(ImageView)findViewById(R.id.pp5);
        handCardImages[1][6]=(ImageView)findViewById(R.id.pp6);
        handCardImages[1][7]=(ImageView)findViewById(R.id.pp7);
        handCardImages[1][8]=(ImageView)findViewById(R.id.pp8);
        handCardImages[1][9]=(ImageView)findViewById(R.id.pp9);
        handCardImages[1][10]=(ImageView)findViewById(R.id.pp10);
        handCardImages[1][11]=(ImageView)findViewById(R.id.pp11);
        handCardImages[1][12]=(ImageView)findViewById(R.id.pp12);

        handCardImages[2][0]=(ImageView)findViewById(R.id.p2p0);
        handCardImages[2][1]=(ImageView)findViewById(R.id.p2p1);
        handCardImages[2][2]=(ImageView)findViewById(R.id.p2p2);
        handCardImages[2][3]=(ImageView)findViewById(R.id.p2p3);
        handCardImages[2][4]=(ImageView)findViewById(R.id.p2p4);
        handCardImages[2][5]=(ImageView)findViewById(R.id.p2p5);
        handCardImages[2][6]=(ImageView)findViewById(R.id.p2p6);
        handCardImages[2][7]=(ImageView)findViewById(R.id.p2p7);
        handCardImages[2][8]=(ImageView)findViewById(R.id.p2p8);
        handCardImages[2][9]=(ImageView)findViewById(R.id.p2p9);
        handCardImages[2][10]=(ImageView)findViewById(R.id.p2p10);
        handCardImages[2][11]=(ImageView)findViewById(R.id.p2p11);
        handCardImages[2][12]=(ImageView)findViewById(R.id.p2p12);

    }
    /**
     * Sizes the card views from the screen with integer arithmetic. Example: a 1080 by 1920 screen
     * gives backs 7 by 240 (1080*4/580 = 7, 1920*50/400 = 240), the last back of each row 56 wide,
     * and the human's cards 105 by 420.
     */
    private void setSize(){ //setting width and height of handCardimage
        iWidth=width*4/580;
        iHeight=height*50/400;
        mWidth=iWidth*15;
        mHeight=iHeight*7/4;

        for (i=0;i<3;i++){
            for(j=0;j<12;j++){
               handCardImages[i][j].setLayoutParams(new LinearLayout.LayoutParams(iWidth,iHeight));
            }
        }
        for (i=0;i<3;i++){
            handCardImages[i][12].setLayoutParams(new LinearLayout.LayoutParams(iWidth*8,iHeight));
        }
        for (i=0;i<13;i++){
            myCards[i].setLayoutParams(new LinearLayout.LayoutParams(mWidth,mHeight));
        }
    }

    /**
     * Finds the score table's labels and the continue button and gives every label one width.
     * Example: a width of 1080 gives (1030 / 5) - 30 = 176 px. The human's name comes from
     * preferences, with You when none is stored.
     */
    private void setScore(){ //table which shows scores
        continueButton=(Button)findViewById(R.id.button);

        nameLabels[0]=(TextView)findViewById(R.id.textView6);
        nameLabels[1]=(TextView)findViewById(R.id.textView7);
        nameLabels[2]=(TextView)findViewById(R.id.textView8);
        nameLabels[3]=(TextView)findViewById(R.id.textView9);

        scoreBeforeLabels[0]=(TextView)findViewById(R.id.textView10);
        scoreBeforeLabels[1]=(TextView)findViewById(R.id.textView11);
        scoreBeforeLabels[2]=(TextView)findViewById(R.id.textView12);
        scoreBeforeLabels[3]=(TextView)findViewById(R.id.textView13);

        scoreNowLabels[0]=(TextView)findViewById(R.id.textView14);
        scoreNowLabels[1]=(TextView)findViewById(R.id.textView15);
        scoreNowLabels[2]=(TextView)findViewById(R.id.textView16);
        scoreNowLabels[3]=(TextView)findViewById(R.id.textView17);

        scoreTotalLabels[0]=(TextView)findViewById(R.id.textView18);
        scoreTotalLabels[1]=(TextView)findViewById(R.id.textView19);
        scoreTotalLabels[2]=(TextView)findViewById(R.id.textView20);
        scoreTotalLabels[3]=(TextView)findViewById(R.id.textView21);

        pointLabels[0]=(TextView)findViewById(R.id.teexxt);
        pointLabels[1]=(TextView)findViewById(R.id.text);
        pointLabels[2]=(TextView)findViewById(R.id.teext);
        pointLabels[3]=(TextView)findViewById(R.id.tteexxt);

        int labelWidth=((width-50)/5) -30;
        SharedPreferences sp = getSharedPreferences("name", MODE_PRIVATE);
        String name1 = sp.getString("name", "You");

        nameLabels[0].setText(name1);
        for(int i=0;i<4;i++ ){
            pointLabels[i].setWidth(labelWidth);
            nameLabels[i].setWidth(labelWidth);
            scoreBeforeLabels[i].setWidth(labelWidth);
            scoreNowLabels[i].setWidth(labelWidth);
            scoreTotalLabels[i].setWidth(labelWidth);
        }
    }

    /**
     * Writes the game state to six preference files: the scalars to Single, then each hand card,
     * round and total points, and the dealt and played marks under indexed keys.
     * getSharedPreference reads the same keys back, so a key changed here must change there too.
     * Each file is written with commit.
     */
    private void addToSharedPreferences(){
        SharedPreferences single = getSharedPreferences("Single", MODE_PRIVATE);
        final SharedPreferences.Editor editor1 = single.edit();
        editor1.putInt("currentPlayer", currentPlayer);
        editor1.putInt("isHeartBroken",isHeartBroken);
        editor1.putInt("gameDone", gameDone);
        // The leader is stored under StartingPlayer0, the key that getSharedPreference reads back.
        editor1.putInt("StartingPlayer0", StartingPlayer);
        editor1.putInt("move", move);
        editor1.putInt("canMove", canMove);
        editor1.putInt("playerComplete", playerComplete);
        editor1.commit();

        SharedPreferences playerCardsD = getSharedPreferences("playerCards", MODE_PRIVATE);
        final SharedPreferences.Editor editor11 = playerCardsD.edit();

        for (i = 0; i < 4; i++) {
            for (j = 0; j < 13; j++) {
                editor11.putInt("playerCards[" + i + "][" + j + "]", playerCards[i][j]);
            }
        }
        editor11.commit();

        SharedPreferences pointA=getSharedPreferences("point", MODE_PRIVATE);
        SharedPreferences.Editor editor51 = pointA.edit();
        SharedPreferences totalScoreD = getSharedPreferences("totalScore", MODE_PRIVATE);
        final SharedPreferences.Editor editor61 = totalScoreD.edit();
        for(i=0;i<4;i++){
            editor51.putInt("point["+ i+"]", point[i]);
            editor61.putInt("totalScore["+ i+"]", totalScore[i]);
        }
        editor51.commit();
        editor61.commit();


        SharedPreferences isCardGivenD = getSharedPreferences("isCardGiven", MODE_PRIVATE);
        final SharedPreferences.Editor editor31 = isCardGivenD.edit();
        SharedPreferences goneC = getSharedPreferences("goneCard", MODE_PRIVATE);
        final SharedPreferences.Editor editor41 = goneC.edit();
        for (i = 0; i < 52; i++) {
            editor31.putInt("isCardGiven[" + i + "]", isCardGiven[i]);
            editor41.putInt("goneCard[" + i + "]", goneCard[i]);
        }
        editor31.commit();
        editor41.commit();
    }

    /**
     * Reads back what addToSharedPreferences stored. A missing scalar keeps the field's current
     * value, except currentPlayer, which falls back to 0. Missing cards default to i * 13 + j, so
     * seat i would hold 13i to 13i + 12; missing points and marks default to 0.
     */
    private void getSharedPreference(){
        SharedPreferences s = getSharedPreferences("Single", MODE_PRIVATE);
        currentPlayer = s.getInt("currentPlayer", 0);
        isHeartBroken=s.getInt("isHeartBroken", isHeartBroken);
        gameDone=s.getInt("gameDone", gameDone);
        StartingPlayer=s.getInt("StartingPlayer0", StartingPlayer);
        move=s.getInt("move", move);
        canMove=s.getInt("canMove", canMove);
        playerComplete=s.getInt("playerComplete", playerComplete);

        SharedPreferences playerCardsD = getSharedPreferences("playerCards", MODE_PRIVATE);
        for (i = 0; i < 4; i++) {
            for (j = 0; j < 13; j++) {
                playerCards[i][j] = playerCardsD.getInt("playerCards[" + i + "][" + j + "]", (i * 13) + j);
            }
        }

        SharedPreferences pointA=getSharedPreferences("point", MODE_PRIVATE);
        SharedPreferences totalScoreD = getSharedPreferences("totalScore", MODE_PRIVATE);
        for(i=0;i<4;i++){
               point[i]=pointA.getInt("point[" + i + "]", 0);
               totalScore[i]=totalScoreD.getInt("totalScore[" + i + "]", 0);
        }

        SharedPreferences isCardGivenD = getSharedPreferences("isCardGiven", MODE_PRIVATE);
        SharedPreferences goneCardD = getSharedPreferences("goneCard", MODE_PRIVATE);
        for (i = 0; i < 52; i++) {
            isCardGiven[i] = isCardGivenD.getInt("isCardGiven[" + i + "]", 0);
            goneCard[i] = goneCardD.getInt("goneCard[" + i + "]", 0);
        }
}

    /**
     * Marks which of the human's cards the rules allow right now: alpha 1 for playable and 0.3 for
     * not, with GONE cards skipped. It counts the hand's suits first, then applies the rules for
     * leading or following in the first trick or in a later one. It reads StartingPlayer, move and
     * CurrentCards[0], so it must run after the led card is stored.
     */
    private void canCardPlayed(){
            int numSpade = 0;
            int numDiamond = 0;
            int numClub = 0;
            int numHeart = 0;
            int isSpadeQueen=0;

            for (int i = 0; i < 13; i++) {
                if (playerCards[0][i] >= 26 && playerCards[0][i] <= 38) {
                    numClub++;
                } else if (playerCards[0][i] >= 0 && playerCards[0][i] <= 12) {
                    numSpade++;
                    if(playerCards[0][i] == 10)
                        isSpadeQueen = 1;
                } else if (playerCards[0][i] >= 13 && playerCards[0][i] <= 25) {
                    numDiamond++;
                } else if (playerCards[0][i] >= 39 && playerCards[0][i] <= 51) {
                    numHeart++;
                }
            }
            for(int j=0;j<13;j++){
                int canPlay=0;
                if(myCards[j].getVisibility()==View.GONE)
                    continue;

                // Leading the first trick: only 26 is allowed.
                if(move==0&&StartingPlayer==0){
                    if(playerCards[0][j]==26)
                        canPlay=1;
                }else if(move==0&&StartingPlayer!=0){
                    if( numClub!=0&&(playerCards[0][j]>=26 && playerCards[0][j]<=38)){
                        canPlay=1;
                    }else if(numClub==0){
                        if(playerCards[0][j]>=13 && playerCards[0][j]<=25){
                            canPlay=1;
                        }else if(playerCards[0][j]>=0 && playerCards[0][j]<=12 && playerCards[0][j]!=10){
                            canPlay=1;
                        }else if(numDiamond==0&&numSpade==0&&playerCards[0][j]>=39 && playerCards[0][j]<=51 ){
                            // With no diamonds and the queen as the only spade, this sets canPlay
                            // for every card, the queen and hearts included.
                            canPlay=1;
                        }else if(numDiamond==0&&numSpade==1&&isSpadeQueen==1){
                            canPlay=1;


                        }
                    }
                }else if(StartingPlayer==0){
                    if(isHeartBroken == 1){
                        canPlay=1;
                    }else if(numClub == 0&&numSpade == 0&&numDiamond == 0){
                        canPlay=1;
                    }else if(playerCards[0][j]<=38) {
                        canPlay=1;
                    }
                }else{
                    if(CurrentCards[0]>=0 && CurrentCards[0]<=12){
                       if(numSpade==0){
                            canPlay=1;
                       }else if(playerCards[0][j]>=0 && playerCards[0][j]<=12){
                            canPlay=1;
                       }
                    }else if(CurrentCards[0]>=13 && CurrentCards[0]<=25){
                        if(numDiamond==0){
                            canPlay=1;
                        }else if(playerCards[0][j]>=13 && playerCards[0][j]<=25){
                            canPlay=1;
                        }
                    }else if(CurrentCards[0]>=26 && CurrentCards[0]<=38){
                        if(numClub==0){
                            canPlay=1;
                        }else if(playerCards[0][j]>=26 && playerCards[0][j]<=38){
                            canPlay=1;
                        }
                    }else if(CurrentCards[0]>=39 && CurrentCards[0]<=51){
                        if(numHeart==0){
                            canPlay=1;
                        }else if(playerCards[0][j]>=39 && playerCards[0][j]<=51){
                            canPlay=1;
                        }
                    }
                }if(canPlay==1){
                    myCards[j].setAlpha(1f);
                }else if(canPlay!=1){
                    myCards[j].setAlpha(0.3f);
                }
            }
    }

    /**
     * The back key opens a menu anchored at pointsView4 instead of leaving; a different menu
     * resource is used with sound on and with sound off.
     */
    @Override
    public void onBackPressed() { //shows a pop up menu instead of leaving
        PopupMenu popup = new PopupMenu(getApplicationContext(),pointsView4);
        if(isSound==1)
            popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        else
            popup.getMenuInflater().inflate(R.menu.menu_main1, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Any choice other than item4 first cancels every pending task, so no computer
                // play or round step fires after it.
                if(item.getItemId()!=R.id.item4){

                    roundEndHandler.removeCallbacks(roundEndTask);
                    playerOneHandler.removeCallbacks(playerOneTask);
                    playerTwoHandler.removeCallbacks(playerTwoTask);
                    playerThreeHandler.removeCallbacks(playerThreeTask);
                    soundReleaseHandler.removeCallbacks(soundReleaseTask);
                    resetHandler.removeCallbacks(resetTask);
                    animationHandler.removeCallbacks(animationTask);
                }

                    // item1 starts a new game: it counts it in noGame and resets the round and
                    // game state. 500 ms later it opens a new MainActivity; isNew is 1, so that
                    // instance deals.
                    if (item.getItemId() == R.id.item1) {
                        heartSound.release();    //removing resources of heartsound
                        queenSound.release();

                        SharedPreferences nG=getSharedPreferences("noGame",MODE_PRIVATE);
                        int nGoGame=nG.getInt("noGame",0);
                        nGoGame++;
                        final SharedPreferences.Editor editor5 = nG.edit();
                        editor5.putInt("noGame", nGoGame);
                        editor5.commit();



                        StartingActivity.isNew=1;
                        currentPlayer=0;
                        isHeartBroken=0;
                        gameDone++;
                        StartingPlayer=0;
                        move=0;
                        canMove=0;
                        playerComplete=0;


                        for(i=0;i<52;i++){
                            isCardGiven[i]=0;
                            goneCard[i]=0;
                        }
                        for(i=0;i<4;i++){
                            point[i]=0;
                            totalScore[i]=0;
                        }
                        for(i=0;i<3;i++){   //showing cards of other players again
                            for(j=0;j<13;j++){
                                handCardImages[i][j].setVisibility(View.VISIBLE);
                            }
                        }

                        resetHandler=new Handler();
                        resetTask=new Runnable(){
                            @Override
                            public void run() {
                                for(int i=0;i<13;i++){
                                    myCards[i].setVisibility(View.VISIBLE);
                                }
                                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                            }
                        };
                        resetHandler.postDelayed(resetTask,500);

                        continueState=0;



                    } else if (item.getItemId() == R.id.item2) {
                        // item2 clears the hearts-broken flag and opens StartingActivity.
                        isHeartBroken=0;
                        startActivity(new Intent(MainActivity.this,StartingActivity.class));
                    } else if (item.getItemId() == R.id.item3) {
                        // item3 sets StartingActivity.goHome to 1 before opening StartingActivity.
                        StartingActivity.goHome=1;
                        startActivity(new Intent(MainActivity.this,StartingActivity.class));
                    }  else if (item.getItemId() == R.id.item4) {

                        // item4 flips sound both here and in Option.SOn and stores the new value
                        // under key a of the checkbox preferences; pending tasks keep running.
                        if(isSound==0){
                            isSound=1;
                            Option.SOn=1;
                        }
                        else if(isSound==1){
                            isSound=0;
                            Option.SOn=0;
                        }
                        SharedPreferences checkboxD = getSharedPreferences("checkbox", MODE_PRIVATE);
                        final SharedPreferences.Editor editor = checkboxD.edit();
                        editor.putInt("a", isSound);
                        editor.commit();
                    }
                return true;
            }
        });
        popup.show();
    }
    /**
     * Chooses the trick-clearing animations by speed: the f set for 400, the m set for 800 and the
     * plain set for any other value. After 500 ms all four played cards run the animation for
     * trickWinner's direction; when it ends each card gets the fade animation and becomes
     * INVISIBLE.
     */
    private void runAnimation() {

        animIdPlayer0 = R.anim.move;
        animIdPlayer1 = R.anim.move1;
        animIdPlayer2 = R.anim.move2;
        animIdPlayer3 = R.anim.move3;
        if (speed == 400) {
            animIdPlayer0 = R.anim.movef;
            animIdPlayer1 = R.anim.move1f;
            animIdPlayer2 = R.anim.move2f;
            animIdPlayer3 = R.anim.move3f;
        }else if (speed == 800) {
            animIdPlayer0 = R.anim.movem;
            animIdPlayer1 = R.anim.move1m;
            animIdPlayer2 = R.anim.move2m;
            animIdPlayer3 = R.anim.move3m;
        }
        animationHandler = new Handler();
        animationTask = new Runnable() {
            public void run() {

                if (trickWinner == 0) {
                    pieceAnimation1 = AnimationUtils.loadAnimation(MainActivity.this.getApplicationContext(), animIdPlayer0);
                    // All four views share one Animation object, so the single listener set on it
                    // below handles all four cards.
                    pieceAnimation2 = pieceAnimation1;
                    pieceAnimation3 = pieceAnimation2;
                    pieceAnimation4 = pieceAnimation3;
                    playedCards[0].startAnimation(pieceAnimation1);
                    playedCards[1].startAnimation(pieceAnimation2);
                    playedCards[2].startAnimation(pieceAnimation3);
                    playedCards[3].startAnimation(pieceAnimation4);
                    fadeOutAnimation = AnimationUtils.loadAnimation(MainActivity.this.getApplicationContext(), R.anim.myanimation);

                    pieceAnimation4.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            for (int i = 0; i < 4; i++) {
                                playedCards[i].startAnimation(fadeOutAnimation);
                                playedCards[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    });

                } else if (trickWinner == 1) {
                    pieceAnimation1 = AnimationUtils.loadAnimation(MainActivity.this.getApplicationContext(), animIdPlayer1);
                    pieceAnimation2 = pieceAnimation1;
                    pieceAnimation3 = pieceAnimation2;
                    pieceAnimation4 = pieceAnimation3;
                    playedCards[0].startAnimation(pieceAnimation1);
                    playedCards[1].startAnimation(pieceAnimation2);
                    playedCards[2].startAnimation(pieceAnimation3);
                    playedCards[3].startAnimation(pieceAnimation4);
                    fadeOutAnimation = AnimationUtils.loadAnimation(MainActivity.this.getApplicationContext(), R.anim.myanimation);

                    pieceAnimation4.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            for (int i = 0; i < 4; i++) {
                                playedCards[i].startAnimation(fadeOutAnimation);
                                playedCards[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }else if (trickWinner == 2){
                    pieceAnimation1 = AnimationUtils.loadAnimation(MainActivity.this.getApplicationContext(), animIdPlayer2);
                    pieceAnimation2 = pieceAnimation1;
                    pieceAnimation3 = pieceAnimation2;
                    pieceAnimation4 = pieceAnimation3;
                    playedCards[0].startAnimation(pieceAnimation1);
                    playedCards[1].startAnimation(pieceAnimation2);
                    playedCards[2].startAnimation(pieceAnimation3);
                    playedCards[3].startAnimation(pieceAnimation4);
                    fadeOutAnimation = AnimationUtils.loadAnimation(MainActivity.this.getApplicationContext(), R.anim.myanimation);

                    pieceAnimation4.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            for (int i = 0; i < 4; i++) {
                                playedCards[i].startAnimation(fadeOutAnimation);
                                playedCards[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }else if (trickWinner == 3){
                    pieceAnimation1 = AnimationUtils.loadAnimation(MainActivity.this.getApplicationContext(), animIdPlayer3);
                    pieceAnimation2 = pieceAnimation1;
                    pieceAnimation3 = pieceAnimation2;
                    pieceAnimation4 = pieceAnimation3;
                    playedCards[0].startAnimation(pieceAnimation1);
                    playedCards[1].startAnimation(pieceAnimation2);
                    playedCards[2].startAnimation(pieceAnimation3);
                    playedCards[3].startAnimation(pieceAnimation4);
                    fadeOutAnimation = AnimationUtils.loadAnimation(MainActivity.this.getApplicationContext(), R.anim.myanimation);

                    pieceAnimation4.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            for (int i = 0; i < 4; i++) {
                                playedCards[i].startAnimation(fadeOutAnimation);
                                playedCards[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }
            }
        };
        animationHandler.postDelayed(animationTask, 500);
    }

    /**
     * Cancels every pending step so that computer plays and round changes do not fire while
     * paused, and keeps those still pending for onResume.
     */
    @Override
        protected void onPause() {
            if (mAdView != null) {
                mAdView.pause();
            }
            super.onPause();
            // The screen lock is dropped while paused and taken again in onResume.
            if(mWakeLock.isHeld()) mWakeLock.release();

            // Handlers and tasks are paired by index; a task still waiting is recorded with its
            // handler before all are removed below.
            Handler[] handlers={roundEndHandler,playerOneHandler,playerTwoHandler,playerThreeHandler,soundReleaseHandler,resetHandler,animationHandler};
            Runnable[] tasks={roundEndTask,playerOneTask,playerTwoTask,playerThreeTask,soundReleaseTask,resetTask,animationTask};
            for(int t=0;t<tasks.length;t++){
                if(handlers[t].hasCallbacks(tasks[t])){
                    pausedHandlers.add(handlers[t]);
                    pausedTasks.add(tasks[t]);
                }
            }
            roundEndHandler.removeCallbacks(roundEndTask);
            playerOneHandler.removeCallbacks(playerOneTask);
            playerTwoHandler.removeCallbacks(playerTwoTask);
            playerThreeHandler.removeCallbacks(playerThreeTask);
            soundReleaseHandler.removeCallbacks(soundReleaseTask);
            resetHandler.removeCallbacks(resetTask);
            animationHandler.removeCallbacks(animationTask);
        }

        @Override
        public void onResume() {
            if (mAdView != null) {
                mAdView.resume();
            }
            super.onResume();
            if(!mWakeLock.isHeld()) mWakeLock.acquire();
            // The tasks that onPause cancelled go on, each after one play's pause.
            for(int t=0;t<pausedTasks.size();t++) pausedHandlers.get(t).postDelayed(pausedTasks.get(t),speed);
            // Clearing after reposting keeps a later pause and resume from posting the same task
            // twice.
            pausedHandlers.clear();
            pausedTasks.clear();
        }

        @Override
        protected void onDestroy() {
            // The banner is destroyed with the activity.
            if (mAdView != null) {
                mAdView.destroy();
            }
            super.onDestroy();
        }
}
