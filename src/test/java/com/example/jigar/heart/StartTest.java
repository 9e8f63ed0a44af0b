/*
 * Checks the menu after a first launch. StartingActivity.isGone is 1, and all nine buttons stand
 * in one centred column whose geometry comes from the screen size StartingActivity stores. Each
 * button's label and position are printed, and each must have a click listener.
 */
package com.example.jigar.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first launch and the menu it ends on; also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        Play.reset();
    }

    @Test
    public void firstLaunchOpensOptionOnceThenShowsTheNineButtons() {
        StartingActivity menu = Play.menu();
        assertEquals(1, StartingActivity.isGone);
        int width = StartingActivity.width, height = StartingActivity.height;
        // Worked example for 1080x1920: width 1080*30/54 = 600 and x = 540 - 300 = 240. Rows are
        // 1920/20 + 15 = 111 apart.
        int buttonWidth = width * 30 / 54;
        // Integer division comes before the final /2f. On 1920, 96*9 + 120 = 984, and (1920 -
        // 984)/2 - 20 gives a first top of 448.
        float top = (height - (height / 20 * 9 + 120)) / 2f - 20;
        // Top to bottom, so row k must sit at top + k*(height/20 + 15).
        int[] ids = {R.id.button8, R.id.button2, R.id.button19, R.id.button3, R.id.button4,
                R.id.button5, R.id.button6, R.id.button9, R.id.button7};
        System.out.println("Menu on a " + width + "x" + height + " screen:");
        for (int row = 0; row < ids.length; row++) {
            Button button = menu.findViewById(ids[row]);
            System.out.println("  " + button.getText() + " at (" + button.getX() + ", " + button.getY() + ")");
            assertEquals(width / 2 - buttonWidth / 2, button.getX(), 0);
            assertEquals(top + row * (height / 20 + 15), button.getY(), 0);
            assertEquals(buttonWidth, button.getLayoutParams().width);
            assertTrue(button.hasOnClickListeners());
        }
    }
}
