/*
 * Represents a name occurrence as the application term Occurrence(namespace, name, index) and
 * converts between the two forms. Its parameters are the three term arguments in the same order,
 * and matcher() rebuilds a value from such a term by delegating each argument to its own matcher.
 */
package mb.nabl2.scopegraph.terms;

import com.google.common.collect.ImmutableList;

import java.util.List;

import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.stratego.TermIndex;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.build.ApplTerm;
import mb.nabl2.terms.matching.TermMatch.IMatcher;
import mb.nabl2.terms.matching.TermMatch.M;

import org.immutables.value.Value;

@Value.Immutable
public abstract class Occurrence extends ApplTerm implements IOccurrence {

    @Value.Parameter public abstract Namespace getNamespace();

    @Value.Parameter public abstract ITerm getName();

    @Value.Parameter public abstract OccurrenceIndex getIndex();

    @Value.Lazy @Override public String getOp() {
        return "Occurrence";
    }

    @Value.Lazy @Override public List<ITerm> getArgs() {
        // The namespace and index are themselves terms, so they are placed in the argument list as
        // they are, without wrapping.
        return ImmutableList.of(getNamespace(), getName(), getIndex());
    }

    /**
     * Matches all three arguments or fails as a whole. The namespace must itself match
     * Namespace.matcher(), the name may be any term, and the index is read with TermIndex's
     * matcher, so only occurrences indexed by a TermIndex term are read back.
     */
    public static IMatcher<Occurrence> matcher() {
        return M.appl3("Occurrence", Namespace.matcher(), M.term(), TermIndex.matcher(),
                (t, namespace, name, index) -> ImmutableOccurrence.of(namespace, name, index));
    }

}
