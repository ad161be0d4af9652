/*
 * Registers a path by calling xtc_register_path_0_3 with the input as both the current term and
 * first argument, followed by the values bound in first and second. The result of that call, or
 * null, is returned.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class RegisterPathPair extends Strategy
{
   TermReference first;
   TermReference second;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    
    {
      term = xtc_register_path_0_3.instance.invoke(context, term, term, first.value, second.value);
      if(term == null)
      {
        return null;
      }
      return term;
    }
  }
}
