/*
 * Shows a submenu holding the enable and disable filter actions for a web module. The menu and
 * popup presenters both go through the shared grouped array and add each action's own presenter,
 * so each item keeps its own label and enabled state. A null entry becomes a separator.
 * performAction does nothing, because the work is done by the submenu items.
 */
package com.sun.tools.profiler.monitor.actions;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;
import org.openide.util.actions.Presenter;
import org.openide.util.actions.SystemAction;

/**
 * Submenu grouping the actions that add or remove the Profiler Monitor filter of a web module
 */
public class WebModuleFilterAction extends CookieAction implements Presenter.Menu, Presenter.Popup {

    // lazily loaded classes
    static Class webModuleFilterActionClass;
    static Class webModuleCookieClass;
    static Class profilerFilterEnableActionClass;
    static Class profilerFilterDisableActionClass;

    // --- Constants ----------------
    private static final boolean debug = false;
    /**
     * Built at class initialization from the shared instances returned by SystemAction.get; the
     * array order is the submenu order.
     */
    private static final SystemAction[] grouped = new SystemAction[] {
        SystemAction.get(profilerFilterEnableActionClass == null ? (profilerFilterEnableActionClass = loadClass("com.sun.tools.profiler.monitor.actions.ProfilerFilterEnableAction")) : profilerFilterEnableActionClass),
        SystemAction.get(profilerFilterDisableActionClass == null ? (profilerFilterDisableActionClass = loadClass("com.sun.tools.profiler.monitor.actions.ProfilerFilterDisableAction")) : profilerFilterDisableActionClass)
    };

    public String getName() {
        return NbBundle.getMessage(webModuleFilterActionClass == null ? (webModuleFilterActionClass = loadClass("com.sun.tools.profiler.monitor.actions.WebModuleFilterAction")) : webModuleFilterActionClass, "FILTER_Profiling_Filter"); // NOI18N
    }
    
    protected final Class[] cookieClasses () {
        return new Class[] {webModuleCookieClass == null ? (webModuleCookieClass = loadClass("org.netbeans.modules.web.context.WebModuleCookie")) : webModuleCookieClass};  // NOI18N
    }
    
    public JMenuItem getMenuPresenter() {
        // The main menu title uses the "Profiling_Filter" key, while the popup takes getName's
        // "FILTER_Profiling_Filter" key, so the two labels can differ.
        JMenu menu = new JMenu(NbBundle.getMessage(webModuleFilterActionClass == null ? (webModuleFilterActionClass = loadClass("com.sun.tools.profiler.monitor.actions.WebModuleFilterAction")) : webModuleFilterActionClass, "Profiling_Filter")); // NOI18N

        for (int i = 0; i < grouped.length; i++) {
            SystemAction sa = grouped[i];

            if (sa == null) {
                menu.addSeparator();
            } else {
                // Actions that do not implement Presenter.Menu are left out of the main menu.
                if (sa instanceof Presenter.Menu) {
                    menu.add(((Presenter.Menu)sa).getMenuPresenter());
                }
            }
        }
        return menu;
    }

    public JMenuItem getPopupPresenter() {
        JMenu menu = new JMenu(getName());

        for (int i = 0; i < grouped.length; i++) {
            SystemAction sa = grouped[i];

            if (sa == null) {
                menu.addSeparator();
            } else {
                if (sa instanceof Presenter.Popup) {
                    // Actions that do not implement Presenter.Popup are left out of the popup.
                    menu.add(((Presenter.Popup)sa).getPopupPresenter());
                }
            }
        }
        return menu;
    }

    protected int mode() {
        // Enabled when at least one selected node has the cookie; each grouped action still
        // applies its own exactly-one rule.
        return CookieAction.MODE_ANY;
    }

    public HelpCtx getHelpCtx() {
        String ID = "TRANS_VIEW_HELP_ID"; // NOI18N
        String helpID = NbBundle.getMessage(webModuleFilterActionClass == null ? (webModuleFilterActionClass = loadClass("com.sun.tools.profiler.monitor.actions.WebModuleFilterAction")) : webModuleFilterActionClass, ID);
        return new HelpCtx(helpID);
    }

    /**
     * Left empty because choosing the submenu itself triggers nothing.
     */
    protected void performAction(Node[] node) {
    }

    protected void initialize() {
        super.initialize();
    }
    

        /**
         * Same helper as in the filter actions; a missing class becomes NoClassDefFoundError.
         */
        static Class loadClass(String name) {
                try {
                        return Class.forName(name);
                } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                }
        }

}
