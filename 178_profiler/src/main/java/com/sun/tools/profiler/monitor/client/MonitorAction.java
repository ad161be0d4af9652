package com.sun.tools.profiler.monitor.client;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

/**
 * Opens the profiler's transaction view. The view and its Controller are made once and shared by
 * the module's classes.
 */
public class MonitorAction extends CallableSystemAction {

    private static Controller controller = null;
    private static TransactionView transactionView = null;

    public static synchronized Controller getController() {
        if (controller == null) {
            controller = new Controller();
        }
        return controller;
    }

    public static synchronized TransactionView getTransactionView() {
        if (transactionView == null) {
            transactionView = new TransactionView(getController());
        }
        return transactionView;
    }

    /** Opens the transaction view in the workspace (the current one when null). */
    public static void runMonitor(Workspace w) {
        getTransactionView().open(w);
    }

    /** Closes the transaction view and lets go of it and its controller. */
    public static synchronized void cleanupMonitor() {
        if (transactionView != null) {
            transactionView.close();
            transactionView = null;
        }
        controller = null;
    }

    public void performAction() {
        runMonitor(WindowManager.getDefault().getCurrentWorkspace());
    }

    protected boolean asynchronous() {
        return false;
    }

    public String getName() {
        return NbBundle.getMessage(MonitorAction.class, "MON_Monitor_Action");
    }

    protected String iconResource() {
        return "com/sun/tools/profiler/monitor/client/icons/ProfilerActionIcon.gif"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(MonitorAction.class);
    }
}
