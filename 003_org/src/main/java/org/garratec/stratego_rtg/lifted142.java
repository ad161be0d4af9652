/*
 * Looks the input term up with hashtable_get_0_1 in the value held by ht and returns what is
 * stored there. It fails with null when ht is unbound or the key has no entry.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.hashtable_get_0_1;

final class lifted142 extends Strategy 
{ 
  TermReference ht;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm init) 
  { 
    IStrategoTerm term = init;
    IStrategoTerm key = null;
    key = term;
    if(ht.value != null)
    {
      term = hashtable_get_0_1.instance.invoke(context, ht.value, key);
      if(term != null)
        return term;
      else 
        return null;
    }
    return null;
  }
}
