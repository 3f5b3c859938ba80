/*
 * Runs UpgradeCheckTask and UpgradeDownloadTask against a JDK HttpServer on a loopback port. The
 * server answers /check with checkBody, /new.patch with patch and any other path with a fixed 200
 * KB APK, and honours a Range start unless ignoreRange is set. When cut is set, the server breaks
 * off a full download halfway after running it. Every request is logged in requests with its Range
 * header and every callback is logged in events, so assertions read both what was asked and what
 * the task reported. setUp points AppConfig at the server through a system property and clears
 * UpgradePreferences.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;

import com.heytap.instant.upgrade.exception.CheckMd5Exception;
import com.heytap.instant.upgrade.exception.ResponseCodeException;
import com.heytap.instant.upgrade.exception.UpgradeException;
import com.heytap.instant.upgrade.model.UpgradeInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Check and download against a loopback upgrade server. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * CopyOnWriteArrayList, because the server thread and the task threads append while the test
     * thread reads.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<Object> events = new CopyOnWriteArrayList<>();
    /**
     * 200 KB, filled by a Random seeded with 1 so every run serves identical bytes.
     */
    private final byte[] apk = new byte[200 * 1024];
    private HttpServer server;
    private String base;
    /**
     * Status used for full responses; a ranged request always gets 206 instead.
     */
    private volatile int checkStatus = 200;
    private volatile String checkBody;
    /**
     * null until the patch step; while it is null, newDownload sets no patch URL.
     */
    private volatile byte[] patch;
    private volatile Runnable cut; // set: the next full download sends half, runs this and breaks off
    private volatile boolean ignoreRange;

    @Before
    public void setUp() throws Exception {
        new Random(1).nextBytes(apk);
        // Port 0 lets the system pick a free port, and base is built from the bound address
        // afterwards.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            requests.add(ex.getRequestURI() + " " + range);
            byte[] body = ex.getRequestURI().getPath().equals("/check") ? checkBody.getBytes()
                    : ex.getRequestURI().getPath().equals("/new.patch") ? patch : apk;
            // Every non-digit is stripped from the header, so "bytes=100-" parses as 100; this
            // holds only for the open-ended ranges the tasks are shown to send.
            int from = range == null || ignoreRange ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            OutputStream out = ex.getResponseBody();
            // The header announces the full length while only half is written, so the client sees
            // a short body. cut runs before the exchange closes so the stop lands mid-transfer,
            // and it is then cleared so only one download is broken.
            if (cut != null && from == 0) {
                ex.sendResponseHeaders(200, body.length);
                out.write(body, 0, body.length / 2);
                out.flush();
                cut.run();
                cut = null;
                ex.close();
                return;
            }
            // A resumed request gets 206 with only the remaining bytes; any other request gets
            // checkStatus with the whole body.
            ex.sendResponseHeaders(from > 0 ? 206 : checkStatus, body.length - from);
            out.write(body, from, body.length - from);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The check URL is read from this property; tearDown clears it so it does not outlive the
        // test.
        System.setProperty(AppConfig.SERVER_URL_PROPERTY, base + "/check");
        UpgradePreferences.clear(app);
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(AppConfig.SERVER_URL_PROPERTY);
    }

    private void run(AsyncTask<?, ?, ?> task) throws Exception {
        // Waits up to 20 seconds for the background work, then idles the main looper so callbacks
        // posted there run before the assertions.
        task.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private UpgradeCheckTask check() throws Exception {
        UpgradeParams params = new UpgradeParams();
        // product_code 7 shows up as code=7 in the check query.
        params.product_code = "7";
        UpgradeCheckTask task = new UpgradeCheckTask(app, params, new UpgradeCheckTask.UpgradeCheckCallback() {
            public void onCheckStart() {
            }

            public void onCheckError(UpgradeException ex) {
                events.add(ex);
            }

            public void onCheckUpgradeComplete(boolean isNeedUpgrade, UpgradeInfo info) {
                events.add(isNeedUpgrade);
                events.add(info);
            }
        }, null);
        task.execute();
        run(task);
        return task;
    }

    @Test
    public void checkAsksServerWithVersionAndMd5() throws Exception {
        // upgradeFlag 2 is expected to give isNeedUpgrade true, and a null patchUrl in the JSON
        // comes back as an empty string.
        checkBody = "{\"versionCode\":2,\"versionName\":\"2.0\",\"apkUrl\":\"" + base
                + "/new.apk\",\"md5\":\"abc\",\"upgradeFlag\":2,\"apkSize\":5,\"patchUrl\":null}";
        check();
        String installedMd5 = AppUtils.getMD5(new File(app.getApplicationInfo().sourceDir));
        // The query must carry the product code, the installed version 1 and the MD5 of the
        // running APK file, computed here with the same AppUtils call.
        assertTrue(requests.get(0), requests.get(0).startsWith("/check?code=7&")
                && requests.get(0).contains("&versionCode=1&md5=" + installedMd5 + "&"));
        assertEquals(true, events.get(0));
        UpgradeInfo info = (UpgradeInfo) events.get(1);
        assertEquals(2, info.versionCode);
        assertEquals(base + "/new.apk", info.apkUrl);
        assertEquals("abc", info.apkFileMD5);
        assertEquals("", info.patchUrl);

        // upgradeFlag 1: no upgrade (code 304)
        events.clear();
        checkBody = "{\"versionCode\":1,\"versionName\":\"1.0\",\"upgradeFlag\":1}";
        check();
        assertEquals(false, events.get(0));

        // a failing server is asked MAX_RETRY_COUNT times, then the check fails
        events.clear();
        requests.clear();
        // 500 on every attempt: three requests are made, then onCheckError receives a
        // ResponseCodeException.
        checkStatus = 500;
        check();
        assertTrue(events.get(0) instanceof ResponseCodeException);
        assertEquals(3, requests.size());
    }

    /**
     * Saves the info in UpgradePreferences, where the download task reads it; a patch URL and its
     * MD5 are added only when patch is set.
     */
    private UpgradeDownloadTask newDownload(String apkMd5) {
        UpgradeInfo info = new UpgradeInfo();
        info.apkUrl = base + "/new.apk";
        info.apkFileMD5 = apkMd5;
        if (patch != null) {
            info.patchUrl = base + "/new.patch";
            info.patchMD5 = md5(patch);
        }
        UpgradePreferences.saveUpgradeInfo(app, info);
        UpgradeDownloadTask task = new UpgradeDownloadTask(app);
        // Each callback is pushed into events, progress as an Integer, so last() gives the final
        // outcome.
        task.setUpgradeDownloadListener(new UpgradeListener() {
            public void onStartDownload() {
            }

            public void onUpdateDownloadProgress(int progress, long downloadedSize) {
                events.add(progress);
            }

            public void onDownloadSuccess(File apkFile) {
                events.add(apkFile);
            }

            public void onDownloadFail(UpgradeException e) {
                events.add(e);
            }

            public void onPauseDownload() {
                events.add("paused");
            }
        });
        return task;
    }

    private void start(UpgradeDownloadTask task) throws Exception {
        task.execute();
        run(task);
    }

    /**
     * Hashes through AppUtils.getMD5 on a temp file, so the expected value has the same form as
     * the hashes compared elsewhere in this test.
     */
    private static String md5(byte[] data) {
        try {
            File f = File.createTempFile("md5", null);
            Files.write(f.toPath(), data);
            String md5 = AppUtils.getMD5(f);
            f.delete();
            return md5;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private Object last() {
        return events.get(events.size() - 1);
    }

    @Test
    public void downloadChecksMd5ResumesAndPatches() throws Exception {
        String apkMd5 = md5(apk);
        // A clean download: progress reaches 100, then success with the file at the download path,
        // whose MD5 matches.
        start(newDownload(apkMd5));
        assertTrue(events.contains(100));
        assertEquals(new File(AppUtils.getDownloadPath(app)), last());
        assertEquals(apkMd5, AppUtils.getMD5((File) last()));

        // a wrong MD5 fails and drops the file
        UpgradePreferences.clear(app);
        // This MD5 does not match the served bytes.
        start(newDownload("0123456789abcdef0123456789abcdef"));
        assertTrue(last() instanceof CheckMd5Exception);
        assertFalse(new File(AppUtils.getDownloadPath(app)).exists());

        // stopped halfway, a new task asks only for the rest
        UpgradePreferences.clear(app);
        UpgradeDownloadTask first = newDownload(apkMd5);
        // Runs on the server thread after half the body is sent. It waits up to 5 s for a stored
        // size other than "0", then stops the task, so part of the file is on disk when the pause
        // happens.
        cut = () -> {
            long end = System.currentTimeMillis() + 5000;
            while ("0".equals(UpgradePreferences.getDownloadSize(app)) && System.currentTimeMillis() < end) {
                Thread.yield(); // until the task has stored part of the file
            }
            first.stopDownload();
        };
        start(first);
        assertEquals("paused", last());
        // The new task must send a Range whose start is above 0, taken from the size stored by the
        // first task.
        start(newDownload(apkMd5));
        assertEquals(apkMd5, AppUtils.getMD5((File) last()));
        String resumed = requests.get(requests.size() - 1);
        assertTrue(resumed, resumed.matches("/new.apk bytes=[1-9][0-9]*-"));

        // a server that ignores the Range of a resume answers 200 with the whole file
        ignoreRange = true;
        // Truncates the file to half and writes the matching size and a status of "1" straight
        // into preferences, without running a download.
        try (RandomAccessFile part = new RandomAccessFile(AppUtils.getDownloadPath(app), "rw")) {
            part.setLength(apk.length / 2);
        }
        UpgradePreferences.setDownloadSize(app, "" + apk.length / 2);
        UpgradePreferences.setDownloadStatus(app, "1");
        // The server answers the Range request with 200 and the whole file, and the result must
        // still match, so the full body must not be appended to the half already on disk.
        start(newDownload(apkMd5));
        assertEquals(apkMd5, AppUtils.getMD5((File) last()));

        // a patch against the installed APK gives the new APK
        UpgradePreferences.clear(app);
        byte[] old = Files.readAllBytes(new File(app.getApplicationInfo().sourceDir).toPath());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // A patch built by hand: header UPAT, a C block of old.length bytes at offset 0 of the
        // installed APK, then an A block carrying the new APK's bytes. Applying it must yield old
        // followed by apk.
        out.writeBytes("UPAT");
        out.write('C');
        out.writeLong(0);
        out.writeInt(old.length);
        out.write('A');
        out.writeInt(apk.length);
        out.write(apk);
        patch = bytes.toByteArray();
        bytes.reset();
        bytes.write(old);
        bytes.write(apk);
        // The expected MD5 is that of old followed by apk, the output the patch should produce.
        start(newDownload(md5(bytes.toByteArray())));
        // Success now reports the new-APK path rather than the download path, and the last request
        // fetched the patch from its start.
        assertEquals(new File(AppUtils.getNewApkFilePath(app)), last());
        assertEquals("/new.patch bytes=0-", requests.get(requests.size() - 1));
    }
}
