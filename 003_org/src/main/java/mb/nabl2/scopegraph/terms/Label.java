/*
 * Represents a scope-graph edge label as the application term Label("name"), so it can be matched,
 * compared and printed like any other term. The name is its only parameter and its only argument.
 */
package mb.nabl2.scopegraph.terms;

import static mb.nabl2.terms.build.TermBuild.B;

import com.google.common.collect.ImmutableList;

import java.util.List;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.build.ApplTerm;

import org.immutables.value.Value;

@Value.Immutable
public abstract class Label extends ApplTerm implements ILabel {

    @Value.Parameter public abstract String getName();

    @Value.Lazy @Override public String getOp() {
        return "Label";
    }

    /**
     * Wraps the name in a string term. The list is built on first use and cached, so repeated term
     * traversals reuse it.
     */
    @Value.Lazy @Override public List<ITerm> getArgs() {
        return ImmutableList.of(B.newString(getName()));
    }

}
