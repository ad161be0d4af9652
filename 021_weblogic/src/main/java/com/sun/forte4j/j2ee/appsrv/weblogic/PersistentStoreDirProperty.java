/*
 * Shows a stateful session descriptor's persistent-store-dir as a File on the sheet. getValue
 * turns the stored path into a File. setValue turns a chosen File back into its path, and stores
 * null when nothing usable was picked.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionDescriptor;

import java.io.File;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/**
 * Exposes DD's persistent-store-dir for StatefulSessionDescriptor bean.
 *
 * @see StatefulSessionDescriptor
 * @see WeblogicEjbItem
 */
class PersistentStoreDirProperty extends PropertySupport.ReadWrite {

    private final StatefulSessionDescriptor desc;
    private final WeblogicEjbItem ejbItem;

    /** Create persistent-store-dir property. */
    PersistentStoreDirProperty (WeblogicEjbItem ejbItem,
                                String name, Class type, String displayName, String description,
                                StatefulSessionDescriptor desc) {
        super(name, type, displayName, description);
        this.ejbItem = ejbItem;
        this.desc = desc;
    }

    public Object getValue () {
        String value = desc.getPersistentStoreDir();
        // Blank counts as unset: null, "" or "  " each give null rather than a File for an empty
        // path.
        if (value == null || value.trim().equals(""))
            return null;
        else
            return new File(value);
    }

    public void setValue (Object val) {
        // The cast needs a File or null; null goes straight through to clearing the setting.
        File dir = (File) val;
        String fileName = null;
        if (dir != null) {
            // Only existence is checked. A missing path shows a message and leaves fileName null,
            // so the stored setting is cleared rather than kept.
            if ( ! dir.exists() ) {
                // - no directory with that name; the setting is cleared
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(WeblogicEjbItem.class, "MSG_InvalidDirectory", dir.getPath()))); // NOI18N
            } else {
                // getPath keeps the path in the form it was given, relative or absolute, with no
                // resolving.
                fileName = dir.getPath();
            }
        }

        // Every branch ends here: a null argument and a missing path both store null, while an
        // existing path stores its text.
        desc.setPersistentStoreDir(fileName);
    }
}
