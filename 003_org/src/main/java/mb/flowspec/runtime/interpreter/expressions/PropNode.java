/*
 * Gives a property value at a control-flow node, from the map that init stores.
 */
package mb.flowspec.runtime.interpreter.expressions;

import io.usethesource.capsule.Map;

import mb.flowspec.runtime.interpreter.InitValues;
import mb.nabl2.controlflow.terms.CFGNode;
import mb.nabl2.terms.ITerm;
import mb.nabl2.util.ImmutableTuple2;
import mb.nabl2.util.Tuple2;

import org.metaborg.util.Ref;

/**
 * The value of the named property at a control-flow node, from the values that init gave.
 */
public abstract class PropNode extends ExpressionNode {

    protected final String propName;

    private Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> properties;

    protected PropNode(String propName) {
        this.propName = propName;
    }

    /**
     * Children are initialised first; lookup needs this call beforehand, since the map is unset
     * until init runs.
     */
    @Override public void init(InitValues initValues) {
        super.init(initValues);
        this.properties = initValues.properties;
    }

    protected ITerm lookup(ITerm node) {
        // The key pairs the node with this property name, and the stored Ref is then read.
        return properties.get(ImmutableTuple2.of(node, propName)).get();
    }

}
