// Stand-in of the IDE host's API: the node of a data object: its name, cookies and the loader's actions;
// renaming and destroying act on the object.
package org.openide.loaders;

import java.io.IOException;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.actions.SystemAction;

public class DataNode extends AbstractNode {

    private final DataObject obj;

    public DataNode(DataObject obj, Children ch) {
        this(obj, ch, null);
    }

    public DataNode(DataObject obj, Children ch, Lookup lookup) {
        super(ch, lookup == null ? obj.getLookup() : lookup);
        this.obj = obj;
        super.setName(obj.getName());
        Object label = obj.getPrimaryFile().getAttribute("displayName");
        if (label instanceof String) {
            setDisplayName((String) label);
        }
        obj.addPropertyChangeListener(e -> {
            if (DataObject.PROP_NAME.equals(e.getPropertyName())) {
                super.setName(obj.getName());
            }
        });
    }

    public DataObject getDataObject() {
        return obj;
    }

    @Override
    public void setName(String name) {
        setName(name, true);
    }

    /** Sets the name; with rename true the data object is renamed too. */
    public void setName(String name, boolean rename) {
        if (!rename) {
            super.setName(name);
            return;
        }
        try {
            obj.rename(name);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public boolean canRename() {
        return obj.isRenameAllowed();
    }

    @Override
    public boolean canDestroy() {
        return obj.isDeleteAllowed();
    }

    @Override
    public boolean canCopy() {
        return obj.isCopyAllowed();
    }

    @Override
    public void destroy() throws IOException {
        obj.delete();
        super.destroy();
    }

    @Override
    public <T extends Node.Cookie> T getCookie(Class<T> type) {
        T t = obj.getCookie(type);
        return t != null ? t : super.getCookie(type);
    }

    @Override
    public SystemAction[] getActions() {
        return systemActions != null ? systemActions : obj.getLoader() == null ? new SystemAction[0] : obj.getLoader().getActions();
    }

    @Override
    public org.openide.util.HelpCtx getHelpCtx() {
        return obj.getHelpCtx();
    }
}
