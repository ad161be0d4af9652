/*
 * Rewrites terms bottom-up, rebuilding an application or list cell only when some subterm changed
 * and then offering the rebuilt term to the rewrite function. Changes are detected by object
 * identity, so a function that returns an equal but new term still counts as a change.
 */
package mb.nabl2.terms.matching;

import static mb.nabl2.terms.build.TermBuild.B;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import mb.nabl2.terms.IListTerm;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.build.ApplTerm;
import mb.nabl2.terms.build.ConsTerm;

public final class Transform {

    private Transform() {
    }

    public static final class T {

        private T() {
        }

        /**
         * Rewrites bottom-up: first the subterms, then the term itself wherever the function gives a
         * result; a term where it gives none stays as it is. Rebuilt terms keep their attachments.
         */
        public static Function<ITerm, ITerm> somebu(Function<ITerm, ? extends Optional<? extends ITerm>> f) {
            return new Function<ITerm, ITerm>() {
                @Override public ITerm apply(ITerm term) {
                    // Passes this same function down, so every level below is rewritten before f
                    // sees the term.
                    ITerm rebuilt = subterms(term, this);
                    return f.apply(rebuilt).<ITerm>map(t -> t).orElse(rebuilt);
                }
            };
        }

        private static ITerm subterms(ITerm term, Function<ITerm, ITerm> f) {
            if(term instanceof ApplTerm appl) {
                List<ITerm> args = new ArrayList<>();
                boolean changed = false;
                for(ITerm arg : appl.getArgs()) {
                    ITerm newArg = f.apply(arg);
                    args.add(newArg);
                    changed |= newArg != arg;
                }
                // Example: with f rewriting 1 to 2, F(1,"a") becomes a new F(2,"a") carrying F's
                // attachments; if no argument changed, the same object comes back.
                return changed ? B.newAppl(appl.getOp(), args).withAttachments(term.getAttachments()) : term;
            }
            if(term instanceof ConsTerm cons) {
                ITerm head = f.apply(cons.getHead());
                ITerm tail = f.apply(cons.getTail());
                return head != cons.getHead() || tail != cons.getTail()
                        ? B.newCons(head, (IListTerm) tail).withAttachments(term.getAttachments()) : term;
            }
            // Any other term has no subterms to rewrite here and is returned as it is.
            return term;
        }

    }

}
