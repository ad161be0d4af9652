// Stand-in of the IDE host: its start. It reads the module manifests on the class path (OpenIDE-Module,
// OpenIDE-Module-Install, OpenIDE-Module-Layer and the loader sections), registers the modules, their loaders and
// the layers' Services/ and Loaders/ instances in the default lookup, validates and restores each module (those of
// META-INF/services/org.openide.modules.ModuleInstall too), runs the layers' WarmUp/ tasks, and shows the main window with the layers' Menu/ and
// Toolbars/ (built again when those change) and the components of their Windows2/Modes/<mode>/ folders. Closing
// the window asks each module whether it may close, then closes them and runs the layers' Modules/Stop tasks.
package org.openide.modules;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.Scrollable;
import org.openide.awt.DynamicMenuContent;
import org.openide.awt.Mnemonics;
import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataLoader;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataShadow;
import org.openide.loaders.InstanceDataObject;
import org.openide.util.Lookup;
import org.openide.util.SharedClassObject;
import org.openide.util.actions.Presenter;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public final class Main {

    private static final Logger LOG = Logger.getLogger(Main.class.getName());
    private static final InstanceContent CONTENT = new InstanceContent();
    private static final Lookup REGISTERED = new AbstractLookup(CONTENT);
    private static boolean stopped;
    private static List<ModuleInstall> startedModules;

    private Main() {
    }

    /** What the start registers in the default lookup: modules, loaders and the layers' services. */
    public static Lookup registered() {
        return REGISTERED;
    }

    public static void main(String[] args) {
        try { // nbresloc: URLs also where the modules are not on the system class path (exec:java)
            java.net.URL.setURLStreamHandlerFactory(new org.netbeans.core.startup.NbResourceStreamHandlerProvider());
        } catch (Error alreadySet) {
        }
        final List<ModuleInstall> started = start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> stop(started)));
        try {
            org.netbeans.api.sendopts.CommandLine.process(args);
        } catch (org.netbeans.api.sendopts.CommandException e) {
            LOG.log(Level.INFO, "Command line: {0}", e.getMessage());
            System.exit(e.getExitCode());
        }
        if (!GraphicsEnvironment.isHeadless()) {
            EventQueue.invokeLater(() -> {
                JFrame frame = (JFrame) WindowManager.getDefault().getMainWindow();
                frame.setJMenuBar(menuBar());
                frame.getContentPane().add(toolbars(), BorderLayout.NORTH);
                followMenus(frame);
                frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                frame.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        if (stop(started)) {
                            frame.dispose();
                        }
                    }
                });
                frame.setVisible(true);
                openWindows();
            });
        } else {
            // Without a display there is no window to close: the modules are closed (by the hook above) once started.
            System.exit(0);
        }
    }

    /** Registers the modules of the class path and validates and restores each, once; a module that fails is left out. */
    public static synchronized List<ModuleInstall> start() {
        if (startedModules != null) {
            return startedModules;
        }
        // The older modules read the user and install directories under these names.
        if (System.getProperty("netbeans.user") == null) {
            System.setProperty("netbeans.user", Places.getUserDirectory().getPath());
        }
        if (System.getProperty("netbeans.home") == null) {
            System.setProperty("netbeans.home", System.getProperty("ide.dirs", System.getProperty("user.dir")).split(java.io.File.pathSeparator)[0]);
        }
        Map<Class<?>, ModuleInstall> installs = new LinkedHashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = Main.class.getClassLoader();
        }
        try {
            for (Enumeration<URL> en = loader.getResources("META-INF/MANIFEST.MF"); en.hasMoreElements();) {
                URL url = en.nextElement();
                Manifest mf;
                try (InputStream in = url.openStream()) {
                    mf = new Manifest(in);
                }
                if (mf.getMainAttributes().getValue("OpenIDE-Module") != null) {
                    register(mf, loader, installs);
                }
            }
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Cannot read the module manifests", e);
        }
        registerInstances("Services", Object.class);
        registerInstances("Loaders", DataLoader.class);
        for (ModuleInstall mi : Lookup.getDefault().lookupAll(ModuleInstall.class)) {
            installs.putIfAbsent(mi.getClass(), mi);
        }
        List<ModuleInstall> started = new ArrayList<>();
        for (ModuleInstall mi : installs.values()) {
            try {
                mi.validate();
                mi.restored();
                started.add(mi);
                LOG.fine("Started " + mi.getClass().getName());
            } catch (RuntimeException e) {
                LOG.log(Level.WARNING, "Module " + mi.getClass().getName() + " did not start", e);
            }
        }
        // The warm-up tasks of the layers' WarmUp/ folder run once the modules are restored.
        for (Object task : instances("WarmUp", Runnable.class)) {
            try {
                ((Runnable) task).run();
            } catch (RuntimeException e) {
                LOG.log(Level.WARNING, "Warm-up task " + task.getClass().getName() + " failed", e);
            }
        }
        startedModules = started;
        return started;
    }

    private static void register(Manifest mf, ClassLoader loader, Map<Class<?>, ModuleInstall> installs) {
        Attributes main = mf.getMainAttributes();
        CONTENT.add(new ManifestModule(main));
        String install = main.getValue("OpenIDE-Module-Install");
        try {
            if (install != null) {
                Class<? extends ModuleInstall> c = load(install, loader).asSubclass(ModuleInstall.class);
                installs.put(c, SharedClassObject.findObject(c, true));
            }
            for (Map.Entry<String, Attributes> section : mf.getEntries().entrySet()) {
                if ("Loader".equals(section.getValue().getValue("OpenIDE-Module-Class"))) {
                    CONTENT.add(SharedClassObject.findObject(load(section.getKey(), loader).asSubclass(DataLoader.class), true));
                }
            }
        } catch (ClassNotFoundException | RuntimeException e) {
            LOG.log(Level.WARNING, "Module " + main.getValue("OpenIDE-Module") + " is not complete", e);
        }
    }

    /** The class named as "a/b/C.class" or "a.b.C". */
    private static Class<?> load(String name, ClassLoader loader) throws ClassNotFoundException {
        String n = name.endsWith(".class") ? name.substring(0, name.length() - 6).replace('/', '.') : name;
        return Class.forName(n, true, loader);
    }

    /** Adds the instances of the .instance files below the folder of the default file system. */
    private static void registerInstances(String folder, Class<?> type) {
        for (Object instance : instances(folder, type)) {
            CONTENT.add(instance);
        }
    }

    /** The instances of the .instance files below the folder of the default file system. */
    private static List<Object> instances(String folder, Class<?> type) {
        List<Object> found = new ArrayList<>();
        FileObject root = FileUtil.getConfigFile(folder);
        if (root == null) {
            return found;
        }
        for (Enumeration<? extends FileObject> en = root.getData(true); en.hasMoreElements();) {
            FileObject fo = en.nextElement();
            try {
                DataObject d = DataObject.find(fo);
                if (d instanceof InstanceDataObject && ((InstanceDataObject) d).instanceOf(type)) {
                    found.add(((InstanceDataObject) d).instanceCreate());
                }
            } catch (IOException | ClassNotFoundException | RuntimeException e) {
                LOG.log(Level.WARNING, "Cannot register " + fo.getPath(), e);
            }
        }
        return found;
    }

    /** Builds the menus and toolbars again when a file below Menu/ or Toolbars/ comes or goes (a module's run-time items). */
    private static void followMenus(JFrame frame) {
        try {
            FileUtil.getConfigRoot().getFileSystem().addFileChangeListener(new FileChangeAdapter() {
                @Override
                public void fileDataCreated(FileEvent fe) {
                    changed(fe);
                }

                @Override
                public void fileFolderCreated(FileEvent fe) {
                    changed(fe);
                }

                @Override
                public void fileDeleted(FileEvent fe) {
                    changed(fe);
                }

                private void changed(FileEvent fe) {
                    String path = fe.getFile().getPath();
                    if (path.startsWith("Menu/") || path.startsWith("Toolbars/")) {
                        EventQueue.invokeLater(() -> {
                            frame.setJMenuBar(menuBar());
                            BorderLayout layout = (BorderLayout) frame.getContentPane().getLayout();
                            frame.getContentPane().remove(layout.getLayoutComponent(BorderLayout.NORTH));
                            frame.getContentPane().add(toolbars(), BorderLayout.NORTH);
                            frame.getContentPane().revalidate();
                        });
                    }
                }
            });
        } catch (org.openide.filesystems.FileStateInvalidException e) {
            LOG.log(Level.WARNING, "Menus will not follow the layers", e);
        }
    }

    /** The menus of the layers' Menu/ folder. */
    public static JMenuBar menuBar() {
        JMenuBar bar = new JMenuBar();
        FileObject menus = FileUtil.getConfigFile("Menu");
        if (menus != null) {
            for (FileObject f : sorted(menus)) {
                if (f.isFolder()) {
                    bar.add(menu(f));
                }
            }
        }
        return bar;
    }

    private static JMenu menu(FileObject folder) {
        JMenu menu = new JMenu();
        Mnemonics.setLocalizedText(menu, label(folder));
        List<Dynamic> dynamics = new ArrayList<>();
        menu.addMenuListener(new javax.swing.event.MenuListener() {
            @Override
            public void menuSelected(javax.swing.event.MenuEvent e) {
                for (Dynamic d : dynamics) {
                    d.synch(menu);
                }
                refresh(menu);
            }

            @Override
            public void menuDeselected(javax.swing.event.MenuEvent e) {
            }

            @Override
            public void menuCanceled(javax.swing.event.MenuEvent e) {
            }
        });
        for (FileObject f : sorted(folder)) {
            if (f.isFolder()) {
                menu.add(menu(f));
                continue;
            }
            Object o = instance(f);
            JMenuItem presenter = o instanceof Presenter.Menu ? ((Presenter.Menu) o).getMenuPresenter() : null;
            if (presenter instanceof DynamicMenuContent) {
                Dynamic d = new Dynamic((DynamicMenuContent) presenter, menu.getMenuComponentCount());
                d.show(menu, d.at);
                dynamics.add(d);
            } else if (presenter instanceof org.openide.awt.JInlineMenu) {
                for (JMenuItem item : ((org.openide.awt.JInlineMenu) presenter).getMenuPresenters()) {
                    if (item == null) {
                        menu.addSeparator();
                    } else {
                        menu.add(item);
                    }
                }
            } else if (presenter != null) {
                menu.add(presenter);
            } else if (o instanceof Action) {
                menu.add(new JMenuItem((Action) o));
            } else if (o instanceof JSeparator) {
                menu.addSeparator();
            } else if (o instanceof JMenuItem) {
                menu.add((JMenuItem) o);
            }
        }
        return menu;
    }

    /** A DynamicMenuContent presenter's place in its menu: the components it gives stand there, given anew as the menu opens. */
    private static final class Dynamic {
        private final DynamicMenuContent presenter;
        private final int at;
        private JComponent[] shown;

        Dynamic(DynamicMenuContent presenter, int at) {
            this.presenter = presenter;
            this.at = at;
            this.shown = presenter.getMenuPresenters();
        }

        /** Puts the presenter's components in place of those it gave last; where the menu lost them, at its layer place. */
        void synch(JMenu menu) {
            int from = shown.length == 0 ? -1 : menu.getPopupMenu().getComponentIndex(shown[0]);
            for (JComponent c : shown) {
                menu.getPopupMenu().remove(c);
            }
            shown = presenter.synchMenuPresenters(shown);
            show(menu, from >= 0 ? from : Math.min(at, menu.getMenuComponentCount()));
        }

        void show(JMenu menu, int from) {
            for (JComponent c : shown) {
                menu.getPopupMenu().insert(c, from++);
            }
        }
    }

    /** An opening menu's items, and those of its submenus, show their actions' state as it is now. */
    private static void refresh(JMenu menu) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem item = menu.getItem(i);
            if (item instanceof JMenu) {
                refresh((JMenu) item);
            } else if (item != null && item.getAction() != null) {
                item.setEnabled(item.getAction().isEnabled());
            }
        }
    }

    /** The toolbars of the layers' Toolbars/ folder, side by side. */
    public static JComponent toolbars() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        FileObject toolbars = FileUtil.getConfigFile("Toolbars");
        if (toolbars != null) {
            for (FileObject folder : sorted(toolbars)) {
                if (!folder.isFolder()) {
                    continue;
                }
                JToolBar bar = new JToolBar(label(folder));
                for (FileObject f : sorted(folder)) {
                    Object o = instance(f);
                    if (o instanceof Presenter.Toolbar) {
                        bar.add(((Presenter.Toolbar) o).getToolbarPresenter());
                    } else if (o instanceof Action) {
                        JButton b = new JButton((Action) o);
                        b.setToolTipText(String.valueOf(((Action) o).getValue(Action.NAME)).replace("&", ""));
                        bar.add(b);
                    } else if (o instanceof JSeparator) {
                        bar.addSeparator();
                    } else if (o instanceof Component) {
                        bar.add((Component) o);
                    }
                }
                panel.add(bar);
            }
        }
        return panel;
    }

    /** Opens the components of the layers' Windows2/Modes/<mode>/ folders in their modes, each in a window of its own. */
    public static void openWindows() {
        FileObject modes = FileUtil.getConfigFile("Windows2/Modes");
        if (modes == null) {
            return;
        }
        for (FileObject mode : sorted(modes)) {
            for (FileObject f : sorted(mode)) {
                Object o = instance(f);
                if (!(o instanceof JComponent)) {
                    continue;
                }
                TopComponent tc = o instanceof TopComponent ? (TopComponent) o : new TopComponent();
                if (tc != o) {
                    tc.setLayout(new BorderLayout());
                    tc.add(o instanceof Scrollable ? new JScrollPane((JComponent) o) : (JComponent) o);
                    tc.setDisplayName(label(f));
                }
                WindowManager.getDefault().findMode(mode.getName()).dockInto(tc);
                tc.open();
            }
        }
    }

    private static String label(FileObject folder) {
        Object name = folder.getAttribute("displayName");
        return name instanceof String ? (String) name : folder.getName();
    }

    /** The children ordered by their "position" attribute; those without one keep the layer's order, last. */
    private static List<FileObject> sorted(FileObject folder) {
        List<FileObject> r = new ArrayList<>(java.util.Arrays.asList(folder.getChildren()));
        r.sort((a, b) -> Integer.compare(position(a), position(b)));
        return r;
    }

    private static int position(FileObject f) {
        Object p = f.getAttribute("position");
        return p instanceof Integer ? (Integer) p : Integer.MAX_VALUE;
    }

    /** The instance a .instance file (or a .shadow of one) stands for, or null. */
    private static Object instance(FileObject f) {
        try {
            DataObject d = DataObject.find(f);
            if (d instanceof DataShadow) {
                d = ((DataShadow) d).getOriginal();
            }
            return d instanceof InstanceDataObject ? ((InstanceDataObject) d).instanceCreate() : null;
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            LOG.log(Level.WARNING, "Cannot make " + f.getPath(), e);
            return null;
        }
    }

    /** Asks each module whether it may close, then closes them all; false if one refused. Closes them once. */
    public static synchronized boolean stop(List<ModuleInstall> started) {
        if (stopped) {
            return true;
        }
        for (ModuleInstall mi : started) {
            if (!mi.closing()) {
                return false;
            }
        }
        for (ModuleInstall mi : started) {
            mi.close();
        }
        // Then the on-stop tasks of the layers' Modules/Stop folder (Runnable or Callable).
        for (Object task : instances("Modules/Stop", Object.class)) {
            try {
                if (task instanceof java.util.concurrent.Callable) {
                    ((java.util.concurrent.Callable<?>) task).call();
                } else if (task instanceof Runnable) {
                    ((Runnable) task).run();
                }
            } catch (Exception e) {
                LOG.log(Level.WARNING, "On-stop task " + task.getClass().getName() + " failed", e);
            }
        }
        stopped = true;
        return true;
    }

    /** A module as its manifest describes it. */
    private static final class ManifestModule extends ModuleInfo {
        private final Attributes attributes;

        ManifestModule(Attributes attributes) {
            this.attributes = attributes;
        }

        @Override
        public String getCodeName() {
            return attributes.getValue("OpenIDE-Module");
        }

        @Override
        public String getCodeNameBase() {
            String n = getCodeName();
            int slash = n.indexOf('/');
            return slash < 0 ? n : n.substring(0, slash);
        }

        @Override
        public String getDisplayName() {
            String n = attributes.getValue("OpenIDE-Module-Name");
            return n != null ? n : getCodeNameBase();
        }

        @Override
        public SpecificationVersion getSpecificationVersion() {
            String v = attributes.getValue("OpenIDE-Module-Specification-Version");
            return v == null ? null : new SpecificationVersion(v);
        }

        @Override
        public String getImplementationVersion() {
            return attributes.getValue("OpenIDE-Module-Implementation-Version");
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public Object getAttribute(String attr) {
            return attributes.getValue(attr);
        }
    }
}
