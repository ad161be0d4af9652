/*
 * Succeeds only on a 2-tuple: an unbound second is bound to element 1, while an existing binding
 * must be the same object or match it. The tuple is returned unchanged, and any other term fails
 * with null.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class BindSecondSubterm extends Strategy
{
   TermReference second;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    if(term.getTermType() == IStrategoTerm.TUPLE)
    {
      if(term.getSubtermCount() == 2)
      {
        if(second.value == null)
        {
          second.value = term.getSubterm(1);
        }
        else if(second.value != term.getSubterm(1) && !second.value.match(term.getSubterm(1)))
        {
          // A mismatch fails, leaving the earlier binding in place.
          return null;
        }
        return term;
      }
    }
    return null;
  }
}
