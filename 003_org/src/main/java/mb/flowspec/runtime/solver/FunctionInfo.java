package mb.flowspec.runtime.solver;

import io.usethesource.capsule.Map;

import mb.flowspec.runtime.interpreter.values.Function;

import org.immutables.value.Value;

/**
 * The functions of a specification, by name.
 */
@Value.Immutable
public abstract class FunctionInfo {

    @Value.Parameter public abstract Map.Immutable<String, Function> functions();

}
