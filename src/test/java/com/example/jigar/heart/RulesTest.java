/*
 * Robolectric tests of scoring, the moon shot, the end of a game and which cards are undimmed.
 * Each case writes a saved game with Play.save, resumes it in MainActivity and checks the screen.
 * lastTrick sets up a final trick with one card per seat and taps the human's card. dealt sets up
 * a mid-round position from the hands of seat 0 and the leader, dealing the remaining cards to the
 * other seats.
 */
package com.example.jigar.heart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the single-player game rests on, played from saved games through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Round points and new totals per seat, the same ids as GameTest's middle and right columns.
     */
    private static final int[] ROUND = {R.id.textView14, R.id.textView15, R.id.textView16, R.id.textView17};
    private static final int[] TOTAL = {R.id.textView18, R.id.textView19, R.id.textView20, R.id.textView21};

    @Before
    public void setUp() {
        Play.reset();
    }

    /** Plays the last trick of a saved round; the human taps the card when it is its turn. */
    private static MainActivity lastTrick(int[][] hands, int leader, int heartBroken, int[] point, int[] total) {
        // move 12 means twelve tricks are done, so each seat has only slot 12 left.
        Play.save(hands, leader, 12, heartBroken, point, total);
        MainActivity game = Play.resume();
        // The seats before the human play within these 2 s; tapping slot 12 then plays the human's
        // only card.
        Play.idle(2000);
        Play.card(game, 12).performClick();
        return game;
    }

    private static void assertColumn(MainActivity game, int[] ids, int... expected) {
        for (int seat = 0; seat < 4; seat++) assertEquals(String.valueOf(expected[seat]), Play.text(game, ids[seat]));
    }

    @Test
    public void trickGoesToTheHighestCardOfTheLedSuitWithHeartsOneAndTheQueen13() {
        // seat 1 leads the 7 of spades; the ace of spades (seat 2) takes the queen and a heart
        MainActivity game = lastTrick(Play.lastCards(45, 5, 12, 10), 1, 0, new int[]{3, 4, 5, 0}, new int[]{10, 20, 30, 40});
        assertEquals("the human's heart breaks hearts", 1, MainActivity.isHeartBroken);
        assertEquals(R.drawable.wingedheart40b0, shadowOf(game.findViewById(R.id.id).getBackground()).getCreatedFromResId());
        Play.idle(100);
        // Seat 2 had 5 and takes one heart and the queen: 5 + 1 + 13 = 19.
        assertEquals("19", Play.text(game, R.id.textView2));
        Play.idle(2000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.rltest).getVisibility());
        // Totals: 10+3=13, 20+4=24, 30+19=49, 40+0=40. No total reaches 100, so the button offers
        // Continue.
        assertColumn(game, ROUND, 3, 4, 19, 0);
        assertColumn(game, TOTAL, 13, 24, 49, 40);
        assertEquals(game.getString(R.string.continue_button), Play.text(game, R.id.button));
    }

    @Test
    public void moonShotGivesTheOtherThree26() {
        // the human takes the last heart and all 26 points
        MainActivity game = lastTrick(Play.lastCards(51, 0, 13, 27), 0, 1, new int[]{25, 0, 0, 0}, new int[4]);
        Play.idle(5000);
        // The human had 25 and takes the last heart, reaching 26. The human scores 0 and each
        // other seat gets 26.
        assertColumn(game, ROUND, 0, 26, 26, 26);
        // moonShoot counts the human's moon shots, and totalPoints is unchanged because the human
        // scored 0.
        assertEquals(1, Play.count("moonShoot"));
        assertEquals(0, Play.count("totalPoints"));

        // seat 3 takes them: the human gets 26 and the human's moon count stays
        game = lastTrick(Play.lastCards(13, 0, 27, 50), 3, 1, new int[]{0, 0, 0, 25}, new int[4]);
        Play.idle(5000);
        // Now seat 3 shoots, so the human takes 26. moonShoot stays 1 because preferences persist
        // within the test.
        assertColumn(game, ROUND, 26, 26, 26, 0);
        assertEquals(1, Play.count("moonShoot"));
        assertEquals(26, Play.count("totalPoints"));
    }

    @Test
    public void gameEndsAt100WonByTheLowestTotal() {
        // seat 1's 7 of spades takes two hearts and its total passes 100; the human is lowest
        MainActivity game = lastTrick(Play.lastCards(0, 5, 39, 40), 0, 1, new int[]{0, 10, 8, 6}, new int[]{50, 99, 90, 95});
        Play.idle(5000);
        // Seat 1 gets 10 plus two hearts, 99+12=111; 90+8=98 and 95+6=101. The human's 50 is
        // lowest, so the human wins.
        assertColumn(game, TOTAL, 50, 111, 98, 101);
        assertEquals("NEW GAME", Play.text(game, R.id.button));
        assertEquals("YOU WON", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Play.count("wonGame"));
        // canResume 0 means the finished game cannot be resumed.
        assertEquals(0, Play.prefs("canResume").getInt("canResume", -1));

        // the human's ace takes the hearts and passes 100 without being lowest
        game = lastTrick(Play.lastCards(12, 5, 39, 40), 0, 1, new int[]{10, 8, 6, 0}, new int[]{95, 50, 60, 70});
        Play.idle(5000);
        // The human gets 10 plus two hearts, 95+12=107; the others get 50+8, 60+6 and 70+0. The
        // human is not lowest, so wonGame stays 1.
        assertColumn(game, TOTAL, 107, 58, 66, 70);
        assertEquals("YOU LOSE", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Play.count("wonGame"));

        game.findViewById(R.id.button).performClick(); // NEW GAME
        Play.idle(1500);
        assertEquals(Arrays.asList(0, 0, 0, 0), Arrays.asList(MainActivity.totalScore));
        // Played slots hold -13, so counting cards of 0 or more confirms a fresh 13-card hand.
        assertEquals(13, Arrays.stream(MainActivity.playerCards[0]).filter(c -> c >= 0).count());
    }

    /**
     * A saved game after the given number of tricks: seat 0 and the leader hold the given cards;
     * the other seats share the rest.
     */
    private static MainActivity dealt(int move, int leader, int heartBroken, int[] mine, int[] leaders) {
        int[][] hands = new int[4][];
        List<Integer> rest = new ArrayList<>();
        for (int card = 0; card < 52; card++) rest.add(card);
        hands[0] = mine;
        // When the human leads, leaders is ignored.
        if (leader != 0) hands[leader] = leaders;
        // The cast makes remove() delete by value; an int argument would remove by index.
        for (int[] hand : hands) if (hand != null) for (int card : hand) rest.remove((Integer) card);
        for (int seat = 1; seat < 4; seat++) {
            if (hands[seat] != null) continue;
            // Each seat holds 13 - move cards, for example 8 after five tricks.
            hands[seat] = new int[13 - move];
            // remove(0) takes the lowest remaining number, so the unassigned seats get ascending
            // blocks of the rest.
            for (int k = 0; k < hands[seat].length; k++) hands[seat][k] = rest.remove(0);
        }
        int[][] saved = new int[4][13];
        for (int seat = 0; seat < 4; seat++) {
            Arrays.fill(saved[seat], -13);
            int[] cards = hands[seat].clone();
            Arrays.sort(cards);
            // Sorted cards follow move slots of -13, the layout Play.save writes. With move 5,
            // slots 0 to 4 are -13 and slots 5 to 12 hold cards.
            System.arraycopy(cards, 0, saved[seat], move, cards.length);
        }
        Play.save(saved, leader, move, heartBroken, new int[4], new int[4]);
        return Play.resume();
    }

    /** The cards the game leaves playable (alpha 1), from the visible hand. */
    private static List<Integer> playable(MainActivity game) {
        List<Integer> cards = new ArrayList<>();
        for (int slot = 0; slot < 13; slot++)
            if (Play.card(game, slot).getVisibility() == View.VISIBLE && Play.card(game, slot).getAlpha() == 1f)
                cards.add(MainActivity.playerCards[0][slot]);
        return cards;
    }

    @Test
    public void onlyPlayableCardsAreLeftUndimmed() {
        int[] withTwoOfClubs = {1, 2, 10, 14, 20, 26, 30, 38, 39, 40, 45, 50, 51};
        assertEquals("the first trick opens with the two of clubs", Arrays.asList(26), playable(dealt(0, 0, 0, withTwoOfClubs, null)));

        int[] noClubs = {1, 2, 10, 14, 20, 22, 24, 39, 40, 45, 48, 50, 51};
        // Seat 1 holds 26 and leads. The human's 10 and the cards from 39 up stay dimmed.
        assertEquals("first trick without clubs: no heart and no queen", Arrays.asList(1, 2, 14, 20, 22, 24),
                playable(dealt(0, 1, 0, noClubs, new int[]{26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38})));

        int[] eight = {1, 2, 14, 20, 30, 39, 40, 45};
        assertEquals("the led suit is followed", Arrays.asList(14, 20),
                playable(dealt(5, 3, 0, eight, new int[]{13, 15, 16, 17, 18, 19, 21, 22})));
        assertEquals("void in the led suit: anything", Arrays.asList(1, 2, 30, 39, 40, 45),
                playable(dealt(5, 3, 0, new int[]{1, 2, 30, 39, 40, 45, 46, 47}, new int[]{13, 15, 16, 17, 18, 19, 21, 22})).subList(0, 6));

        // With the human leading and hearts unbroken, 39, 40 and 45 stay dimmed.
        assertEquals("no heart leads before hearts are broken", Arrays.asList(1, 2, 14, 20, 30),
                playable(dealt(5, 0, 0, eight, null)));
        // A hand of nothing but hearts can lead any of them.
        assertEquals("unless only hearts are left", Arrays.asList(39, 40, 45, 46, 47, 48, 49, 50),
                playable(dealt(5, 0, 0, new int[]{39, 40, 45, 46, 47, 48, 49, 50}, null)));
    }
}
