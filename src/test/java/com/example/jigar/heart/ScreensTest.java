/*
 * Robolectric tests for the screens reached from the menu: statistics and its reset dialog, help
 * and the timed tutorial, options (name and theme), about, the store link, and leaving by quit or
 * back. Each test opens a screen, clicks its buttons, and checks the activity that starts next or
 * whether the screen finishes. State is read back from shared preferences and from static fields
 * on the activities. The helpers seed the five counters, compare the five statistic views in one
 * fixed order, and read the theme colour from the root view's background.
 */
package com.example.jigar.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Statistics, help, the tutorial, options, about, pro and quit. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Static fields such as StartingActivity.isNew and MainActivity.totalScore live longer than
     * one test, so every test begins with Play.reset().
     */
    @Before
    public void setUp() {
        Play.reset();
    }

    /**
     * The theme colour is the background of the first child of the content frame. The cast fails
     * if that background is anything other than a plain ColorDrawable.
     */
    private static int background(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        return ((ColorDrawable) content.getChildAt(0).getBackground()).getColor();
    }

    /**
     * Each counter goes into a preference file of the same name, under a key of that name. For
     * example, counters(3, 1, 4, 50, 2) stores noGame = 3 in file noGame. commit() writes at once,
     * so the value is there before any screen reads it.
     */
    private static void counters(int games, int won, int rounds, int points, int moons) {
        String[] names = {"noGame", "wonGame", "rChanged", "totalPoints", "moonShoot"};
        int[] values = {games, won, rounds, points, moons};
        for (int k = 0; k < 5; k++) Play.prefs(names[k]).edit().putInt(names[k], values[k]).commit();
    }

    /**
     * The statistic views in the same order as the counters: noGame, wonGame, rChanged,
     * totalPoints, moonShoot.
     */
    private static final int[] STATS = {R.id.textView44, R.id.textView46, R.id.textView48, R.id.textView50, R.id.textView52};

    private static void assertStats(Statistics screen, String... expected) {
        for (int k = 0; k < 5; k++) assertEquals(expected[k], Play.text(screen, STATS[k]));
    }

    @Test
    public void statisticsShowTheCountersAndStartANewGame() {
        // The fourth view shows "12", not the stored 50. The screen therefore derives that figure
        // from the counters rather than printing totalPoints as stored.
        counters(3, 1, 4, 50, 2);
        StartingActivity menu = Play.menu();
        menu.findViewById(R.id.button3).performClick();
        Statistics screen = Play.open(menu, Statistics.class);
        assertStats(screen, "3", "1", "4", "12", "2");
        // A non-zero score is planted so the new-game button can be seen to reset
        // MainActivity.totalScore[1] to 0.
        MainActivity.totalScore[1] = 60;
        // New game opens MainActivity, raises noGame from 3 to 4 and sets StartingActivity.isNew
        // to 1.
        screen.findViewById(R.id.button13).performClick();
        Play.next(screen, MainActivity.class);
        assertEquals(4, Play.count("noGame"));
        assertEquals(1, StartingActivity.isNew);
        assertEquals(0, (int) MainActivity.totalScore[1]);
        // The other button only finishes the statistics screen.
        screen.findViewById(R.id.button14).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resetAsksFirstAndClearsOnlyOnYes() {
        // Reset asks "Are you sure?" first. No leaves both the views and the stored noGame
        // unchanged; Yes zeroes all five views and all five stored counters.
        counters(3, 1, 4, 50, 2);
        Statistics screen = Robolectric.buildActivity(Statistics.class).setup().get();
        screen.findViewById(R.id.button12).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Play.idle(0);
        assertStats(screen, "3", "1", "4", "12", "2");
        assertEquals(3, Play.count("noGame"));

        screen.findViewById(R.id.button12).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Play.idle(0);
        assertStats(screen, "0", "0", "0", "0", "0");
        for (String name : new String[]{"noGame", "wonGame", "rChanged", "totalPoints", "moonShoot"})
            assertEquals(0, Play.count(name));
    }

    @Test
    public void helpOpensTheDemoAndGoesBackToTheMenu() {
        StartingActivity menu = Play.menu();
        menu.findViewById(R.id.button4).performClick();
        Help help = Play.open(menu, Help.class);
        help.findViewById(R.id.button9).performClick();
        Play.next(help, HowToPlay.class);
        help.findViewById(R.id.button10).performClick();
        Play.next(help, StartingActivity.class);
        help.onBackPressed();
        Play.next(help, StartingActivity.class);
    }

    @Test
    public void tutorialPlaysFourTricksThenContinuesToHelp() {
        ActivityController<HowToPlay> controller = Robolectric.buildActivity(HowToPlay.class).setup();
        HowToPlay tutorial = controller.get();
        Play.idle(20000);
        assertEquals(android.view.View.GONE, tutorial.findViewById(R.id.button11).getVisibility());
        Play.idle(10000);
        assertEquals(android.view.View.VISIBLE, tutorial.findViewById(R.id.button11).getVisibility());
        // seat 2's ace of spades takes the queen, seat 1 a heart
        assertEquals("0", Play.text(tutorial, R.id.textView));
        assertEquals("1", Play.text(tutorial, R.id.textView4));
        assertEquals("13", Play.text(tutorial, R.id.textView2));
        assertEquals("0", Play.text(tutorial, R.id.textView3));
        // Continue opens Help and finishes the tutorial. Pausing afterwards must not start Help a
        // second time.
        tutorial.findViewById(R.id.button11).performClick();
        Play.next(tutorial, Help.class);
        assertTrue(tutorial.isFinishing());
        controller.pause();
        assertNull("Help opens once", shadowOf(tutorial).getNextStartedActivity());

        // a stopped tutorial that is shown again gives its place to a fresh one
        controller = Robolectric.buildActivity(HowToPlay.class).setup().pause().stop();
        // Clearing what setup started ensures the only started activity checked after restart() is
        // the one restart itself caused.
        shadowOf(controller.get()).clearNextStartedActivities();
        controller.restart();
        Play.next(controller.get(), HowToPlay.class);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void optionsSaveTheNameAndSwitchTheTheme() {
        StartingActivity menu = Play.menu();
        menu.findViewById(R.id.button5).performClick();
        Option options = Play.open(menu, Option.class);
        ((Spinner) options.findViewById(R.id.spinnerr)).setSelection(1);
        Play.idle(0);
        assertEquals(1, Play.prefs("spinnerT").getInt("st", 0));
        assertEquals(options.getColor(R.color.urban), background(options));
        EditText name = options.findViewById(R.id.editText);
        // The name is typed as "j" then "ack" and saved as "Jack", so the save upper-cases the
        // first letter.
        name.setText("j");
        name.append("ack");

        options.findViewById(R.id.button15).performClick();
        assertEquals("Jack", Play.prefs("name").getString("name", ""));
        assertTrue(options.isFinishing());
        // The menu opened after saving also shows the urban colour.
        menu = Play.open(options, StartingActivity.class);
        assertEquals(options.getColor(R.color.urban), background(menu));
    }

    @Test
    public void anEmptyNameIsSavedAsYouOnBack() {
        // An empty name is stored as "You" when the screen is left by back, and back then opens
        // the menu.
        Play.menu();
        Option options = Robolectric.buildActivity(Option.class).setup().get();
        ((EditText) options.findViewById(R.id.editText)).setText("");
        options.onBackPressed();
        assertEquals("You", Play.prefs("name").getString("name", ""));
        assertTrue(options.isFinishing());
        Play.next(options, StartingActivity.class);
    }

    @Test
    public void aboutShowsTheStoredTheme() {
        StartingActivity menu = Play.menu();
        // The theme is stored only after the menu is already up, so the colour About shows must
        // come from the stored value.
        Play.prefs("spinnerT").edit().putInt("st", 1).commit();
        menu.findViewById(R.id.button6).performClick();
        About about = Play.open(menu, About.class);
        assertEquals(about.getColor(R.color.urban), background(about));
    }

    @Test
    public void proOpensTheStorePage() {
        // Only the VIEW intent for the store page is checked; nothing is opened.
        StartingActivity menu = Play.menu();
        menu.findViewById(R.id.button9).performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.heartpro"), store.getData());
    }

    @Test
    public void quitSwitchesBluetoothOffAndBackLeavesItOn() {
        // Both ways out send a HOME intent. Back leaves the adapter enabled, while the quit button
        // also switches it off.
        StartingActivity menu = Play.menu();
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        menu.onBackPressed();
        assertTrue(bluetooth.isEnabled());
        assertTrue(shadowOf(menu).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        menu.findViewById(R.id.button7).performClick();
        assertFalse(bluetooth.isEnabled());
        assertTrue(shadowOf(menu).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
