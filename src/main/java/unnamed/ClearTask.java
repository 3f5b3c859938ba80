/*
 * Runnable queued by DispatchController.clear. It issues two deletes with no selection for the
 * controller's package.
 */
package unnamed;

final class ClearTask implements Runnable {

    final DispatchController controller;

    ClearTask(DispatchController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // This URI is the one ReadStrategyTask reads.
        controller.context.getContentResolver().delete(com.opos.mobad.provider.a.a(controller.context, controller.packageName), null, null);
        // This URI is the one ReadAppInfoTask reads.
        controller.context.getContentResolver().delete(com.opos.mobad.provider.a.b(controller.context, controller.packageName), null, null);
    }
}
