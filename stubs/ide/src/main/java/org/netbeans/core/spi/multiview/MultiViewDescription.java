// Stand-in of the IDE host's API: one view of a multi-view window: its name, icon and the element it creates.
package org.netbeans.core.spi.multiview;

import java.awt.Image;
import org.openide.util.HelpCtx;
import org.openide.windows.TopComponent;

public interface MultiViewDescription {

    int PERSISTENCE_ALWAYS = TopComponent.PERSISTENCE_ALWAYS;
    int PERSISTENCE_ONLY_OPENED = TopComponent.PERSISTENCE_ONLY_OPENED;
    int PERSISTENCE_NEVER = TopComponent.PERSISTENCE_NEVER;

    int getPersistenceType();

    String getDisplayName();

    Image getIcon();

    HelpCtx getHelpCtx();

    String preferredID();

    MultiViewElement createElement();
}
