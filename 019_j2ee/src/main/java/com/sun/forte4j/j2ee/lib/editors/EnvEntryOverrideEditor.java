/*
 * Property editor for environment-entry overrides, whose value is either an EnvEntryOverrideData
 * or a DataValueSet wrapped in EnvEntryOverrideDVData. The entry count drives the summary text,
 * and an EnvEntryOverridePanel custom editor is offered only when there is at least one entry.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;

import java.awt.Component;
import java.text.MessageFormat;

import org.openide.util.NbBundle;

public class EnvEntryOverrideEditor extends EJBMPropertyEditorSupport {

    /**
     * The message is picked by count; for example, 3 entries format EEO_MultiEnvEntries with "3".
     */
    protected String getPaintableString() {
        if (getData() == null || getData().size() == 0)
            return NbBundle.getMessage(getClass(), "EEO_NoEnvEntries");
        else if (getData().size() == 1)
            return NbBundle.getMessage(getClass(), "EEO_OneEnvEntry");
        else
            return MessageFormat.format(NbBundle.getMessage(getClass(),
                    "EEO_MultiEnvEntries"), Integer.toString(getData().size()));
    }

    public Component getCustomEditor() {
        return new EnvEntryOverridePanel(getData());
    }

    // Return true only if the data object is not null and
    // it has entries
    public boolean supportsCustomEditor() {
        if (getData() == null || getData().size() == 0)
            return false;
        return super.supportsCustomEditor();
    }

    /**
     * Rewraps on every call, so a DataValueSet yields a new EnvEntryOverrideDVData each time, and
     * any other value type gives null.
     */
    private EnvEntryOverrideData getData() {
        return CreateData(getValue());
    }

    // wrapper uplifting to a data layer of EnvEntryOverrideData type
    private EnvEntryOverrideData CreateData(Object dataLayer) {
        if (dataLayer instanceof EnvEntryOverrideData)
            return (EnvEntryOverrideData) dataLayer;
        else if (dataLayer instanceof DataValueSet)
            return new EnvEntryOverrideDVData((DataValueSet) dataLayer);
        return null;
    }

}
