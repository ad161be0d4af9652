/*
 * Steps a four-panel wizard for a new custom action: the command, the action info, then a menu
 * folder and a toolbar folder to place it in. The panel array and the step labels are each built
 * on the first request and then cached, and the index moves one panel at a time within their
 * bounds. The descriptor reads getSteps and getIndex to draw its step list, so both arrays must
 * stay in the same order.
 */
package com.sun.tools.debugger.dbxgui.customactions;

import java.util.NoSuchElementException;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.Node;

public class CAWizardIterator implements WizardDescriptor.Iterator {
    
    // Properties used to hold the wizard data:
    
    public static final String PROP_MENU_FOLDER = "WizardData_menuFolder";
    public static final String PROP_TOOLBAR_FOLDER = "WizardData_toolbarFolder";
    public static final String PROP_TOOLBAR_TYPE = "WizardData_toolbarType";
    public static final String PROP_SCRIPT = "WizardData_script";
    public static final String PROP_ICONPATH = "WizardData_iconpath";
    public static final String PROP_NAME = "WizardData_name";
    public static final String PROP_TOOLTIP = "WizardData_tooltip";
    
    
    /**
     * The menu and toolbar folder panels receive null nodes when the Menu or Toolbars folder is
     * absent from the default repository or has no data object; that lookup failure is silently
     * ignored.
     */
    protected WizardDescriptor.Panel[] createPanels() {
        // Menu and toolbar
        Node menu = null;
        Node toolbar = null;
        FileObject fo = Repository.getDefault ().findResource ("Menu");
        if (fo != null) {
            try {
                DataObject df = DataObject.find (fo);
                menu = df.getNodeDelegate ();
            } catch (DataObjectNotFoundException ex) {
            }
        }
        fo = Repository.getDefault ().findResource ("Toolbars");
        if (fo != null) {
            try {
                DataObject df = DataObject.find (fo);
                toolbar = df.getNodeDelegate ();
            } catch (DataObjectNotFoundException ex) {
            }
        }
        return new WizardDescriptor.Panel[] {
            new ActionCmdPanel(),
            new ActionInfoPanel(),
            new SelectFolderPanel (ABundle.getText ("LBL_step_3"), ABundle.getText ("HELP_menuWindow"), menu, true, CAWizardIterator.PROP_MENU_FOLDER),
            new SelectFolderPanel (ABundle.getText ("LBL_step_4"), ABundle.getText ("HELP_toolbarWindow"), toolbar, false, CAWizardIterator.PROP_TOOLBAR_FOLDER),
        };
    }
    
    /**
     * One label per panel, in panel order; the descriptor highlights steps[index].
     */
    protected String[] createSteps() {
        return new String[] {
        ABundle.getText( "LBL_step_1" ),
	ABundle.getText( "LBL_step_2" ),
	ABundle.getText( "LBL_step_3" ),
	ABundle.getText( "LBL_step_4" )
        };
    }
    
    
    /* Implement a wizard.
     */
    private transient int index = 0;
    
    protected final int getIndex() {
        return index;
    }
    
    private transient WizardDescriptor.Panel[] panels = null;
    
    /**
     * Built on first use, which defers the repository lookups in createPanels until the wizard
     * first asks for a panel.
     */
    protected final WizardDescriptor.Panel[] getPanels() {
        if (panels == null) {
            panels = createPanels ();
        }
        return panels;
    }
    
    private transient String[] steps = null;
    
    protected final String[] getSteps() {
        if (steps == null) {
            steps = createSteps ();
        }
        return steps;
    }
    
    public String name() {
        return "";
    }
    
    /**
     * With four panels this is true for indices 0 to 2 and false at 3, the last panel.
     */
    public boolean hasNext() {
        return index < getPanels ().length - 1;
    }
    
    public boolean hasPrevious() {
        return index > 0;
    }
    
    /**
     * Both moves are guarded, so index stays between 0 and the last panel and current never reads
     * past the array.
     */
    public void nextPanel() {
        if (!hasNext ()) {
            throw new NoSuchElementException ();
        }
        index++;
    }
    
    public void previousPanel() {
        if (!hasPrevious ()) {
            throw new NoSuchElementException ();
        }
        index--;
    }
    
    public WizardDescriptor.Panel current () {
        return getPanels ()[index];
    }
    
    /**
     * We do not add or remove listeners.
     */
    
    public final void addChangeListener (ChangeListener l) {
        // Do nothing
    }
    
    /**
     * Listeners are ignored because the panel set is built once and does not change.
     */
    public final void removeChangeListener (ChangeListener l) {
        // Do nothing
    }
}
