// Stand-in of the IDE host's API: the debugger module's views, and its switch to the debugging workspace.
package org.netbeans.modules.debugger.support;

import org.netbeans.modules.debugger.GUIManager;
import org.openide.windows.TopComponent;

public final class DebuggerModule {
    public static final GUIManager.View ALL_IN_ONE_VIEW = view("All in one");
    public static final GUIManager.View SESSIONS_VIEW = view("Sessions");
    public static final GUIManager.View THREADS_VIEW = view("Threads");
    public static final GUIManager.View CALL_STACK_VIEW = view("Call stack");
    public static final GUIManager.View VARIABLES_VIEW = view("Local variables");
    public static final GUIManager.View WATCHES_VIEW = view("Watches");
    public static final GUIManager.View BREAKPOINTS_VIEW = view("Breakpoints");

    private DebuggerModule() {
    }

    /** Opens the debugger window with its views. */
    public static void changeWorkspace() {
        org.netbeans.modules.debugger.support.actions.DebuggerWindowPerformer.getDebuggerWindow().open();
    }

    private static GUIManager.View view(final String name) {
        GUIManager.View v = new GUIManager.View() {
            private TopComponent component;

            public String getDisplayName() {
                return name;
            }

            public synchronized TopComponent getComponent() {
                if (component == null) {
                    // Each view gets an empty TopComponent that carries only its name, while the
                    // IDE's own debugger views fill theirs with sessions, threads, frames and the
                    // like.
                    component = new TopComponent();
                    component.setName(name);
                    component.setDisplayName(name);
                }
                return component;
            }
        };
        GUIManager.getDefault().addView(v);
        return v;
    }
}
