package mb.nabl2.stratego;

import static mb.nabl2.terms.build.TermBuild.B;

import com.google.common.collect.ImmutableList;

import java.util.List;

import mb.nabl2.scopegraph.terms.OccurrenceIndex;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.build.ApplTerm;
import mb.nabl2.terms.matching.TermMatch.IMatcher;
import mb.nabl2.terms.matching.TermMatch.M;

import org.immutables.value.Value;

/**
 * The place of a term in the AST of a resource (file): the resource and the term's number in it.
 */
@Value.Immutable
public abstract class TermIndex extends ApplTerm implements OccurrenceIndex {

    @Value.Parameter public abstract String getResource();

    @Value.Parameter public abstract int getId();

    @Override public String getOp() {
        return "TermIndex";
    }

    @Override public List<ITerm> getArgs() {
        return ImmutableList.of(B.newString(getResource()), B.newInt(getId()));
    }

    public static IMatcher<TermIndex> matcher() {
        return M.appl2("TermIndex", M.stringValue(), M.integerValue(), (t, resource, id) -> ImmutableTermIndex.of(resource, id));
    }

}
