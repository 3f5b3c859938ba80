/*
 * Runs on DispatchController's background thread. It reads all strategy rows for the controller's
 * package into a posId to strategy map and passes the map with a version to StrategyCallback. A
 * null or empty cursor, or any exception, leads to onFailed instead. The cursor is closed on every
 * path.
 */
package unnamed;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

final class ReadStrategyTask implements Runnable {

    final DispatchController.StrategyCallback callback;
    final DispatchController controller;

    ReadStrategyTask(DispatchController controller, DispatchController.StrategyCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }


    @Override
    public final void run() {
        Cursor dbCursor = null;
        try {
            String[] projection = new String[]{"posId", "strategy", "version"};
            String selection = "packageName=?";
            String[] selectionArg = {controller.packageName};
            String sortOrder = "desc";
            dbCursor = controller.context.getContentResolver().query(com.opos.mobad.provider.a.a(controller.context, controller.packageName), projection, selection, selectionArg, sortOrder);
            if (dbCursor != null && dbCursor.moveToFirst()) {
                // Overwritten on each row, so the reported version is the last row's value. For
                // example, rows with versions 1 then 2 report 2.
                int version = 0;
                // Built only when there is at least one row, so onSuccess never gets an empty map.
                Map<String, String> map = new HashMap<>();
                do {
                    String posId = dbCursor.getString(dbCursor.getColumnIndex("posId"));
                    String strategy = dbCursor.getString(dbCursor.getColumnIndex("strategy"));
                    version = dbCursor.getInt(dbCursor.getColumnIndex("version"));
                    // When posId repeats, the later row replaces the earlier one, and which row
                    // comes later depends on the provider's ordering.
                    map.put(posId, strategy);
                } while (dbCursor.moveToNext());
                if (callback != null) {
                    callback.onSuccess(map, version);
                }
            } else {
                com.opos.cmn.an.log.e.b("DispatchController", "readPosStrategy fail with cursor:" + dbCursor);
                if (callback != null) {
                    callback.onFailed();
                }
            }
        } catch (Exception e) {
            // Also catches exceptions thrown from onSuccess, after which onFailed follows.
            com.opos.cmn.an.log.e.a("DispatchController", "readPosStrategy fail", e);
            if (callback != null) {
                callback.onFailed();
            }
        } finally {
            if (dbCursor != null) {
                dbCursor.close();
            }
        }
    }
}
