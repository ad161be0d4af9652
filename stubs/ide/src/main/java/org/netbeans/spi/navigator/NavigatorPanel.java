// Stand-in of the IDE host's API: a panel of the navigator window, shown for the files of its MIME type.
package org.netbeans.spi.navigator;

import javax.swing.JComponent;
import org.openide.util.Lookup;

public interface NavigatorPanel {

    String getDisplayName();

    String getDisplayHint();

    JComponent getComponent();

    void panelActivated(Lookup context);

    void panelDeactivated();

    Lookup getLookup();
}
