package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.lib.actions.NewApplicationFromModuleAction;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;

import java.io.IOException;
import java.util.Vector;

import org.openide.ErrorManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

/**
 * Makes a new application assembly in the folder of the first selected module and assembles the
 * selected modules into it.
 */
public class AsmApplicationFactory implements NewApplicationFromModuleAction.ApplicationFactory {

    public void newApplication_GUI(Node[] activatedNodes) {
        newApplication_GUI(activatedNodes, ""); // NOI18N
    }

    /** Without a name the assembly is named after the first module. */
    public void newApplication_GUI(Node[] activatedNodes, String name) {
        DataObject module = (DataObject) activatedNodes[0].getCookie(DataObject.class);
        FileObject folder = module.getFolder().getPrimaryFile();
        if (name.length() == 0) {
            name = FileUtil.findFreeFileName(folder,
                AsmBundle.getString("ApplicationDefaultNamePrefix_Underscore") + module.getName(), "appasm"); // NOI18N
        }
        Vector modules = new Vector();
        for (int i = 0; i < activatedNodes.length; i++) {
            AssembleeCookie cookie = (AssembleeCookie) activatedNodes[i].getCookie(AssembleeCookie.class);
            if (cookie != null) {
                modules.add(cookie);
            }
        }
        try {
            ((AsmDataObject) DataObject.find(folder.createData(name, "appasm"))).addModules(modules); // NOI18N
        } catch (IOException e) {
            ErrorManager.getDefault().notify(e);
        }
    }
}
