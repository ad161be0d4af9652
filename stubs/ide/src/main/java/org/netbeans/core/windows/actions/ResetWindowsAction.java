// Stand-in of the IDE host: Window > Reset Windows (the layer's Actions/Window instance); closes the open windows and
// opens those of the layers' Windows2/Modes again, as the start does. Without a display there are no windows.
package org.netbeans.core.windows.actions;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import javax.swing.AbstractAction;
import org.openide.modules.Main;
import org.openide.windows.TopComponent;

public class ResetWindowsAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        for (TopComponent tc : new ArrayList<TopComponent>(TopComponent.getRegistry().getOpened())) {
            tc.close();
        }
        Main.openWindows();
    }
}
