/*
 * Creates an .appasm assembly for the selected nodes and fills it with their modules. The file
 * goes in the folder of the first node's data object, or into that data object's own file when it
 * has no parent folder. The name is the one given, or else a free name built from a bundle prefix
 * and the first module's name. Each node supplies its AssembleeCookie; a web module without one
 * gets an adapter that hands over its web.xml, and nodes with neither are skipped.
 * AsmDataObject.addModules then asks each cookie for references and writes the descriptor.
 */
package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.lib.actions.NewApplicationFromModuleAction;
import com.sun.forte4j.j2ee.lib.appasm.Assemblee;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeReference;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.web.context.WebContextObject;
import org.netbeans.modules.web.context.WebModuleCookie;
import org.openide.ErrorManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

/**
 * Makes a new application assembly in the folder of the first selected module (in the module itself
 * when it has no parent folder) and assembles the selected modules into it.
 */
public class AsmApplicationFactory implements NewApplicationFromModuleAction.ApplicationFactory {

    /**
     * The empty name makes the other overload choose a default name.
     */
    public void newApplication_GUI(Node[] activatedNodes) {
        newApplication_GUI(activatedNodes, ""); // NOI18N
    }

    /** Without a name the assembly is named after the first module. */
    public void newApplication_GUI(Node[] activatedNodes, String name) {
        // Requires at least one node, and the first node must carry a DataObject; the assembly is
        // placed relative to it.
        DataObject module = activatedNodes[0].getCookie(DataObject.class);
        // getFolder is null for a data object at the root of its file system; its primary file
        // must then be a folder, because createData is called on it.
        FileObject folder = module.getFolder() == null ? module.getPrimaryFile() : module.getFolder().getPrimaryFile();
        // findFreeFileName returns a base name that no .appasm file in the folder uses yet, so the
        // createData below does not collide.
        if (name.length() == 0) {
            name = FileUtil.findFreeFileName(folder,
                AsmBundle.getString("ApplicationDefaultNamePrefix_Underscore") + module.getName(), "appasm"); // NOI18N
        }
        Vector modules = new Vector();
        for (int i = 0; i < activatedNodes.length; i++) {
            AssembleeCookie cookie = activatedNodes[i].getCookie(AssembleeCookie.class);
            WebModuleCookie web = activatedNodes[i].getCookie(WebModuleCookie.class);
            // A node's own AssembleeCookie takes precedence; the web adapter is used only when the
            // node has none.
            if (cookie == null && web != null) {
                cookie = webModule(web.getContext());
            }
            // Nodes that offer neither cookie add nothing, so the list may be empty and an
            // assembly with no components is still created.
            if (cookie != null) {
                modules.add(cookie);
            }
        }
        // The cast relies on AsmDataLoader recognising the new .appasm file; a name that already
        // exists makes createData throw, and the error is reported.
        try {
            ((AsmDataObject) DataObject.find(folder.createData(name, "appasm"))).addModules(modules); // NOI18N
        } catch (IOException e) {
            ErrorManager.getDefault().notify(e);
        }
    }

    /** A web module with no assemblee of its own hands over its web.xml, named after its folder. */
    private static AssembleeCookie webModule(final WebContextObject context) {
        return new AssembleeCookie() {
            // The source, target and server are not used; if web.xml cannot be read, the error is
            // reported and null is returned, which addModules treats as no references.
            public AssembleeReference[] requestToAssemble(DataObject source, DataObject target, AppServer appServer) {
                Assemblee web = new Assemblee.WebAppAssemblee();
                try (InputStream in = context.getDeploymentDescriptor().getPrimaryFile().getInputStream()) {
                    web.setDeploymentDescriptor(in);
                } catch (IOException e) {
                    ErrorManager.getDefault().notify(e);
                    return null;
                }
                // The name is the module directory's name, so a module in my-store becomes
                // my-store.war in the application descriptor.
                web.setName(FileUtil.toFile(context.getPrimaryFile()).getName());
                return new AssembleeReference[] {web};
            }

            // Events about the reference are ignored.
            public void notifyEvent(AssembleeReference source, int event, AppServer appServer,
                    J2eeAppStandardData appData) {
            }
        };
    }
}
