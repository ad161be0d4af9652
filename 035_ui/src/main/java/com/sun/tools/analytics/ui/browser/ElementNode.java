package com.sun.tools.analytics.ui.browser;

import com.sun.tools.analytics.model.source.SourceFileInfo;
import com.sun.tools.analytics.model.source.SourceFolder;
import com.sun.tools.analytics.model.source.SourceTreeElement;
import com.sun.tools.analytics.ui.browser.actions.OpenAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/**
 * A node of the source browser: a folder or file of the source tree with its error count. Its
 * children are the described children that pass the browser's filters, in the browser's order.
 */
public final class ElementNode extends AbstractNode {

    private Description description;

    public ElementNode(Description description) {
        super(description.isLeaf() ? Children.LEAF : new ElementChildren(description));
        this.description = description;
        setDisplayName(description.getDisplayText());
    }

    /** The description of the root folder and everything under it, no file with errors yet. */
    public static Description createRootDescription(SourceBrowserPanelUI ui, SourceFolder root) {
        return describe(ui, root, NbBundle.getMessage(ElementNode.class, "SourcesRootNodeName"), null, Collections.<SourceTreeElement, Map<SourceTreeElement, SourceFileInfo>>emptyMap());
    }

    /**
     * A new description of the tree under the old one's element: files keep their former error
     * info unless the given map, keyed by parent and then by file, holds a new one; folders sum
     * their children.
     */
    public static Description createUpdatedDescription(SourceBrowserPanelUI ui, Description old,
            Map<SourceTreeElement, Map<SourceTreeElement, SourceFileInfo>> errors) {
        return describe(ui, old.getElementHandle(), old.name, old, errors);
    }

    private static Description describe(SourceBrowserPanelUI ui, SourceTreeElement element, String name,
            Description old, Map<SourceTreeElement, Map<SourceTreeElement, SourceFileInfo>> errors) {
        Description out = new Description(ui, name);
        out.elementHandle = element;
        if (element.isFolder()) {
            out.subs = new ArrayList<Description>();
            SourceFileInfo sum = SourceFileInfo.EMPTY;
            for (SourceTreeElement child : ((SourceFolder) element).getChildren()) {
                Description childOld = old == null ? null : old.findChild(child);
                Description d = describe(ui, child, child.getName(), childOld, errors);
                out.subs.add(d);
                sum = SourceFileInfo.merge(sum, d.elementInfo);
            }
            out.elementInfo = sum;
        } else {
            out.subs = null;
            Map<SourceTreeElement, SourceFileInfo> siblings = errors.get(element.getParent());
            SourceFileInfo info = siblings == null ? null : siblings.get(element);
            out.elementInfo = info != null ? info : old != null ? old.elementInfo : SourceFileInfo.EMPTY;
        }
        return out;
    }

    public Description getDescription() {
        return description;
    }

    /** Descends from this node while it has one child, a folder; that node is the one to explore. */
    public ElementNode getFirstNotEmptyNode() {
        ElementNode node = this;
        while (true) {
            Node[] nodes = node.getChildren().getNodes(true);
            if (nodes.length != 1 || !((ElementNode) nodes[0]).description.getElementHandle().isFolder()) {
                return node;
            }
            node = (ElementNode) nodes[0];
        }
    }

    /** The node of the element at or under this one, null if the filters hide it or it is not here. */
    public ElementNode getNodeForElement(SourceTreeElement element) {
        if (element.equals(description.getElementHandle())) {
            return this;
        }
        for (Node n : getChildren().getNodes(true)) {
            ElementNode found = ((ElementNode) n).getNodeForElement(element);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Filters and orders the children again, all the way down. */
    public void refreshRecursively() {
        if (getChildren() instanceof ElementChildren) {
            ((ElementChildren) getChildren()).resetKeys();
            for (Node n : getChildren().getNodes()) {
                ((ElementNode) n).refreshRecursively();
            }
        }
    }

    /** Takes the new description here and in each child node that stays. */
    public void updateRecursively(Description newDescription) {
        description = newDescription;
        setDisplayName(newDescription.getDisplayText());
        if (getChildren() instanceof ElementChildren) {
            ElementChildren children = (ElementChildren) getChildren();
            children.description = newDescription;
            children.resetKeys();
            for (Node n : children.getNodes()) {
                ElementNode child = (ElementNode) n;
                Description d = newDescription.findChild(child.description.getElementHandle());
                if (d != null) {
                    child.updateRecursively(d);
                }
            }
        }
    }

    @Override
    public Action getPreferredAction() {
        return new OpenAction(description.ui.getOpenFileActionListeners(), description.getElementHandle(), description.name);
    }

    @Override
    public Action[] getActions(boolean context) {
        return description.ui.getActions();
    }

    private static final class ElementChildren extends Children.Keys<Description> {

        private Description description;

        ElementChildren(Description description) {
            this.description = description;
        }

        @Override
        protected void addNotify() {
            resetKeys();
        }

        void resetKeys() {
            setKeys(description.ui.getFilters().filter(description.getChildren()));
        }

        @Override
        protected Node[] createNodes(Description key) {
            return new Node[]{new ElementNode(key)};
        }
    }

    /**
     * What one node shows: its element, name and error info, and its children's descriptions.
     * Two descriptions of one element are equal, so a node stays when its tree is described anew.
     */
    public static final class Description {

        /** More errors first, then by name. */
        public static final Comparator<Description> ERRORS_COMPARATOR = new Comparator<Description>() {
            @Override
            public int compare(Description d1, Description d2) {
                int res = d2.elementInfo.compareTo(d1.elementInfo);
                return res != 0 ? res : NAME_COMPARATOR.compare(d1, d2);
            }
        };
        /** Folders first, then by name. */
        public static final Comparator<Description> NAME_COMPARATOR = new Comparator<Description>() {
            @Override
            public int compare(Description d1, Description d2) {
                boolean f1 = d1.elementHandle != null && d1.elementHandle.isFolder();
                boolean f2 = d2.elementHandle != null && d2.elementHandle.isFolder();
                if (f1 != f2) {
                    return f1 ? -1 : 1;
                }
                return d1.name.compareToIgnoreCase(d2.name);
            }
        };

        private final SourceBrowserPanelUI ui;
        private final String name;
        private SourceTreeElement elementHandle;
        SourceFileInfo elementInfo = SourceFileInfo.EMPTY;
        private List<Description> subs;

        /** A node with no element and no children yet, until the tree is described. */
        public Description(SourceBrowserPanelUI ui, String name) {
            this.ui = ui;
            this.name = name;
            this.subs = new ArrayList<Description>();
        }

        public SourceTreeElement getElementHandle() {
            return elementHandle;
        }

        public List<Description> getChildren() {
            return subs == null ? Collections.<Description>emptyList() : subs;
        }

        boolean isLeaf() {
            return subs == null;
        }

        String getDisplayText() {
            int errors = elementInfo.getErrors();
            return errors > 0 ? NbBundle.getMessage(ElementNode.class, "FMT_ElementErrors", name, errors) : name;
        }

        private Description findChild(SourceTreeElement element) {
            for (Description d : getChildren()) {
                if (element.equals(d.elementHandle)) {
                    return d;
                }
            }
            return null;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Description)) {
                return false;
            }
            Description other = (Description) obj;
            return elementHandle == null ? other.elementHandle == null && name.equals(other.name) : elementHandle.equals(other.elementHandle);
        }

        @Override
        public int hashCode() {
            return elementHandle == null ? name.hashCode() : elementHandle.hashCode();
        }

        @Override
        public String toString() {
            return name + " " + elementInfo;
        }
    }
}
