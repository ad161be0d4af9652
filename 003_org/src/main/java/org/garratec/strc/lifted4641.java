/*
 * Copies the three captured strategies into a fresh lifted4642 and passes it to $Dyn$Rule$Id_1_0
 * with the current term, returning that call's result or null when it fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4641 extends Strategy 
{ 
  public lifted4641() 
  { 
  } 

  Strategy s1;
  Strategy s2;
  Strategy s3;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
    { lifted4642 rdec = new lifted4642();
      rdec.s1 = s1;
      rdec.s2 = s2;
      rdec.s3 = s3;
      term = $Dyn$Rule$Id_1_0.instance.invoke(context, term, rdec);
      if (term == null) 
        return null; 
      return term; 
    } 
}
