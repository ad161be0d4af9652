// Stand-in of the IDE host's API: the debugger window: a tab for each view of the debugger manager.
package org.netbeans.modules.debugger.support.nodes;

import java.awt.BorderLayout;
import javax.swing.JTabbedPane;
import org.netbeans.modules.debugger.GUIManager;
import org.openide.windows.TopComponent;

public class DebuggerWindow extends TopComponent {
    private final JTabbedPane tabs = new JTabbedPane();

    public DebuggerWindow() {
        setLayout(new BorderLayout());
        add(tabs, BorderLayout.CENTER);
        for (GUIManager.View v : getViews()) {
            tabs.addTab(v.getDisplayName(), v.getComponent());
        }
    }

    public GUIManager.View[] getViews() {
        return GUIManager.getDefault().getViews();
    }

    public TopComponent getComponent(GUIManager.View view) {
        return view.getComponent();
    }

    public boolean isVisible(GUIManager.View view) {
        return tabs.getSelectedComponent() == view.getComponent() && isShowing();
    }
}
