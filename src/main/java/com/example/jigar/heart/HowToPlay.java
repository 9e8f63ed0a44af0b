/*
 * Runs a scripted Hearts-style tutorial on one screen, with the user in seat 0 and three computer
 * seats. onCreate deals a fixed hand into playerCards, draws the user's cards and calls
 * onMoveChanged, which posts each seat's play as a chain of Runnables spaced by delays. The last
 * play of a trick calls check, which scores it through getTrickWinner, animates the cards toward
 * the winner, advances move and calls onMoveChanged again for the winner's lead. The user's cards
 * are played by the script, while canCardPlayed dims the ones the rules forbid. All state lives in
 * fields shared by these callbacks, which run on the main thread's Handler queue; onPause cancels
 * the pending ones.
 */
package com.example.jigar.heart;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * Seat numbers 0 to 3 index playerCards, pCard and point; seats 1 to 3 use img[seat - 1] for their
 * face-down cards, which is why img has only three rows.
 */
public class HowToPlay extends Activity {

	private int currentPlayer = 0;// 0 is the user, 1 to 3 are the bots
	/**
	 * Set to 1 by check and by the sweep callback just before the next trick is started.
	 */
	private int turnReady;
	/**
	 * Seat that won the last completed trick; animate's task and the sweep callback both read it
	 * after check assigns it.
	 */
	private int trickWinner;
	/**
	 * Stays 0 until a heart is played by the user, by a computer discard or by the script; once 1,
	 * the winged-heart background is shown and canCardPlayed lets the user lead any card.
	 */
	private int isHeartBroken = 0;
	private int gameDone = 0;
	/**
	 * Seat that leads the current trick; check replaces it with the trick winner, and
	 * getTrickWinner uses it to map a position in CurrentCards back to a seat.
	 */
	private int StartingPlayer = 0;

	private int move = 0;// number of finished tricks
	/**
	 * 0 means the current trick has no lead card yet, so onMoveChanged places one; the user's
	 * first-trick lead sets it to 1 so that the next onMoveChanged runs the computer replies
	 * instead of another lead. check resets it to 0 after every trick.
	 */
	private int canMove = 0;
	/**
	 * Number of cards already down in the current trick, from 0 to 4, and so the next free slot of
	 * CurrentCards; check scores only when it reaches 4 and then resets it.
	 */
	private int playerComplete = 0;
	private HorizontalScrollView cardScroll;

	/**
	 * animate makes animation1 and the three fields below hold one shared Animation object, so the
	 * end listener set through cardAnimation4 fires once for all four table cards.
	 */
	private Animation animation1;
	private Animation cardAnimation2;
	private Animation cardAnimation3;
	private Animation cardAnimation4;
	private Animation fadeOutAnimation;

	/**
	 * Animation resource ids chosen in animate by comparing speed with 400 and 800, one per
	 * winning seat.
	 */
	private int anim0Res, anim1Res, anim2Res, anim3Res;

	/**
	 * Card value the user is about to play; checkMyCard shows it in pCard[0] and records it as the
	 * next card of the trick.
	 */
	private int myCard;

	private Bundle savedBundle;

	/**
	 * Both values are copied from Option when the activity object is built, so later changes in
	 * Option do not reach a running tutorial.
	 */
	private int isSound = Option.SOn;
	private int Difficulty = Option.difficulty;

	/**
	 * speed is the delay in milliseconds between one seat's play and the next; speedM is the pause
	 * before a finished trick is swept off the table.
	 */
	private int speed;
	private long speedM;

	/**
	 * The user's 13 card views in sorted hand order, so myCards[i] shows playerCards[0][i]; a
	 * played card's view becomes GONE, and its alpha tells checkMyCard whether the card may be
	 * played.
	 */
	ImageView[] myCards = new ImageView[13];

	/**
	 * Face-down card views for seats 1 to 3 in rows 0 to 2; during trick number move each playing
	 * seat hides img[seat - 1][move], so each trick removes one view per computer seat.
	 */
	ImageView[][] img = new ImageView[3][13];

	/**
	 * Face-up card each seat has put on the table for the current trick, indexed by seat.
	 */
	private ImageView[] pCard = new ImageView[4];

	/**
	 * Each field holds the latest task posted for one step of the chain so that onPause can remove
	 * it; they start as the empty idleTask so there is an object to remove even before any step is
	 * posted.
	 */
	private Runnable sweepTask, firstTask, secondTask, thirdTask,
			queueTask;

	private Runnable idleTask;

	private Runnable animTask;

	/**
	 * All handlers start as baseHandler and are later replaced by new Handlers created in
	 * callbacks; since every one is created on the main thread, every posted task runs there in
	 * posting order.
	 */
	private Handler sweepHandler, firstHandler, secondHandler,
			thirdHandler, baseHandler, queueHandler;

	private Handler animHandler;

	/**
	 * Four hands of card values 0 to 51, each sorted ascending by giveCards; a played slot is
	 * overwritten with -13, which lies outside every suit range, so suit counts and range scans
	 * skip it while positions stay aligned with the views.
	 */
	private Integer[][] playerCards = new Integer[4][13];

	/**
	 * Full deal in seat order: entries 0 to 12 go to seat 0, 13 to 25 to seat 1, 26 to 38 to seat
	 * 2 and 39 to 51 to seat 3.
	 */
	private Integer[] RandomCard = new Integer[52];

	/**
	 * Cards of the current trick in play order; slot 0 is the led card and decides the led suit
	 * for getTrickWinner, getNextMove and canCardPlayed.
	 */
	private Integer[] CurrentCards = new Integer[4];

	/**
	 * isCardGiven and goneCard are both indexed by card value and zeroed in onCreate before the
	 * deal.
	 */
	private Integer[] isCardGiven = new Integer[52];

	/**
	 * Set to 1 for each card value that the chains in onMoveChanged put on the table.
	 */
	private Integer[] goneCard = new Integer[52];

	/**
	 * Penalty points taken per seat; getTrickWinner adds each trick's points to the winner and
	 * rewrites all four score views.
	 */
	private Integer[] point = new Integer[] { 0, 0, 0, 0 };

	/**
	 * The players are created in onCreate and released in onDestroy; cardSound is also released
	 * and recreated before most plays so that each play sounds from the start of the clip.
	 */
	private MediaPlayer cardSound;
	private MediaPlayer heartSound;
	private MediaPlayer queenSound;
	private MediaPlayer roundWinSound;
	private MediaPlayer winSound;

	RelativeLayout heartLayout;
	RelativeLayout boardLayout;
	private Button con;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedBundle = savedInstanceState;
		setContentView(R.layout.activity_how_to_play);

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		width = display.getWidth(); // deprecated
		height = display.getHeight(); // deprecated

		// initialize all object
		myCards[0] = (ImageView) findViewById(R.id.imageView0);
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

		pCard[0] = (ImageView) findViewById(R.id.p1);
		pCard[1] = (ImageView) findViewById(R.id.p2);
		pCard[2] = (ImageView) findViewById(R.id.p3);
		pCard[3] = (ImageView) findViewById(R.id.p4);

		// scoreView1 to scoreView4 show point[0] to point[3] in getTrickWinner, whatever order
		// their ids have in the layout.
		scoreView1 = (TextView) findViewById(R.id.textView);// pl1
		scoreView2 = (TextView) findViewById(R.id.textView4);// pl2
		scoreView3 = (TextView) findViewById(R.id.textView2);// pl3
		scoreView4 = (TextView) findViewById(R.id.textView3);// pl4

		// The button stays hidden until check finishes the fourth trick; clicking it opens Help
		// and finishes this activity, so onPause then sees isFinishing and does not start Help a
		// second time.
		con = (Button) findViewById(R.id.button11);
		con.setVisibility(View.GONE);

		con.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Help.class);
				startActivity(intent);
				finish();
			}
		});

		speed = 1200;
		speedM = 2000;

		// initialize all handler
		idleTask = new Runnable() {
			@Override
			public void run() {

			}
		};
		// onPause calls removeCallbacks on every handler field, so each must already refer to a
		// Handler; pointing all of them at baseHandler covers the time before the chain creates
		// its own.
		firstTask = idleTask;
		secondTask = idleTask;
		thirdTask = idleTask;
		sweepTask = idleTask;
		queueTask = idleTask;
		animTask = idleTask;
		baseHandler = new Handler();
		firstHandler = secondHandler = thirdHandler = sweepHandler = queueHandler = baseHandler;
		animHandler = baseHandler;

		heartLayout = (RelativeLayout) this.findViewById(R.id.id1);
		boardLayout = (RelativeLayout) this.findViewById(R.id.id);

		// Views must be bound before anything draws on them, and the card-value arrays must be
		// zeroed before any play marks them.
		imgfindviewbyid();

		for (int i = 0; i < 52; i++) {
			isCardGiven[i] = 0;
			goneCard[i] = 0;
		}
		// giveCards fills and sorts playerCards; setImages then paints myCards from the sorted
		// seat-0 hand, so the two must run in this order.
		giveCards();
		setImages();
		
		// The sound players must exist before onMoveChanged, because every later play releases or
		// starts cardSound.
		cardSound = MediaPlayer.create(getApplicationContext(), R.raw.cards);
		heartSound = MediaPlayer.create(getApplicationContext(), R.raw.h1);
		queenSound = MediaPlayer.create(getApplicationContext(),
				R.raw.spadequeen);
		roundWinSound = MediaPlayer.create(getApplicationContext(), R.raw.rwin);
		winSound = MediaPlayer.create(getApplicationContext(), R.raw.win);

		// The user leads the first trick, so onMoveChanged, with move 0 and canMove 0, takes the
		// StartingPlayer 0 branch and schedules the automatic lead.
		StartingPlayer = 0;
		currentPlayer = StartingPlayer;
		onMoveChanged();

	}

	/**
	 * Called by the last step of each play chain; only when the fourth card is down does it score
	 * the trick, start the sweep animation and, speedM milliseconds later, clear the table and
	 * hand the lead to the winner through onMoveChanged.
	 */
	private void check() {
		if (playerComplete == 4) {
			// The winner must be found before StartingPlayer changes, because getTrickWinner maps
			// positions through the old leader. Example: leader 0 with cards 26, 37, 38 and 34
			// gives position 2 the highest club, so seat (0 + 2) % 4 = 2 wins and leads next.
			trickWinner = getTrickWinner();
			StartingPlayer = trickWinner;
			animate();

			// Clearing the trick must come after getTrickWinner, which reads CurrentCards;
			// animate's delayed task reads only trickWinner, so clearing here does not affect it.
			for (int i = 0; i < 4; i++) {
				CurrentCards[i] = 0;
			}
			move++;

			// After the fourth trick the board is dimmed and the button slides in from 500 pixels
			// to the left over 3 seconds; the sweep below is still scheduled, so onMoveChanged
			// runs once more with move 4.
			if (move == 4) {
				boardLayout.setAlpha(0.6f);
				con.setVisibility(View.VISIBLE);

				ObjectAnimator mover = ObjectAnimator.ofFloat(con,
						"translationX", -500f, 0f);
				mover.setDuration(3000);
				ObjectAnimator fader = ObjectAnimator
						.ofFloat(con, "alpha", 1f, 1f);
				fader.setDuration(3000);
				// Create the animation set so the mover and fader can animate
				// at the same time.
				AnimatorSet animationSet = new AnimatorSet();
				animationSet.play(mover).with(fader);
				animationSet.start();

			} else if (move == 5) {// game over
				// At move 5 the method stops here, so neither the reset below nor another sweep or
				// onMoveChanged is scheduled.
				return;
			}

			// Reset before posting the sweep so that the next onMoveChanged sees an empty trick
			// without a lead card.
			canMove = 0;
			playerComplete = 0;

			sweepHandler = new Handler();
			sweepTask = new Runnable() {
				@Override
				public void run() {

					// The table is cleared before the next lead is shown, whoever leads it.
					for (int i = 0; i < 4; i++) {
						pCard[i].setVisibility(View.INVISIBLE);
					}

					// A computer winner leads only after a further speed delay, while a win by
					// seat 0 calls onMoveChanged at once.
					if (trickWinner != 0) {
						firstHandler = new Handler();
						firstTask = new Runnable() {
							@Override
							public void run() {
								turnReady = 1;
								onMoveChanged();
							}
						};
						firstHandler.postDelayed(firstTask, speed);
					} else {

						turnReady = 1;
						onMoveChanged();
					}

				}
			};
			sweepHandler.postDelayed(sweepTask, speedM);
		} else {
			// With fewer than four cards down, nothing is scheduled here.
			turnReady = 1;
		}
	}

	/**
	 * Plays the user's card at hand position i, whose value the caller has put in myCard, and only
	 * when that view is at full alpha, which canCardPlayed leaves only on cards the rules allow.
	 * It records the card as the next trick entry, marks its slot played, may break hearts, and
	 * calls onMoveChanged so the other seats answer.
	 */
	private void checkMyCard(int i) {
		if (myCards[i].getAlpha() == 1F) {
			pCard[0].setVisibility(View.VISIBLE);
			pCard[0].setBackgroundResource(getBackground(myCard));
			currentPlayer = 1;
			// -13 takes the card out of every suit count while the hand keeps its positions, so
			// myCards[i] still matches playerCards[0][i] for the other cards.
			playerCards[0][i] = -13;
			CurrentCards[playerComplete] = myCard;

			// Values 39 to 51 are hearts, so the first heart the user plays breaks hearts and
			// swaps in the winged-heart background.
			if (myCard >= 39 && isHeartBroken == 0) {
				if(isSound==1)
					heartSound.start();
				isHeartBroken = 1;
				heartLayout.setBackgroundResource(R.drawable.wingedheart40b0);
			}

			playerComplete++;
			cardSound.release();
			cardSound = MediaPlayer.create(getApplicationContext(), R.raw.cards);
			if(isSound==1)
				cardSound.start();

			myCards[i].setVisibility(View.GONE);
			// At move 0 canMove is already 1 here, so onMoveChanged runs the three computer
			// replies rather than another lead.
			onMoveChanged();

		}

	}

	/**
	 * Copies the fixed deal 13 cards at a time into the four hands, then sorts each hand ascending
	 * so that suits fall in the order spades, diamonds, clubs, hearts and ranks rise within each
	 * suit. The fixed positions used by onMoveChanged and getFirstBestMove, and the range scans in
	 * getBestMove, depend on this order.
	 */
	private void giveCards() {

		// fixed deal used by the tutorial
		RandomCard[0] = 10;
		RandomCard[1] = 3;
		RandomCard[2] = 5;
		RandomCard[3] = 7;
		RandomCard[4] = 2;
		RandomCard[5] = 15;
		RandomCard[6] = 26;
		RandomCard[7] = 29;
		RandomCard[8] = 30;
		RandomCard[9] = 35;
		RandomCard[10] = 45;
		RandomCard[11] = 46;
		RandomCard[12] = 50;
		RandomCard[13] = 4;
		RandomCard[14] = 6;
		RandomCard[15] = 0;
		RandomCard[16] = 8;
		RandomCard[17] = 12;
		RandomCard[18] = 13;
		RandomCard[19] = 17;
		RandomCard[20] = 25;
		RandomCard[21] = 28;
		RandomCard[22] = 37;
		RandomCard[23] = 39;
		RandomCard[24] = 40;
		RandomCard[25] = 42;
		RandomCard[26] = 11;
		RandomCard[27] = 9;
		RandomCard[28] = 1;
		RandomCard[29] = 23;
		RandomCard[32] = 24;
		RandomCard[30] = 18;
		RandomCard[31] = 19;
		RandomCard[33] = 27;
		RandomCard[34] = 31;
		RandomCard[35] = 36;
		RandomCard[36] = 38;
		RandomCard[37] = 41;
		RandomCard[38] = 44;
		RandomCard[40] = 16;
		RandomCard[39] = 14;
		RandomCard[41] = 20;
		RandomCard[42] = 21;
		RandomCard[43] = 22;
		RandomCard[44] = 32;
		RandomCard[45] = 33;
		RandomCard[46] = 34;
		RandomCard[47] = 43;
		RandomCard[48] = 47;
		RandomCard[49] = 49;
		RandomCard[50] = 51;
		RandomCard[51] = 48;

		int i, j, k;
		for (i = 0; i < 4; i++) {
			System.arraycopy(RandomCard, i * 13, playerCards[i], 0, 13);
		}

		// sort every hand in ascending order
		for (k = 0; k < 4; k++) {
			// Thirteen passes of adjacent swaps always finish sorting thirteen cards, because each
			// pass carries the largest unsorted card to its final place.
			for (i = 0; i < 13; i++) {
				for (j = 0; j < 12; j++) {
					int tmp;
					if (playerCards[k][j] > playerCards[k][j + 1]) {
						tmp = playerCards[k][j];
						playerCards[k][j] = playerCards[k][j + 1];
						playerCards[k][j + 1] = tmp;
					}
				}
			}

		}

	}

	private TextView scoreView1;
	private TextView scoreView2;
	private TextView scoreView4;
	private TextView scoreView3;

	/**
	 * Finds the highest card of the led suit among the four trick cards, turns its position back
	 * into a seat, adds the trick's points to that seat and refreshes every score. Each heart
	 * counts 1 and card 10, the queen of spades in getBackground, counts 13 and plays its sound.
	 */
	private int getTrickWinner() {
		int otherMax = 0;
		int sirCard = 0;

		// Integer division gives the led suit's range: a led 26 gives min 26 and max 39, so only
		// clubs 26 to 38 can win the trick.
		int min = (CurrentCards[0] / 13) * 13;
		int max = min + 13;
		int Points = 0;

		// sirCard starts at 0 and the test is >=, so card 0 can still win a spade trick; cards
		// outside the led suit never qualify whatever their value.
		for (int z = 0; z < 4; z++) {
			if (CurrentCards[z] >= min && CurrentCards[z] < max
					&& CurrentCards[z] >= sirCard) {
				sirCard = CurrentCards[z];
				otherMax = z;
			}
			if (CurrentCards[z] >= 39 && CurrentCards[z] <= 51) {
				Points += 1;
			} else if (CurrentCards[z] == 10) {
				if(isSound==1)
					queenSound.start();
				Points += 13;
			}
		}
		// Positions in CurrentCards follow seat order from the leader, so position z belongs to
		// seat (StartingPlayer + z) % 4; with leader 2 and the winning card at position 3, seat 1
		// wins.
		int Return = (StartingPlayer + otherMax) % 4;
		point[Return] += Points;

		scoreView1.setText(point[0] + "");
		scoreView2.setText(point[1] + "");
		scoreView3.setText(point[2] + "");
		scoreView4.setText(point[3] + "");

		return Return;
	}

	private int isBack = 0;

	/**
	 * Drives one trick: it brings every user card back to full alpha, places the lead when a
	 * computer seat leads, and posts a chain of speed-delayed Runnables for the remaining seats,
	 * each stored in a task field so that onPause can cancel it. The chain's last step calls
	 * check. Which seat plays which card depends on StartingPlayer, move and canMove, and the
	 * user's replies come from a fixed table per trick.
	 */
	private void onMoveChanged() {

		for (int i = 0; i < 13; i++) {
			myCards[i].setAlpha(1F);

		}

		// A computer lead: getFirstBestMove gives a fixed hand position for this trick, and the
		// card becomes CurrentCards[0] because check left playerComplete at 0. This step needs a
		// computer leader, since img has rows only for seats 1 to 3.
		if (move != 0 && canMove == 0) {

			int bestPos;
			int firstBestMove;
			bestPos = getFirstBestMove();
			firstBestMove = playerCards[StartingPlayer][bestPos];
			pCard[StartingPlayer].setVisibility(View.VISIBLE);
			pCard[StartingPlayer]
					.setBackgroundResource(getBackground(firstBestMove));
			CurrentCards[playerComplete] = firstBestMove;
			playerComplete++;

			goneCard[playerCards[StartingPlayer][bestPos]] = 1;
			playerCards[StartingPlayer][bestPos] = -13;
			img[StartingPlayer - 1][move].setVisibility(View.GONE);

		}

		// Leader 2: seats 3, 0 and 1 answer in that order, each speed milliseconds after the
		// previous one, which matches the position-to-seat rule in getTrickWinner.
		if (StartingPlayer == 2 && move != 0) {

			firstHandler = new Handler();
			firstTask = new Runnable() {
				@Override
				public void run() {
					currentPlayer=3;
					int nextPos;
					int nextMove;
					// getNextMove decides for currentPlayer, so the seat must be set first; it
					// returns a hand position, and the card value is read from it here.
					nextPos = getNextMove();
					nextMove = playerCards[currentPlayer][nextPos];
					if(isSound==1)
						cardSound.start();
					pCard[currentPlayer].setVisibility(View.VISIBLE);
					pCard[currentPlayer]
							.setBackgroundResource(getBackground(nextMove));

					CurrentCards[playerComplete] = nextMove;
					playerComplete++;

					// The slot holding the chosen value is marked played; card values are unique,
					// so the first match is the card just played.
					for (int k = 0; k < 13; k++) {
						if (playerCards[currentPlayer][k] == nextMove) {
							goneCard[playerCards[currentPlayer][k]] = 1;
							playerCards[currentPlayer][k] = -13;
							break;
						}
					}

					img[currentPlayer - 1][move].setVisibility(View.GONE);

					// Dims the user's illegal cards now that the led suit is known, before the
					// scripted user play.
					canCardPlayed();

					secondHandler = new Handler();
					secondTask = new Runnable() {

						@Override
						public void run() {
							currentPlayer=0;
							// The user's play per trick is scripted: firstBestMove is the hand
							// position cleared and hidden, while x1 is the value shown and entered
							// in the trick, so both must name the same card of the sorted hand.
							// The trick-3 card lies in the heart range, so hearts are broken here.
							int firstBestMove = 0,x1 = 0;
							if (move == 1) {
								firstBestMove = 5;
								x1 = 15;
							} else if (move == 2) {
								firstBestMove = 4;
								x1 = 10;
							} else if (move == 3) {
								firstBestMove = 12;
								x1 = 50;
								isHeartBroken = 1;
								heartLayout
								.setBackgroundResource(R.drawable.wingedheart40b0);
								if(isSound==1){
							heartSound.start();
								}
								
							}

							pCard[currentPlayer].setVisibility(View.VISIBLE);
							pCard[currentPlayer].setBackgroundResource(
									getBackground(x1));
							if(isSound==1){
								cardSound.release();
								cardSound = MediaPlayer.create(
										getApplicationContext(), R.raw.cards);
								cardSound.start();
							}

							// x1 is what enters the trick, so getTrickWinner scores this value
							// rather than whatever sits at the hand slot.
							CurrentCards[playerComplete] = x1;
							goneCard[playerCards[currentPlayer][firstBestMove]] = 1;
							playerCards[currentPlayer][firstBestMove] = -13;
							// myCards follows the order of playerCards[0], so the same position
							// hides the matching view.
							myCards[firstBestMove].setVisibility(View.GONE);
							playerComplete++;

							thirdHandler = new Handler();
							thirdTask = new Runnable() {
								@Override
								public void run() {
									
									currentPlayer=1;
									int nextMove;
									int nextPos;
									nextPos = getNextMove();
									nextMove = playerCards[currentPlayer][nextPos];
									pCard[currentPlayer]
											.setVisibility(View.VISIBLE);
									pCard[currentPlayer]
											.setBackgroundResource(getBackground(nextMove));
									if(isSound==1)
										cardSound.start();

									CurrentCards[playerComplete] = nextMove;
									playerComplete++;

									for (int k = 0; k < 13; k++) {
										if (playerCards[currentPlayer][k] == nextMove) {
											goneCard[playerCards[currentPlayer][k]] = 1;
											playerCards[currentPlayer][k] = -13;
											break;
										}
									}
									img[currentPlayer - 1][move].setVisibility(View.GONE);

									// Seat 1's card is the fourth of this trick, so check scores
									// it.
									check();
								}
							};
							thirdHandler.postDelayed(thirdTask, speed);
						}
					};
					secondHandler.postDelayed(secondTask, speed);

				}

			};
			firstHandler.postDelayed(firstTask, speed);
		} else if (StartingPlayer == 1 && move != 0) {

			// Leader 1: seats 2 and 3 answer, then the scripted user play closes the trick.
			firstHandler = new Handler();
			firstTask = new Runnable() {

				@Override
				public void run() {
					currentPlayer=2;
					int nextPos, nextMove;
					nextPos = getNextMove();
					nextMove = playerCards[currentPlayer][nextPos];
					if(isSound==1)
						cardSound.start();

					pCard[currentPlayer]
							.setVisibility(View.VISIBLE);
					pCard[currentPlayer]
							.setBackgroundResource(getBackground(nextMove));
					CurrentCards[playerComplete] = nextMove;
					playerComplete++;

					for (int k = 0; k < 13; k++) {
						if (playerCards[2][k] == nextMove) {
							goneCard[playerCards[2][k]] = 1;
							playerCards[2][k] = -13;
							break;
						}
					}
					// img row 1 holds seat 2's face-down cards.
					img[2 - 1][move].setVisibility(View.GONE);
					canCardPlayed();

					secondHandler = new Handler();
					secondTask = new Runnable() {

						@Override
						public void run() {

							currentPlayer=3;
							int nextPos, nextMove;
							nextPos = getNextMove();
							nextMove = playerCards[currentPlayer][nextPos];
							pCard[currentPlayer].setVisibility(View.VISIBLE);
							pCard[currentPlayer]
									.setBackgroundResource(getBackground(nextMove));
							if(isSound==1)
								cardSound.start();

							CurrentCards[playerComplete] = nextMove;
							playerComplete++;
							for (int k = 0; k < 13; k++) {
								if (playerCards[currentPlayer][k] == nextMove) {
									goneCard[playerCards[currentPlayer][k]] = 1;
									playerCards[currentPlayer][k] = -13;
									break;
								}
							}
							img[currentPlayer - 1][move].setVisibility(View.GONE);

							if (move == 3) {

							}

							thirdHandler = new Handler();
							thirdTask = new Runnable() {

								@Override
								public void run() {

									currentPlayer=0;

									// Same scripted table as the leader-2 branch, with a further
									// entry for move 4: position 7 showing card 29.
									int firstBestMove = 0,x = 0;

									if (move == 1) {
										firstBestMove = 5;
										x = 15;
									} else if (move == 2) {
										firstBestMove = 4;
										x = 10;
									} else if (move == 3) {
										firstBestMove = 12;
										x = 50;
										isHeartBroken = 1;
										heartLayout
										.setBackgroundResource(R.drawable.wingedheart40b0);
										if(isSound==1){
									heartSound.start();
										}
										
									} else if (move == 4) {
										firstBestMove = 7;
										x = 29;
									}

									pCard[currentPlayer].setVisibility(View.VISIBLE);
									pCard[currentPlayer].setBackgroundResource(
											getBackground(x));
									if(isSound==1){
										cardSound.release();
										cardSound = MediaPlayer.create(
												getApplicationContext(), R.raw.cards);
										
										cardSound.start();
									}
									

									CurrentCards[playerComplete] = x;
									goneCard[playerCards[currentPlayer][firstBestMove]] = 1;
									playerCards[currentPlayer][firstBestMove] = -13;
									myCards[firstBestMove].setVisibility(View.GONE);
									playerComplete++;
									check();

								}
							};
							thirdHandler.postDelayed(thirdTask, speed);
						}
					};
					secondHandler.postDelayed(secondTask, speed);
				}
			};
			firstHandler.postDelayed(firstTask, speed);

		} else if (StartingPlayer == 0) {
			// User leads: the first call with move 0 schedules the automatic lead, and the call
			// that follows it, with canMove 1, plays fixed club replies 37, 38 and 34 from seats
			// 1, 2 and 3.
			if (canMove == 0) {
				if (move == 0) {
					currentPlayer = 0;
					// On this first lead only card 26 is legal, so canCardPlayed dims every other
					// user card.
					canCardPlayed();
					// the tutorial plays the user's first card automatically
					Handler h = new Handler();
					// Auto-plays the user's card 26, which sits at sorted index 6, after 2 s. It
					// runs on its own handler, so onPause stops it through isBack.
					sweepTask = new Runnable() {
						@Override
						public void run() {

							if (isBack == 0) {
								myCard = 26;
								checkMyCard(6);
							}

						}
					};
					h.postDelayed(sweepTask, 2000L);
					// Set now, before the delayed lead fires, so the onMoveChanged called from
					// checkMyCard takes the reply branch.
					canMove = 1;
				}
			} else {
				firstHandler = new Handler();
				firstTask = new Runnable() {
					@Override
					public void run() {
						currentPlayer=1;
						// Fixed reply for this seat on the first trick; each reply is removed from
						// its hand by value, not by position.
						int firstBestMove = 37;
						if(isSound==1){
							cardSound.release();
							cardSound = MediaPlayer.create(getApplicationContext(),
									R.raw.cards);
								cardSound.start();
						}
						pCard[currentPlayer]
								.setVisibility(View.VISIBLE);
						pCard[1]
								.setBackgroundResource(getBackground(firstBestMove));

						CurrentCards[playerComplete] = firstBestMove;
						playerComplete++;

						for (int k = 0; k < 13; k++) {
							if (playerCards[1][k] == firstBestMove) {
								goneCard[playerCards[1][k]] = 1;
								playerCards[1][k] = -13;
								break;
							}
						}

						img[currentPlayer - 1][move].setVisibility(View.GONE);

						secondHandler = new Handler();
						secondTask = new Runnable() {

							@Override
							public void run() {
								currentPlayer=2;
								int firstBestMove = 38;
								if(isSound==1){
									cardSound.release();
									cardSound = MediaPlayer.create(
										getApplicationContext(), R.raw.cards);
									cardSound.start();
								}
								pCard[currentPlayer].setVisibility(View.VISIBLE);
								pCard[2].setBackgroundResource(
										getBackground(firstBestMove));

								CurrentCards[playerComplete] = firstBestMove;
								playerComplete++;
								for (int k = 0; k < 13; k++) {
									if (playerCards[2][k] == firstBestMove) {
										goneCard[playerCards[2][k]] = 1;
										playerCards[2][k] = -13;
										break;
									}
								}
								img[currentPlayer - 1][move].setVisibility(View.GONE);

								thirdHandler = new Handler();
								thirdTask = new Runnable() {

									@Override
									public void run() {
										currentPlayer=3;
										int firstBestMove = 34;
										if(isSound==1){
										cardSound.release();
										cardSound = MediaPlayer.create(
												getApplicationContext(), R.raw.cards);

										cardSound.start();
										}
										
										pCard[currentPlayer]
												.setVisibility(View.VISIBLE);
										pCard[3]
												.setBackgroundResource(getBackground(firstBestMove));

										CurrentCards[playerComplete] = firstBestMove;
										playerComplete++;
										for (int k = 0; k < 13; k++) {
											if (playerCards[3][k] == firstBestMove) {
												goneCard[playerCards[3][k]] = 1;
												playerCards[3][k] = -13;
												break;
											}
										}
										img[currentPlayer - 1][move].setVisibility(View.GONE);
										// Seat 3 puts down the fourth card; with 26, 37, 38 and 34
										// down, seat 2 holds the highest club, takes the trick and
										// leads next.
										check();

									}
								};
								thirdHandler.postDelayed(thirdTask, speed);

							}
						};
						secondHandler.postDelayed(secondTask, speed);

					}
				};
				firstHandler.postDelayed(firstTask, speed);
			}
		}

	}

	/**
	 * Chooses the hand position that computer seat currentPlayer plays when following. One pass
	 * over the sorted hand counts each suit, records the lowest and highest position per suit,
	 * notes the spade queen, king and ace, and keeps the highest led-suit card still under the
	 * current top card. The rules then follow suit low, duck under the top card, or when void
	 * discard the spade queen, a high spade or the highest heart, with some ties chosen at random.
	 * It also replays the card sound.
	 */
	private int getNextMove() {
		int Return = 0;
		int numSpade = 0, numDiamond = 0, numClub = 0, numHeart = 0;

		// set value of max and min cards of each type
		int maxSpade = 0, minSpade = 12, maxDiamond = 13, minDiamond = 25, maxClub = 26, minClub = 38, maxHeart = 39, minHeart = 51;
		int maxSpadePos = 0, minSpadePos = -1, maxDiamondPos = 0, minDiamondPos = -1, maxClubPos = 0, minClubPos = -1, maxHeartPos = 0, minHeartPos = -1;

		int isSpadeQueen = 0, spadeQueenPos = 0, isSpadeKing = 0, isSpadeAce = 0;

		int good = -1, Card2 = 0;

		// suit of the current trick:
		// 0 means spade
		// 1 means diamond
		// 2 means club
		// 3 means heart
		int whichMove = CurrentCards[0] / 13;

		// highest card played so far in the led suit
		int j;
		// Card2 becomes the top led-suit card so far; for example, clubs led with 26 and then 37
		// give Card2 37.
		for (j = 0; j < playerComplete; j++) {
			if (CurrentCards[j] >= whichMove * 13
					&& CurrentCards[j] < whichMove * 13 + 13
					&& CurrentCards[j] >= Card2) {
				Card2 = CurrentCards[j];
			}
		}

		for (int i = 0; i < 13; i++) {

			if (playerCards[currentPlayer][i] >= 26
					&& playerCards[currentPlayer][i] <= 38) {
				numClub++;
				if (playerCards[currentPlayer][i] <= minClub
						&& playerCards[currentPlayer][i] >= 0) {
					minClub = playerCards[currentPlayer][i];
					minClubPos = i;
				}
				if (whichMove == 2) {
					// Because the hand is sorted ascending, the last led-suit card not above Card2
					// is the one left in good, so Return points to the highest card that still
					// loses. Example: holding clubs 27, 30 and 38 with Card2 37 leaves good at 30.
					if (playerCards[currentPlayer][i] <= Card2
							&& playerCards[currentPlayer][i] >= 0) {
						good = playerCards[currentPlayer][i];
						Return = i;
					}
				}
				if (playerCards[currentPlayer][i] >= maxClub) {
					maxClub = playerCards[currentPlayer][i];
					maxClubPos = i;
				}
			} else if (playerCards[currentPlayer][i] >= 0
					&& playerCards[currentPlayer][i] <= 12) {
				numSpade++;
				if (playerCards[currentPlayer][i] <= minSpade
						&& playerCards[currentPlayer][i] >= 0) {
					minSpade = playerCards[currentPlayer][i];
					minSpadePos = i;
				}
				if (whichMove == 0) {
					if (playerCards[currentPlayer][i] <= Card2
							&& playerCards[currentPlayer][i] >= 0) {
						good = playerCards[currentPlayer][i];
						Return = i;
					}
				}
				if (playerCards[currentPlayer][i] >= maxSpade) {
					maxSpade = playerCards[currentPlayer][i];
					maxSpadePos = i;
				}
			} else if (playerCards[currentPlayer][i] >= 13
					&& playerCards[currentPlayer][i] <= 25) {
				numDiamond++;
				if (playerCards[currentPlayer][i] <= minDiamond
						&& playerCards[currentPlayer][i] >= 0) {
					minDiamond = playerCards[currentPlayer][i];
					minDiamondPos = i;
				}
				if (whichMove == 1) {
					if (playerCards[currentPlayer][i] <= Card2
							&& playerCards[currentPlayer][i] >= 0) {
						good = playerCards[currentPlayer][i];
						Return = i;
					}
				}
				if (playerCards[currentPlayer][i] >= maxDiamond) {
					maxDiamond = playerCards[currentPlayer][i];
					maxDiamondPos = i;
				}
			} else if (playerCards[currentPlayer][i] >= 39
					&& playerCards[currentPlayer][i] <= 51) {
				numHeart++;
				if (playerCards[currentPlayer][i] <= minHeart
						&& playerCards[currentPlayer][i] >= 0) {

					minHeart = playerCards[currentPlayer][i];
					minHeartPos = i;
				}
				if (whichMove == 3) {
					if (playerCards[currentPlayer][i] <= Card2
							&& playerCards[currentPlayer][i] >= 0) {
						good = playerCards[currentPlayer][i];
						Return = i;
					}
				}
				if (playerCards[currentPlayer][i] >= maxHeart) {
					maxHeart = playerCards[currentPlayer][i];
					maxHeartPos = i;
				}
			}

			if (playerCards[currentPlayer][i] == 10) {
				isSpadeQueen = 1;
				spadeQueenPos = i;
			} else if (playerCards[currentPlayer][i] == 11) {
				isSpadeKing = 1;
			} else if (playerCards[currentPlayer][i] == 12) {
				isSpadeAce = 1;
			}
		}

		cardSound.release();
		cardSound = MediaPlayer.create(getApplicationContext(), R.raw.cards);
		if(isSound==1)
			cardSound.start();

		// Any Difficulty below 0 returns -20 without applying a rule.
		if (Difficulty >= 0) {
			if (whichMove == 0) {
				if (numSpade != 0) {
					// Last to play with the spade ace or king and no spade queen among the three
					// cards down: the highest spade is played, taking the trick while it holds no
					// queen.
					if (playerComplete == 3
							&& (isSpadeAce == 1 || isSpadeKing == 1)
							&& CurrentCards[0] != 10 && CurrentCards[1] != 10
							&& CurrentCards[2] != 10) {

						Return = maxSpadePos;
					} else {
						// With no spade under the top card, the lowest spade is played; if that
						// lowest spade is the queen and another spade is held, the highest spade
						// is played instead.
						if (good == -1) {
							Return = minSpadePos;
						}
						if (isSpadeQueen == 1 && minSpadePos == spadeQueenPos
								&& numSpade > 1) {
							Return = maxSpadePos;
						}
					}
				} else if (numHeart != 0) {

					// Void in spades: a heart is discarded before either diamonds or clubs,
					// breaking hearts if they are not broken yet.
					if (isHeartBroken == 0) {
						if(isSound==1)
							heartSound.start();
						isHeartBroken = 1;
						heartLayout
								.setBackgroundResource(R.drawable.wingedheart40b0);
					}
					Return = maxHeartPos;
				}

				else {
					// random choice between diamond and club
					Random r = new Random();
					// Java's remainder keeps the sign of nextInt, so Math.abs of it gives 0 or 1.
					int x = Math.abs(r.nextInt() % 2);

					if (numClub == 0) {

						Return = maxDiamondPos;
					} else if (numDiamond == 0) {

						Return = maxClubPos;
					} else {

						if (x == 0) {
							Return = maxClubPos;
						} else {
							Return = maxDiamondPos;
						}
					}

				}

			} else if (whichMove == 1) {
				// Diamonds led: follow with good's position when one exists, else the lowest
				// diamond; when void, discard in this order: spade queen, highest spade when it
				// holds the ace or king, highest heart, then a random high spade or club.
				if (numDiamond != 0) {
					if (good == -1) {
						Return = minDiamondPos;
					}
				} else {
					if (isSpadeQueen == 1) {
						Return = spadeQueenPos;
					} else if (isSpadeAce == 1 || isSpadeKing == 1) {
						Return = maxSpadePos;
					} else {

						if (numHeart != 0) {

							if (isHeartBroken == 0) {
								if(isSound==1)
									heartSound.start();
								isHeartBroken = 1;
								heartLayout
										.setBackgroundResource(R.drawable.wingedheart40b0);
							}
							Return = maxHeartPos;
						} else {
							// random choice between spade and club when
							// out of diamonds
							Random r = new Random();
							int x = Math.abs(r.nextInt() % 2);
							if (numSpade == 0) {

								Return = maxClubPos;
							} else if (numClub == 0) {

								Return = maxSpadePos;
							} else {
								if (x == 0) {
									Return = maxSpadePos;
								} else {
									Return = maxClubPos;
								}
							}
						}
					}
				}

			} else if (whichMove == 2) {
				// Clubs led: the same rules as for diamonds, with diamonds taking the place of
				// clubs among the random discards.
				if (numClub != 0) {
					// lowest club
					if (good == -1) {
						Return = minClubPos;
					}
				} else {

					if (isSpadeQueen == 1) {
						Return = spadeQueenPos;
					} else if (isSpadeAce == 1 || isSpadeKing == 1) {
						Return = maxSpadePos;
					} else {

						if (numHeart != 0) {

							if (isHeartBroken == 0) {
								if(isSound==1)
									heartSound.start();
								isHeartBroken = 1;
								heartLayout
										.setBackgroundResource(R.drawable.wingedheart40b0);
							}
							Return = maxHeartPos;
						} else {
							// random choice between spade and diamond when
							// out of clubs
							Random r = new Random();
							int x = Math.abs(r.nextInt() % 2);
							if (numSpade == 0) {

								Return = maxDiamondPos;
							} else if (numDiamond == 0) {

								Return = maxSpadePos;
							} else {
								if (x == 0) {
									Return = maxSpadePos;
								} else {
									Return = maxDiamondPos;
								}
							}
						}
					}
				}

			} else if (whichMove == 3) {

				System.out.println("getNextMove 4");
				// Hearts led: follow as with other suits but return at once; when void, the spade
				// queen or a high spade is returned directly, otherwise the highest card of the
				// shorter remaining suit, with a random pick on equal counts or, when spades,
				// clubs and diamonds are all held, among all three.
				if (numHeart != 0) {

					if (good == -1) {
						Return = minHeartPos;
					}else{
						return Return;
					}
				} else {
					System.out.println("getNextMove 4.1");
					if (isSpadeQueen == 1) {
						Return = spadeQueenPos;
						return Return;
					} else if (isSpadeAce == 1 || isSpadeKing == 1) {
						Return = maxSpadePos;
						return Return;
					}
					// Example: no spades, two clubs and four diamonds give the highest club, since
					// clubs are the shorter suit.
					if (numSpade == 0) {
						System.out.println("getNextMove 4.2");
						if (numClub == 0) {
							Return = maxDiamondPos;
						} else if (numDiamond == 0) {
							Return = maxClubPos;
						} else if (numClub < numDiamond) {
							Return = maxClubPos;
						} else if (numClub > numDiamond) {
							Return = maxDiamondPos;
						} else if (numClub == numDiamond) {

							Random r = new Random();
							int x = Math.abs(r.nextInt() % 2);
							if (x == 0) {
								Return = maxDiamondPos;
							} else {
								Return = maxClubPos;
							}
						}

					} else if (numClub == 0) {
						System.out.println("getNextMove 4.3");
						if (numSpade == 0) {
							Return = maxDiamondPos;
						} else if (numDiamond == 0) {
							Return = maxSpadePos;
						} else if (numSpade < numDiamond && numSpade != 0) {
							Return = maxSpadePos;
						} else if (numSpade > numDiamond && numDiamond != 0) {
							Return = maxDiamondPos;
						} else if (numSpade == numDiamond) {

							Random r = new Random();
							int x = Math.abs(r.nextInt() % 2);
							if (x == 0) {
								Return = maxDiamondPos;
							} else {
								Return = maxSpadePos;
							}
						}
					} else {

						if (numDiamond != 0) {
							System.out.println("getNextMove 4.5");
							Random r = new Random();
							int x = Math.abs(r.nextInt() % 3);
							if (x == 0) {
								Return = maxSpadePos;
							} else if (x == 1) {

								Return = maxClubPos;
							} else {
								Return = maxDiamondPos;
							}

						} else {
							System.out.println("getNextMove 4.4");
							if (numClub == 0) {
								Return = maxSpadePos;
							} else if (numSpade == 0) {
								Return = maxClubPos;
							} else if (numClub < numSpade && numClub != 0) {
								Return = maxClubPos;
							} else if (numClub > numSpade && numSpade != 0) {
								Return = maxSpadePos;
							} else if (numClub == numSpade) {

								Random r = new Random();
								int x = Math.abs(r.nextInt() % 2);
								if (x == 0) {
									Return = maxSpadePos;
								} else {
									Return = maxClubPos;
								}
							}
						}

					}
				}

			}

		} else {
			Return = -20;

		}
		return Return;
	}

	/**
	 * Returns the fixed hand position a computer leader plays for tricks 1 to 4 of the script, or
	 * -10 for any other trick count, and replays the card sound. onMoveChanged reads
	 * playerCards[StartingPlayer] at this position, so each entry must name a card the leader
	 * still holds.
	 */
	private int getFirstBestMove() {
		int Return = -10;
		cardSound.release();
		cardSound = MediaPlayer.create(getApplicationContext(), R.raw.cards);
		if(isSound==1)
			cardSound.start();

		if (move == 1) {
			Return = 5;
		} else if (move == 2) {
			Return = 6;
		} else if (move == 3) {
			Return = 4;
		} else if (move == 4) {
			Return = 8;
		}
		return Return;
	}

	/**
	 * Picks a card value, not a position, for currentPlayer when move is 0, and returns 0
	 * otherwise. It prefers the highest club, then the spade ace, then the king, then the highest
	 * diamond, then the highest heart when no spade is held, and last the highest spade, finding
	 * positions from the ascending sort.
	 */
	private int getBestMove() {
		int Return = 0;// 0 to 51
		int numSpade = 0, numDiamond = 0, numClub = 0, numHeart = 0;
		int isSpadeKing = 0, isSpadeAce = 0;

		cardSound.release();
		cardSound = MediaPlayer.create(getApplicationContext(), R.raw.cards);
		if(isSound==1)
			cardSound.start();

		// get number of each type of card
		for (int i = 0; i < 13; i++) {
			if (playerCards[currentPlayer][i] >= 26
					&& playerCards[currentPlayer][i] <= 38) {
				numClub++;
			} else if (playerCards[currentPlayer][i] >= 0
					&& playerCards[currentPlayer][i] <= 12) {
				numSpade++;
			} else if (playerCards[currentPlayer][i] >= 13
					&& playerCards[currentPlayer][i] <= 25) {
				numDiamond++;
			} else if (playerCards[currentPlayer][i] >= 39
					&& playerCards[currentPlayer][i] <= 51) {
				numHeart++;
			}

			if (playerCards[currentPlayer][i] == 11) {
				isSpadeKing = 1;
			} else if (playerCards[currentPlayer][i] == 12) {
				isSpadeAce = 1;
			}
		}

		if (move == 0) {
			// Hearts fill the last numHeart positions of a sorted, untouched hand, so position 12
			// - numHeart holds the highest club; with 3 hearts that is position 9.
			if (numClub != 0) {

				// highest club
				Return = playerCards[currentPlayer][12 - numHeart];
			} else if (isSpadeAce == 1) {

				Return = 12;
			} else if (isSpadeKing == 1) {

				Return = 11;
			} else if (numDiamond != 0) {
				// Clubs are absent here, so the first position above 25 ends the diamonds and the
				// card before it is the highest diamond; if nothing is above 25, the loop ends at
				// 13 and position 12 is used.
				int i = 0;
				// highest diamond
				for (i = 0; i < 13; i++) {
					if (playerCards[currentPlayer][i] > 25) {

						break;
					}
				}
				Return = playerCards[currentPlayer][i - 1];

			} else if (numSpade == 0) {

				// highest heart
				Return = playerCards[currentPlayer][12];

			} else {
				// Reached only with no clubs or diamonds and neither the spade ace nor king, so
				// the position just before the first card above 12 holds the highest spade.
				int i = 0;
				// highest spade
				for (i = 0; i < 13; i++) {

					if (playerCards[currentPlayer][i] > 12) {

						break;
					}
				}
				Return = playerCards[currentPlayer][i - 1];

			}
		} else {
			Return = 0;

		}
		return Return;
	}

	private int width;
	private int height;

	/**
	 * Maps a card value to its drawable: 0 to 12 spades, 13 to 25 diamonds, 26 to 38 clubs and 39
	 * to 51 hearts, each suit running 2 to 10, jack, queen, king and then ace. Any other value,
	 * such as -13 for a played slot, gives 0.
	 */
	private int getBackground(int x) {
		if (x == 0) {

			return R.drawable.s2;

		} else if (x == 1) {

			return R.drawable.s3;
		} else if (x == 2) {

			return R.drawable.s4;
		} else if (x == 3) {

			return R.drawable.s5;
		} else if (x == 4) {

			return R.drawable.s6;
		} else if (x == 5) {

			return R.drawable.s7;
		} else if (x == 6) {

			return R.drawable.s8;
		} else if (x == 7) {

			return R.drawable.s9;
		} else if (x == 8) {

			return R.drawable.s10;
		} else if (x == 9) {

			return R.drawable.sj;
		} else if (x == 10) {

			return R.drawable.sq;
		} else if (x == 11) {

			return R.drawable.sk;
		} else if (x == 12) {

			return R.drawable.s1;
		} else if (x == 13) {

			return R.drawable.d2;
		} else if (x == 14) {

			return R.drawable.d3;
		} else if (x == 15) {

			return R.drawable.d4;
		} else if (x == 16) {

			return R.drawable.d5;
		} else if (x == 17) {

			return R.drawable.d6;
		} else if (x == 18) {

			return R.drawable.d7;
		} else if (x == 19) {

			return R.drawable.d8;
		} else if (x == 20) {

			return R.drawable.d9;
		} else if (x == 21) {

			return R.drawable.d10;
		} else if (x == 22) {

			return R.drawable.dj;
		} else if (x == 23) {

			return R.drawable.dq;
		} else if (x == 24) {

			return R.drawable.dk;
		} else if (x == 25) {

			return R.drawable.d1;
		} else if (x == 26) {

			return R.drawable.c2;
		} else if (x == 27) {

			return R.drawable.c3;
		} else if (x == 28) {

			return R.drawable.c4;
		} else if (x == 29) {

			return R.drawable.c5;
		} else if (x == 30) {

			return R.drawable.c6;
		} else if (x == 31) {

			return R.drawable.c7;
		} else if (x == 32) {

			return R.drawable.c8;
		} else if (x == 33) {

			return R.drawable.c9;
		} else if (x == 34) {

			return R.drawable.c10;
		} else if (x == 35) {

			return R.drawable.cj;
		} else if (x == 36) {

			return R.drawable.cq;
		} else if (x == 37) {

			return R.drawable.ck;
		} else if (x == 38) {

			return R.drawable.c1;
		} else if (x == 39) {

			return R.drawable.h2;
		} else if (x == 40) {

			return R.drawable.h3;
		} else if (x == 41) {

			return R.drawable.h4;
		} else if (x == 42) {

			return R.drawable.h5;
		} else if (x == 43) {

			return R.drawable.h6;
		} else if (x == 44) {

			return R.drawable.h7;
		} else if (x == 45) {

			return R.drawable.h8;
		} else if (x == 46) {

			return R.drawable.h9;
		} else if (x == 47) {

			return R.drawable.h10;
		} else if (x == 48) {

			return R.drawable.hj;
		} else if (x == 49) {

			return R.drawable.hq;
		} else if (x == 50) {

			return R.drawable.hk;
		} else if (x == 51) {

			return R.drawable.h1;
		}

		return 0;
	}

	/**
	 * Paints each of the user's 13 card views from the sorted seat-0 hand with the same
	 * value-to-drawable order as getBackground; a value outside 0 to 51 leaves that view's
	 * background unchanged.
	 */
	private void setImages() {

		for (int i = 0; i < 13; i++) {

			if (playerCards[0][i] == 0) {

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

	}

	/**
	 * Binds the face-down card views of seats 1, 2 and 3 to img rows 0, 1 and 2, thirteen per
	 * seat, in the order the tricks hide them.
	 */
	private void imgfindviewbyid() {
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

		// player 3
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

		// player 4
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
	 * Sends the four table cards toward the trick winner: after 500 ms it loads the move animation
	 * for trickWinner's seat, starts that one Animation on all four pCard views, and when it ends
	 * starts the fade-out on each and hides it. The task is kept in animTask so that onPause can
	 * cancel it.
	 */
	private void animate() {

		anim0Res = R.anim.move;
		anim1Res = R.anim.move1;
		anim2Res = R.anim.move2;
		anim3Res = R.anim.move3;
		// Speeds of 400 and 800 swap in the faster resource sets; any other value, including this
		// screen's 1200, keeps the default set.
		if (speed == 400) {
			anim0Res = R.anim.movef;
			anim1Res = R.anim.move1f;
			anim2Res = R.anim.move2f;
			anim3Res = R.anim.move3f;
		} else if (speed == 800) {
			anim0Res = R.anim.movem;
			anim1Res = R.anim.move1m;
			anim2Res = R.anim.move2m;
			anim3Res = R.anim.move3m;
		}

		animHandler = new Handler();
		animTask = new Runnable() {
			@Override
			public void run() {

				// move the played cards towards the trick winner
				if (trickWinner == 0) {

					animation1 = AnimationUtils.loadAnimation(
							getApplicationContext(), anim0Res);
					// All four names refer to one Animation object, so the listener set through
					// cardAnimation4 below is the only one and fires when the shared run ends.
					cardAnimation2 = animation1;
					cardAnimation3 = animation1;
					cardAnimation4 = animation1;
					pCard[0].startAnimation(animation1);
					pCard[1].startAnimation(cardAnimation2);
					pCard[2].startAnimation(cardAnimation3);
					pCard[3].startAnimation(cardAnimation4);
					fadeOutAnimation = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.myanimation);
					cardAnimation4
							.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(
										Animation animation) {
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									for (int i = 0; i < 4; i++) {
										pCard[i].startAnimation(fadeOutAnimation);
										pCard[i].setVisibility(View.INVISIBLE);
									}

								}
							});

				} else if (trickWinner == 1) {
					animation1 = AnimationUtils.loadAnimation(
							getApplicationContext(), anim1Res);
					cardAnimation2 = animation1;
					cardAnimation3 = animation1;
					cardAnimation4 = animation1;
					pCard[0].startAnimation(animation1);
					pCard[1].startAnimation(cardAnimation2);
					pCard[2].startAnimation(cardAnimation3);
					pCard[3].startAnimation(cardAnimation4);
					fadeOutAnimation = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.myanimation);
					cardAnimation4
							.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(
										Animation animation) {
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									for (int i = 0; i < 4; i++) {
										pCard[i].startAnimation(fadeOutAnimation);
										pCard[i].setVisibility(View.INVISIBLE);
									}

								}
							});
				} else if (trickWinner == 2) {

					animation1 = AnimationUtils.loadAnimation(
							getApplicationContext(), anim2Res);
					cardAnimation2 = animation1;
					cardAnimation3 = animation1;
					cardAnimation4 = animation1;
					pCard[0].startAnimation(animation1);
					pCard[1].startAnimation(cardAnimation2);
					pCard[2].startAnimation(cardAnimation3);
					pCard[3].startAnimation(cardAnimation4);
					fadeOutAnimation = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.myanimation);
					cardAnimation4
							.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(
										Animation animation) {
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									for (int i = 0; i < 4; i++) {
										pCard[i].startAnimation(fadeOutAnimation);
										pCard[i].setVisibility(View.INVISIBLE);
									}

								}
							});
				} else if (trickWinner == 3) {
					animation1 = AnimationUtils.loadAnimation(
							getApplicationContext(), anim3Res);
					cardAnimation2 = animation1;
					cardAnimation3 = animation1;
					cardAnimation4 = animation1;
					pCard[0].startAnimation(animation1);
					pCard[1].startAnimation(cardAnimation2);
					pCard[2].startAnimation(cardAnimation3);
					pCard[3].startAnimation(cardAnimation4);
					fadeOutAnimation = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.myanimation);
					cardAnimation4
							.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(
										Animation animation) {
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									for (int i = 0; i < 4; i++) {
										pCard[i].startAnimation(fadeOutAnimation);
										pCard[i].setVisibility(View.INVISIBLE);
									}
								}
							});

				}

			}
		};
		animHandler.postDelayed(animTask, 500L);

	}

	/**
	 * Sets each remaining user card to full alpha when the rules allow it now and to 0.3
	 * otherwise; checkMyCard refuses a dimmed card. Suit counts come from the user's hand with
	 * played slots excluded, and views already GONE are skipped.
	 */
	private void canCardPlayed() {
		int numSpade = 0;
		int numDiamond = 0;
		int numClub = 0;
		int numHeart = 0;
		for (int i = 0; i < 13; i++) {
			if (playerCards[0][i] >= 26 && playerCards[0][i] <= 38) {
				numClub++;
			} else if (playerCards[0][i] >= 0 && playerCards[0][i] <= 12) {
				numSpade++;
			} else if (playerCards[0][i] >= 13 && playerCards[0][i] <= 25) {
				numDiamond++;
			} else if (playerCards[0][i] >= 39 && playerCards[0][i] <= 51) {
				numHeart++;
			}
		}
		// dim the user's cards that may not be played now
		for (int j = 0; j < 13; j++) {
			int canPlay = 0;
			if (myCards[j].getVisibility() == View.GONE) {
				continue;
			}

			// First trick led by the user: only card 26 may be played.
			if (move == 0 && StartingPlayer == 0) {
				if (playerCards[0][j] == 26) {
					canPlay = 1;
				}
			} else if (move == 0) {
				// First trick, following: clubs must be followed; when void, diamonds or any spade
				// but the queen (10) are allowed, and hearts only when no diamond or spade
				// remains.
				if (numClub != 0 && playerCards[0][j] >= 26
						&& playerCards[0][j] <= 38) {
					canPlay = 1;
				} else if (numClub == 0) {
					if (playerCards[0][j] >= 13 && playerCards[0][j] <= 25) {
						canPlay = 1;
					} else if (playerCards[0][j] >= 0
							&& playerCards[0][j] <= 12
							&& playerCards[0][j] != 10) {
						canPlay = 1;
					} else if (numDiamond == 0 && numSpade == 0
							&& playerCards[0][j] >= 39
							&& playerCards[0][j] <= 51) {
						canPlay = 1;
					}
				}
			} else if (StartingPlayer == 0) {
				// User leading a later trick: any card once hearts are broken or when only hearts
				// remain, otherwise any card up to 38, which excludes every heart.
				if (isHeartBroken == 1) {
					canPlay = 1;
				} else if (numClub == 0 && numSpade == 0 && numDiamond == 0) {
					canPlay = 1;
				} else if (playerCards[0][j] <= 38) {
					canPlay = 1;
				}
			} else {
				// Following a later trick: the suit of CurrentCards[0] must be followed when held,
				// and a void allows any card. Example: diamonds led with 15 and two diamonds held
				// leaves only those two at full alpha.
				if (CurrentCards[0] >= 0 && CurrentCards[0] <= 12) {
					if (numSpade == 0) {
						canPlay = 1;
					} else if (playerCards[0][j] >= 0
							&& playerCards[0][j] <= 12) {
						canPlay = 1;
					}
				} else if (CurrentCards[0] >= 13 && CurrentCards[0] <= 25) {
					if (numDiamond == 0) {
						canPlay = 1;
					} else if (playerCards[0][j] >= 13
							&& playerCards[0][j] <= 25) {
						canPlay = 1;
					}
				} else if (CurrentCards[0] >= 26 && CurrentCards[0] <= 38) {
					if (numClub == 0) {
						canPlay = 1;
					} else if (playerCards[0][j] >= 26
							&& playerCards[0][j] <= 38) {
						canPlay = 1;
					}
				} else if (CurrentCards[0] >= 39 && CurrentCards[0] <= 51) {
					if (numHeart == 0) {
						canPlay = 1;
					} else if (playerCards[0][j] >= 39
							&& playerCards[0][j] <= 51) {
						canPlay = 1;
					}
				}
			}
			if (canPlay == 1) {
				myCards[j].setAlpha(1F);
			} else if (canPlay != 1) {
				myCards[j].setAlpha(0.3F);
			}

		}

	}

	/**
	 * Back opens Help and finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(), Help.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Cancels every pending step of the play chain so nothing fires after leaving, then opens
	 * Help, unless Back or Continue has already opened it and finished this activity.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		isBack = 1;
		
		// Each removal targets the task most recently stored in its field; earlier tasks of the
		// chain have already run, since each step posts the next only from inside its own run.
		sweepHandler.removeCallbacks(sweepTask);
		firstHandler.removeCallbacks(firstTask);
		secondHandler.removeCallbacks(secondTask);
		thirdHandler.removeCallbacks(thirdTask);
		queueHandler.removeCallbacks(queueTask);
		baseHandler.removeCallbacks(idleTask);
		animHandler.removeCallbacks(animTask);

		Intent intent = new Intent(getApplicationContext(), Help.class);
		if (!isFinishing())
			startActivity(intent);
	}

	/**
	 * Returning to this screen starts a fresh HowToPlay in place of this one.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// The new instance runs onCreate again, so the tutorial starts over from the first trick
		// with the same fixed deal.
		Intent intent = new Intent(getApplicationContext(), HowToPlay.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Releases the five sound players.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cardSound.release();
		heartSound.release();
		queenSound.release();
		roundWinSound.release();
		winSound.release();
	}
	

}
