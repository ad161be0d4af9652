/*
 * Attempts remove_file_0_0 on the term through try_1_0. Under try semantics, a failed removal
 * leaves the term unchanged instead of failing, so the call does not fail because of the removal.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.remove_file_0_0;
import org.garratec.stratego_lib.try_1_0;

final class TryRemoveFile extends Strategy
{
   public static final TryRemoveFile instance = new TryRemoveFile();
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    
    {
      term = try_1_0.instance.invoke(context, term, remove_file_0_0.instance);
      if(term == null)
      {
        return null;
      }
      return term;
    }
  }
}
