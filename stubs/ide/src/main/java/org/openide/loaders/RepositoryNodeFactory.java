// Stand-in of the IDE host's API: makes the node of the repository: a child for the root folder of each
// file system, showing the data objects the filter accepts.
package org.openide.loaders;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public abstract class RepositoryNodeFactory {

    public static RepositoryNodeFactory getDefault() {
        RepositoryNodeFactory f = org.openide.util.Lookup.getDefault().lookup(RepositoryNodeFactory.class);
        return f != null ? f : new RepositoryNodeFactory() {
            @Override
            public Node repository(DataFilter f) {
                return new AbstractNode(new Children.Keys<FileSystem>() {
                    @Override
                    protected void addNotify() {
                        setKeys(java.util.Collections.list(Repository.getDefault().getFileSystems()));
                    }

                    @Override
                    protected Node[] createNodes(FileSystem fs) {
                        return new Node[] {filtered(DataFolder.findFolder(fs.getRoot()), f)};
                    }
                });
            }
        };
    }

    static Node filtered(final DataFolder folder, final DataFilter filter) {
        AbstractNode n = new AbstractNode(new Children.Keys<DataObject>() {
            @Override
            protected void addNotify() {
                // The folder's children are read once, when the node is first shown; unlike the
                // IDE's folder nodes, this node does not pick up files added or removed later.
                java.util.List<DataObject> keys = new java.util.ArrayList<>();
                for (DataObject d : folder.getChildren()) {
                    if (filter.acceptDataObject(d)) {
                        keys.add(d);
                    }
                }
                setKeys(keys);
            }

            @Override
            protected Node[] createNodes(DataObject d) {
                return new Node[] {d instanceof DataFolder ? filtered((DataFolder) d, filter) : d.getNodeDelegate()};
            }
        }, folder.getLookup());
        n.setName(folder.getPrimaryFile().isRoot() ? folder.getPrimaryFile().toString() : folder.getName());
        return n;
    }

    public abstract Node repository(DataFilter f);
}
