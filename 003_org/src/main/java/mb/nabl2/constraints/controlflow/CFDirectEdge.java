package mb.nabl2.constraints.controlflow;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * An edge of the control-flow graph from the source node to the target node.
 */
@Value.Immutable
public abstract class CFDirectEdge<S extends ITerm> implements IConstraint {

    @Value.Parameter public abstract S getSourceNode();

    @Value.Parameter public abstract ITerm getTargetNode();

}
