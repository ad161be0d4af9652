package com.sun.tools.swdev.sunstudio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

import org.netbeans.core.NbTopManager;
import org.netbeans.core.modules.Module;
import org.netbeans.core.modules.ModuleManager;
import org.netbeans.modules.cpp.actions.MakeAction;
import org.netbeans.modules.cpp.actions.MakeCleanAction;
import org.netbeans.modules.editor.options.BaseOptions;
import org.netbeans.modules.editor.options.JavaOptions;
import org.openide.actions.BuildAction;
import org.openide.actions.BuildAllAction;
import org.openide.actions.CompileAction;
import org.openide.actions.CompileAllAction;
import org.openide.actions.FileSystemAction;
import org.openide.loaders.DataLoader;
import org.openide.loaders.DataLoaderPool;
import org.openide.options.SystemOption;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;
import org.openide.util.actions.BooleanStateAction;
import org.openide.util.actions.SystemAction;

/**
 *  Action that allows user to switch between having full Java language support
 *  turned on, or having no/minimal language support.
 */

public class JavaLanguageAction extends BooleanStateAction {

    private DataLoader folderLoader = null;
    private static SystemAction[] makeJavaActions = null;
    private static SystemAction[] makeActions = null;

    ModuleManager moduleManager = null;
    PropertyChangeListener modulePropertyChangeListener = null;
    private boolean javaModulesValid = false;
    private String[] javaCodeNames = {
        "org.netbeans.modules.java",
        "org.netbeans.modules.form",
        "org.netbeans.modules.clazz",
        "org.apache.tools.ant.module",
        "org.netbeans.modules.jarpackager",
        "org.netbeans.modules.properties",
        "org.netbeans.modules.i18n"};
    private Module[] javaModules = new Module[javaCodeNames.length];
    private static String javaDisablerModuleCodeName = "com.sun.tools.swdev.javadisabler";
    private Module javaDisablerModule = null;
    private static String nctModuleCodeName = "com.sun.tools.nct";
    private Module nctModule = null;

    JMenuItem menuItem = null;
    private String updatePDAfterMounting = null;

    static Class javaLanguageActionClass;
    static Class dataLoaderPoolClass;
    static Class makeActionClass;
    static Class makeCleanActionClass;
    static Class compileActionClass;
    static Class compileAllActionClass;
    static Class buildActionClass;
    static Class buildAllActionClass;
    static Class javaOptionsClass;
    static Class baseOptionsClass;
    static Class javaKitClass;	

    /**
     *  Getter for the display name of this action.
     *
     *  @return  <code>String</code> the name of this action.
     */
    public String getName() {
        return getString("JAVA_ACTION_NAME");
    }
    
    /**
     *  Help for this action.
     *
     *  @return  <code>HelpCtx</code> the help context for this action.
     */
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     *  Finds the single common instance of this <code>Action</code> shared by
     *  all nodes.
     *
     *  @return  <code>JavaLanguageAction</code> the instance of this action.
     */        
    public static JavaLanguageAction getInstance() {
        // The second argument, true, makes SharedClassObject create the shared instance if none
        // exists yet.
        JavaLanguageAction instance = (JavaLanguageAction)SharedClassObject.findObject((javaLanguageActionClass == null ? (javaLanguageActionClass = classForName("com.sun.tools.swdev.sunstudio.JavaLanguageAction")) : javaLanguageActionClass), true);
        return instance;
    }
    
   
    /**
     *  Toggles the value of this state.
     */        
    public void actionPerformed(ActionEvent ev) {
        setJavaModulesEnabled(!getBooleanState(), true);
    }
    
    /**
     *  Finds the single common menu item instance of this <code>Action</code> shared by all nodes.
     */        
    public JMenuItem getMenuPresenter() {
        // The check-box item is created once and reused. Its selection is refreshed from the
        // boolean state on every call.
        if (menuItem == null) {
            menuItem = new JCheckBoxMenuItem(getName());
            menuItem.setMnemonic(NbBundle.getBundle((javaLanguageActionClass == null ? (javaLanguageActionClass = classForName("com.sun.tools.swdev.sunstudio.JavaLanguageAction")) : javaLanguageActionClass)).getString("JAVA_ACTION_NAME_MNEMONIC").charAt(0));
            menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Clicks go through the shared instance, so the toggle always acts on the
                    // single registered action.
                    JavaLanguageAction.getInstance().actionPerformed(evt);
                }
            });
        }
        menuItem.setSelected(getBooleanState());
        return menuItem;
    }
    
    /**
     * Sets the current boolean state, seen outside this class, as well as
     * storing it in user options.
     */
    public void setBooleanState(boolean state) {
        super.setBooleanState(state);
        if (menuItem != null)
            menuItem.setSelected(state);
        // Every state change is also persisted in the user options.
        SSOptions.getInstance().setJavaLanguageSupport(state);
    }

    /**
     * Checks status of Java modules and returns true unless
     * one of the installed ones is disabled.
     */
    private boolean isJavaEnabled() {
        // Uninstalled modules (null slots) are ignored. If none of the modules is installed, the
        // result is true.
        boolean enabled = true;
        for (int i = 0; i < getJavaModules().length; i++) {
            if (getJavaModules()[i] != null &&
                    !getJavaModules()[i].isEnabled()) {
                enabled = false;
                break;
            }
        }
        return enabled;
    }

    /**
     * Gets the current boolean state, as retrieved from user options,
     * rather than from onscreen menu item.
     */
    public boolean getBooleanState(boolean state) {
        return SSOptions.getInstance().getJavaLanguageSupport();
    }

    /**
     * Do initialization for this action class.
     */
    public void initAction() {
        // The state comes from the actual module states, not from the stored option.
        // setBooleanState then writes that state back into SSOptions.
        boolean enabled = isJavaEnabled();
        setBooleanState(enabled);
        removeRestoreDatafolderMenus(enabled);
        toggleCodecompletion(enabled);
    }
    
    public void activateAction() {
        initAction();
        addModulePropertyChangeListener();
    }

    public void deactivateAction() {
        removeModulePropertyChangeListener();
    }

    private ModuleManager getModuleManager() {
        if (moduleManager == null) {
            moduleManager = NbTopManager.get().getModuleSystem().getManager();
        }
        return moduleManager;
    }

    /**
     * Each javaModules slot matches the code name at the same index in javaCodeNames. The slot is
     * null when that module is not installed. javaDisablerModule and nctModule are only assigned
     * when found and are never reset here.
     */
    private Module[] getJavaModules() {
        // The lookup is cached and only redone after the set of
        // installed modules has changed.
        if (!javaModulesValid) {
            int i, j;
            for (j = 0; j < javaModules.length; j++) {
                javaModules[j] = null;
            }
            Set modulesSet = getModuleManager().getModules();
            Object[] modulesArray = modulesSet.toArray();
            for (i = 0; i < modulesArray.length; i++) {
                Module m = (Module)modulesArray[i];
                for (j = 0; j < javaCodeNames.length; j++) {
                    if (m.getCodeNameBase().equals(javaCodeNames[j])) {
                        javaModules[j] = m;
                    }
                }
                if (m.getCodeNameBase().equals(javaDisablerModuleCodeName)) {
                    javaDisablerModule = m;
                } else if (m.getCodeNameBase().equals(nctModuleCodeName)) {
                    nctModule = m;
                }
            }
            javaModulesValid = true;
        }
        return javaModules;
    }

    private void addModulePropertyChangeListener() {
        if (modulePropertyChangeListener == null) {
            modulePropertyChangeListener = new MyPropertyChangeListener();
        }
        getModuleManager().addPropertyChangeListener(modulePropertyChangeListener);
    }

    private void removeModulePropertyChangeListener() {
        if (modulePropertyChangeListener != null) {
            getModuleManager().removePropertyChangeListener(modulePropertyChangeListener);
        }
    }

    /**
     * Check to see if Java modules are enabled or disabled,
     * set them to all disabled or all enabled accordingly,
     * removing property change listener before testing
     * and setting, for efficiency purposes.
     */
    public void setJavaModulesEnabled(boolean val, boolean diffThread) {
        int i;
        Set javaSet = new HashSet();
        Set javaDisablerModuleSet = new HashSet();
        Set nctModuleSet = new HashSet();

        // Only modules whose enabled state differs from val go into javaSet. An empty set skips
        // the enable or disable call below.
        for (i = 0; i < getJavaModules().length; i++) {
            if (getJavaModules()[i] != null &&
                    getJavaModules()[i].isEnabled() != val) {
                javaSet.add(getJavaModules()[i]);
            }
        }

        // This set always holds exactly the one disabler module entry.
        javaDisablerModuleSet.add(javaDisablerModule);
        if (nctModule != null)
            nctModuleSet.add(nctModule);

        // This only covers the synchronous branch and the set-up for the thread. When diffThread
        // is true, the listener is added back before DoTheJob has run, so its module changes still
        // reach MyPropertyChangeListener.
        removeModulePropertyChangeListener();

        if (diffThread) {
            new DoTheJob(this, javaSet, javaDisablerModuleSet, nctModuleSet, val, getModuleManager()).start();
        } else {
            try {
                // The disabler module is always switched opposite to the Java modules. On enable
                // it is disabled first; on disable it is enabled first.
                if (val) {
                    if (javaDisablerModule.isEnabled())
                        moduleManager.disable(javaDisablerModuleSet);
                    if (javaSet.size() > 0)
                        moduleManager.enable(javaSet);
                    if (nctModuleSet.size() > 0 &&
                            !nctModule.isEnabled())
                        moduleManager.enable(nctModuleSet);
                } else {
                    if (!javaDisablerModule.isEnabled())
                        moduleManager.enable(javaDisablerModuleSet);
                    if (javaSet.size() > 0)
                        moduleManager.disable(javaSet);
                    if (nctModuleSet.size() > 0 &&
                            nctModule.isEnabled())
                        moduleManager.disable(nctModuleSet);
                }
            } catch (Exception e) {
                System.out.println("Exception e " + e);
                val = isJavaEnabled();
            }
        }

        addModulePropertyChangeListener();

        // Set the boolean state and remove folder context menus after
        // initiating thread to do the job of disabling Java.
        setBooleanState(val);
        removeRestoreDatafolderMenus(val);
        toggleCodecompletion(val);
    }

    //
    // Remove or restore MakeAction, MakeCleanAction
    // and Java actions depending on state. Unfortunately
    // the only way to access the DataLoaderPool allActions()
    // Enumeration is by using the package protected  actions
    // and setActions() methods on a DataLoader implementing
    // the protected inner class DataLoaderPool.FolderLoader
    // type. Iterate through them until we find one that we
    // can find the name of (can't do "instanceof" due to
    // type protection) and remove those two.
    //
    private void removeRestoreDatafolderMenus(boolean val) {
        // The FolderLoader is matched by class name and cached in folderLoader, so the loader pool
        // is only scanned until it is first found.
        if (folderLoader == null) {
            DataLoaderPool dlp = (DataLoaderPool)Lookup.getDefault().lookup((dataLoaderPoolClass == null ? (dataLoaderPoolClass = classForName("org.openide.loaders.DataLoaderPool")) : dataLoaderPoolClass));
            for (Enumeration en = dlp.allLoaders(); en.hasMoreElements();) {
                DataLoader dl = (DataLoader)en.nextElement();
                if (dl.getClass().getName().equals("org.openide.loaders.DataLoaderPool$FolderLoader")) {
                    folderLoader = dl;
                    break;
                }
            }
        }
        // Without the folder loader the context menus are left as they are. Code completion is
        // still toggled by the callers.
        if (folderLoader == null) {
            System.err.println("Error: cannot find DataLoaderPool$FolderLoader..");
            return;
        }
        SystemAction[] origActions = null;
        // Do this the first time through, to reset ordering
        // of DataLoader actions, so that Compile and Build
        // actions appear after the MakeAction and MakeCleanAction.
        // Also remove all the Compile and Build actions, so they can
        // be added when the Java module is enabled, and removed when
        // it is disabled (appears only when there are .java files in
        // the currently selected / highlighted folder).
        if (makeActions == null) {
            // makeActions and makeJavaActions are static, so this ordering is built once per class
            // load from whichever FolderLoader was found first. Every later toggle just swaps
            // between the two arrays.
            origActions = folderLoader.getActions();
            boolean folderMakeActionAlreadyThere = false;
            int i;
            // Kludge #1: See if either MakeAction is in the folder context menu
            // array already, which would cause the ArrayOutOfBounds Exception.
            // Also, remove java actions from array: we'll add them later.
            for (i = 0; i < origActions.length; i++) {
                if ((Object)origActions[i] instanceof MakeAction) {
                    folderMakeActionAlreadyThere = true;
                } else if ((Object)origActions[i] instanceof CompileAction) {
                    // The slot is nulled rather than removed, so the array length stays the same.
                    // Null entries act as separators in these action arrays.
                    origActions[i] = null;
                } else if ((Object)origActions[i] instanceof CompileAllAction) {
                    origActions[i] = null;
                } else if ((Object)origActions[i] instanceof BuildAction) {
                    origActions[i] = null;
                } else if ((Object)origActions[i] instanceof BuildAllAction) {
                    origActions[i] = null;
                }
            }
            // Kludge #2: If not, add MakeAction and MakeCleanAction after the FileSystemAction.
            if (!folderMakeActionAlreadyThere) {
                // Three extra slots hold the separator, MakeAction and MakeCleanAction that follow
                // the FileSystemAction. For example, 8 original entries give an array of 11. If
                // there is no FileSystemAction, the last three slots stay null.
                makeActions = new SystemAction[origActions.length + 3];
                int j = 0, k;

                for (k = 0; k < origActions.length; k++) {
                    makeActions[j++] = origActions[k];
                    if ((Object)origActions[k] instanceof FileSystemAction) {
                        makeActions[j++] = null; // separator
                        makeActions[j++] = SystemAction.get((makeActionClass == null ? (makeActionClass = classForName("org.netbeans.modules.cpp.actions.MakeAction")) : makeActionClass));
                        makeActions[j++] = SystemAction.get((makeCleanActionClass == null ? (makeCleanActionClass = classForName("org.netbeans.modules.cpp.actions.MakeCleanAction")) : makeCleanActionClass));
                    }
                }
            } else {
                // Just assign to array.
                makeActions = origActions.clone();
            }
            // Now construct the Java context menu array.
            makeJavaActions = new SystemAction[makeActions.length + 6];
            int j = 0, k;
            // Six extra slots hold two separators and the four compile and build actions that
            // follow MakeCleanAction. For example, 11 make entries give 17.
            for (k = 0; k < makeActions.length; k++) {
                makeJavaActions[j++] = makeActions[k];
                if ((Object)makeActions[k] instanceof MakeCleanAction) {
                    makeJavaActions[j++] = null; // separator
                    makeJavaActions[j++] = SystemAction.get((compileActionClass == null ? (compileActionClass = classForName("org.openide.actions.CompileAction")) : compileActionClass));
                    makeJavaActions[j++] = SystemAction.get((compileAllActionClass == null ? (compileAllActionClass = classForName("org.openide.actions.CompileAllAction")) : compileAllActionClass));
                    makeJavaActions[j++] = null; // separator
                    makeJavaActions[j++] = SystemAction.get((buildActionClass == null ? (buildActionClass = classForName("org.openide.actions.BuildAction")) : buildActionClass));
                    makeJavaActions[j++] = SystemAction.get((buildAllActionClass == null ? (buildAllActionClass = classForName("org.openide.actions.BuildAllAction")) : buildAllActionClass));
                }
            }
        }
        // The compile and build entries are present only while Java support is on.
        if (val) {
            folderLoader.setActions(makeJavaActions);
        } else {
            folderLoader.setActions(makeActions);
        }
    }

    /**
     * Checks to see if code completion is enabled or disabled,
     * sets them to disabled or all enabled accordingly, and
     * stores the the original mode, so it can be restored
     * if user toggles Java support.
     */
    private void toggleCodecompletion(boolean val) {
        JavaOptions opts = null;
        opts = (JavaOptions)SystemOption.findObject((javaOptionsClass == null ? (javaOptionsClass = classForName("org.netbeans.modules.editor.options.JavaOptions")) : javaOptionsClass));
        // If JavaOptions is not registered yet, the options are fetched through BaseOptions for
        // the JavaKit class instead. If both lookups yield null, code completion is left
        // unchanged.
        if (opts == null) {
            // JavaOptions is in the editor.java module, which may not been loaded by now (since it only loads
            // if someone opens a Java file). So fetch it through BaseOptions instead.
            BaseOptions bo = (BaseOptions)Lookup.getDefault().lookup((baseOptionsClass == null ? (baseOptionsClass = classForName("org.netbeans.modules.editor.options.BaseOptions")) : baseOptionsClass));
            opts = (JavaOptions)BaseOptions.getOptions((javaKitClass == null ? (javaKitClass = classForName("org.netbeans.modules.editor.java.JavaKit")) : javaKitClass));
        }
        if (opts != null) {
            if (val) {
                if (updatePDAfterMounting != null) {
                    opts.setUpdatePDAfterMounting(updatePDAfterMounting);
                } else {
                    opts.setUpdatePDAfterMounting("pd_always");
                }
            } else {
                // The current value is saved before being forced off, so enabling again restores
                // it. If no disable has happened this session, enabling falls back to "pd_always".
                updatePDAfterMounting = opts.getUpdatePDAfterMounting();
                opts.setUpdatePDAfterMounting("pd_never");
            }
        }
        
    }

    private static final String getString(String key) {
        return NbBundle.getBundle((javaLanguageActionClass == null ? (javaLanguageActionClass = classForName("com.sun.tools.swdev.sunstudio.JavaLanguageAction")) : javaLanguageActionClass)).getString(key);
    }

    /**
     * ClassNotFoundException is turned into the unchecked NoClassDefFoundError, so the lazy
     * class-field expressions can call this without a try block.
     */
    static Class classForName(String name) {
        try {
            return Class.forName (name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }

    class MyPropertyChangeListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            boolean dump = false;
            // "modules" means the installed set has changed, so the next getJavaModules() call
            // rescans it. Only "enabledModules" changes update the boolean state.
            if (evt.getPropertyName().equals("modules")) {
                // Either some new modules have been added, or some modules have been removed.
                // Mark the Java modules as invalid, just in case the has been removed.
                javaModulesValid = false; 
            } else if (evt.getPropertyName().equals("enabledModules")) {
                // Some module has been either enabled or disabled; can't tell
                // which one it is, so just retrieve the enabled state of each
                // of the Java modules.
                if (dump) {
                    for (int i = 0; i < getJavaModules().length; i++) {
                        if (getJavaModules()[i] != null) {
                            System.out.println("   " + javaCodeNames[i] + " " + getJavaModules()[i].isEnabled());
                        } else {
                            System.out.println("   " + javaCodeNames[i] + " " + "-");
                        }
                    }
                }
                // Java counts as enabled only if every installed Java module is enabled.
                // setBooleanState also stores the result in SSOptions.
                setBooleanState(isJavaEnabled());
            }
        }
    }

    /**
     * Runs the same enable and disable sequence as the synchronous branch of
     * setJavaModulesEnabled. It reads javaDisablerModule and nctModule from the action when it
     * runs, not when it is created.
     */
    static class DoTheJob extends Thread {
        Set javaSet;
        Set javaDisablerModuleSet;
        Set nctModuleSet;
        boolean val;
        ModuleManager moduleManager;
        private final JavaLanguageAction javaLanguageAction;

        public DoTheJob(JavaLanguageAction javaLanguageAction, Set javaSet, Set javaDisablerModuleSet,
                Set nctModuleSet, boolean val, ModuleManager moduleManager) {
            this.javaLanguageAction = javaLanguageAction;
            this.javaSet = javaSet;
            this.javaDisablerModuleSet = javaDisablerModuleSet;
            this.nctModuleSet = nctModuleSet;
            this.val = val;
            this.moduleManager = moduleManager;

        }
        public void run() {
            try {
                if (val) {
                    if (javaLanguageAction.javaDisablerModule.isEnabled())
                        moduleManager.disable(javaDisablerModuleSet);
                    if (javaSet.size() > 0)
                        moduleManager.enable(javaSet);
                    if (nctModuleSet.size() > 0 &&
                            !javaLanguageAction.nctModule.isEnabled())
                        moduleManager.enable(nctModuleSet);
                } else {
                    if (!javaLanguageAction.javaDisablerModule.isEnabled())
                        moduleManager.enable(javaDisablerModuleSet);
                    if (javaSet.size() > 0)
                        moduleManager.disable(javaSet);
                    if (nctModuleSet.size() > 0 &&
                            javaLanguageAction.nctModule.isEnabled())
                        moduleManager.disable(nctModuleSet);
                }
            } catch (Exception e) {
                System.out.println("Exception e " + e);
                javaLanguageAction.initAction();
            }
        }
    }

}
