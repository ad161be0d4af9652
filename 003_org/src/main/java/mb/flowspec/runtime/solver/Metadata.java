package mb.flowspec.runtime.solver;

import io.usethesource.capsule.Map;

import mb.flowspec.runtime.interpreter.TransferFunction;
import mb.flowspec.runtime.lattice.CompleteLattice;
import mb.nabl2.terms.ITerm;
import mb.nabl2.util.Tuple2;

import org.immutables.value.Value;

/**
 * What a property needs for the analysis: its direction, its lattice and its transfer functions, by module name
 * and offset.
 */
@Value.Immutable
public abstract class Metadata<T extends ITerm> {

    @Value.Parameter public abstract Direction dir();

    @Value.Parameter public abstract CompleteLattice<T> lattice();

    @Value.Parameter public abstract Map.Immutable<Tuple2<String, Integer>, TransferFunction> transferFunctions();

}
