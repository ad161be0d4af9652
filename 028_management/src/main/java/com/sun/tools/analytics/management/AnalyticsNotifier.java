/*
 * Callback for analytics session start and finish, and for per-tool status changes.
 */
package com.sun.tools.analytics.management;

public interface AnalyticsNotifier {

    public  static enum State{STARTED, FINISHED};

    public void analyticsSessionStateChanged(int id, State state);
    public void analyticsToolStateChanged(int id, int tid, String status);
}
