/*
 * Run by DispatchController.writeAppInfo on its background thread. It makes two inserts in order:
 * first an app-info row for the package, then the strategy map. Nothing is caught here, so if the
 * first insert throws, the strategies are not written.
 */
package unnamed;

import android.content.ContentValues;

import java.util.Map;
import java.util.Set;

final class WriteTask implements Runnable {

    final String allChannel;
    final String appConfig;
    final long expiredTime;
    final long adEnableTime;
    final int version;
    final Map strategies;

    final DispatchController controller;

    WriteTask(DispatchController controller, String allChannel, String appConfig, long expiredTime, long adEnableTime, Map strategies) {
        this.controller = controller;
        this.allChannel = allChannel;
        this.appConfig = appConfig;
        this.expiredTime = expiredTime;
        this.adEnableTime = adEnableTime;
        // Every write stores version 2, and ReadAppInfoTask reports that value back.
        this.version = 2;
        this.strategies = strategies;
    }

    @Override
    public final void run() {
        {
            com.opos.cmn.an.log.e.b("DispatchController", "write writeAppInfo" + allChannel + "," + appConfig + "," + version);
            final ContentValues values = new ContentValues();
            // Stored under the same packageName column that both readers select on.
            values.put("packageName", controller.packageName);
            values.put("allChannel", allChannel);
            values.put("appConfig", appConfig);
            values.put("expiredTime", expiredTime);
            values.put("adEnableTime", adEnableTime);
            values.put("version", version);

            controller.context.getContentResolver().insert(com.opos.mobad.provider.a.b(controller.context, controller.packageName), values);
        }

        {
            com.opos.cmn.an.log.e.b("DispatchController", "write strategy" + strategies);
            final ContentValues values = new ContentValues();
            // A null strategies map throws here on the background thread.
            Set<String> posIdSet = strategies.keySet();
            for (String posId : posIdSet) {
                // Each posId becomes its own column name with the strategy as its value. For
                // example, {p1=s1, p2=s2} gives one ContentValues with keys p1 and p2. A value
                // that is not a String throws ClassCastException.
                values.put(posId, (String) strategies.get(posId));
            }
            controller.context.getContentResolver().insert(com.opos.mobad.provider.a.a(controller.context, controller.packageName), values);
        }
    }
}
