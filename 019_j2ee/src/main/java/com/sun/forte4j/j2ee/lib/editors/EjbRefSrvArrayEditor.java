/*
 * Extends the EJB reference table editor so that editing a single reference goes through a
 * server-specific EditableRefEditorHelper supplied by a subclass. getCustomEditor builds the same
 * sortable table as the parent, but with EjbRefSrvModel, whose getEditor returns an
 * EditableEjbRefEditor. That editor wraps the base panel in the helper's panel and routes values
 * and new objects through the helper.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;

import java.awt.Component;

import javax.swing.JPanel;

import org.openide.util.HelpCtx;

public abstract class EjbRefSrvArrayEditor extends com.sun.forte4j.j2ee.lib.editors.EjbRefArrayEditor
{

    /** Creates a new instance of EjbRefSrvArrayEditor */
    public EjbRefSrvArrayEditor(DD dd, boolean forCustomizer) 
    {
        super(dd, forCustomizer);
    }

    protected abstract EditableRefEditorHelper getEditableRefEditorHelper();

    public Component getCustomEditor() {
        EjbRefSrvModel theModel = new EjbRefSrvModel((EjbRef[])getValue(), forCustomizer, dd);
        DDTablePanel theEditor = new DDTablePanel(new SortableDDTableModel(theModel), toolTips);
        HelpCtx.setHelpIDString(theEditor, dd.getEjbRefHelpID());
       return theEditor;
    }

    /**
     * Non-static inner class, so it and its nested editor can call the enclosing editor's
     * getEditableRefEditorHelper.
     */
    private class EjbRefSrvModel extends EjbRefArrayEditor.EjbRefModel {
        DD dd;

        EjbRefSrvModel(EjbRef[] refs, boolean forCustomizer, DD dd) 
        {
            super(dd, refs, forCustomizer);
            this.dd = dd;
        }

        public DDTableModelEditor getEditor() 
        {
            return new EditableEjbRefEditor(dd);
        }
        
        
        /** EJB reference editor that hands its panel, values and new
         * objects over to the server-specific EditableRefEditorHelper.
         */      
        private class EditableEjbRefEditor extends com.sun.forte4j.j2ee.lib.editors.EjbRefEditor { 
            EditableRefEditorHelper helper;
            
            public EditableEjbRefEditor(DD dd) {
                super(dd);
                // Asks the subclass for a helper each time an editor is constructed, and getEditor
                // constructs a new editor on every call.
                helper = getEditableRefEditorHelper();
            }

            public JPanel getPanel() {
                JPanel p = super.getPanel();
                JPanel helperPanel = helper.getPanel(p);
                // Copies the base panel's help ID onto the wrapping panel, so help still works
                // once the helper's panel is the one shown.
                HelpCtx hCtx = HelpCtx.findHelp(p);
                if (hCtx != null)
                    HelpCtx.setHelpIDString(helperPanel,hCtx.getHelpID());            
                return helperPanel;
            }

            public void dialogClosed(boolean okPressed) {
                helper.dialogClosed(okPressed);
            }

        
            public void setValue(Object e) {
                // The base editor takes the value first; the helper then receives the same object.
                super.setValue(e);
                helper.setValue(e);
            }

            protected com.sun.forte4j.j2ee.lib.editors.EjbRef createEjbRef() {
                return (com.sun.forte4j.j2ee.lib.editors.EjbRef)helper.getNewObj();
            }
            
            public Object getValue() {
                // Returns whatever the helper derives from the base editor's value.
                return helper.getValue(super.getValue());
            }
            
        }

    }
}
