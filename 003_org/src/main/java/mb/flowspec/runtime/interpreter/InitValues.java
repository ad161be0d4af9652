package mb.flowspec.runtime.interpreter;

import io.usethesource.capsule.Map;

import mb.nabl2.controlflow.terms.CFGNode;
import mb.nabl2.terms.ITerm;
import mb.nabl2.util.Tuple2;

import org.metaborg.util.Ref;

/**
 * What the nodes of an expression are given before it runs: the value of each property at each control-flow node.
 */
public class InitValues {

    public final Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> properties;

    public InitValues(Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> properties) {
        this.properties = properties;
    }

}
