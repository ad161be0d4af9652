package com.sun.forte4j.j2ee.lib.ui;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.BeanTreeView;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.RepositoryNodeFactory;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAcceptor;

/**
 * A panel with a tree of the repository's folders and of the data objects that its filter
 * accepts, and one selected node. Folders are always shown, so that the tree can be walked; a
 * folder may be selected only when folders are accepted. A node acceptor, when set, may refuse a
 * selection.
 */
public class FilteredExplorer extends JPanel implements ExplorerManager.Provider {

    private final ExplorerManager manager = new ExplorerManager();
    private final BeanTreeView tree = new BeanTreeView();
    private final JPanel inner = new JPanel(new BorderLayout());
    private final JLabel label = new JLabel();
    private DataFilter filter;
    private NodeAcceptor acceptor;
    private boolean acceptFolders;
    private boolean acceptReadOnlyFolders;
    private boolean expandTree;

    public FilteredExplorer() {
        super(new BorderLayout());
        inner.add(tree, BorderLayout.CENTER);
        add(inner, BorderLayout.CENTER);
        manager.addVetoableChangeListener(new VetoableChangeListener() {
            public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
                if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())
                        && !accepts((Node[]) evt.getNewValue()))
                    throw new PropertyVetoException("", evt);
            }
        });
        setDataFilter(null);
    }

    public FilteredExplorer(DataFilter df, DataObject dObj, String title) {
        this();
        setDataFilter(df);
        setDataObject(dObj);
        if (title != null) {
            label.setText(title);
            label.setLabelFor(tree);
            inner.add(label, BorderLayout.NORTH);
        }
    }

    public FilteredExplorer(DataFilter df, DataObject dObj, String title, char mnemonics) {
        this(df, dObj, title);
        label.setDisplayedMnemonic(mnemonics);
    }

    public ExplorerManager getExplorerManager() {
        return manager;
    }

    private boolean accepts(Node[] nodes) {
        for (int i = 0; i < nodes.length; i++) {
            DataObject d = nodes[i].getCookie(DataObject.class);
            if (d instanceof DataFolder) {
                if (!acceptFolders || (!acceptReadOnlyFolders && d.getPrimaryFile().isReadOnly()))
                    return false;
            } else if (d != null && filter != null && !filter.acceptDataObject(d))
                return false;
        }
        return acceptor == null || acceptor.acceptNodes(nodes);
    }

    /** Shows the folders and the objects that filter accepts (all of them for null). */
    public void setDataFilter(DataFilter filter) {
        this.filter = filter;
        final DataFilter f = filter;
        manager.setRootContext(RepositoryNodeFactory.getDefault().repository(new DataFilter() {
            public boolean acceptDataObject(DataObject obj) {
                return obj instanceof DataFolder || f == null || f.acceptDataObject(obj);
            }
        }));
    }

    /** Folders may be selected, read-only ones too when readOnly is true. */
    public void setAcceptFolders(boolean readOnly) {
        acceptFolders = true;
        acceptReadOnlyFolders = readOnly;
    }

    public void setAcceptAllFolders() {
        setAcceptFolders(true);
    }

    public void setNodeAcceptor(NodeAcceptor acceptor) {
        this.acceptor = acceptor;
    }

    /** Selects the node of the data object (nothing for null); a refused selection is left out. */
    public void setDataObject(DataObject dObj) {
        try {
            manager.setSelectedNodes(dObj == null ? new Node[0] : new Node[] { dObj.getNodeDelegate() });
        } catch (PropertyVetoException e) {
            return;
        }
        if (expandTree)
            expandCurrentNodes();
    }

    /** The selected node, or null. */
    public Node getNode() {
        Node[] nodes = manager.getSelectedNodes();
        return nodes.length == 0 ? null : nodes[0];
    }

    /** The data object of the selected node, or null. */
    public DataObject getDataObject() {
        Node n = getNode();
        return n == null ? null : n.getCookie(DataObject.class);
    }

    /** Whether setting the data object expands its node in the tree. */
    public void setExpandTree(boolean expand) {
        expandTree = expand;
    }

    public void expandCurrentNodes() {
        Node[] nodes = manager.getSelectedNodes();
        for (int i = 0; i < nodes.length; i++)
            tree.expandNode(nodes[i]);
    }

    public void setTreeAccessibleName(String name) {
        tree.getAccessibleContext().setAccessibleName(name);
    }

    public void setTreeAccessibleDescription(String description) {
        tree.getAccessibleContext().setAccessibleDescription(description);
    }

    /** The empty border around the tree, in pixels. */
    public void setInsetValue(int inset) {
        setBorder(BorderFactory.createEmptyBorder(inset, inset, inset, inset));
    }
}
