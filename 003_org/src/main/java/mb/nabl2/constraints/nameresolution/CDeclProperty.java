package mb.nabl2.constraints.nameresolution;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * The declaration has the value under the key, with the given priority.
 */
@Value.Immutable
public abstract class CDeclProperty implements IConstraint {

    @Value.Parameter public abstract ITerm getDeclaration();

    @Value.Parameter public abstract ITerm getKey();

    @Value.Parameter public abstract ITerm getValue();

    @Value.Parameter public abstract int getPriority();

    @Value.Check public CDeclProperty check() {
        return this;
    }

}
