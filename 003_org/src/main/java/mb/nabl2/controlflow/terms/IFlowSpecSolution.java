package mb.nabl2.controlflow.terms;

/**
 * What the data-flow analysis over a control-flow graph of nodes N gave.
 */
public interface IFlowSpecSolution<N extends ICFGNode> {

}
