/*
 * A variant of the local-reference array editor whose row editor is wrapped in an
 * EditableRefEditorHelper supplied by a subclass. The table is built as in the parent, but the
 * model returns an EditableEjbLocalRefEditor. That editor sends each value to both its parent and
 * the helper, and it shows the helper's tabbed panel. It edits the helper's copy and returns that
 * copy, with the parent's edits merged in, as its value.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;

import java.awt.Component;

import javax.swing.JPanel;

import org.openide.util.HelpCtx;

/** Local references deployment descriptor editor. */
public abstract class EjbLocalRefSrvArrayEditor extends EjbLocalRefArrayEditor {

    public EjbLocalRefSrvArrayEditor(DD2 dd, boolean forCustomizer) {
        super(dd, forCustomizer);
    }

    abstract protected EditableRefEditorHelper getEditableRefEditorHelper();

    public Component getCustomEditor() {
        EjbLocalRefSrvModel model  = new EjbLocalRefSrvModel((EjbLocalRef [])getValue(), forCustomizer, dd);

        DDTablePanel panel = new DDTablePanel(new SortableDDTableModel(model), toolTips);
        HelpCtx.setHelpIDString(panel, dd.getEjbLocalRefHelpID());
        return (panel);
    }

    private class EjbLocalRefSrvModel extends EjbLocalRefModel {
        DD2 dd ;

        EjbLocalRefSrvModel (EjbLocalRef[] refs, boolean forCustomizer, DD2 dd) {
            super(dd, refs, forCustomizer);
            this.dd = dd;
        }

        public DDTableModelEditor getEditor() {
            return new EditableEjbLocalRefEditor(dd);
        }

        private class EditableEjbLocalRefEditor extends EjbLocalRefEditor {
            EditableRefEditorHelper helper;

            public EditableEjbLocalRefEditor(DD2 dd) {
                super(dd);
                // Called once per editor instance, while the editor is being constructed.
                helper = getEditableRefEditorHelper();
            }

            public JPanel getPanel() {
                JPanel p = super.getPanel();
                JPanel helperPanel = helper.getPanel(p);
                // The helper may return a new wrapping panel, so the help ID of the standard panel
                // is copied onto it.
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
                helper.setValue(oref);
            }

            protected EjbLocalRef createEjbLocalRef()  {
                // The bean being edited is the helper's copy made in setValue.
                return (EjbLocalRef) helper.getNewObj();
            }

            public Object getValue() {
                // The helper merges the parent's edited value into its copy unless they are the
                // same object.
                return helper.getValue(super.getValue());
            }
        }
    }
}
