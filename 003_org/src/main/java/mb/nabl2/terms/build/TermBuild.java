/*
 * Collects term construction behind static factory methods on B; both classes have private
 * constructors, so they cannot be instantiated from outside.
 */
package mb.nabl2.terms.build;

import com.google.common.collect.ImmutableClassToInstanceMap;

import mb.nabl2.terms.IListTerm;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.ITermVar;

public final class TermBuild {

    private TermBuild() {
    }

    /**
     * Makes terms; the Immutable* classes stay inside this package.
     */
    public static final class B {

        private B() {
        }

        public static ITermVar newVar(String resource, String name) {
            // A new variable starts with no attachments.
            return new TermVar(resource, name, ImmutableClassToInstanceMap.of());
        }

        public static ApplTerm newAppl(String op, Iterable<? extends ITerm> args) {
            return ImmutableApplTerm.of(op, args);
        }

        public static ConsTerm newCons(ITerm head, IListTerm tail) {
            // The tail must already be a list term; the head may be any term.
            return ImmutableConsTerm.of(head, tail);
        }

        public static StringTerm newString(String value) {
            return ImmutableStringTerm.of(value);
        }

        public static IntTerm newInt(int value) {
            return ImmutableIntTerm.of(value);
        }

    }

}
