/*
 * Builds matchers that check the shape of a term and pull values out of it, giving an empty
 * Optional when the shape does not fit. Small matchers for strings, integers, variables and whole
 * terms combine through appl1 to appl3, tuple2, listElems and cases into matchers for nested
 * terms. Each matcher hands its unifier down to the matchers inside it, but the matchers here read
 * the term directly and never consult the unifier.
 */
package mb.nabl2.terms.matching;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.ITermVar;
import mb.nabl2.terms.build.ApplTerm;
import mb.nabl2.terms.build.ConsTerm;
import mb.nabl2.terms.build.IntTerm;
import mb.nabl2.terms.build.NilTerm;
import mb.nabl2.terms.build.StringTerm;
import mb.nabl2.terms.unification.IUnifier;

import org.metaborg.util.functions.Function3;
import org.metaborg.util.functions.Function4;

public final class TermMatch {

    private TermMatch() {
    }

    /**
     * Matches a term and gives a value for it, or nothing when the term does not fit.
     */
    @FunctionalInterface public interface IMatcher<T> {

        Optional<T> match(ITerm term, IUnifier unifier);

        default Optional<T> match(ITerm term) {
            // Matches against a fresh unifier that binds nothing.
            return match(term, IUnifier.Immutable.of());
        }

    }

    public static final class M {

        private M() {
        }

        public static IMatcher<ITerm> term() {
            // Fits every term, variables included, and gives it back unchanged.
            return (term, unifier) -> Optional.of(term);
        }

        public static IMatcher<String> stringValue() {
            return (term, unifier) -> term instanceof StringTerm s ? Optional.of(s.getValue()) : Optional.empty();
        }

        public static IMatcher<Integer> integerValue() {
            return (term, unifier) -> term instanceof IntTerm i ? Optional.of(i.getValue()) : Optional.empty();
        }

        public static <R> IMatcher<R> var(Function<ITermVar, R> f) {
            // Fits only when the term itself is a variable; f maps that variable to the result.
            return (term, unifier) -> term instanceof ITermVar var ? Optional.of(f.apply(var)) : Optional.empty();
        }

        /**
         * The first matcher that fits gives the value.
         */
        @SafeVarargs public static <T> IMatcher<T> cases(IMatcher<? extends T>... matchers) {
            // Order matters: with cases(stringValue(), term()), a StringTerm "a" gives a and any
            // other term gives the term itself.
            return (term, unifier) -> {
                for(IMatcher<? extends T> matcher : matchers) {
                    Optional<? extends T> result = matcher.match(term, unifier);
                    if(result.isPresent()) {
                        return Optional.of(result.get());
                    }
                }
                return Optional.empty();
            };
        }

        /**
         * The matched term's attachments go over to the term that the matcher gives.
         */
        @SuppressWarnings("unchecked") public static <T extends ITerm> IMatcher<T> preserveAttachments(IMatcher<T> m) {
            // The unchecked cast relies on withAttachments giving back a T; when m fails, nothing
            // is copied and the result is empty.
            return (term, unifier) -> m.match(term, unifier).map(t -> (T) t.withAttachments(term.getAttachments()));
        }

        public static <T1, R> IMatcher<R> appl1(String op, IMatcher<? extends T1> m1,
                BiFunction<? super ApplTerm, ? super T1, R> f) {
            // Fails unless the term is an application of op with exactly one argument; f receives
            // the application and the argument's value.
            return (term, unifier) -> appl(term, op, 1).flatMap(
                    appl -> m1.match(appl.getArgs().get(0), unifier).map(t1 -> f.apply(appl, t1)));
        }

        public static <T1, T2, R> IMatcher<R> appl2(String op, IMatcher<? extends T1> m1,
                IMatcher<? extends T2> m2, Function3<? super ApplTerm, ? super T1, ? super T2, R> f) {
            // Arguments are matched left to right, and the first one that fails makes the whole
            // match empty without trying the rest. Example: appl2("TermIndex", stringValue(),
            // integerValue(), f) fits TermIndex("a",3) but not TermIndex("a","3").
            return (term, unifier) -> appl(term, op, 2).flatMap(appl -> m1.match(appl.getArgs().get(0), unifier)
                    .flatMap(t1 -> m2.match(appl.getArgs().get(1), unifier).map(t2 -> f.apply(appl, t1, t2))));
        }

        public static <T1, T2, T3, R> IMatcher<R> appl3(String op, IMatcher<? extends T1> m1,
                IMatcher<? extends T2> m2, IMatcher<? extends T3> m3,
                Function4<? super ApplTerm, ? super T1, ? super T2, ? super T3, R> f) {
            return (term, unifier) -> appl(term, op, 3).flatMap(appl -> m1.match(appl.getArgs().get(0), unifier)
                    .flatMap(t1 -> m2.match(appl.getArgs().get(1), unifier).flatMap(t2 -> m3
                            .match(appl.getArgs().get(2), unifier).map(t3 -> f.apply(appl, t1, t2, t3)))));
        }

        /**
         * A pair: an application of the empty constructor to two arguments that fit.
         */
        public static IMatcher<ApplTerm> tuple2(IMatcher<?> m1, IMatcher<?> m2) {
            // Returns the application itself rather than the argument values, so callers read the
            // parts from it.
            return appl2("", m1, m2, (appl, t1, t2) -> appl);
        }

        /**
         * A complete list whose every element fits gives the elements' values in order.
         */
        public static <T> IMatcher<List<T>> listElems(IMatcher<? extends T> m) {
            return (term, unifier) -> {
                ImmutableList.Builder<T> elems = ImmutableList.builder();
                // Walks the cons cells from the front and stops at the first element that does not
                // fit.
                for(; term instanceof ConsTerm cons; term = cons.getTail()) {
                    Optional<? extends T> elem = m.match(cons.getHead(), unifier);
                    if(!elem.isPresent()) {
                        return Optional.empty();
                    }
                    elems.add(elem.get());
                }
                // The walk must end at the empty list: [1|[2|[]]] with integerValue gives [1,2],
                // [] gives an empty list, and [1|?r-x], whose tail is a variable, gives nothing.
                return term instanceof NilTerm ? Optional.of(elems.build()) : Optional.empty();
            };
        }

        private static Optional<ApplTerm> appl(ITerm term, String op, int arity) {
            // Both operator and arity must match exactly, so F(1) does not fit a request for F
            // with two arguments.
            return term instanceof ApplTerm appl && appl.getOp().equals(op) && appl.getArity() == arity
                    ? Optional.of(appl) : Optional.empty();
        }

    }

}
