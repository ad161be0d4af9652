/*
 * Re-runs the most recently used entry of the shared load picklist. An executable entry is passed
 * to the shared LoadDialogAction, and a core-file entry is passed to the shared
 * DebugCorefileAction together with its executable and core file. The constructor registers the
 * action as a listener on the picklist. Each contentsChanged call then re-applies isEnabled, which
 * is true only while the picklist is non-empty, to the toolbar button made by getToolbarPresenter.
 * That button's tooltip is rebuilt every time the mouse enters it.
 */
package com.sun.tools.debugger.dbxgui.debugger.actions;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;

import org.netbeans.modules.cpp.loadpicklist.LoadCorePicklistElement;
import org.netbeans.modules.cpp.loadpicklist.LoadExecutablePicklistElement;
import org.netbeans.modules.cpp.loadpicklist.LoadPicklist;
import org.netbeans.modules.cpp.picklist.PicklistDataEvent;
import org.netbeans.modules.cpp.picklist.PicklistDataListener;
import org.netbeans.modules.cpp.picklist.PicklistElement;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class LoadMostRecentAction extends org.openide.util.actions.CallableSystemAction implements PicklistDataListener {
    private JButton toolbarComponent = null;
    private ResourceBundle bundle;
    /**
     * Lazily filled caches of Class objects resolved by loadClass; each stays null until first
     * needed and then holds the resolved class for all instances.
     */
    static Class loadDialogActionClass;
    static Class debugCorefileActionClass;
    static Class loadMostRecentActionClass;
    /**
     * Registers with the process-wide LoadPicklist singleton, so every instance created receives
     * contentsChanged notifications.
     */
    LoadMostRecentAction() {
        LoadPicklist.getInstance().addPicklistDataListener(this);
    }
    
    public String getName() {
        return getString("LOADMOSTRECENTACTION_NAME");
    }
    
    public void performAction() {
        LoadPicklist loadPicklist = LoadPicklist.getInstance();
        // When the element is neither kind, null included, both instanceof tests fail and nothing
        // happens.
        PicklistElement element = loadPicklist.getMostRecentUsedElement();
        if (element instanceof LoadExecutablePicklistElement) {
            // Passing true to findObject creates the shared action instance if none exists yet, so
            // all callers reach the same LoadDialogAction.
            LoadDialogAction makeDialogAction = (LoadDialogAction) org.openide.util.SharedClassObject.findObject((loadDialogActionClass == null ? (loadDialogActionClass = loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.LoadDialogAction")) : loadDialogActionClass), true);
            makeDialogAction.actionPerformed((LoadExecutablePicklistElement) element);
        } else if (element instanceof LoadCorePicklistElement) {
            LoadCorePicklistElement corePicklistElement = (LoadCorePicklistElement) element;
            DebugCorefileAction debugCorefileAction = (DebugCorefileAction) org.openide.util.SharedClassObject.findObject((debugCorefileActionClass == null ? (debugCorefileActionClass = loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.DebugCorefileAction")) : debugCorefileActionClass), true);
            debugCorefileAction.performAction(corePicklistElement.getExecutable(), corePicklistElement.getCorefile());
        }
    }
    
    public void actionPerformed(ActionEvent ev) {
        performAction();
    }
    
    public HelpCtx getHelpCtx() {
        return new HelpCtx((loadMostRecentActionClass == null ? (loadMostRecentActionClass = loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.LoadMostRecentAction")) : loadMostRecentActionClass));
    }
    
    protected String iconResource() {
        return "com/sun/tools/debugger/dbxgui/icons/loadMostRecent.gif";
    }
    
    public java.awt.Component getToolbarPresenter() {
        // Kept in a field so contentsChanged can toggle enablement later; only the most recently
        // created presenter is tracked.
        toolbarComponent = (JButton) super.getToolbarPresenter();
        toolbarComponent.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                if (evt.getSource() instanceof JButton)
                    updateToolTipText((JButton) evt.getSource());
            }
        });
        return toolbarComponent;
    }
    
    public boolean isEnabled() {
        if (LoadPicklist.getInstance().getSize() > 0)
            return true;
        return false;
    }
    
    /**
     * With action name N (ampersand mnemonic removed), a most recent entry displaying D and key
     * binding K, the tooltip becomes "N (D) (K)"; with an empty picklist and no binding it is just
     * "N".
     */
    public void updateToolTipText(JButton component) {
        if (component != null) {
            String actionName = org.openide.awt.Actions.cutAmpersand(getName());
            String accKey = org.openide.awt.Actions.findKey(this);
            String toolTip = actionName;
            if (LoadPicklist.getInstance().getSize() > 0)
                toolTip = toolTip+" ("+LoadPicklist.getInstance().getMostRecentUsedElement().displayName()+")";
            if (accKey != null)
                toolTip += " ("+accKey+")";
            component.setToolTipText(toolTip);
        }
    }
    
    /**
     * Does nothing until getToolbarPresenter has run, because toolbarComponent is still null then.
     */
    public void contentsChanged(PicklistDataEvent e) {
        if (toolbarComponent != null) {
            toolbarComponent.setEnabled(isEnabled());
        }
    }
    
    private String getString(String s) {
        // The bundle is fetched once, from the one associated with this class, and reused;
        // ResourceBundle.getString throws MissingResourceException for an unknown key.
        if (bundle == null) bundle = NbBundle.getBundle((loadMostRecentActionClass == null ? (loadMostRecentActionClass = loadClass("com.sun.tools.debugger.dbxgui.debugger.actions.LoadMostRecentAction")) : loadMostRecentActionClass));
        return bundle.getString(s);
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so the cached-lookup
     * expressions need no try blocks; only the message is carried over, not the cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
