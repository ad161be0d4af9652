/*
 * Builds, for a project, one node that lists the .mif files lying directly in the project folder.
 * createNodes reads the folder's children once and makes the data node of each matching file a
 * child. It wraps those children in a single node named from the bundle and returns it as a fixed
 * node list.
 */
package com.sun.tools.tuxedo.project;

import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.NodeFactorySupport;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * The server's node of service metadata files: the .mif files that the generate-MIF action of its
 * promoted services writes beside their interface headers, in the server folder.
 */
public class MetadataInputFilesNodeFactory implements NodeFactory {

    public NodeList<?> createNodes(Project p) {
        List<Node> files = new ArrayList<Node>();
        for (FileObject fo : p.getProjectDirectory().getChildren()) {
            // The extension is compared exactly, so .MIF does not match, and subfolders are not
            // searched.
            if ("mif".equals(fo.getExt())) { // NOI18N
                try {
                    files.add(DataObject.find(fo).getNodeDelegate());
                } catch (DataObjectNotFoundException ex) {
                    // A file without a data object is reported and left out of the list.
                    Exceptions.printStackTrace(ex);
                }
            }
        }
        // Children.Array holds the list as built here, so files added later appear only when
        // createNodes runs again.
        AbstractNode node = new AbstractNode(new Children.Array(files));
        node.setName(NbBundle.getMessage(MetadataInputFilesNodeFactory.class, "LBL_service_metadata_files"));
        // The fixed list always holds this one node, even when the folder has no .mif files.
        return NodeFactorySupport.fixedNodeList(node);
    }
}
