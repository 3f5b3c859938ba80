/*
 * Installs an APK through a PackageInstaller session and reports the result as an integer code to
 * an IPackageInstallObserver. installViaPackageSession first adds a result observer to
 * InstallEventReceiver under a fresh dispatch id. It then streams the file into a new session,
 * registers the broadcast receiver once per process, and commits with a PendingIntent broadcast
 * tagged with that id. STATUS_SUCCESS becomes INSTALL_SUCCEEDED; any other status, or a failure
 * before commit, becomes INSTALL_VIA_SESSION_OTHER_EXCEPTION.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import com.heytap.instant.upgrade.install.EventResultDispatcher;
import com.heytap.instant.upgrade.install.InstallEventReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SessionInstaller {
    public static final String TAG = "upgrade_install";
    /**
     * These are the codes handed to observer.packageInstalled, which always receives an empty
     * string as the package name.
     */
    public static final int INSTALL_SUCCEEDED = 1;
    public static final int INSTALL_VIA_SESSION_OTHER_EXCEPTION = -20000;

    /**
     * Null until useSessionInstall first runs on API 28 or higher; after that it holds the cached
     * permission result for the rest of the process.
     */
    private static Boolean sessionInstallSupported = null;
    /**
     * Set once by registerInstallReceiver and never unregistered, so later installs share this
     * receiver.
     */
    private static InstallEventReceiver installReceiver = null;

    /**
     * Synchronized so that concurrent installs cannot both see null and register twice.
     * Registration uses the application context and requires the sender to hold INSTALL_PACKAGES.
     * The handler is null, so onReceive runs on the main thread.
     */
    private static synchronized void registerInstallReceiver(Context context) {
        if (useSessionInstall(context) && installReceiver == null) {
            IntentFilter broadcastFilter = new IntentFilter(getInstallAction(context));
            installReceiver = new InstallEventReceiver();
            context.getApplicationContext().registerReceiver(installReceiver, broadcastFilter, "android.permission.INSTALL_PACKAGES", null);
        }
    }

    /**
     * Calls setInstallFlagsInternal on the session params through ReflectUtils, passing null for
     * the two remaining arguments.
     */
    private static void applyInternalFlags(PackageInstaller.SessionParams session) {
        ReflectUtils.invoke(session, "setInstallFlagsInternal", null, null);
    }

    private static String getInstallAction(Context context) {
        // For package com.example.app this gives com.example.app.installer.ACTION_INSTALL_COMMIT.
        // The receiver filter and the commit intent must use this same string.
        return context.getPackageName() + ".installer.ACTION_INSTALL_COMMIT";
    }

    private static void applyExternalFlags(PackageInstaller.SessionParams session) {
        ReflectUtils.invoke(session, "setInstallFlagsExternal", null, null);
    }

    @TargetApi(Build.VERSION_CODES.P)
    public static void installViaPackageSession(final Context context, final File apkFile,
                                                final IPackageInstallObserver.Stub observer, int installFlags) {

        // The id links this install's observer to its commit broadcast, and it also serves as the
        // PendingIntent request code.
        int dispatchId = InstallEventReceiver.nextEventId();
        InstallEventReceiver.addObserver(context, dispatchId, new EventResultDispatcher.EventResultObserver() {
            @Override
            public final void onResult(int status, int legacyStatus, String message) {
                // Only STATUS_SUCCESS counts as success; pending user action and every failure
                // status fall to the else branch.
                if (status == PackageInstaller.STATUS_SUCCESS) {
                    try {
                        observer.packageInstalled("", INSTALL_SUCCEEDED);
                    } catch (RemoteException e) {
                        // ignore
                    }
                } else {
                    Logger.w(TAG, "install failed for apk " + apkFile.getAbsolutePath() + " status : " + status + " legacyStatus : " + legacyStatus + " message : " + message);
                    try {
                        observer.packageInstalled("", INSTALL_VIA_SESSION_OTHER_EXCEPTION);
                    } catch (RemoteException e) {
                        // ignore
                    }
                }
            }
        });
        if (apkFile == null) {
            return;
        }

        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setSize(apkFile.length());
        // 0x10: install internal, 0x8: install external
        if ((installFlags & 0x10) != 0) {
            applyInternalFlags(params);
        } else if ((installFlags & 0x8) != 0) {
            applyExternalFlags(params);
        }

        PackageInstaller.Session session = null;
        int sessionId;
        OutputStream out = null;
        InputStream in = null;
        try {
            sessionId = context.getPackageManager().getPackageInstaller().createSession(params);
            Log.w(TAG, "apk " + apkFile.getAbsolutePath() + " sessionId : " + sessionId);
            session = context.getPackageManager().getPackageInstaller().openSession(sessionId);
            if (session != null) {
                in = new FileInputStream(apkFile);
                out = session.openWrite("PackageInstaller", 0, apkFile.length());

                // Instead of creating a new instance/buffer of data to transfer on every
                // iteration, a single buffer is created and reused for each iteration.
                byte[] buffer = new byte[64 * 1024 * 16];
                int read;
                // Copies in chunks of up to 64 * 1024 * 16 = 1,048,576 bytes; read returns -1 only
                // at end of file.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }

                // fsync flushes the written bytes to storage before commit reads them.
                session.fsync(out);
            } else {
                // The session is abandoned and the observer removed before the failure is
                // reported, since no commit will follow.
                context.getPackageManager().getPackageInstaller().abandonSession(sessionId);
                InstallEventReceiver.removeObserver(dispatchId);
                observer.packageInstalled("", INSTALL_VIA_SESSION_OTHER_EXCEPTION);
                return;
            }
        } catch (Exception e) {
            // On any exception the observer is dropped and gets a failure, as for a null session.
            Log.w(TAG, "installViaPackageSession error : " + e);
            // session is still null when createSession or openSession failed, so only an opened
            // session is closed here. The streams are closed by finally, which also runs on the
            // early returns.
            if (session != null) {
                session.close();
            }
            InstallEventReceiver.removeObserver(dispatchId);
            try {
                observer.packageInstalled("", INSTALL_VIA_SESSION_OTHER_EXCEPTION);
            } catch (RemoteException re) {
                // ignore
            }
            return;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.w(TAG, "close output stream error : " + e);
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                Log.w(TAG, "close input stream error : " + e);
            }
        }
        // The receiver is registered only when useSessionInstall is true, once per process on the
        // application context.
        registerInstallReceiver(context);
        // setPackage limits the broadcast to this app. EXTRA_ID carries the same dispatchId the
        // observer was added under.
        Intent result = new Intent(getInstallAction(context));
        result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        result.setPackage(context.getPackageName());
        result.putExtra(EventResultDispatcher.EXTRA_ID, dispatchId);
        // Using dispatchId as the request code keeps each install's PendingIntent distinct; with a
        // shared code, FLAG_UPDATE_CURRENT would overwrite the extras of a pending install.
        PendingIntent intent = PendingIntent.getBroadcast(context, dispatchId, result, PendingIntent.FLAG_UPDATE_CURRENT);
        IntentSender statusReceiver = intent.getIntentSender();
        // commit returns at once and the outcome arrives later through statusReceiver; close then
        // releases this handle.
        session.commit(statusReceiver);
        session.close();
    }

    /**
     * Session install is used from API 28 on, when the app holds INSTALL_PACKAGES.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean useSessionInstall(Context context) {
        // Below API 28 the answer is false, and the cache is left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }

        // Double-checked under the class lock so the permission is queried once; a permission
        // granted later in the process is not seen.
        if (sessionInstallSupported == null) {
            synchronized (SessionInstaller.class) {
                if (sessionInstallSupported == null) {
                    sessionInstallSupported = context.checkSelfPermission(Manifest.permission.INSTALL_PACKAGES) == PackageManager.PERMISSION_GRANTED;
                }
            }
        }
        return sessionInstallSupported;
    }
}
