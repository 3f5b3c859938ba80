package com.lanreLio.PayAgents;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Play time and spending per user (ssoid) for the minors' protection rules, and the holiday table.
 * Play time is kept per local day in ms, spending per calendar month in fen.
 */
public class OppoUtils {

    private static final String TAG = "OppoUtils";
    private static final String PREFS = "pay_user_limits";
    private static final String HOLIDAY_FILE = "holidays.txt";
    private static OppoUtils sInstance;

    private final Context mContext;
    private final SharedPreferences mPrefs;

    private OppoUtils(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Built again when called with a different application context, so it never keeps a stale one.
     */
    public static synchronized OppoUtils getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new OppoUtils(app);
        }
        return sInstance;
    }

    /**
     * The minors' protection rules (time limits, real-name and pay limits) are on unless the app
     * turns them off with the system property "pay.ageLimited" set to "false".
     */
    public static boolean isAgeLimited() {
        // An unset property counts as limited. Only "false", in any case, turns the rules off.
        return !"false".equalsIgnoreCase(System.getProperty("pay.ageLimited"));
    }

    /**
     * True when the date's local day is in the asset holidays.txt (one yyyy-MM-dd a line, '#'
     * starts a comment): the days off for statutory holidays. Weekends are not holidays.
     */
    public static boolean isHoliday(Date date, Context context) {
        // The day is formatted in the default time zone. Lines are trimmed before the compare, and
        // comment lines never equal a date.
        String day = format("yyyy-MM-dd", date);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(HOLIDAY_FILE), "UTF-8"))) {
            // The file is read again on every call.
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.trim().equals(day)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // A missing or unreadable file is logged and counts as no holiday.
            Log.e(TAG, "isHoliday: " + HOLIDAY_FILE + " unreadable: " + e);
        }
        return false;
    }

    /**
     * Writes the day stamp with the total, so the first save of a new day starts from 0. For
     * example 5 min yesterday plus 2 min today stores 2 min.
     */
    public void saveTotalGameTimeToday(String ssoid, long appendMs) {
        mPrefs.edit().putString("time_day_" + ssoid, today())
                .putLong("time_" + ssoid, getTotalGameTimeToday(ssoid) + appendMs).apply();
    }

    /** Today's play time in ms; 0 when the stored total is from an earlier day. */
    public long getTotalGameTimeToday(String ssoid) {
        if (!today().equals(mPrefs.getString("time_day_" + ssoid, null))) {
            return 0;
        }
        return mPrefs.getLong("time_" + ssoid, 0);
    }

    /**
     * Same month rule: 600 then 400 fen in one month stores 1000; the first save of the next
     * month, 300, stores 300.
     */
    public void saveThisMonthAmount(String ssoid, int amountFen) {
        mPrefs.edit().putString("amount_month_" + ssoid, thisMonth())
                .putInt("amount_" + ssoid, getThisMonthAmount(ssoid) + amountFen).apply();
    }

    /** This calendar month's spending in fen; 0 when the stored total is from an earlier month. */
    public int getThisMonthAmount(String ssoid) {
        if (!thisMonth().equals(mPrefs.getString("amount_month_" + ssoid, null))) {
            return 0;
        }
        return mPrefs.getInt("amount_" + ssoid, 0);
    }

    private static String today() {
        return format("yyyy-MM-dd", new Date());
    }

    private static String thisMonth() {
        return format("yyyy-MM", new Date());
    }

    private static String format(String pattern, Date date) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe. Locale.US keeps the
        // digits ASCII.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
