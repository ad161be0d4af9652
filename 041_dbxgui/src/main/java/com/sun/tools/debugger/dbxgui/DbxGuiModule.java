/*
 * Hooks the dbx debugger into the IDE's module lifecycle. validate rejects any OS other than
 * Solaris or Linux, and also rejects a missing spro.home property. restored then sets the install
 * directory, makes the dbx debugger type the C++ default, and registers the shared debugger
 * implementation, node classes, editor breakpoint toggling and three Elf node actions; uninstalled
 * unregisters the implementation and removes those three actions. Action and settings classes are
 * found by name through loadClass and cached in static fields, so restored and uninstalled resolve
 * the same Class objects. When a session type property is set, a one-shot main-window listener
 * posts an action to the system menu once the window opens.
 */
package com.sun.tools.debugger.dbxgui;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerImpl;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerType;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.ToggleLinePerformer;
import com.sun.tools.swdev.common.base.InstallDir;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.netbeans.modules.cpp.loaders.CppEditorSupport;
import org.netbeans.modules.cpp.loaders.ElfLoader;
import org.netbeans.modules.cpp.settings.CppSettings;
import org.netbeans.modules.debugger.GUIManager;
import org.netbeans.modules.debugger.NodesRegistry;
import org.netbeans.modules.debugger.Register;
import org.netbeans.modules.debugger.support.DebuggerModule;
import org.openide.debugger.DebuggerType;
import org.openide.modules.ModuleInstall;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;
import org.openide.windows.WindowManager;

/**
 * Module installation class for Debugger IPE
 *
 */
public final class DbxGuiModule extends ModuleInstall {
    
    static final long serialVersionUID = 8005197261261466347L;
    
    /**
     * Created when the class loads and shared through getDebuggerImpl; restored registers this
     * same instance and uninstalled unregisters it.
     */
    private static DbxDebuggerImpl dbxDebuggerImpl = new DbxDebuggerImpl();
    private ResourceBundle bundle;

    /**
     * Caches filled on first use by the "field == null ? (field = loadClass(...)) : field"
     * expressions below; being static, they are shared by every instance of the module.
     */
    static Class cppSettingsClass;
    static Class debugCorefileActionClass;
    static Class loadProgramActionClass;
    static Class dbxNodeConfigureActionClass;
    static Class dbxGuiModuleClass;
    
    public void validate() {
        
	int os = Utilities.getOperatingSystem();
	// Any other OS makes validate throw IllegalStateException carrying the localized
	// MSG_SUPPORTED_OS_LIST text.
	if (!(os == Utilities.OS_SOLARIS || os == Utilities.OS_LINUX)) {
	    String msg = getString("MSG_SUPPORTED_OS_LIST");
	    throw new IllegalStateException(msg);
	}
	
	// Must have the spro.home property defined
	String sprodir = System.getProperty("spro.home");
	// Only presence is checked here; restored reads the property again and tolerates the library
	// file being absent.
	if (sprodir == null) {
	    String msg = getString("MSG_MISSING_SPRO_HOME");
	    throw new IllegalStateException(msg);
	}
    }
    
    public void restored() {
	
	// 
	// Set common "install" directory from spro.home
	//
	String sprodir = System.getProperty("spro.home");
	if (sprodir != null) {
	    // For spro.home=/opt/x this checks /opt/x/prod/lib/libbase.so, and if it exists the
	    // install directory becomes /opt/x/prod/lib; otherwise InstallDir is left unset.
	    File base = new File(sprodir + "/prod/lib", "libbase.so");
	    if (base.exists())
		InstallDir.set(base.getParentFile().getAbsolutePath());
	}
	
	// Set current dbx as debugger for CppSettings
	Enumeration e = DebuggerType.debuggerTypes();
	// Only the first DbxDebuggerType found becomes the C++ debugger; if none is registered,
	// CppSettings is left unchanged.
	while (e.hasMoreElements()) {
	    DebuggerType ret = (DebuggerType)e.nextElement();
            if (ret instanceof DbxDebuggerType) {
		CppSettings opts = CppSettings.findObject(
                    (cppSettingsClass == null ? (cppSettingsClass = loadClass("org.netbeans.modules.cpp.settings.CppSettings")) : cppSettingsClass), true);
		opts.setDebugger(ret);
                break;
            };
	}
	
        // Register debuggerImpl
        Register.registerDebuggerImpl(dbxDebuggerImpl);
	
	// Register custom NodeExplorer nodes
	registerNodes();
	
	// Adjust views
	adjustViews();
	
	////////////////////////////////////////////////
	// Editor Support
	////////////////////////////////////////////////
	
	// Register toggle breakpoint support
	CppEditorSupport.addActivationPerformer(
	    new ToggleLinePerformer());
	

        ////////////////////////////////////////////////
        // Main Window Behaviour
        ////////////////////////////////////////////////

	// Attempt to start up the debugger
	String sessionName = System.getProperty("spro.debugger.session0.type");
	// The property value itself is not used here; only whether it is set decides if startup is
	// attempted.
	if (sessionName != null) {
	    Window mainWindow = WindowManager.getDefault().getMainWindow();
	    mainWindow.addWindowListener(new DebuggerStartup(this));
	}
	
	
	// Add Load Program and Load Corefile actions to Elf nodes
	ElfLoader.addAction(SystemAction.get(
	    (debugCorefileActionClass == null ? (debugCorefileActionClass = loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.DebugCorefileAction")) : debugCorefileActionClass)));
	
	// Actions are added in the order corefile, load program, configure; uninstalled removes the
	// same three in reverse order.
	ElfLoader.addAction(SystemAction.get(
	    (loadProgramActionClass == null ? (loadProgramActionClass = loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.LoadProgramAction")) : loadProgramActionClass)));
	
	// Add Node Configuration Action to Elf nodes
	ElfLoader.addAction(SystemAction.get(
	    (dbxNodeConfigureActionClass == null ? (dbxNodeConfigureActionClass = loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.DbxNodeConfigureAction")) : dbxNodeConfigureActionClass)));
	
        // Set toggle breakpoint support class
	System.setProperty("exted.toggleBreakpointSupport",
		"com.sun.tools.debugger.dbxgui.debugger.ToggleBreakpointSupport");
    }
    
    /**
     * Each pair maps a debugger model class name to the node class used to show it in the debugger
     * views, given as strings.
     */
    private void registerNodes() {
        
	// ThreadsNode class
	NodesRegistry.register("com.sun.tools.debugger.dbxgui.debugger.IpeThread",
			       "com.sun.tools.debugger.dbxgui.nodes.DbxThreadNode");
	       
	// CallStackNode class
	NodesRegistry.register("com.sun.tools.debugger.dbxgui.debugger.DbxStackFrame",
			       "com.sun.tools.debugger.dbxgui.nodes.DbxLocationNode");
        
	// WatchNode class
	NodesRegistry.register("com.sun.tools.debugger.dbxgui.debugger.DbxWatch",
			       "com.sun.tools.debugger.dbxgui.nodes.DbxWatchNode");
        
	// LocalsNode class
	NodesRegistry.register("com.sun.tools.debugger.dbxgui.debugger.DbxVariable",
			       "com.sun.tools.debugger.dbxgui.nodes.DbxLocalNode");
	
	//Debugger Session root node
	NodesRegistry.register("com.sun.tools.debugger.dbxgui.debugger.DbxDebugger",
			       "com.sun.tools.debugger.dbxgui.nodes.DbxSessionNode");
    }
    
    /**
     * Drops the all-in-one debugger view and its root node; uninstalled does not put them back.
     */
    private void adjustViews() {
        GUIManager gm = GUIManager.getDefault();

        // remove the in all one view
	gm.removeView(DebuggerModule.ALL_IN_ONE_VIEW);
	gm.removeRootNode("allInOneNode");
    }
    
    public void uninstalled() {
	
        // Unregister dbxDebuggerImpl
	try {
	    // Catching RuntimeException here lets uninstall go on to remove the Elf actions even when
	    // the implementation was already unregistered.
	    Register.unregisterDebuggerImpl(dbxDebuggerImpl);
	} catch (RuntimeException r) {
	    // Do nothing. Unregistering allready unregistered runnable.
	}
	
	// Remove action for node configuration
	ElfLoader.removeAction(SystemAction.get(
	    (dbxNodeConfigureActionClass == null ? (dbxNodeConfigureActionClass = loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.DbxNodeConfigureAction")) : dbxNodeConfigureActionClass)));
	
	// Remove action for load program
	ElfLoader.removeAction(SystemAction.get(
	    (loadProgramActionClass == null ? (loadProgramActionClass = loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.LoadProgramAction")) : loadProgramActionClass)));
	
	// Remove action for debug corefile
	ElfLoader.removeAction(SystemAction.get(
	    (debugCorefileActionClass == null ? (debugCorefileActionClass = loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.DebugCorefileAction")) : debugCorefileActionClass)));
    }
    
    public static DbxDebuggerImpl getDebuggerImpl() {
        return dbxDebuggerImpl;
    }
    
    /**
     * The bundle is loaded once per module instance on first use; an unknown key throws
     * MissingResourceException from getString.
     */
    private String getString(String key) {
	if (bundle == null)
	    bundle = NbBundle.getBundle(getClass());
	
	return bundle.getString(key);
    }
    
    /**
     * Private convenience method.
     */
    private static String getText(String key) {
	// Static, so the anonymous startup runnable can look up messages without a module instance;
	// the module class comes from the cached dbxGuiModuleClass.
	return NbBundle.getMessage((dbxGuiModuleClass == null ? (dbxGuiModuleClass = loadClass("com.sun.tools.debugger.dbxgui.DbxGuiModule")) : dbxGuiModuleClass),
				   key);
    }
    
    /**
     * The checked ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError with the
     * same message, so the lazy-cache expressions need no try blocks.
     */
    static Class loadClass(String className) {
        try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * Startup event listener class for starting the debugger.
     */
    static class DebuggerStartup extends WindowAdapter {
	
	private final DbxGuiModule module;
	
	DebuggerStartup(DbxGuiModule module) {
	    this.module = module;
	}
	
	public void windowOpened(WindowEvent ev) {
	    Window mainWindow = WindowManager.getDefault().getMainWindow();
	    // Removing itself on the first open makes the startup run at most once per restored call.
	    mainWindow.removeWindowListener(this);
	    // Deferring with invokeLater lets events already queued be handled before the menu bar is
	    // searched.
	    SwingUtilities.invokeLater(
                new Runnable() {
		
		public void run() {
		    try {
			// Activate the system menu via the main window's menu bar
                        Window mainWindow = WindowManager.getDefault().getMainWindow();
			// Startup silently does nothing if the main window is not a JFrame or has no menu bar.
			if (!(mainWindow instanceof JFrame))
			    return;
			JMenuBar mbar = ((JFrame) mainWindow).getJMenuBar();
			if (mbar == null)
			    return;
			int count = mbar.getMenuCount();
			for(int mi=0; mi<count; mi++) {
			    JMenu sysMenu = mbar.getMenu(mi);
			    if (sysMenu == null)
				continue;

			    // Menus are matched by visible text equal to the localized CTL_SystemMenu; every
			    // matching menu gets an event, not just the first.
			    if (sysMenu.isVisible() && sysMenu.getText().equals(getText("CTL_SystemMenu"))) {
				// The ACTION_PERFORMED event, carrying the menu text as its command, is posted to
				// the system queue and delivered later on the event thread, not dispatched
				// directly.
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
				    new ActionEvent(sysMenu, ActionEvent.ACTION_PERFORMED, sysMenu.getText()));
			    }
			}
		    } catch (Exception e) {
			// Failures are only printed, so the IDE keeps running without the automatic startup.
			e.printStackTrace();
		    }

		}
	    });
	}
	
    }
    
}
