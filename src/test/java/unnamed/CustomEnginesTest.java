/*
 * Checks that InitOptions passed to MobAdManager.init take over the SDK's log output, HTTP and
 * HTTPS execution, and file download. Each test builds options, sets its hooks as lambdas that
 * return canned results, and inits. It then calls the SDK's network and download entry points
 * directly and compares what comes back with what the hooks returned. setUp resets AdHost so each
 * test inits from scratch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.libVigame.VigameLoader;
import com.opos.cmn.an.net.f;
import com.opos.cmn.an.net.g;
import com.opos.cmn.module.download.a_2;
import com.opos.cmn.module.download.b;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * The app's log hook and network and download engines given to MobAdManager.init through
 * InitOptions.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomEnginesTest {

    @Before
    public void setUp() throws Exception {
        AdHost.reset();
    }

    @Test
    public void logHookDropsTheSdkLogEvenInDebug() {
        // Debug is on, so the SDK would normally log; the empty LogHook must still swallow both
        // calls, leaving logcat empty under the SDK's prefixed tag.
        InitOptions options = new InitOptions.Builder().setDebug(true).build();
        options.log = new LogHook() { };
        MobAdManager.getInstance().init(VigameLoader.mActivity, "app-test", options);
        com.opos.cmn.an.log.e.d("CustomEnginesTest", "dropped");
        com.opos.cmn.an.log.e.b("CustomEnginesTest", "dropped");
        assertTrue(ShadowLog.getLogsForTag("mob_ad-CustomEnginesTest").isEmpty());
    }

    @Test
    public void requestsAndDownloadsGetTheAppEnginesAnswers() throws Exception {
        AdResult http = result(200, "plain");
        AdResult https = result(201, "secure");
        DownloadResponse saved = new DownloadResponse();
        saved.success = true;
        saved.contentLength = 1234;
        InitOptions options = new InitOptions.Builder().build();
        // There are separate engines for plain and secure URLs, and the status code, 200 or 201,
        // tells which one answered.
        options.httpExecutor = () -> http;
        options.httpsExecutor = () -> https;
        options.downloadEngine = () -> saved;
        MobAdManager.getInstance().init(VigameLoader.mActivity, "app-test", options);

        g plain = com.opos.cmn.an.net.h.a(VigameLoader.mActivity, request("http://127.0.0.1:9/ad"));
        assertEquals(200, plain.a);
        assertEquals("plain", plain.b);
        // assertSame requires the headers and body stream to be the engine's own objects, handed
        // through unchanged.
        assertSame(http.c, plain.c);
        assertSame(http.d, plain.d);
        // 5 is the length of "plain", stored as e by result().
        assertEquals(5, plain.e);
        g secure = com.opos.cmn.an.net.h.a(VigameLoader.mActivity, request("https://127.0.0.1:9/ad"));
        assertEquals(201, secure.a);
        assertSame(https.d, secure.d);

        a_2 download = new a_2();
        download.a_4 = request("http://127.0.0.1:9/file");
        // The path need not exist: the outcome comes straight from the download engine, success
        // and 1234.
        download.b = "/nonexistent/file";
        b done = com.opos.cmn.module.download.c.a(VigameLoader.mActivity, download);
        assertTrue(done.a);
        assertEquals(1234, done.b);
    }

    @Test
    public void engineFailuresReachTheSdkCaller() throws Exception {
        InitOptions options = new InitOptions.Builder().build();
        // A thrown IOException must reach the caller with its message intact, and null from the
        // other two engines must come back as null.
        options.httpExecutor = () -> {
            throw new IOException("engine down");
        };
        options.httpsExecutor = () -> null;
        options.downloadEngine = () -> null;
        MobAdManager.getInstance().init(VigameLoader.mActivity, "app-test", options);
        try {
            com.opos.cmn.an.net.h.a(VigameLoader.mActivity, request("http://127.0.0.1:9/ad"));
            fail("the engine's exception was lost");
        } catch (IOException e) {
            assertEquals("engine down", e.getMessage());
        }
        assertNull(com.opos.cmn.an.net.h.a(VigameLoader.mActivity, request("https://127.0.0.1:9/ad")));
        assertNull(com.opos.cmn.module.download.c.a(VigameLoader.mActivity, new a_2()));
    }

    /**
     * Fills every field from one message: code, text, a one-header map, a stream over the text's
     * bytes and the text's length.
     */
    private static AdResult result(int code, String message) {
        AdResult result = new AdResult();
        result.a = code;
        result.b = message;
        result.c = Collections.singletonMap("X-Engine", message);
        result.d = new ByteArrayInputStream(message.getBytes());
        result.e = message.length();
        return result;
    }

    private static f request(String url) {
        f params = new f();
        params.a_4 = url;
        params.b = 1000;
        return params;
    }
}
