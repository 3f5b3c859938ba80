/*
 * Checks OppoUtils' per-key play-time and spending totals kept in the "pay_user_limits"
 * preferences, and its static holiday check. The first test plants totals stamped with yesterday
 * and last month, then expects reads to give zero, saves to add up per key, and a day change to
 * clear only the play time. The second test parses dates and expects isHoliday to follow a list,
 * not the weekday.
 */
package com.lanreLio.PayAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OppoUtilsTest {

    /**
     * Robolectric's application context; getSharedPreferences on it opens the same
     * "pay_user_limits" store the test then hands to OppoUtils.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Formats the current time moved by amount units of a Calendar field; for example,
     * DAY_OF_MONTH with -1 and "yyyy-MM-dd" gives yesterday's date string. Locale.US keeps the
     * digits the same whatever the device locale.
     */
    private static String shifted(String pattern, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }

    @Test
    public void playTimeRollsOverDailyAndSpendingMonthly() {
        SharedPreferences prefs = ctx.getSharedPreferences("pay_user_limits", Context.MODE_PRIVATE);
        // Both totals are 9000 but stamped with a past day and month, so a read of 0 shows the
        // stamp decides. commit() writes at once, before getInstance reads.
        prefs.edit().putString("time_day_a", shifted("yyyy-MM-dd", Calendar.DAY_OF_MONTH, -1)).putLong("time_a", 9000)
                .putString("amount_month_a", shifted("yyyy-MM", Calendar.MONTH, -1)).putInt("amount_a", 9000).commit();
        OppoUtils utils = OppoUtils.getInstance(ctx);
        assertEquals(0, utils.getTotalGameTimeToday("a"));
        assertEquals(0, utils.getThisMonthAmount("a"));
        // 10 plus 5 gives 15, and 600 twice gives 1200; key "b" only gets play time, so its month
        // amount stays 0 and the keys share nothing.
        utils.saveTotalGameTimeToday("a", 10);
        utils.saveTotalGameTimeToday("a", 5);
        utils.saveThisMonthAmount("a", 600);
        utils.saveThisMonthAmount("a", 600);
        utils.saveTotalGameTimeToday("b", 7);
        assertEquals(15, utils.getTotalGameTimeToday("a"));
        assertEquals(1200, utils.getThisMonthAmount("a"));
        assertEquals(0, utils.getThisMonthAmount("b"));

        // Play time of an earlier day leaves the month's spending as it is.
        prefs.edit().putString("time_day_a", shifted("yyyy-MM-dd", Calendar.DAY_OF_MONTH, -1)).commit();
        // Only the day stamp moved back, so play time reads 0 while the 1200 spent this month
        // stays.
        assertEquals(0, utils.getTotalGameTimeToday("a"));
        assertEquals(1200, utils.getThisMonthAmount("a"));
    }

    @Test
    public void holidaysComeFromTheListNotTheWeekday() throws Exception {
        // With no time part, each parsed date is local midnight of that day.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        assertTrue(OppoUtils.isHoliday(f.parse("2026-10-01"), ctx));
        assertTrue(OppoUtils.isHoliday(f.parse("2026-02-23"), ctx));
        assertFalse(OppoUtils.isHoliday(f.parse("2026-10-10"), ctx)); // a Saturday
        assertFalse(OppoUtils.isHoliday(f.parse("2026-10-14"), ctx));
    }
}
