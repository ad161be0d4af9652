/*
 * Shows a project's newest ULOG file in a log viewer. The project folder is refreshed, then among
 * its direct children whose name without extension is ULOG the latest-modified one is picked. That
 * file opens in a viewer tab titled from the project directory name. Nothing opens when there is
 * no such file, and a failure to open is logged at INFO.
 */
package com.sun.tools.tuxedo.project.actions;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;

public class ApplicationULOGAction extends AbstractAction {

    private final Project project;

    public ApplicationULOGAction(Project p) {
        super(NbBundle.getMessage(
                ApplicationULOGAction.class,
                "ApplicationULOGAction.viewULogAction.text")); // NOI18N
        // Hides the action's icon when it appears in a menu.
        putValue("noIconInMenu", Boolean.TRUE); // NOI18N
        project = p;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Refreshing first lets files written outside the IDE show up in getChildren.
        project.getProjectDirectory().refresh();
        FileObject[] children = project.getProjectDirectory().getChildren();
        FileObject lastModified = null;
        for (FileObject fo : children) {
            // getName drops the extension, so any ULOG.<suffix> file matches.
            if ("ULOG".equals(fo.getName())) { // NOI18N
                if (lastModified == null) {
                    lastModified = fo;
                } else if (lastModified.lastModified().getTime() < fo.lastModified().getTime()) {
                    lastModified = fo;
                }
            }
        }
        if (lastModified != null) {
            LogViewerSupport p = new LogViewerSupport(lastModified,
                    NbBundle.getMessage(ApplicationULOGAction.class,
                    "MSG_ShortLogTab_name", // NOI18N
                    project.getProjectDirectory().getName()));
            try {
                p.showLogViewer();
            } catch (IOException ex) {
                Logger.getLogger(ApplicationULOGAction.class.getName()).log(Level.INFO, "Showing IDE log action failed", ex); // NOI18N
            }
        }
    }

    /**
     * Display name built from MSG_LogTab_name and the project directory name; not called within
     * this class.
     */
    public String getName() {
        return NbBundle.getMessage(ApplicationULOGAction.class, "MSG_LogTab_name", project.getProjectDirectory().getName()); // NOI18N
    }
}
