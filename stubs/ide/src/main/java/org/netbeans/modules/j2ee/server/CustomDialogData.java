// Stand-in of the IDE host's API: server-specific data edited in a dialog, on a copy.
package org.netbeans.modules.j2ee.server;

import org.netbeans.modules.j2ee.server.datamodel.StandardData;

public interface CustomDialogData {
    CustomDialogData getCopy(StandardData data);

    CustomDialogPanel getPanel(StandardData data);

    void updateFromCopy(StandardData data, CustomDialogData copy);
}
