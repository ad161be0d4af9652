/*
 * Folder node for Controller's current transactions, with Children.Array so nodes are added and
 * removed directly.
 */
package com.sun.tools.profiler.monitor.client;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.NbBundle;

/** The folder of the current transactions. */
public class CurrNode extends AbstractNode {

    public CurrNode() {
        super(new Children.Array());
        setName("CURRNODE"); // NOI18N
        setDisplayName(NbBundle.getMessage(CurrNode.class, "MON_Current_transactions"));
    }
}
