package mb.flowspec.runtime.solver;

import io.usethesource.capsule.BinaryRelation;
import io.usethesource.capsule.Map;

import org.immutables.value.Value;

/**
 * What a specification gives before any program is analysed: which property depends on which, each property's
 * metadata, the functions and the lattices.
 */
@Value.Immutable
public abstract class StaticInfo {

    @Value.Parameter public abstract BinaryRelation.Immutable<String, String> dependsOn();

    @Value.Parameter public abstract Map.Immutable<String, Metadata<?>> metadata();

    @Value.Parameter public abstract FunctionInfo functions();

    @Value.Parameter public abstract LatticeInfo lattices();

}
