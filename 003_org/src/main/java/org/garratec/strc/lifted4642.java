/*
 * Applies $R$Dec$T_3_0 to the term with s1, s2 and s3 as its strategy arguments; lifted4641
 * assigns these fields before the object is used.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4642 extends Strategy 
{ 
  public lifted4642() 
  { 
  } 

  Strategy s1;
  Strategy s2;
  Strategy s3;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
    { term = $R$Dec$T_3_0.instance.invoke(context, term, s1, s2, s3);
      if (term == null) 
        return null; 
      return term; 
    } 
}
