package mb.flowspec.runtime.solver;

import org.immutables.value.Value;

/**
 * A map from values of the key type to values of the value type.
 */
@Value.Immutable
public abstract class MapType implements Type {

    @Value.Parameter abstract Type key();

    @Value.Parameter abstract Type value();

}
