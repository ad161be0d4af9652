/*
 * Declares a partial function type that maps a string and term arguments to a term.
 */
package mb.nabl2.solver.solvers;

import mb.nabl2.terms.ITerm;

import org.metaborg.util.functions.PartialFunction2;

@FunctionalInterface public interface CallExternal
        extends PartialFunction2<String, Iterable<? extends ITerm>, ITerm> {

}
