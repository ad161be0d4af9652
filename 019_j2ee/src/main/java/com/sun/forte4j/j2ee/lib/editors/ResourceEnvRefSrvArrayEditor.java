/*
 * Gives resource environment reference tables a row editor that wraps ResourceEnvRefEditor with an
 * EditableRefEditorHelper supplied by each concrete subclass. getCustomEditor builds a sortable
 * table over the inner model. That model hands out the wrapping editor, which passes panel, value
 * and dialog-close calls on to both the plain form and the helper.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;

import java.awt.Component;

import javax.swing.JPanel;

import org.openide.util.HelpCtx;

public abstract class ResourceEnvRefSrvArrayEditor extends ResourceEnvRefArrayEditor {

    public ResourceEnvRefSrvArrayEditor(DD2 dd, boolean forCustomizer) {
        super(dd, forCustomizer);
    }

    /**
     * Called once for each row editor, from that editor's constructor.
     */
    protected abstract EditableRefEditorHelper getEditableRefEditorHelper();

    public Component getCustomEditor() {
        ResourceEnvRefSrvModel model = 
            new ResourceEnvRefSrvModel((ResourceEnvRef[])getValue(), forCustomizer, dd);
        DDTablePanel panel = new DDTablePanel(new SortableDDTableModel(model), toolTips);
        HelpCtx.setHelpIDString(panel, dd.getResourceEnvRefHelpID());
        return panel;
    }
    
    private class ResourceEnvRefSrvModel extends ResourceEnvRefModel {
        DD2 dd;

        ResourceEnvRefSrvModel(ResourceEnvRef[] refs, boolean forCustomizer, DD2 dd) {
            super(dd, forCustomizer);
            this.dd = dd;
        }

        public DDTableModelEditor getEditor() {
            return new EditableResourceRefEditor(dd);
        }

        private class EditableResourceRefEditor extends ResourceEnvRefEditor {
            EditableRefEditorHelper helper;

            public EditableResourceRefEditor(DD2 dd) {
                super(dd);
                // The helper is assigned only after super(dd) returns. This is enough, because the
                // base constructor only builds widgets and does not call createResourceEnvRef.
                helper = getEditableRefEditorHelper();
            }

            public JPanel getPanel() {
                JPanel p = super.getPanel();
                JPanel helperPanel = helper.getPanel(p);
                // Copies the help ID that the base constructor set on the form onto the helper's
                // outer panel, when one is found.
                HelpCtx hCtx = HelpCtx.findHelp(p);
                if (hCtx != null) 
                    HelpCtx.setHelpIDString(helperPanel, hCtx.getHelpID());
                return helperPanel;
            }

            public void dialogClosed (boolean okPressed) {
                helper.dialogClosed(okPressed);
            }
 
            public void setValue(Object o) {
                super.setValue(o);
                helper.setValue(o);
            }

            protected ResourceEnvRef createResourceEnvRef() {
                // New objects come from the helper instead of from dd, so the base getValue fills
                // whatever object the helper creates.
                return (ResourceEnvRef) helper.getNewObj();
            }

            public Object getValue() {
                // super.getValue fills the helper-made object from the form fields, then the
                // helper decides what is finally returned.
                return helper.getValue(super.getValue());
            }
        }
    }
}
