/*
 * Provides an abstract array editor whose custom editor is a sortable table of resource
 * references. Each row is edited by a ResourceRefEditor subclass that forwards its work to an
 * EditableRefEditorHelper, which concrete subclasses supply through getEditableRefEditorHelper.
 * The helper wraps the form panel, receives each value after the form, creates the reference that
 * the form fills, and transforms the form's result.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;

import java.awt.Component;

import javax.swing.JPanel;

import org.openide.util.HelpCtx;

public abstract class ResourceRefSrvArrayEditor extends ResourceRefArrayEditor {
    public ResourceRefSrvArrayEditor(DD dd, boolean forCustomizer) {
	super(dd, forCustomizer);
    }
    
    protected abstract EditableRefEditorHelper getEditableRefEditorHelper();
    
    /**
     * Builds a new model and table panel on each call from the current array value.
     */
    public Component getCustomEditor() {
	ResourceRefSrvModel model = 
	    new ResourceRefSrvModel((ResourceRef[])getValue(), forCustomizer, dd);
	DDTablePanel panel = new DDTablePanel(new SortableDDTableModel(model),
					      toolTips);
	HelpCtx.setHelpIDString(panel, dd.getResourceRefHelpID());
	return panel;
    }

    private class ResourceRefSrvModel extends ResourceRefModel {
	DD dd;
	ResourceRefSrvModel(ResourceRef[] refs, boolean forCustomizer, DD dd) {
	    super(dd, forCustomizer);
	    
	    this.dd = dd;
	}
	
	public DDTableModelEditor getEditor() {
	    return new EditableResourceRefEditor(dd);
	}
	
	private class EditableResourceRefEditor extends ResourceRefEditor {
	    EditableRefEditorHelper helper;
	    public EditableResourceRefEditor(DD dd) {
		super(dd);
                // Each row editor gets its own helper, fetched only after super(dd) has built the
                // form.
                helper = getEditableRefEditorHelper();  
	    }
	    
	    public JPanel getPanel() {
		JPanel p = super.getPanel();
		JPanel helperPanel = helper.getPanel(p);
		// Copies the form's help ID onto the wrapper, so that help still resolves when the wrapper
		// is shown.
		HelpCtx hCtx = HelpCtx.findHelp(p);
		if (hCtx != null) {
		    HelpCtx.setHelpIDString(helperPanel, hCtx.getHelpID());
		}
		return helperPanel;
	    }
	    
	    public void dialogClosed(boolean okPressed) {
		helper.dialogClosed(okPressed);
	    }
	    
	    public void setValue(Object oref) {
		super.setValue(oref);
		// The form is filled first, and then the helper sees the same object.
		helper.setValue(oref);
	    }
	    
	    protected ResourceRef createResourceRef() {
		// super.getValue calls this method, so the helper's object is the one the form fills.
		return (ResourceRef)helper.getNewObj();
	    }
	    
	    public Object getValue() {
		// The helper receives the filled reference and decides what is returned.
		return helper.getValue(super.getValue());
	    }
	}
    }
}
