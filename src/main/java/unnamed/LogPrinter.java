/*
 * Contract for leveled log output; each call's flag decides whether it prints.
 */
package unnamed;

public interface LogPrinter {
    void d(String tag, String msg, boolean canDebug);

    void i(String tag, String msg, boolean canInfo);

    void w(String tag, String msg, boolean canWarn);
}
