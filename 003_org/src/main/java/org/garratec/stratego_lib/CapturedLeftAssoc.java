/*
 * Runs aux_$Left$Assoc_0_3 on the current term with the values of first, second and third, then
 * binds or checks the shared result reference. All four references must be set before invoke.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class CapturedLeftAssoc extends Strategy 
{ 
  TermReference first;

  TermReference second;

  TermReference third;

  TermReference result;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {

    term = aux_$Left$Assoc_0_3.instance.invoke(context, term, first.value, second.value, third.value);

    if (term != null)
    {
      // Bind the result on first success; afterwards it must match the bound term
      if (result.value == null)
        result.value = term;
      else if (result.value != term && !result.value.match(term))
        return null;

      return term;
    }        
    return null;
  } 
}
