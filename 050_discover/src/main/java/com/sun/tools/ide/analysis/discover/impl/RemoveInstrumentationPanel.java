/*
 * Asks a yes/no question whose message names the project by its display name, with message and
 * title from the bundle. Only YES gives true; No, or a closed dialog, gives false.
 */
package com.sun.tools.ide.analysis.discover.impl;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/**
 * Asks whether the memory check instrumentation is to be taken out of the project's build.
 */
final class RemoveInstrumentationPanel {
    private RemoveInstrumentationPanel() {
    }

    static boolean showDialog(Project makeProject) {
        NotifyDescriptor descriptor = new NotifyDescriptor.Confirmation(
                NbBundle.getMessage(RemoveInstrumentationPanel.class, "RemoveInstrumentationPanel.Message", ProjectUtils.getInformation(makeProject).getDisplayName()),
                NbBundle.getMessage(RemoveInstrumentationPanel.class, "RemoveInstrumentationPanel.Title"),
                NotifyDescriptor.YES_NO_OPTION);
        // A displayer answering CLOSED_OPTION, as the test displayer does by default, makes this
        // false.
        return DialogDisplayer.getDefault().notify(descriptor) == NotifyDescriptor.YES_OPTION;
    }
}
