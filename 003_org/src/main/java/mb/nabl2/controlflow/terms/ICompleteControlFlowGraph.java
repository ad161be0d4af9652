package mb.nabl2.controlflow.terms;

/**
 * A control-flow graph that is complete: its nodes are classified and ordered.
 */
public interface ICompleteControlFlowGraph<N extends ICFGNode> {

    interface Immutable<N extends ICFGNode> extends ICompleteControlFlowGraph<N> {
    }

}
