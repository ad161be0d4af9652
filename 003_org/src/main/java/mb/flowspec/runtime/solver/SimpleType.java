package mb.flowspec.runtime.solver;

import org.immutables.value.Value;

/**
 * One of the simple value types.
 */
@Value.Immutable
public abstract class SimpleType implements Type {

    @Value.Parameter abstract SimpleTypeEnum simpleType();

}
