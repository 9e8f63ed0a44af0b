package com.example.jigar.heart;

import static org.junit.Assert.*;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void start() {
        ActivityController<StartingActivity> c = Robolectric.buildActivity(StartingActivity.class).setup();
        Intent next = Shadows.shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Option.class.getName(), next.getComponent().getClassName());
        Option o = Robolectric.buildActivity(Option.class, next).setup().get();
        next = Shadows.shadowOf(o).getNextStartedActivity();
        assertEquals(StartingActivity.class.getName(), next.getComponent().getClassName());
        StartingActivity s = Robolectric.buildActivity(StartingActivity.class, next).setup().get();
        assertNotNull(s.findViewById(R.id.button2));
    }
}
