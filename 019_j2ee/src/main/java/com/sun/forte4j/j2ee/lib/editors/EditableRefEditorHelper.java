/*
 * Adds extra tabs to a reference editor and keeps its edits on a copy of the bean. setValue must
 * come first: it stores the bean and a copy obtained with getCopy(objRef). getPanel asks that copy
 * for dialog panels. When there are any, it returns a tabbed panel with the standard panel first;
 * otherwise it returns the standard panel unchanged. getValue merges the delegate's edited bean
 * into the copy, tells every extra panel the dialog was accepted, and returns the copy.
 */
package com.sun.forte4j.j2ee.lib.editors;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.openide.util.NbBundle;

public class EditableRefEditorHelper
{
    Object objRef;
    BaseBeanDelegate ref;
    BaseBeanDelegate copy;
    CustomDialogPanel[] panels;

    public EditableRefEditorHelper(Object o)
    {
        objRef = o;
    }

    public JPanel getPanel(JPanel delegatePanel)
    {
        if (copy != null)
        {
            panels = copy.getDialogPanels(objRef);
            if(panels != null && panels.length > 0)
            {
                JPanel rval = new JPanel();
                JTabbedPane tabs = new JTabbedPane();

                delegatePanel.setName(NbBundle.getMessage(EditableRefEditorHelper.class, "TTL_Standard"));
                
                tabs.add(delegatePanel);

                for (int i = 0; i < panels.length; i++)
                {
                    tabs.add(panels[i].getPanel());
                }
                rval.add(tabs);
                return rval;
            }
        }
        return delegatePanel;
    }

    public void dialogClosed(boolean okPressed)
    {
        if(panels != null)
        {
            for (int i = 0; i < panels.length; i++)
            {
                panels[i].dialogClosed(okPressed);
            }
        }
    }

    public void setValue(Object oref)
    {
        // Values that are not BaseBeanDelegate are ignored, leaving the earlier ref and copy in
        // place.
        if(oref == null || ! (oref instanceof BaseBeanDelegate))
            return;

        this.ref = (BaseBeanDelegate)oref;
        this.copy = ref.getCopy(objRef);
    }

    public BaseBeanDelegate getNewObj()
    {
        return copy;
    }

    public Object getValue(Object delegateValue)
    {
        // Identity comparison: when the delegate already returned the copy itself, there is
        // nothing to merge.
        if(delegateValue != copy)
            copy.merge((BaseBeanDelegate) delegateValue);

        if(panels != null)
        {
            for(int i = 0; i < panels.length; i++)
            {
                // Accepting the value counts as OK for the extra panels, even if dialogClosed is
                // not called.
                panels[i].dialogClosed(true);
            }
        }

        return copy;
    }
}
