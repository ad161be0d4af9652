package com.sun.tools.dlight.connection.ui;

import com.sun.tools.dlight.connection.actions.ConnectToHostAction;
import com.sun.tools.dlight.connection.actions.SetActiveHostAction;

import javax.swing.Action;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.lookup.Lookups;

/**
 * A registered host, with the host in its lookup. Its preferred action connects to the host; its
 * menu offers to connect and to make it the active host.
 */
public final class ExecutionEnvironmentNode extends AbstractNode {

    private final ExecutionEnvironment env;

    public ExecutionEnvironmentNode(ExecutionEnvironment env) {
        super(Children.LEAF, Lookups.singleton(env));
        this.env = env;
        setName(ExecutionEnvironmentFactory.toUniqueID(env));
        setDisplayName(env.getDisplayName());
    }

    @Override
    public Action getPreferredAction() {
        return new ConnectToHostAction(env);
    }

    @Override
    public Action[] getActions(boolean context) {
        return new Action[]{new ConnectToHostAction(env), new SetActiveHostAction(env)};
    }
}
