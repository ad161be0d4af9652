/*
 * Succeeds only on a 2-tuple: an unbound first is bound to element 0, while an existing binding
 * must be the same object or match it. The tuple is returned unchanged, and any other term fails
 * with null.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class BindFirstSubterm extends Strategy
{
   TermReference first;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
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
          // A mismatch fails, leaving the earlier binding in place.
          return null;
        }
        return term;
      }
    }
    return null;
  }
}
