/*
 * Builds a list cell from a head term and a list tail; equality and hash compare head and tail and
 * ignore attachments.
 */
package mb.nabl2.terms.build;

import com.google.common.collect.ImmutableMultiset;

import java.util.Objects;

import mb.nabl2.terms.IListTerm;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.ITermVar;

import org.immutables.value.Value;

@Value.Immutable
public abstract class ConsTerm implements IListTerm {

    @Value.Parameter public abstract ITerm getHead();

    @Value.Parameter public abstract IListTerm getTail();

    @Value.Lazy @Override public ImmutableMultiset<ITermVar> getVars() {
        // Head variables come first, then tail variables, with duplicates kept: [?r-x|[?r-x|[]]]
        // gives x twice.
        return ImmutableMultiset.<ITermVar>builder().addAll(getHead().getVars()).addAll(getTail().getVars()).build();
    }

    @Override public boolean equals(Object other) {
        return other instanceof ConsTerm that && getHead().equals(that.getHead()) && getTail().equals(that.getTail());
    }

    @Override public int hashCode() {
        return Objects.hash(getHead(), getTail());
    }

    @Override public String toString() {
        // Nested cells print as written, e.g. [1|[2|[]]].
        return "[" + getHead() + "|" + getTail() + "]";
    }

}
