package com.sun.tools.profiler.monitor.client;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/** The root of the transaction tree: the current transactions' folder, then the saved ones'. */
public class NavigateNode extends AbstractNode {

    public NavigateNode(CurrNode current, SavedNode saved) {
        super(new Children.Array());
        setName("ROOT"); // NOI18N
        setDisplayName(NbBundle.getMessage(NavigateNode.class, "MON_All_transactions"));
        getChildren().add(new Node[] {current, saved});
    }
}
