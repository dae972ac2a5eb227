/*
 * Checks two rules using Robolectric's Android context. Category.checkCategory climbs at most one
 * rank per call and stores the rank in the player's stats. DateProject.checkDailyDate reports a
 * new day only for a date before today.
 */
package com.example.educode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.educode.model.Category;
import com.example.educode.model.DateProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The rules that rounds and the daily question rest on: promotions and the daily date. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void promotionClimbsOneRankACallAtEachThreshold() {
        Context context = RuntimeEnvironment.getApplication();
        // The player row must exist first, because the ranks reached below are read back from
        // getStringStats()[2] as well as from the Category.
        AppHost.db().createPlayer("Kai", "kai@educode.es");
        Category category = new Category("Programador Junior");
        assertFalse(category.checkCategory(1999, context));
        assertEquals("Programador Junior", category.getName());

        // A score of 6000 clears the Junior threshold and then the Senior one, but each call moves
        // only one rank, so two equal calls go Junior, Senior, Analista. A score of 9999 stays
        // below the next threshold.
        assertTrue(category.checkCategory(6000, context));
        assertEquals("Programador Senior", category.getName());
        assertTrue(category.checkCategory(6000, context));
        assertEquals("Analista de Software", category.getName());
        assertFalse(category.checkCategory(9999, context));
        assertEquals("Analista de Software", AppHost.db().getStringStats()[2]);

        // A score of 100000 needs two calls to reach the top rank, and a third call reports no
        // change.
        assertTrue(category.checkCategory(100000, context));
        assertTrue(category.checkCategory(100000, context));
        assertEquals("Ingeniero de la NASA", AppHost.db().getStringStats()[2]);
        assertFalse(category.checkCategory(100000, context));
    }

    @Test
    public void dailyDateIsNewOnAnyLaterDay() {
        Calendar day = Calendar.getInstance();
        assertFalse(date(day).checkDailyDate());
        for (int field : new int[]{Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR}) {
            Calendar earlier = Calendar.getInstance();
            // add rolls over month and year boundaries, so every one of the three earlier dates is
            // a real earlier day and must count as new.
            earlier.add(field, -1);
            assertTrue(date(earlier).checkDailyDate());
        }
    }

    private static DateProject date(Calendar day) {
        // Calendar months count from 0 and DateProject's from 1, hence the +1.
        return new DateProject(day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR));
    }
}
