/*
 * Folds a list right to left into nested Main._consH_2 terms. A one-element list yields its
 * element, an empty list yields strc.constH5, and a longer list recurses on its tail and wraps its
 * head together with that result. Any non-list input fails with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ChainSequence extends Strategy 
{ 
  public static final ChainSequence instance = new ChainSequence(); 

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    ITermFactory termFactory = context.getFactory(); 

    IStrategoTerm original = term;
    IStrategoTerm single = null;

    // Match([h])
    if (term.getTermType() == 2 && !((IStrategoList) term).isEmpty()) {
      single = ((IStrategoList) term).head();
      IStrategoTerm rest = ((IStrategoList) term).tail();
      if (rest.getTermType() == 2 && ((IStrategoList) rest).isEmpty()) {
        term = single;
        return term;
      }
    }

    term = original;
    IStrategoTerm current = term;

    // Match([])
    if (term.getTermType() != 2 || !((IStrategoList) term).isEmpty()) {
      term = current;
      IStrategoTerm head = null;
      IStrategoTerm tail = null;

      // Match([h|t])
      if (term.getTermType() == 2 && !((IStrategoList) term).isEmpty()) {
        head = ((IStrategoList) term).head();
        tail = ((IStrategoList) term).tail();
        // Since [x] returns x before any recursion, [a, b] recurses on [b] and gets b. It then
        // builds an outer Main._consH_2 whose list holds an inner Main._consH_2 around a, followed
        // by b.
        term = invoke(context, tail);
        if (term != null) {
          term = 
            termFactory.makeAppl(Main._consH_2,
            strc.constCons164,
              termFactory.makeListCons(
              termFactory.makeAppl(Main._consH_2,
              strc.constCons164,
                termFactory.makeListCons(head, (IStrategoList) strc.constCons214)), 
                termFactory.makeListCons(term, (IStrategoList) strc.constNil9)));
          return term;
        }
      }
      return null;
    }

    term = strc.constH5;
    return term;
   }
}
