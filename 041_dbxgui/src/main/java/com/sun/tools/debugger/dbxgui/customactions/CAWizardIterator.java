package com.sun.tools.debugger.dbxgui.customactions;

import java.util.NoSuchElementException;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.Node;

/**
 * Iterator over the panels of the custom action wizard.
 */
public class CAWizardIterator implements WizardDescriptor.Iterator {
    // Properties shared by the wizard panels
    public final static String PROP_MENU_FOLDER = "WizardData_menuFolder";
    public final static String PROP_TOOLBAR_FOLDER = "WizardData_toolbarFolder";
    public final static String PROP_TOOLBAR_TYPE = "WizardData_toolbarType";
    public final static String PROP_SCRIPT = "WizardData_script";
    public final static String PROP_ICONPATH = "WizardData_iconpath";
    public final static String PROP_NAME = "WizardData_name";
    public final static String PROP_TOOLTIP = "WizardData_tooltip";
    
    /**
     * Returns a full ordered list of panels that compose the wizard.
     * At least one panel in the list is required.
     */
    protected WizardDescriptor.Panel[] createPanels() {
        // Create the containers for the folders in menu and toolbar
        Node menu = null;
        Node toolbar = null;
        
        // If the folder is missing or has no DataObject, menu stays null and is passed to the
        // panel as null.
        FileObject fo = Repository.getDefault().findResource("Menu"); // NOI18N
        if (fo != null) {
            try {
                DataObject df = DataObject.find(fo);
                menu = df.getNodeDelegate();
                
            } catch (DataObjectNotFoundException ex) {
                // fo disapeared?
            }
        }
        
        fo = Repository.getDefault().findResource("Toolbars"); // NOI18N
        if (fo != null) {
            try {
                DataObject df = DataObject.find(fo);
                toolbar = df.getNodeDelegate();
                
            } catch (DataObjectNotFoundException ex) {
                // fo disapeared?
            }
        }
        // The order must match createSteps(). Panels 3 and 4 store the chosen folders under
        // PROP_MENU_FOLDER and PROP_TOOLBAR_FOLDER, which NewDbxButtonAction reads back.
        return new WizardDescriptor.Panel[] {
            new ActionCmdPanel(),
            new ActionInfoPanel(),
            new SelectFolderPanel(ABundle.getText("LBL_step_3"), ABundle.getText("HELP_menuWindow"), menu, true, PROP_MENU_FOLDER),
            new SelectFolderPanel(ABundle.getText("LBL_step_4"), ABundle.getText("HELP_toolbarWindow"), toolbar, false, PROP_TOOLBAR_FOLDER),
        };
    }
    
    /**
     * Returns the names of the steps to correspond to each of the
     * panels in turn. One entry per panel required.
     * The names may use the special syntax described in the
     * WizardDescriptor.Panel.getComponent JavaDoc.
     */
    protected String[] createSteps() {
        // There is one title per panel, in the same order as createPanels().
        return new String[] {
            ABundle.getText("LBL_step_1"),
            ABundle.getText("LBL_step_2"),
            ABundle.getText("LBL_step_3"),
            ABundle.getText("LBL_step_4"),
        };
    }
    
    /**
     * Index into the panels and steps arrays.
     */
    private transient int index = 0;
    
    /**
     * The index of the current panel.
     * @return the value of index starting from 0
     */
    protected final int getIndex() {
        return index;
    }
    
    /**
     * All the panels.
     */
    private transient WizardDescriptor.Panel[] panels = null;
    
    /**
     * Get all the panels.
     * @return the whole array
     */
    protected final WizardDescriptor.Panel[] getPanels() {
        // Panels are built once, on first request. Because the field is transient, they are
        // rebuilt after deserialization, and index then restarts at 0.
        if (panels == null) {
            panels = createPanels();
        }
        return panels;
    }
    
    /**
     * All the corresponding steps.
     */
    private transient String[] steps = null;
    
    /**
     * Get all the steps.
     * @return the whole array
     */
    protected final String[] getSteps() {
        if (steps == null) {
            steps = createSteps();
        }
        return steps;
    }
    
    public String name() {
        return ""; //wizard, not seen anywhere
    }
    
    public boolean hasNext() {
        // index stays within 0..length-1. With four panels, hasNext() is false at index 3.
        return index < getPanels().length - 1;
    }
    
    public boolean hasPrevious() {
        return index > 0;
    }
    
    public void nextPanel() {
        // This throws rather than letting index leave the panel range.
        if (!hasNext()) throw new NoSuchElementException();
        index++;
    }
    
    public void previousPanel() {
        if (!hasPrevious()) throw new NoSuchElementException();
        index--;
    }
    
    public WizardDescriptor.Panel current() {
        return getPanels()[index];
    }
    
    // The set of panels is fixed, so no change listeners are kept
    public final void addChangeListener(ChangeListener l) {}
    public final void removeChangeListener(ChangeListener l) {}
    
}
