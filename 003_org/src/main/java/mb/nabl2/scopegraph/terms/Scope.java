/*
 * Represents a scope as the application term Scope("resource", "name"), with both parts as
 * strings, and converts between the two forms. Two scopes with the same name but different
 * resources produce different terms.
 */
package mb.nabl2.scopegraph.terms;

import static mb.nabl2.terms.build.TermBuild.B;

import com.google.common.collect.ImmutableList;

import java.util.List;

import mb.nabl2.scopegraph.IScope;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.build.ApplTerm;
import mb.nabl2.terms.matching.TermMatch.IMatcher;
import mb.nabl2.terms.matching.TermMatch.M;

import org.immutables.value.Value;

/**
 * A scope, named within the resource (file) it was made for.
 */
@Value.Immutable
public abstract class Scope extends ApplTerm implements IScope {

    @Value.Parameter public abstract String getResource();

    @Value.Parameter public abstract String getName();

    @Override public String getOp() {
        return "Scope";
    }

    /**
     * Both strings are wrapped as string terms in the order resource, then name, which is the
     * order matcher() expects when reading them back.
     */
    @Value.Lazy @Override public List<ITerm> getArgs() {
        return ImmutableList.of(B.newString(getResource()), B.newString(getName()));
    }

    /**
     * Accepts only a two-argument Scope application whose arguments are both strings. The first is
     * taken as the resource and the second as the name; any other shape fails to match.
     */
    public static IMatcher<Scope> matcher() {
        return M.appl2("Scope", M.stringValue(), M.stringValue(), (t, resource, name) -> ImmutableScope.of(resource, name));
    }

}
