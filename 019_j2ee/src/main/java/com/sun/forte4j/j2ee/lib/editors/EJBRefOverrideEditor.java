/*
 * Supplies the editor side of EJB reference overrides: a one-line summary and a custom editor
 * panel. getPaintableString reports none, one, or the count of references; CreateData accepts an
 * existing EJBRefOverrideData as is, wraps a DataValueSet in EJBRefOverrideDVData, and returns
 * null for anything else.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.data.DataValueSet;

import java.awt.Component;

import org.openide.util.NbBundle;

public class EJBRefOverrideEditor extends EJBRefAbstractEditor{


    protected String getPaintableString() {
        if( (getData() == null) || (getData().getData() == null) || (getData().size() == 0) )
            return NbBundle.getMessage(ejbRefEditor, "TXT_NoEjbRefs"); // NOI18N
        else
            if(getData().size() == 1)
                return NbBundle.getMessage(ejbRefEditor, "TXT_OneEjbRef"); // NOI18N
            else
                return NbBundle.getMessage(ejbRefEditor, "TXT_MultiEjbRefs",Integer.toString(getData().size())); // NOI18N
            
    }

    EJBRefOverrideData CreateData(Object dataLayer) {
        if( dataLayer instanceof EJBRefOverrideData ){
            return (EJBRefOverrideData)dataLayer;
        } else if ( dataLayer instanceof DataValueSet ){
            return new EJBRefOverrideDVData((DataValueSet)dataLayer);
        } else
            return null;
    }

    public Component getCustomEditor() {
        return new EJBRefOverridePanel(getData());
    }

}
