// Stand-in of the IDE host's API: saves and exits the IDE; the start's shutdown hook closes the modules.
package org.openide;

public abstract class LifecycleManager {

    private static LifecycleManager instance;

    protected LifecycleManager() {
    }

    public static synchronized LifecycleManager getDefault() {
        if (instance == null) {
            LifecycleManager m = org.openide.util.Lookup.getDefault().lookup(LifecycleManager.class);
            instance = m != null ? m : new LifecycleManager() {
                @Override
                public void saveAll() {
                    // the stand-in's own windows hold nothing unsaved
                }

                @Override
                public void exit() {
                    System.exit(0);
                }
            };
        }
        return instance;
    }

    public abstract void saveAll();

    public abstract void exit();

    public void exit(int status) {
        System.exit(status);
    }

    /** The stand-in has no launcher to start it again: it tells the user to. */
    public void markForRestart() throws UnsupportedOperationException {
        java.util.logging.Logger.getLogger(LifecycleManager.class.getName()).info("The IDE asks to be restarted: start it again");
    }
}
