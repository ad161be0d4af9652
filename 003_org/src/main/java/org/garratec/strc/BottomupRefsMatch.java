/*
 * Runs aux_$Bottomup$To$Var$Is$Id_0_3 with the values of three references, then binds its result
 * to, or checks it against, a fourth reference.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class BottomupRefsMatch extends Strategy
{ 
  TermReference first; 
  TermReference second; 
  TermReference third; 
  TermReference result;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
      term = aux_$Bottomup$To$Var$Is$Id_0_3.instance.invoke(context, term, first.value, second.value, third.value);
    if (term != null)
    {
    // bind the result, or fail if it differs from an earlier binding
    if (result.value == null)
    {
      // the first success binds the reference, and later successes are compared with it
      result.value = term;
    }
    else if (result.value != term
        && !result.value.match(term))
    {
        // reached when the new result is neither the bound object nor matches it; for example,
        // with T bound, a different result fails here while T stays bound
        return null;
    }
      return term;
    }
    return null;
  }
}
