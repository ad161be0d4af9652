package com.sun.tools.dlight.connection.ui;

import com.sun.tools.dlight.connection.api.ConnectionSupport;

import javax.swing.Action;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.NbBundle;

/**
 * The last entry of the hosts selector: choosing it opens the connections management dialog.
 */
public final class ManageNode extends AbstractNode {

    /**
     * Stands for this node among the hosts selector's keys, which are environments. It is matched
     * by identity and is never registered.
     */
    public static final ExecutionEnvironment key = ExecutionEnvironmentFactory.createNew(null, ManageNode.class.getName(), 0);

    public ManageNode() {
        super(Children.LEAF);
        setDisplayName(NbBundle.getMessage(ManageNode.class, "ManageNode.DisplayName")); // NOI18N
        setIconBaseWithExtension("com/sun/tools/dlight/connection/resources/manage_connections.png"); // NOI18N
    }

    @Override
    public Action getPreferredAction() {
        return ConnectionSupport.getManageConnectionsAction();
    }
}
