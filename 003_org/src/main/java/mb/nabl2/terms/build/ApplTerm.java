/*
 * Represents a constructor application whose equality, hash and printing depend only on the
 * operator and the arguments, never on attachments. Arity and variables are derived from the
 * argument list.
 */
package mb.nabl2.terms.build;

import com.google.common.collect.ImmutableMultiset;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.ITermVar;

import org.immutables.value.Value;

/**
 * A constructor applied to arguments; a tuple is an application of the empty constructor.
 */
@Value.Immutable
public abstract class ApplTerm implements ITerm {

    @Value.Parameter public abstract String getOp();

    @Value.Parameter public abstract List<ITerm> getArgs();

    @Value.Lazy public int getArity() {
        return getArgs().size();
    }

    @Value.Lazy @Override public ImmutableMultiset<ITermVar> getVars() {
        ImmutableMultiset.Builder<ITermVar> vars = ImmutableMultiset.builder();
        // Collects the variables of all arguments in order and keeps duplicates, so F(?r-x,
        // G(?r-x)) gives x twice.
        getArgs().forEach(arg -> vars.addAll(arg.getVars()));
        return vars.build();
    }

    @Value.Check public ApplTerm check() {
        return this;
    }

    @Override public boolean equals(Object other) {
        return other instanceof ApplTerm that && getOp().equals(that.getOp()) && getArgs().equals(that.getArgs());
    }

    @Override public int hashCode() {
        return Objects.hash(getOp(), getArgs());
    }

    @Override public String toString() {
        // Example: op F with arguments 1 and "a" prints as F(1,"a"); a tuple of 1 and 2 prints as
        // (1,2).
        return getArgs().stream().map(Object::toString).collect(Collectors.joining(",", getOp() + "(", ")"));
    }

}
