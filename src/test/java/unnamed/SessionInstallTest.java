/*
 * Runs SessionInstaller's package-session install under Robolectric, playing the platform's part
 * by firing the session's status IntentSender by hand. The observer collects return codes in
 * order, so results.get(n) is the outcome of the n-th install. The test covers a successful
 * commit, a failed commit and an unreadable file, then checks that the install event dispatcher
 * holds no observers afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInstaller;
import android.os.Looper;
import android.util.SparseArray;

import com.heytap.instant.upgrade.install.InstallEventReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionInstallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageInstaller installer = app.getPackageManager().getPackageInstaller();
    private final List<Integer> results = new ArrayList<>();
    /**
     * Appends every return code; the test reads them back by index.
     */
    private final IPackageInstallObserver.Stub observer = new IPackageInstallObserver.Stub() {
        @Override
        public void packageInstalled(String packageName, int returnCode) {
            results.add(returnCode);
        }
    };

    /** Installs the file and answers the session's commit with the given status, as the platform would. */
    private void install(File apk, int status) throws Exception {
        // The install opens a session, and the newest one, last in getAllSessions, is taken to be
        // the one just made.
        SessionInstaller.installViaPackageSession(app, apk, observer, 0);
        List<PackageInstaller.SessionInfo> sessions = installer.getAllSessions();
        Object session = Shadow.extract(installer.openSession(sessions.get(sessions.size() - 1).getSessionId()));
        // statusReceiver is the IntentSender the shadow session keeps from commit, and sending
        // EXTRA_STATUS through it delivers the result the platform would send.
        IntentSender statusReceiver = ReflectionHelpers.getField(session, "statusReceiver");
        statusReceiver.sendIntent(app, 0, new Intent().putExtra(PackageInstaller.EXTRA_STATUS, status), null, null);
        // Idling the main looper runs the receiver, so the observer has been called before install
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installsThroughSessionAndReportsResult() throws Exception {
        // The permission is granted first, and useSessionInstall is expected to report true once
        // it is.
        shadowOf(app).grantPermissions("android.permission.INSTALL_PACKAGES");
        assertTrue(SessionInstaller.useSessionInstall(app));
        File apk = new File(app.getFilesDir(), "new.apk");
        Files.write(apk.toPath(), "apk bytes".getBytes());

        install(apk, PackageInstaller.STATUS_SUCCESS);
        assertEquals(SessionInstaller.INSTALL_SUCCEEDED, (int) results.get(0));

        // a failed session, then an APK that cannot be read
        install(apk, PackageInstaller.STATUS_FAILURE);
        assertEquals(SessionInstaller.INSTALL_VIA_SESSION_OTHER_EXCEPTION, (int) results.get(1));
        // No commit is answered here: the missing file makes installViaPackageSession fail by
        // itself, and the code is already recorded when it returns.
        SessionInstaller.installViaPackageSession(app, new File(app.getFilesDir(), "missing.apk"), observer, 0);
        assertEquals(SessionInstaller.INSTALL_VIA_SESSION_OTHER_EXCEPTION, (int) results.get(2));
        // and leaves no observer registered
        Object dispatcher = ReflectionHelpers.getStaticField(InstallEventReceiver.class, "dispatcher");
        // The dispatcher's observers SparseArray is read by reflection; size 0 means all three
        // installs removed their observer.
        assertEquals(0, ((SparseArray<?>) ReflectionHelpers.getField(dispatcher, "observers")).size());
    }
}
