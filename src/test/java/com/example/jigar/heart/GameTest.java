/*
 * Robolectric tests that drive the single-player game through its screens. A new game started from
 * the menu is played to its end with the human tapping the first playable card; other tests check
 * that Resume brings back the saved hands, what the Back popup items do, and that pausing halts
 * the computer seats. Play.reset clears the static state before each test, Play.idle advances the
 * main looper so timed play happens, and Play.count reads counters the game keeps in
 * SharedPreferences.
 */
package com.example.jigar.heart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowPowerManager;

/** A new game against the computer, Resume, and Back during a game. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * One row per seat. The columns are the previous total, the round points and the new total.
     */
    private static final int[][] TABLE = {
            {R.id.textView10, R.id.textView14, R.id.textView18},
            {R.id.textView11, R.id.textView15, R.id.textView19},
            {R.id.textView12, R.id.textView16, R.id.textView20},
            {R.id.textView13, R.id.textView17, R.id.textView21}};

    @Before
    public void setUp() {
        Play.reset();
    }

    /** Taps the first card the game leaves playable; false when none is. */
    private static boolean tapPlayable(MainActivity game) {
        for (int slot = 0; slot < 13; slot++) {
            ImageView card = Play.card(game, slot);
            // An undimmed card (alpha 1) is playable; other cards are dimmed to 0.3, as checked in
            // the new-game test.
            if (card.getVisibility() == View.VISIBLE && card.getAlpha() == 1f) {
                card.performClick();
                return true;
            }
        }
        return false;
    }

    @Test
    public void newGameIsPlayedRoundByRoundUntilATotalReaches100() {
        StartingActivity menu = Play.menu();
        menu.findViewById(R.id.button2).performClick();
        MainActivity game = Play.open(menu, MainActivity.class);
        // noGame counts the games started; button2 starts a new one.
        assertEquals(1, Play.count("noGame"));

        Set<Integer> deck = new HashSet<>();
        int leader = -1;
        for (int seat = 0; seat < 4; seat++) {
            for (int j = 0; j < 13; j++) {
                deck.add(MainActivity.playerCards[seat][j]);
                // Strictly ascending hands plus 52 distinct numbers mean the deal spreads every
                // card exactly once, sorted within each seat.
                if (j > 0) assertTrue(MainActivity.playerCards[seat][j - 1] < MainActivity.playerCards[seat][j]);
                // 26 is the card that must open the first trick, so its holder leads.
                if (MainActivity.playerCards[seat][j] == 26) leader = seat;
            }
        }
        assertEquals(52, deck.size());
        Play.idle(0);
        // If the human leads, only 26 is undimmed; otherwise the computer leader plays it at once
        // and its played-card view shows drawable c2.
        if (leader == 0) {
            for (int slot = 0; slot < 13; slot++)
                assertEquals(MainActivity.playerCards[0][slot] == 26 ? 1f : 0.3f, Play.card(game, slot).getAlpha(), 0);
        } else {
            int[] played = {R.id.p1, R.id.p2, R.id.p3, R.id.p4};
            assertEquals(R.drawable.c2, shadowOf(game.findViewById(played[leader]).getBackground()).getCreatedFromResId());
        }

        int rounds = 0, humanPoints = 0;
        // Kept so that each later round can be checked to reuse this same wake lock.
        PowerManager.WakeLock screenOn = ShadowPowerManager.getLatestWakeLock();
        while (true) {
            Play.idle(3000);
            if (game.findViewById(R.id.rltest).getVisibility() != View.VISIBLE) {
                // On the human's turn a card is tapped, and the test fails if none is playable.
                if (MainActivity.currentPlayer == 0) assertTrue("a card is playable", tapPlayable(game));
                continue;
            }
            rounds++;
            int sum = 0, highest = 0;
            int[] totals = new int[4];
            for (int seat = 0; seat < 4; seat++) {
                int old = Integer.parseInt(Play.text(game, TABLE[seat][0]));
                int round = Integer.parseInt(Play.text(game, TABLE[seat][1]));
                totals[seat] = Integer.parseInt(Play.text(game, TABLE[seat][2]));
                assertEquals(old + round, totals[seat]);
                sum += round;
                highest = Math.max(highest, totals[seat]);
            }
            humanPoints += Integer.parseInt(Play.text(game, TABLE[0][1]));
            // Thirteen hearts at 1 plus the queen at 13 make 26. A moon shot gives 26 to each of
            // the other three, making 78.
            assertTrue("26 points a round, 78 after a moon shot", sum == 26 || sum == 78);
            assertEquals(rounds, Play.count("rChanged"));
            // rChanged counts finished rounds, and totalPoints sums the human's round points
            // across them.
            assertEquals(humanPoints, Play.count("totalPoints"));
            Button next = game.findViewById(R.id.button);
            if (highest >= 100) {
                assertEquals("NEW GAME", next.getText().toString());
                // A tie with the lowest total counts as a win.
                boolean won = totals[0] <= totals[1] && totals[0] <= totals[2] && totals[0] <= totals[3];
                assertEquals(won ? 1 : 0, Play.count("wonGame"));
                // canResume 0 leaves nothing to resume once the game is over.
                assertEquals(0, Play.prefs("canResume").getInt("canResume", -1));
                return;
            }
            next.performClick();
            Play.idle(1500);
            assertSame("one wake lock for every round", screenOn, ShadowPowerManager.getLatestWakeLock());
            assertEquals(View.GONE, game.findViewById(R.id.rltest).getVisibility());
            for (int slot = 0; slot < 13; slot++) assertEquals(View.VISIBLE, Play.card(game, slot).getVisibility());
        }
    }

    @Test
    public void resumeRestoresTheGameSavedAfterTheLastTrick() {
        StartingActivity menu = Play.menu();
        menu.findViewById(R.id.button2).performClick();
        MainActivity game = Play.open(menu, MainActivity.class);
        // The && short-circuits, so a card is tapped only on the human's turn, and the loop ends
        // after the first successful tap.
        do Play.idle(3000); while (MainActivity.currentPlayer != 0 || !tapPlayable(game));
        Play.idle(6000); // the trick closes and is saved
        Integer[][] saved = new Integer[4][];
        for (int seat = 0; seat < 4; seat++) saved[seat] = MainActivity.playerCards[seat].clone();
        // Zeroing the static hands proves the resumed game reloads them from preferences rather
        // than reusing memory.
        for (int seat = 0; seat < 4; seat++) java.util.Arrays.fill(MainActivity.playerCards[seat], 0);

        menu = Play.menu();
        // button8 is Resume.
        menu.findViewById(R.id.button8).performClick();
        game = Play.open(menu, MainActivity.class);
        for (int seat = 0; seat < 4; seat++) assertArrayEquals(saved[seat], MainActivity.playerCards[seat]);
        int shown = 0;
        for (int slot = 0; slot < 13; slot++) if (Play.card(game, slot).getVisibility() == View.VISIBLE) shown++;
        // One trick has been played, so 12 of the 13 slots remain visible.
        assertEquals(12, shown);
    }

    @Test
    public void backOpensThePopupMenu() {
        StartingActivity menu = Play.menu();
        menu.findViewById(R.id.button2).performClick();
        MainActivity game = Play.open(menu, MainActivity.class);
        Play.idle(3000);

        popup(game);
        Play.choose(R.id.item4); // sound off
        // Choosing item4 turns sound off, stored as 0 under key "a" in the "checkbox" preferences.
        assertEquals(0, Play.prefs("checkbox").getInt("a", -1));
        PopupMenu popup = popup(game);
        assertEquals(game.getString(R.string.sound_on), popup.getMenu().findItem(R.id.item4).getTitle().toString());

        popup(game);
        Play.choose(R.id.item2);
        // Play.next pops the next started intent and checks it targets StartingActivity.
        Play.next(game, StartingActivity.class);
        popup(game);
        Play.choose(R.id.item3);
        Play.next(game, StartingActivity.class);
        // item3 also returns to the menu but sets goHome to 1.
        assertEquals(1, StartingActivity.goHome);

        // Made nonzero so that the reset by New Game can be seen.
        MainActivity.totalScore[2] = 40;
        popup(game);
        Play.choose(R.id.item1);
        Play.idle(500);
        // item1 starts a new game: noGame goes from 1 to 2, isNew is set and totals are cleared
        // before MainActivity restarts.
        assertEquals(2, Play.count("noGame"));
        assertEquals(1, StartingActivity.isNew);
        assertEquals(0, (int) MainActivity.totalScore[2]);
        Play.next(game, MainActivity.class);
    }

    @Test
    public void aPausedGameStaysAsItIsAndGoesOnWhenResumed() {
        // Last trick with seat 1 leading: seats 0 to 3 hold 0, 12, 13 and 26, hearts are unbroken
        // and there are no points yet.
        Play.save(Play.lastCards(0, 12, 13, 26), 1, 12, 0, new int[4], new int[4]);
        StartingActivity.isNew = 0;
        // The first instance is built and destroyed so the second opens as a re-creation over the
        // same saved game.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy(); // as on a rotation
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        // Seat 1 leads and plays its card right away.
        Play.idle(0);
        game.pause();
        Play.idle(5000);
        // CurrentCards holds each seat's played card, or -1 if none. Five seconds pass while
        // paused, yet seats 2 and 3 do not play.
        assertEquals(Arrays.asList(12, -1, -1, -1), Arrays.asList(MainActivity.CurrentCards));
        assertFalse("the screen may turn off", ShadowPowerManager.getLatestWakeLock().isHeld());
        game.resume();
        Play.idle(5000);
        // After resume, seats 2 and 3 play; seat 0 stays -1 until the human taps.
        assertEquals(Arrays.asList(12, 13, 26, -1), Arrays.asList(MainActivity.CurrentCards));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /** Back opens the popup menu. */
    private static PopupMenu popup(MainActivity game) {
        // Back opens the popup instead of leaving the game.
        game.onBackPressed();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(popup);
        return popup;
    }
}
