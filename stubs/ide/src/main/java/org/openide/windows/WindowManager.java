// Stand-in of the IDE host's API: the main window, a Swing frame whose modes (explorer, editor, output, properties) hold windows as tabs.
package org.openide.windows;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class WindowManager {

    private static WindowManager instance;

    private final Map<String, ModeImpl> modes = new LinkedHashMap<>();
    private final Map<String, TopComponent> ids = new HashMap<>();
    private final WorkspaceImpl workspace = new WorkspaceImpl();
    private JFrame frame;

    protected WindowManager() {
        for (String m : new String[] {"explorer", "editor", "output", "properties"}) {
            modes.put(m, new ModeImpl(m, new JTabbedPane()));
        }
    }

    public static synchronized WindowManager getDefault() {
        if (instance == null) {
            WindowManager wm = org.openide.util.Lookup.getDefault().lookup(WindowManager.class);
            instance = wm != null ? wm : new WindowManager();
        }
        return instance;
    }

    /** The main frame; none when there is no display. */
    public synchronized Frame getMainWindow() {
        if (frame == null && !GraphicsEnvironment.isHeadless()) {
            frame = new JFrame("IDE");
            JSplitPane bottom = new JSplitPane(JSplitPane.VERTICAL_SPLIT, modes.get("editor").tabs, modes.get("output").tabs);
            bottom.setResizeWeight(0.75);
            JSplitPane right = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, bottom, modes.get("properties").tabs);
            right.setResizeWeight(0.8);
            JSplitPane all = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, modes.get("explorer").tabs, right);
            all.setResizeWeight(0.25);
            frame.getContentPane().add(all, BorderLayout.CENTER);
            frame.setSize(new Dimension(1024, 768));
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosed(java.awt.event.WindowEvent e) {
                    org.openide.LifecycleManager.getDefault().exit();
                }
            });
        }
        return frame;
    }

    /**
     * This stub only queues the task on the event thread. It does not wait for the main window to
     * be shown, as the IDE does.
     */
    public void invokeWhenUIReady(Runnable run) {
        EventQueue.invokeLater(run);
    }

    public TopComponent.Registry getRegistry() {
        return TopComponent.getRegistry();
    }

    /**
     * This stub finds only windows docked since start-up, and for a shared preferred ID only the
     * first one docked. The IDE gives each window a unique ID, so a later window with the same
     * preferred ID stays findable there.
     */
    public synchronized TopComponent findTopComponent(String tcID) {
        return ids.get(tcID);
    }

    /** The mode of that name; one the stand-in does not know is made on demand, with its tabs in the editor area. */
    public synchronized Mode findMode(String name) {
        // Where this stub makes the unknown mode, the IDE gives null.
        return modes.computeIfAbsent(name, n -> new ModeImpl(n, modes.get("editor").tabs));
    }

    public synchronized Mode findMode(TopComponent tc) {
        for (ModeImpl m : modes.values()) {
            if (m.tcs.contains(tc)) {
                return m;
            }
        }
        return null;
    }

    /** The stand-in defines no groups of windows. */
    public TopComponentGroup findTopComponentGroup(String name) {
        return null;
    }

    public Workspace getCurrentWorkspace() {
        return workspace;
    }

    public Workspace findWorkspace(String name) {
        return workspace.getName().equals(name) ? workspace : null;
    }

    void dock(TopComponent tc) {
        ModeImpl m;
        synchronized (this) {
            ids.putIfAbsent(tc.preferredID(), tc);
            m = (ModeImpl) findMode(tc);
            if (m == null) {
                m = modes.get("editor");
            }
        }
        m.dockInto(tc);
        Frame f = getMainWindow();
        if (f != null && !f.isVisible()) {
            f.setVisible(true);
        }
    }

    void undock(TopComponent tc) {
        ModeImpl m = (ModeImpl) findMode(tc);
        if (m != null) {
            m.remove(tc);
        }
    }

    void select(TopComponent tc) {
        ModeImpl m = (ModeImpl) findMode(tc);
        if (m != null && m.tabs.indexOfComponent(tc) >= 0) {
            m.tabs.setSelectedComponent(tc);
        }
    }

    void retitle(TopComponent tc) {
        ModeImpl m = (ModeImpl) findMode(tc);
        if (m != null) {
            int i = m.tabs.indexOfComponent(tc);
            if (i >= 0) {
                m.tabs.setTitleAt(i, tc.title());
            }
        }
    }

    private final class ModeImpl implements Mode {
        private final String name;
        final JTabbedPane tabs;
        final List<TopComponent> tcs = Collections.synchronizedList(new ArrayList<>());

        ModeImpl(String name, JTabbedPane tabs) {
            this.name = name;
            this.tabs = tabs;
            tabs.addChangeListener(e -> {
                if (tabs.getSelectedComponent() instanceof TopComponent) {
                    TopComponent tc = (TopComponent) tabs.getSelectedComponent();
                    tc.componentShowing();
                    TopComponent.REGISTRY.activate(tc);
                }
            });
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean dockInto(TopComponent c) {
            ModeImpl old = (ModeImpl) findMode(c);
            if (old != null && old != this) {
                old.remove(c);
            }
            if (!tcs.contains(c)) {
                tcs.add(c);
            }
            if (c.isOpened() && tabs.indexOfComponent(c) < 0) {
                tabs.addTab(c.title(), c.getIcon() == null ? null : new javax.swing.ImageIcon(c.getIcon()), c, c.getToolTipText());
            }
            return true;
        }

        void remove(TopComponent c) {
            tabs.remove(c);
            c.componentHidden();
        }

        @Override
        public TopComponent[] getTopComponents() {
            List<TopComponent> open = new ArrayList<>();
            synchronized (tcs) {
                for (TopComponent tc : tcs) {
                    if (tc.isOpened()) {
                        open.add(tc);
                    }
                }
            }
            return open.toArray(new TopComponent[0]);
        }
    }

    private final class WorkspaceImpl implements Workspace {
        @Override
        public String getName() {
            return "Default";
        }

        @Override
        public Mode findMode(String name) {
            return WindowManager.this.findMode(name);
        }

        @Override
        public Mode createMode(String name, String displayName, URL icon) {
            return WindowManager.this.findMode(name);
        }
    }
}
