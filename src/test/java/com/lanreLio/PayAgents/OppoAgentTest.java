/*
 * Robolectric tests that drive OppoAgent through init, pay and onResume/onPause. They script
 * GameCenterSDK's pay answer and the properties gamecenter.ssoid, gamecenter.age and
 * pay.ageLimited. They then check pay results, monthly spend, play time and the dialog or toast
 * shown. The clock is steered by moving the default time zone. idle runs main-looper work before
 * each assertion, and tearDown undoes the zone, property and pay-answer changes.
 */
package com.lanreLio.PayAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.libVigame.VigameLoader;
import com.nearme.game.sdk.GameCenterSDK;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.GameManager;
import unnamed.PayParams;

@RunWith(RobolectricTestRunner.class)
public class OppoAgentTest {

    private static final long HOUR = 3600_000L;
    private static final String NIGHT = "未成年人于每日22时到次日8时禁止登录";
    private static final String VERIFY = "请完成实名认证后重试";
    private static final String LIMIT_1_5 = "未成年人非法定节假日每日游戏时间不得超过1.5小时";
    private static final String LIMIT_3 = "未成年法定节假日每日游戏时间不得超过3小时";

    /**
     * Saved so that tearDown can restore the zone after atLocalTime has moved it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final GameManager host = GameManager.getInstance();
    private Activity activity;
    private OppoAgent agent;

    @Before
    public void setUp() {
        // Noon local time keeps each test outside the night window unless the test moves the clock
        // itself.
        atLocalTime(12 * 60);
        System.setProperty("gamecenter.ssoid", "u1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VigameLoader.mActivity = activity;
        agent = new OppoAgent();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        System.clearProperty("gamecenter.ssoid");
        System.clearProperty("gamecenter.age");
        System.clearProperty("pay.ageLimited");
        GameCenterSDK.setPayAnswer(GameCenterSDK.PAY_UNPAID);
    }

    /** Moves the default time zone so that the local time now is the given minute of the day. */
    private static void atLocalTime(int minuteOfDay) {
        // utc is the current UTC minute of the day. off is the eastward shift to minuteOfDay,
        // forced into 0..1439 because Java's % keeps the sign. For example, asking for 720 at UTC
        // 16:40 (1000) gives -280, then 1160, so the zone becomes GMT+19:20 and the local clock
        // reads 12:00.
        long utc = System.currentTimeMillis() / 60000 % 1440;
        long off = ((minuteOfDay - utc) % 1440 + 1440) % 1440;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", off / 60, off % 60)));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start(String age) {
        if (age != null) {
            System.setProperty("gamecenter.age", age);
        }
        // init must succeed, and idle then runs whatever it posted to the main looper before the
        // test checks anything.
        assertTrue(agent.init(activity));
        idle();
    }

    private PayParams pay(int id, int price, int answer) {
        PayParams p = new PayParams();
        p.setPayId(id);
        p.setPayPrice(price);
        GameCenterSDK.setPayAnswer(answer);
        agent.pay(activity, p);
        idle();
        // Every payment, refused or not, must end as the newest entry of getFinishedPays. Callers
        // can therefore read the result from the returned params.
        assertSame(p, last());
        return p;
    }

    private PayParams last() {
        List<PayParams> done = agent.getFinishedPays();
        return done.get(done.size() - 1);
    }

    /** The message of the dialog on screen, or null. */
    private static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, which lets tests check that onPause closes it.
        return d != null && d.isShowing() ? shadowOf((AlertDialog) d).getMessage().toString() : null;
    }

    private int spent() {
        return OppoUtils.getInstance(activity).getThisMonthAmount("u1");
    }

    @Test
    public void initFailsWithoutFeeFileElseRegistersWithHost() {
        OppoAgent noFile = new OppoAgent() {
            @Override
            public String getFeeInfoFileName() {
                return "missing.xml";
            }
        };
        assertFalse(noFile.init(activity));
        // Clearing the host callback first means that a true openCertification afterwards comes
        // from what init registered.
        host.setopenCertificationCallback(null);
        start(null);
        assertTrue(agent.isInited());
        assertTrue(host.openCertification());
        assertEquals(2, host.getSecondPay());
    }

    @Test
    public void payAnswersEachResult() {
        // With age limits switched off, an agent started without an age can still be paid, unlike
        // in ageBandsLimitMinorsPayments.
        System.setProperty("pay.ageLimited", "false");
        // Expected codes are -2 before init, -3 for item 1 at 601, 1 when unpaid, 0 when paid and
        // -4 for the carrier answer. Only the paid answer adds to the month's spend.
        assertEquals(-2, pay(1, 600, GameCenterSDK.PAY_PAID).getPayResult());
        start(null);
        assertEquals(-3, pay(1, 601, GameCenterSDK.PAY_PAID).getPayResult());
        PayParams unpaid = pay(3, 6800, GameCenterSDK.PAY_UNPAID);
        assertEquals(1, unpaid.getPayResult());
        assertTrue(unpaid.getReason().startsWith("支付失败"));
        // Even a failed payment is filled in from the fee file with a code, a description and a
        // trade id.
        assertEquals("item_gold_750", unpaid.getPayCode());
        assertEquals("750金币", unpaid.getPayDesc());
        assertNotNull(unpaid.getTradeId());
        assertEquals(0, spent());
        assertEquals(0, pay(3, 6800, GameCenterSDK.PAY_PAID).getPayResult());
        assertEquals(6800, spent());
        assertEquals(-4, pay(1, 600, GameCenterSDK.PAY_CARRIER).getPayResult());
        assertEquals(6800, spent());
    }

    @Test
    public void ageBandsLimitMinorsPayments() {
        start(null);
        // Without an age on record, a payment is refused with a toast and nothing is spent.
        assertEquals(1, pay(1, 600, GameCenterSDK.PAY_PAID).getPayResult());
        assertEquals("支付需登录且完成实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals(0, spent());

        // Row i pairs an age with a single payment that must be refused and with its monthly cap.
        // A cap of 0 means no monthly check.
        String[] ages = {"7", "12", "17"};
        int[][] single = {{1, 600}, {3, 6800}, {4, 12800}};
        int[] monthCap = {0, 20000, 40000};
        for (int i = 0; i < ages.length; i++) {
            agent = new OppoAgent();
            start(ages[i]);
            PayParams refused = pay(single[i][0], single[i][1], GameCenterSDK.PAY_PAID);
            assertEquals(ages[i], 1, refused.getPayResult());
            assertNull(refused.getTradeId());
            if (monthCap[i] > 0) {
                // saveThisMonthAmount adds to the stored total, so subtracting spent() lands the
                // month at cap - 1000. For 17, the 19600 already spent plus 19400 gives 39000. One
                // 600 payment then fits (39600), and a second would reach 40200, over the cap.
                OppoUtils.getInstance(activity).saveThisMonthAmount("u1", monthCap[i] - 1000 - spent());
                assertEquals(ages[i], 0, pay(1, 600, GameCenterSDK.PAY_PAID).getPayResult());
                assertEquals(ages[i], 1, pay(1, 600, GameCenterSDK.PAY_PAID).getPayResult());
                assertEquals(monthCap[i] - 400, spent());
            }
        }
        agent = new OppoAgent();
        start("18");
        assertEquals(0, pay(4, 12800, GameCenterSDK.PAY_PAID).getPayResult());
    }

    @Test
    public void playTimeLimitsByDay() throws Exception {
        // The expectations branch on whether today is a holiday, because the limits differ on such
        // days.
        boolean holiday = OppoUtils.isHoliday(new Date(), activity);
        start(null);
        agent.onResume(activity);
        Thread.sleep(30);
        agent.onResume(activity);
        OppoUtils utils = OppoUtils.getInstance(activity);
        assertTrue(utils.getTotalGameTimeToday("u1") >= 30);
        // saveTotalGameTimeToday adds, so today's total passes two hours.
        utils.saveTotalGameTimeToday("u1", 2 * HOUR);
        agent.onResume(activity);
        // On an ordinary day an unverified player is asked to verify. On a holiday, two hours
        // brings no dialog.
        assertEquals(holiday ? null : VERIFY, dialog());
        agent.onPause(activity);
        assertNull(dialog());

        agent = new OppoAgent();
        start("12");
        // The check already runs during start. Over 1.5 h on an ordinary day shows the limit,
        // while a holiday shows no dialog.
        assertEquals(holiday ? null : LIMIT_1_5, dialog());
        agent.onPause(activity);
        utils.saveTotalGameTimeToday("u1", 2 * HOUR);
        agent.onResume(activity);
        // Another two hours, over four in total, exceeds the holiday limit as well.
        assertEquals(holiday ? LIMIT_3 : LIMIT_1_5, dialog());
        agent.onPause(activity);

        agent = new OppoAgent();
        start("18");
        pay(1, 600, GameCenterSDK.PAY_UNPAID);
        agent.onResume(activity);
        assertNull(dialog());
    }

    @Test
    public void playTimeStopsInTheBackground() throws Exception {
        start("12");
        agent.onResume(activity);
        Thread.sleep(30);
        agent.onPause(activity);
        OppoUtils utils = OppoUtils.getInstance(activity);
        long played = utils.getTotalGameTimeToday("u1");
        assertTrue(played >= 30);
        // Tops the total up to exactly 90 minutes. The total must then stay unchanged through the
        // paused sleep, and 90 minutes alone raises no dialog.
        utils.saveTotalGameTimeToday("u1", 90 * 60000L - played);
        Thread.sleep(50);
        agent.onResume(activity);
        assertNull(dialog());
        assertEquals(90 * 60000L, utils.getTotalGameTimeToday("u1"));
    }

    @Test
    public void nightWindowBlocksMinorsAndUnverified() {
        // 23:00 and 07:30 both fall inside the night window. The clock is moved between pause and
        // resume, so each resume reads the new local time.
        atLocalTime(23 * 60);
        start("12");
        agent.onResume(activity);
        assertEquals(NIGHT, dialog());
        agent.onPause(activity);
        atLocalTime(7 * 60 + 30);
        agent.onResume(activity);
        assertEquals(NIGHT, dialog());
        agent.onPause(activity);
        atLocalTime(12 * 60);
        agent.onResume(activity);
        assertNull(dialog());

        agent = new OppoAgent();
        System.clearProperty("gamecenter.age");
        // Without an age, the early-morning check asks for verification instead of showing the
        // night message.
        atLocalTime(7 * 60 + 30);
        start(null);
        agent.onResume(activity);
        assertEquals(VERIFY, dialog());
    }

    @Test
    public void hostCallbacksReachTheGameCenter() {
        start(null);
        GameCenterSDK center = GameCenterSDK.getInstance();
        int leisure = center.getLeisureOpenCount();
        assertTrue(host.openMoreGame());
        assertEquals(leisure + 1, center.getLeisureOpenCount());

        final boolean[] cmExit = {false};
        // With an exit callback set, openExitGame calls it and leaves the activity running.
        // Without one, the activity is finished.
        host.setOpenCMExitGameCallback(() -> cmExit[0] = true);
        host.openExitGame();
        idle();
        assertTrue(cmExit[0]);
        assertFalse(activity.isFinishing());
        host.setOpenCMExitGameCallback(null);
        host.openExitGame();
        idle();
        assertTrue(activity.isFinishing());

        // A payment whose verification failed stays answered when a later verification succeeds.
        assertEquals(1, pay(1, 600, GameCenterSDK.PAY_PAID).getPayResult());
        assertEquals(Boolean.FALSE, host.getCertificationResult());
        System.setProperty("gamecenter.age", "20");
        assertTrue(host.openCertification());
        idle();
        assertEquals(Boolean.TRUE, host.getCertificationResult());
        assertEquals(20, agent.getSavedAge());
        // Verification at age 20 is stored, but the earlier payment is not answered again, so
        // there is still one finished payment. Once verified, openCertification returns false.
        assertEquals(1, agent.getFinishedPays().size());
        assertFalse(host.openCertification());

        PayParams first = new PayParams();
        first.setPayId(1);
        first.setPayPrice(600);
        GameCenterSDK.setPayAnswer(GameCenterSDK.PAY_PAID);
        assertTrue(host.paySecond(first));
        idle();
        assertEquals(2, last().getPayTimes());
        assertEquals(0, last().getPayResult());

        // A payment asked while the start's verification is under way runs once.
        agent = new OppoAgent();
        assertTrue(agent.init(activity));
        // Runs just two queued tasks instead of idling, so pay is called while the rest of init's
        // work is still pending. pay's own idle then drains it all.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(0, pay(1, 600, GameCenterSDK.PAY_PAID).getPayResult());
        assertEquals(1, agent.getFinishedPays().size());
    }
}
