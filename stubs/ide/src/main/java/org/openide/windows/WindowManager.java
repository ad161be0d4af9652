// Stand-in of the IDE host's API: the main window, a Swing frame whose modes (explorer, editor, output, properties) hold windows as tabs.
package org.openide.windows;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class WindowManager {

    public static final String PROP_MODES = "modes";
    public static final String PROP_CURRENT_WORKSPACE = "currentWorkspace";

    private static WindowManager instance;

    private final Map<String, ModeImpl> modes = new LinkedHashMap<>();
    private final Map<String, TopComponent> ids = new HashMap<>();
    private final WorkspaceImpl workspace = new WorkspaceImpl();
    private JFrame frame;

    protected WindowManager() {
        for (String m : new String[] {"explorer", "editor", "output", "properties"}) {
            modes.put(m, new ModeImpl(m));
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
            frame = new JFrame(System.getProperty("ide.title", "IDE"));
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

    public void invokeWhenUIReady(Runnable run) {
        EventQueue.invokeLater(run);
    }

    public TopComponent.Registry getRegistry() {
        return TopComponent.getRegistry();
    }

    public synchronized TopComponent findTopComponent(String tcID) {
        return ids.get(tcID);
    }

    public synchronized String findTopComponentID(TopComponent tc) {
        for (Map.Entry<String, TopComponent> e : ids.entrySet()) {
            if (e.getValue() == tc) {
                return e.getKey();
            }
        }
        return tc.preferredID();
    }

    public synchronized Mode findMode(String name) {
        return modes.get(name);
    }

    public synchronized Mode findMode(TopComponent tc) {
        for (ModeImpl m : modes.values()) {
            if (m.tcs.contains(tc)) {
                return m;
            }
        }
        return null;
    }

    public synchronized Set<? extends Mode> getModes() {
        return new LinkedHashSet<>(modes.values());
    }

    public TopComponent[] getOpenedTopComponents(Mode mode) {
        return mode.getTopComponents();
    }

    /** The stand-in defines no groups of windows. */
    public TopComponentGroup findTopComponentGroup(String name) {
        return null;
    }

    public Workspace getCurrentWorkspace() {
        return workspace;
    }

    public Workspace[] getWorkspaces() {
        return new Workspace[] {workspace};
    }

    public Workspace findWorkspace(String name) {
        return workspace.getName().equals(name) ? workspace : null;
    }

    public boolean isEditorTopComponent(TopComponent tc) {
        return findMode(tc) == modes.get("editor");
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
        final JTabbedPane tabs = new JTabbedPane();
        final List<TopComponent> tcs = Collections.synchronizedList(new ArrayList<>());

        ModeImpl(String name) {
            this.name = name;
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
        public String getDisplayName() {
            return Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }

        @Override
        public Image getIcon() {
            return null;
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
        public boolean canDock(TopComponent tc) {
            return true;
        }

        @Override
        public void setBounds(Rectangle s) {
            tabs.setBounds(s);
        }

        @Override
        public Rectangle getBounds() {
            return tabs.getBounds();
        }

        @Override
        public Workspace getWorkspace() {
            return workspace;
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

        @Override
        public TopComponent getSelectedTopComponent() {
            java.awt.Component c = tabs.getSelectedComponent();
            return c instanceof TopComponent ? (TopComponent) c : null;
        }
    }

    private final class WorkspaceImpl implements Workspace {
        @Override
        public String getName() {
            return "Default";
        }

        @Override
        public String getDisplayName() {
            return getName();
        }

        @Override
        public Set<? extends Mode> getModes() {
            return WindowManager.this.getModes();
        }

        @Override
        public Mode findMode(String name) {
            return WindowManager.this.findMode(name);
        }

        @Override
        public Mode findMode(TopComponent c) {
            return WindowManager.this.findMode(c);
        }

        @Override
        public Mode createMode(String name, String displayName, URL icon) {
            synchronized (WindowManager.this) {
                return modes.computeIfAbsent(name, ModeImpl::new);
            }
        }

        @Override
        public Rectangle getBounds() {
            Frame f = getMainWindow();
            return f == null ? new Rectangle() : f.getBounds();
        }

        @Override
        public void activate() {
        }

        @Override
        public void remove() {
        }
    }
}
