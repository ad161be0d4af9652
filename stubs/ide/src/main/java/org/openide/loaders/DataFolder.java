// Stand-in of the IDE host's API: the data object of a folder; its children are the data objects of its files,
// in the order set by setOrder.
package org.openide.loaders;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class DataFolder extends MultiDataObject {

    public static final String PROP_CHILDREN = "children";
    public static final String PROP_ORDER = "order";
    static final String ORDER_ATTR = "OpenIDE-Folder-Order";

    protected DataFolder(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
        super(fo, loader);
    }

    public static DataFolder findFolder(FileObject folder) {
        if (!folder.isFolder()) {
            throw new IllegalArgumentException(folder + " is not a folder");
        }
        try {
            return (DataFolder) DataObject.find(folder);
        } catch (DataObjectNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static DataFolder create(DataFolder folder, String name) throws IOException {
        return findFolder(FileUtil.createFolder(folder.getPrimaryFile(), name));
    }

    public DataObject[] getChildren() {
        List<FileObject> files = new ArrayList<>(Arrays.asList(getPrimaryFile().getChildren()));
        Object order = getPrimaryFile().getAttribute(ORDER_ATTR);
        if (order instanceof String) {
            final List<String> names = Arrays.asList(((String) order).split(","));
            files.sort((a, b) -> rank(names, a) - rank(names, b));
        }
        List<DataObject> r = new ArrayList<>();
        for (FileObject f : files) {
            try {
                DataObject d = DataObject.find(f);
                if (!r.contains(d)) {
                    r.add(d);
                }
            } catch (DataObjectNotFoundException e) {
                // a file that no loader takes is left out
            }
        }
        return r.toArray(new DataObject[0]);
    }

    private static int rank(List<String> names, FileObject f) {
        int i = names.indexOf(f.getNameExt());
        return i < 0 ? names.size() : i;
    }

    public Enumeration<DataObject> children(boolean rec) {
        List<DataObject> r = new ArrayList<>();
        for (DataObject d : getChildren()) {
            r.add(d);
            if (rec && d instanceof DataFolder) {
                r.addAll(Collections.list(((DataFolder) d).children(true)));
            }
        }
        return Collections.enumeration(r);
    }

    public Enumeration<DataObject> children() {
        return children(false);
    }

    public synchronized void setOrder(DataObject[] arr) throws IOException {
        StringBuilder order = new StringBuilder();
        for (DataObject d : arr) {
            order.append(order.length() == 0 ? "" : ",").append(d.getPrimaryFile().getNameExt());
        }
        getPrimaryFile().setAttribute(ORDER_ATTR, arr == null ? null : order.toString());
        firePropertyChange(PROP_ORDER, null, null);
        firePropertyChange(PROP_CHILDREN, null, null);
    }

    @Override
    protected Node createNodeDelegate() {
        return new DataNode(this, new Children.Keys<DataObject>() {
            @Override
            protected void addNotify() {
                // The keys are read once, when the node's children are first asked for, so files
                // added or removed later and a later setOrder do not change them in this stub; the
                // IDE's folder node, by contrast, keeps its children in step with the folder.
                setKeys(getChildren());
            }

            @Override
            protected Node[] createNodes(DataObject key) {
                return new Node[] {key.getNodeDelegate()};
            }
        });
    }

    @Override
    protected DataObject handleCopy(DataFolder df) throws IOException {
        DataFolder copy = create(df, FileUtil.findFreeFileName(df.getPrimaryFile(), getName(), ""));
        for (DataObject d : getChildren()) {
            d.copy(copy);
        }
        return copy;
    }

    @Override
    protected DataObject handleCreateFromTemplate(DataFolder df, String name) throws IOException {
        DataFolder made = create(df, name == null ? FileUtil.findFreeFileName(df.getPrimaryFile(), getName(), "") : name);
        for (DataObject d : getChildren()) {
            d.createFromTemplate(made);
        }
        return made;
    }
}
