/*
 * Static facade that forwards every d, i and w call to one shared LogPrinter, logcat by default.
 * The two-argument overloads pass true, so their messages always reach the printer.
 */
package unnamed;

/**
 * Description: 日志类
 */

public class Logger {
    private static LogPrinter printer = new LogcatPrinter();

    public static void d(String tag, String msg) {
        d(tag, msg, true);
    }

    public static void d(String tag, String msg, boolean canDebug) {
        printer.d(tag, msg, canDebug);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, true);
    }

    public static void i(String tag, String msg, boolean canInfo) {
        printer.i(tag, msg, canInfo);
    }

    /**
     * Swaps the printer for every later Logger call in the process, since the field is static.
     */
    public static void setLogImp(LogPrinter logPrinter) {
        printer = logPrinter;
    }

    public static void w(String tag, String msg) {
        w(tag, msg, true);
    }

    public static void w(String tag, String msg, boolean canWarn) {
        printer.w(tag, msg, canWarn);
    }

}
