// Stand-in of the IDE host's API: the Options action: a dialog with one tab for each options panel controller
// registered in the layer folder OptionsDialog; OK applies their changes, anything else cancels them.
package org.netbeans.core.actions;

import java.util.ArrayList;
import java.util.Collection;
import javax.swing.JTabbedPane;
import org.netbeans.spi.options.OptionsPanelController;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.lookup.Lookups;

public class OptionsAction extends CallableSystemAction {

    @Override
    public void performAction() {
        Collection<OptionsPanelController> controllers =
                new ArrayList<>(Lookups.forPath("OptionsDialog").lookupAll(OptionsPanelController.class));
        JTabbedPane tabs = new JTabbedPane();
        for (OptionsPanelController c : controllers) {
            c.update();
            tabs.addTab(c.getComponent(Lookup.EMPTY).getName(), c.getComponent(Lookup.EMPTY));
        }
        Object answer = DialogDisplayer.getDefault().notify(new DialogDescriptor(tabs, getName()));
        for (OptionsPanelController c : controllers) {
            if (answer == DialogDescriptor.OK_OPTION && c.isValid()) {
                c.applyChanges();
            } else {
                c.cancel();
            }
        }
    }

    @Override
    public String getName() {
        return "Options";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
