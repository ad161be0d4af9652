/*
 * Rewrites a term bottom-up so that variables, scopes and term indices from the focused resource
 * lose their resource name, while those from other resources keep it.
 */
package mb.nabl2.spoofax;

import static mb.nabl2.terms.build.TermBuild.B;

import mb.nabl2.scopegraph.terms.ImmutableScope;
import mb.nabl2.scopegraph.terms.Occurrence;
import mb.nabl2.scopegraph.terms.Scope;
import mb.nabl2.stratego.ImmutableTermIndex;
import mb.nabl2.stratego.TermIndex;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.matching.TermMatch;
import mb.nabl2.terms.matching.TermMatch.IMatcher;
import mb.nabl2.terms.matching.Transform;

public class TermSimplifier {

    public static ITerm focus(String resource, ITerm term) {
        IMatcher<ITerm> matcher = TermMatch.M.preserveAttachments(TermMatch.M.cases(
                TermMatch.M.var(var -> {
                    // The resource is blanked when no focus is given or it equals the focus; with
                    // focus "a", a variable in resource "a" named "x" becomes resource "" with
                    // "x", while one in resource "b" keeps "b".
                    String r = resource != null && !var.getResource().equals(resource) ? var.getResource() : "";
                    return B.newVar(r, var.getName());
                }),
                (t, u) -> Scope.matcher().match(t, u).map(s -> {
                    String r = resource != null && !s.getResource().equals(resource) ? s.getResource() : "";
                    return ImmutableScope.of(r, s.getName());
                }),
                (t, u) -> TermIndex.matcher().match(t, u).map(i -> {
                    String r = resource != null && !i.getResource().equals(resource) ? i.getResource() : "";
                    return ImmutableTermIndex.of(r, i.getId());
                }),
                Occurrence.matcher()));
        // The matcher runs bottom-up over subterms, so nested variables, scopes and indices are
        // all rewritten.
        return Transform.T.somebu(t -> matcher.match(t)).apply(term);
    }

}
