package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * Binds first to element 0 of a 2-tuple, or checks it against that element, then builds the pair
 * (first, second).
 */
final class BuildPairFromSubterms extends Strategy
{
   TermReference first;
   TermReference second;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    if(term.getTermType() == IStrategoTerm.TUPLE)
    {
      if(term.getSubtermCount() == 2)
      {
        if(first.value == null)
        {
          first.value = term.getSubterm(0);
        }
        else if(first.value != term.getSubterm(0) && !first.value.match(term.getSubterm(0)))
        {
          return null;
        }
        if(first.value != null)
        {
          // second is never bound here, so the strategy fails while second is still unbound even
          // though the tuple matched.
          if(second.value != null)
          {
            term = termFactory.makeTuple(first.value, second.value);
            return term;
          }
        }
      }
    }
    return null;
  }
}
