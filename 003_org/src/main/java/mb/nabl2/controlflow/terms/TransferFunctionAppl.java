package mb.nabl2.controlflow.terms;

import java.util.List;

import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * A transfer function of a module, by its offset there, with the arguments it is applied to besides the property
 * values.
 */
@Value.Immutable
public abstract class TransferFunctionAppl {

    @Value.Parameter public abstract String moduleName();

    @Value.Parameter public abstract int offset();

    @Value.Parameter protected abstract List<ITerm> otherArgs();

}
