// Stand-in of the IDE host's API: the debugger views and the root nodes they show.
package org.netbeans.modules.debugger;

import java.util.ArrayList;
import java.util.List;
import org.openide.windows.TopComponent;

public final class GUIManager {
    private static final GUIManager DEFAULT = new GUIManager();

    private final List<View> views = new ArrayList<>();
    private final List<String> rootNodes = new ArrayList<>();

    private GUIManager() {
    }

    public static GUIManager getDefault() {
        return DEFAULT;
    }

    public synchronized View[] getViews() {
        return views.toArray(new View[0]);
    }

    public synchronized void addView(View view) {
        views.add(view);
    }

    public synchronized void removeView(View view) {
        views.remove(view);
    }

    public synchronized void removeRootNode(String name) {
        rootNodes.remove(name);
    }

    /** A debugger view. */
    public interface View {
        String getDisplayName();

        TopComponent getComponent();
    }
}
