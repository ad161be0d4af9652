package mb.nabl2.relations.terms;

import static mb.nabl2.terms.build.TermBuild.B;

import com.google.common.collect.ImmutableList;

import java.util.List;

import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.build.ApplTerm;

import org.immutables.value.Value;

/**
 * The name of a relation, as a term.
 */
public interface RelationName extends ITerm {

    /**
     * A relation defined outside the specification, by its name.
     */
    @Value.Immutable abstract class ExtRelation extends ApplTerm implements RelationName {

        @Value.Parameter public abstract String getName();

        @Value.Lazy @Override public String getOp() {
            return "ExtRelation";
        }

        @Value.Lazy @Override public List<ITerm> getArgs() {
            return ImmutableList.of(B.newString(getName()));
        }

    }

}
