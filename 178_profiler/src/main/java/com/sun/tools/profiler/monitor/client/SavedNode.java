/*
 * A folder node whose child array starts empty; its fixed name SAVEDNODE is kept apart from the
 * localized display name.
 */
package com.sun.tools.profiler.monitor.client;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.NbBundle;

/** The folder of the saved transactions. */
public class SavedNode extends AbstractNode {

    public SavedNode() {
        super(new Children.Array());
        setName("SAVEDNODE"); // NOI18N
        setDisplayName(NbBundle.getMessage(SavedNode.class, "MON_Saved_transactions"));
    }
}
