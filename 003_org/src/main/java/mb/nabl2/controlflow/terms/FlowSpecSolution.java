/*
 * Immutable result of a data-flow run over one control-flow graph. All three maps are keyed by a
 * (node, property name) pair, so one node can carry several properties independently. The
 * transfer-function map says what is applied at each pair, and the pre and post maps hold the
 * values, each wrapped in a Ref.
 */
package mb.nabl2.controlflow.terms;

import io.usethesource.capsule.Map;

import mb.nabl2.terms.ITerm;
import mb.nabl2.util.Tuple2;

import org.immutables.value.Value;
import org.metaborg.util.Ref;

/**
 * The control-flow graph, the transfer function applied per node and property, and each property's value before
 * and after each node.
 */
@Value.Immutable
public abstract class FlowSpecSolution<N extends ICFGNode> implements IFlowSpecSolution<N> {

    @Value.Parameter public abstract ICompleteControlFlowGraph.Immutable<N> controlFlowGraph();

    @Value.Parameter public abstract Map.Immutable<Tuple2<CFGNode, String>, TransferFunctionAppl> tfAppls();

    @Value.Parameter public abstract Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> preProperties();

    @Value.Parameter public abstract Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> postProperties();

    /**
     * The generated class implements these, returning a copy with only that map replaced and the
     * graph and the other maps kept.
     */
    public abstract FlowSpecSolution<N> withPreProperties(Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> value);

    public abstract FlowSpecSolution<N> withPostProperties(Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> value);

}
