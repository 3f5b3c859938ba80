/*
 * Runs on DispatchController's background thread. It queries the app-info URI for the controller's
 * package and reports the first row through AppInfoCallback. A null cursor, an empty cursor or any
 * exception leads to onFailed.
 */
package unnamed;

import android.database.Cursor;

final class ReadAppInfoTask implements Runnable {

    final DispatchController.AppInfoCallback callback;
    final DispatchController controller;

    ReadAppInfoTask(DispatchController controller, DispatchController.AppInfoCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Cursor dbCursor = null;
        try {
            // These names must match the columns that WriteTask inserts.
            String[] projection = new String[]{"allChannel", "appConfig", "expiredTime", "adEnableTime", "version"};
            String selection = "packageName=?";
            String[] selectionArg = {controller.packageName};
            // Passed to the provider as-is. How the provider applies it is up to the provider.
            String sortOrder = "desc";
            dbCursor = controller.context.getContentResolver().query(com.opos.mobad.provider.a.b(controller.context, controller.packageName), projection, selection, selectionArg, sortOrder);
            com.opos.cmn.an.log.e.b("DispatchController", "readAppInfo result:" + dbCursor);
            // moveToFirst returns false on an empty cursor, which sends control to onFailed.
            if (dbCursor != null && dbCursor.moveToFirst()) {
                String allChannel = dbCursor.getString(dbCursor.getColumnIndex("allChannel"));
                String appConfig = dbCursor.getString(dbCursor.getColumnIndex("appConfig"));
                long expiredTime = dbCursor.getLong(dbCursor.getColumnIndex("expiredTime"));
                long adEnableTime = dbCursor.getLong(dbCursor.getColumnIndex("adEnableTime"));
                int version = dbCursor.getInt(dbCursor.getColumnIndex("version"));
                if (callback != null) {
                    callback.onSuccess(allChannel, appConfig, expiredTime, adEnableTime, version);
                }
            } else {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        } catch (Exception e) {
            com.opos.cmn.an.log.e.a("DispatchController", "readAppInfo fail", e);
            if (callback != null) {
                callback.onFailed();
            }
        } finally {
            // Runs on every path, including after a callback or an exception.
            if (dbCursor != null) {
                dbCursor.close();
            }
        }
    }
}
