/*
 * Flattens a right-nested chain of two-argument applications into a list of their arguments,
 * provided all of them share one constructor. That constructor is held in constructorRef: the
 * first SSL_get_constructor result binds it, and every later constructor must equal or match it,
 * including those met in recursive calls on the same instance. The first alternative peels
 * m(first, m(second, nested)) and recurses on nested. The second takes m(first, second), and the
 * last wraps the term as a one-element list. Each of the final two alternatives ends in a return.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

final class MatchConstructorPair extends Strategy 
{ 

  /**
   * Shared binding of the constructor variable. Once set, it is compared rather than overwritten,
   * and nothing in this class clears it.
   */
  TermReference constructorRef;

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    ITermFactory termFactory = context.getFactory(); 

    IStrategoTerm first = null;
    IStrategoTerm second = null;
    IStrategoTerm nested = null;
    IStrategoTerm original = term;
    IStrategoTerm flattenedRest = null;
    IStrategoTerm saved = null;

    // Match m(first, m(second, nested)) and flatten the nested chain
    IStrategoTerm outerCons = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES,
        new IStrategoTerm[]{term});
    // Any mismatch breaks out of this labelled block so that the plain pair form is tried next.
    matchNested: {
      if (constructorRef.value == null) {
        constructorRef.value = outerCons;
      } else if (constructorRef.value != outerCons && !constructorRef.value.match(outerCons)) {
        break matchNested;
      }
      IStrategoTerm outerArgs = context.invokePrimitive("SSL_get_arguments", term, Term.NO_STRATEGIES,
          new IStrategoTerm[]{term});
      if (outerArgs.getTermType() == 2 && !((IStrategoList) outerArgs).isEmpty()) {
        first = ((IStrategoList) outerArgs).head();
        IStrategoTerm outerTail = ((IStrategoList) outerArgs).tail();
        if (outerTail.getTermType() == 2 && !((IStrategoList) outerTail).isEmpty()) {
          IStrategoTerm inner = ((IStrategoList) outerTail).head();
          // The inner term is passed as the primitive's argument, so this reads its constructor,
          // not the outer one.
          IStrategoTerm innerCons = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES,
              new IStrategoTerm[]{inner});
          if (constructorRef.value == null) {
            constructorRef.value = innerCons;
          } else if (constructorRef.value != innerCons && !constructorRef.value.match(innerCons)) {
            break matchNested;
          }
          IStrategoTerm innerArgs = context.invokePrimitive("SSL_get_arguments", term, Term.NO_STRATEGIES,
              new IStrategoTerm[]{inner});
          if (innerArgs.getTermType() == 2 && !((IStrategoList) innerArgs).isEmpty()) {
            second = ((IStrategoList) innerArgs).head();
            IStrategoTerm innerTail = ((IStrategoList) innerArgs).tail();
            if (innerTail.getTermType() == 2 && !((IStrategoList) innerTail).isEmpty()) {
              nested = ((IStrategoList) innerTail).head();
              IStrategoTerm innerRest = ((IStrategoList) innerTail).tail();
              if (innerRest.getTermType() == 2 && ((IStrategoList) innerRest).isEmpty()) {
                // The outer application must also have exactly two arguments. This is checked only
                // after the inner one is fully matched.
                IStrategoTerm outerRest = ((IStrategoList) outerTail).tail();
                if (outerRest.getTermType() == 2 && ((IStrategoList) outerRest).isEmpty()) {
                  saved = term;
                  // Recursion on nested. For m(a, m(b, c)) with c a leaf, the recursion returns c
                  // consed onto strc.constNil3, giving [a, b, c | strc.constNil3].
                  term = invoke(context, nested);
                  if (term != null) {
                    flattenedRest = term;
                    term = saved;
                    // The result is used only when Term.checkListTail yields a list; otherwise
                    // control falls out to the pair form.
                    IStrategoList restList = Term.checkListTail(flattenedRest);
                    if (restList != null) {
                      term = termFactory.makeListCons(first,
                          termFactory.makeListCons(second, restList));
                      return term;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // Match m(first, second)
    term = original;
    // The input was restored just above because a failed recursion leaves term null. current keeps
    // it for the fallback.
    IStrategoTerm current = term;
    IStrategoTerm pairCons = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES,
        new IStrategoTerm[]{term});
    if (constructorRef.value == null) {
      constructorRef.value = pairCons;
    } else if (constructorRef.value != pairCons && !constructorRef.value.match(pairCons)) {
      // A constructor mismatch goes straight to the single-element fallback.
      term = current;
      term = termFactory.makeListCons(term, (IStrategoList) strc.constNil3);
      return term;
    }
    IStrategoTerm pairArgs = context.invokePrimitive("SSL_get_arguments", term, Term.NO_STRATEGIES,
        new IStrategoTerm[]{term});
    if (pairArgs.getTermType() == 2 && !((IStrategoList) pairArgs).isEmpty()) {
      first = ((IStrategoList) pairArgs).head();
      IStrategoTerm pairTail = ((IStrategoList) pairArgs).tail();
      if (pairTail.getTermType() == 2 && !((IStrategoList) pairTail).isEmpty()) {
        second = ((IStrategoList) pairTail).head();
        IStrategoTerm pairRest = ((IStrategoList) pairTail).tail();
        if (pairRest.getTermType() == 2 && ((IStrategoList) pairRest).isEmpty()) {
          term = termFactory.makeListCons(first,
              termFactory.makeListCons(second, (IStrategoList) strc.constNil3));
          return term;
        }
      }
    }

    // Otherwise: [term]
    term = current;
    term = termFactory.makeListCons(term, (IStrategoList) strc.constNil3);
    return term;
   }
}
