package mb.flowspec.runtime.solver;

import org.immutables.value.Value;

/**
 * A set of values of the key type.
 */
@Value.Immutable
public abstract class SetType implements Type {

    @Value.Parameter abstract Type key();

}
