/*
 * Property editor for local EJB reference overrides. getData() wraps the current value via
 * CreateData, which returns an EJBRefOverrideData as is, wraps a DataValueSet in local-reference
 * DV data, and otherwise gives null. The summary text and the custom panel both use that wrapper.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.data.DataValueSet;

import java.awt.Component;

import org.openide.util.NbBundle;

public class EJBLocalRefOverrideEditor extends EJBRefAbstractEditor {
    protected String getPaintableString() {
        // A null value, a null inner object or zero rows all show the "none" text; for a size of
        // 3, TXT_MultiEjbLocalRefs gets the argument "3".
        if ((getData() == null) || (getData().getData() == null) || (getData().size() == 0)) {
            return NbBundle.getMessage(ejbRefEditor,"TXT_NoEjbLocalRefs");
        } else if (getData().size() == 1) {
            return NbBundle.getMessage(ejbRefEditor,"TXT_OneEjbLocalRef");
        } else {
            return NbBundle.getMessage(ejbRefEditor,"TXT_MultiEjbLocalRefs", Integer.toString(getData().size())); //NOI18N
        }
    }

    /**
     * Each call builds a fresh wrapper around a DataValueSet, so getPaintableString creates
     * several wrappers over the same set.
     */
    EJBRefOverrideData CreateData(Object dataLayer) {
        if (dataLayer instanceof EJBRefOverrideData) {
            return (EJBRefOverrideData)dataLayer;
        } else if (dataLayer instanceof DataValueSet) {
            return new EJBLocalRefOverrideDVData((DataValueSet)dataLayer);
        }
        return null;
    }

    public Component getCustomEditor() {
	return new EJBLocalRefOverridePanel(getData());
    }
}
