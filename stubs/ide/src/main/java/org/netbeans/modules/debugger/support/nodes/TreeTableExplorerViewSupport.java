// Stand-in of the IDE host's API: a debugger view that shows its nodes in a tree.
package org.netbeans.modules.debugger.support.nodes;

import java.awt.BorderLayout;
import javax.swing.JTree;
import org.openide.explorer.view.TreeView;
import org.openide.windows.TopComponent;

public class TreeTableExplorerViewSupport extends TopComponent {
    public final MyTreeTable myTreeTable = new MyTreeTable();

    public TreeTableExplorerViewSupport() {
        setLayout(new BorderLayout());
        add(myTreeTable, BorderLayout.CENTER);
    }

    /** The tree of the view. */
    public static class MyTreeTable extends TreeView {
        public JTree getJTree() {
            return tree;
        }
    }
}
