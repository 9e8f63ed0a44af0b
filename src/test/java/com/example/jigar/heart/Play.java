package com.example.jigar.heart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

/** Shared steps of the game tests: a clean start, the menu as the app reaches it, saved games. */
final class Play {
    static final int[] HAND = {R.id.imageView0, R.id.imageView1, R.id.imageView2, R.id.imageView3,
            R.id.imageView4, R.id.imageView5, R.id.imageView6, R.id.imageView7, R.id.imageView8,
            R.id.imageView9, R.id.imageView10, R.id.imageView11, R.id.imageView12};

    /** Static state outlives a test, so each starts from a first launch with sounds that play. */
    static void reset() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        StartingActivity.isNew = 0;
        StartingActivity.goHome = 0;
        Option.speed = 1;
        Option.SOn = 1;
        Option.difficulty = 1;
        for (int i = 0; i < 4; i++) {
            MainActivity.point[i] = 0;
            MainActivity.totalScore[i] = 0;
        }
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Follows the first launch: the menu opens Option, which returns to the menu. */
    static StartingActivity menu() {
        StartingActivity.isGone = 0;
        StartingActivity first = Robolectric.buildActivity(StartingActivity.class).setup().get();
        Option option = Robolectric.buildActivity(Option.class, next(first, Option.class)).setup().get();
        return Robolectric.buildActivity(StartingActivity.class, next(option, StartingActivity.class)).setup().get();
    }

    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, next(from, expected)).setup().get();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static int count(String name) {
        return prefs(name).getInt(name, 0);
    }

    /**
     * Saves a game as MainActivity does after a trick: hands (-13 for played slots), the leader,
     * the number of finished tricks, round points and totals.
     */
    static void save(int[][] hands, int leader, int move, int heartBroken, int[] point, int[] total) {
        prefs("Single").edit().putInt("currentPlayer", leader).putInt("isHeartBroken", heartBroken)
                .putInt("StartingPlayer0", leader).putInt("move", move).putInt("canMove", 0)
                .putInt("playerComplete", 0).commit();
        SharedPreferences.Editor cards = prefs("playerCards").edit();
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 13; j++) cards.putInt("playerCards[" + i + "][" + j + "]", hands[i][j]);
        cards.commit();
        SharedPreferences.Editor points = prefs("point").edit();
        SharedPreferences.Editor totals = prefs("totalScore").edit();
        for (int i = 0; i < 4; i++) {
            points.putInt("point[" + i + "]", point[i]);
            totals.putInt("totalScore[" + i + "]", total[i]);
        }
        points.commit();
        totals.commit();
    }

    /** The last trick of a round: each seat holds one card in its last slot. */
    static int[][] lastCards(int seat0, int seat1, int seat2, int seat3) {
        int[][] hands = new int[4][13];
        int[] last = {seat0, seat1, seat2, seat3};
        for (int i = 0; i < 4; i++) {
            java.util.Arrays.fill(hands[i], -13);
            hands[i][12] = last[i];
        }
        return hands;
    }

    /** Resumes the saved game in MainActivity, as the menu's Resume does. */
    static MainActivity resume() {
        StartingActivity.isNew = 0;
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return game;
    }

    /** Clicks an item of the latest popup menu and returns its title. */
    static String choose(int id) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(id);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        return item.getTitle().toString();
    }

    static ImageView card(Activity a, int slot) {
        return a.findViewById(HAND[slot]);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }
}
