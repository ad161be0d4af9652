package mb.nabl2.constraints.controlflow;

import java.util.List;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.controlflow.terms.CFGNode;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * The property of the node is given by the transfer function of the module at the offset, applied to the
 * arguments.
 */
@Value.Immutable
public abstract class CTFAppl implements IConstraint {

    @Value.Parameter public abstract CFGNode getCFGNode();

    @Value.Parameter public abstract String getPropertyName();

    @Value.Parameter public abstract String getModuleName();

    @Value.Parameter public abstract int getOffset();

    @Value.Parameter public abstract List<ITerm> getArguments();

}
