/*
 * A logging sink for the common library in which each method, with or without a Throwable, has an
 * empty body. Any tag and message sent to it is dropped.
 */
package unnamed;

final class NoOpLogger implements com.opos.cmn.an.log.a {
    final LogHook logger;

    NoOpLogger(LogHook logger) {
        this.logger = logger;
    }

    @Override
    public final void a(String tag, String msg) {

    }

    @Override
    public final void a(String tag, String msg, Throwable th) {

    }

    @Override
    public final void b(String tag, String msg) {

    }

    @Override
    public final void b(String tag, String msg, Throwable th) {

    }

    @Override
    public final void c(String tag, String msg) {

    }

    @Override
    public final void c(String tag, String msg, Throwable th) {

    }

    @Override
    public final void d(String tag, String msg) {

    }
}
