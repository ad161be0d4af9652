/*
 * Succeeds only where $R_2_0, run with _Id and the empty-list test lifted162, fails; in that case
 * the original term comes back. If that call succeeds, null is returned.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;

final class lifted160 extends Strategy 
{ 
  public static final lifted160 instance = new lifted160();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm original = term ;
    term = $R_2_0.instance.invoke(context, term, _Id.instance, lifted162.instance);
    if(term == null)
    {
      term = original;
    }
    else
    {
      return null;
    }
    return term;
  }
}
