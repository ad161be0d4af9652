/*
 * Calls aux_$Memo$R$T$G$Parse$Table_0_1 on the input with path's value as its term parameter. It
 * then binds the outcome into result or, if result is already bound, requires the outcome to be
 * identical or matching before returning it.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted155 extends Strategy 
{ 
  TermReference path;
  TermReference result;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm init) 
  { 
    IStrategoTerm term = init;
    term = aux_$Memo$R$T$G$Parse$Table_0_1.instance.invoke(context, term, path.value);
    if(term != null)
    {
      if (result.value == null)
        result.value = term;

      else if (!(result.value == term) && !result.value.match(term))
        return null;
      return term;
    }
    else 
      return null;
  }
}
