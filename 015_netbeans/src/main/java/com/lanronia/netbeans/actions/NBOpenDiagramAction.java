/*
 * Lets the user pick a diagram file through a chooser filtered to .etlp and passes the chosen path
 * to the integration's diagram manager to open. The action is enabled only while ProjectController
 * reports a connected project. Its localized title, set in the constructor, is reused as the name
 * and as the filter's description.
 */
package com.lanronia.netbeans.actions;

import com.lanronia.integration.GDProSupport;
import com.lanronia.netbeans.DescribeModule;
import com.lanronia.netbeans.NBUtils;
import com.lanronia.netbeans.ProjectController;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

/**
 * File menu's Open Diagram: asks for a diagram file (.etlp) and opens it in the diagram window.
 */
public class NBOpenDiagramAction extends CallableSystemAction {
    public NBOpenDiagramAction() {
        putValue(CallableSystemAction.SHORT_DESCRIPTION, DescribeModule.getString("Action.OpenDiagram.Title")); //NOT18N
    }

    public void performAction() {
        JFileChooser chooser = new JFileChooser();
        // The chooser keeps its default accept-all option, so a file without the .etlp extension
        // can still be chosen.
        chooser.setFileFilter(new FileNameExtensionFilter(getName(), "etlp"));
        // The main frame parents the dialog. On cancel or error nothing is opened.
        if (chooser.showOpenDialog(NBUtils.getMainFrame()) == JFileChooser.APPROVE_OPTION)
            GDProSupport.getGDProSupport().getDiagramManager().openDiagram(chooser.getSelectedFile().getPath(), true, null);
    }

    public boolean isEnabled() {
        // Enablement is computed from the project connection on each call rather than stored in
        // the action.
        return ProjectController.isProjectConnected();
    }

    public HelpCtx getHelpCtx() {
        return null;
    }

    public String getName() {
        return (String) getValue(CallableSystemAction.SHORT_DESCRIPTION);
    }
}
