package mb.nabl2.solver;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Multimap;

import java.util.Set;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.solver.messages.IMessages;
import mb.nabl2.terms.unification.IUnifier;

import org.immutables.value.Value;

/**
 * A solver of one kind of constraint. A result holds what the solver leaves: the constraints still to solve and
 * the messages, and for solving also the dependencies found and the unifier's new bindings; by default none.
 */
public interface ISolver {

    @Value.Immutable abstract class SeedResult {

        @Value.Default public Set<IConstraint> constraints() {
            return ImmutableSet.of();
        }

        @Value.Default public IMessages.Immutable messages() {
            return IMessages.Immutable.of();
        }

    }

    @Value.Immutable abstract class SolveResult {

        @Value.Default public Set<IConstraint> constraints() {
            return ImmutableSet.of();
        }

        @Value.Default public IMessages.Immutable messages() {
            return IMessages.Immutable.of();
        }

        @Value.Default public Multimap<String, String> dependencies() {
            return ImmutableSetMultimap.of();
        }

        @Value.Default public IUnifier.Immutable unifierDiff() {
            return IUnifier.Immutable.of();
        }

    }

}
