/*
 * Checks that Logger writes to logcat by default, that a false flag on d keeps a line out, and
 * that setLogImp reroutes output to a custom LogPrinter until the logcat printer is set back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void logsGoToLogcatUntilSetLogImpReplacesThePrinter() {
        Logger.w("LoggerTest", "to logcat");
        // With the flag false this line must not reach logcat, which the count of one below
        // confirms.
        Logger.d("LoggerTest", "turned off", false);
        List<String> printed = new ArrayList<>();
        Logger.setLogImp(new LogPrinter() {
            @Override
            public void d(String tag, String msg, boolean canDebug) {
            }

            @Override
            public void i(String tag, String msg, boolean canInfo) {
            }

            @Override
            public void w(String tag, String msg, boolean canWarn) {
                printed.add(tag + ": " + msg);
            }
        });
        try {
            Logger.w("LoggerTest", "to printer");
        } finally {
            // Restored in finally so that a failure inside cannot leave this printer in place for
            // other tests.
            Logger.setLogImp(new LogcatPrinter());
        }
        assertEquals(Collections.singletonList("LoggerTest: to printer"), printed);
        // Exactly one logcat entry: the warning before the swap; the suppressed debug line and the
        // rerouted warning are absent.
        assertEquals(1, ShadowLog.getLogsForTag("LoggerTest").size());
        assertEquals("to logcat", ShadowLog.getLogsForTag("LoggerTest").get(0).msg);
    }
}
