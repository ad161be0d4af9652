package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * Binds first and second to elements 0 and 1 of a 2-tuple, or checks them against those elements,
 * then builds the pair (first, second).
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
        if(second.value == null)
        {
          second.value = term.getSubterm(1);
        }
        else if(second.value != term.getSubterm(1) && !second.value.match(term.getSubterm(1)))
        {
          return null;
        }
        if(first.value != null)
        {
          // second has been bound to element 1 above, or checked against it.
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
