// Stand-in of the IDE host's API: the plain tree view of an explorer.
package org.openide.explorer.view;

public class BeanTreeView extends TreeView {
    public BeanTreeView() {
    }
}
