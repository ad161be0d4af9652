/*
 * Represents a namespace as the application term Namespace("name") and converts between the two
 * forms. getArgs writes the name out as a string argument, and matcher() reads such a term back
 * into a value with the same name.
 */
package mb.nabl2.scopegraph.terms;

import static mb.nabl2.terms.build.TermBuild.B;

import com.google.common.collect.ImmutableList;

import java.util.List;

import mb.nabl2.scopegraph.INamespace;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.build.ApplTerm;
import mb.nabl2.terms.matching.TermMatch.IMatcher;
import mb.nabl2.terms.matching.TermMatch.M;

import org.immutables.value.Value;

@Value.Immutable
public abstract class Namespace extends ApplTerm implements INamespace {

    @Value.Parameter public abstract String getName();

    @Value.Lazy @Override public String getOp() {
        return "Namespace";
    }

    @Value.Lazy @Override public List<ITerm> getArgs() {
        return ImmutableList.of(B.newString(getName()));
    }

    /**
     * Accepts only a one-argument Namespace application whose argument is a string, for example
     * Namespace("Var") becomes a namespace named Var. Anything else fails to match. The matched
     * term itself is ignored and a fresh value is built.
     */
    public static IMatcher<Namespace> matcher() {
        return M.appl1("Namespace", M.stringValue(), (t, name) -> ImmutableNamespace.of(name));
    }

}
