/*
 * Runs bagof_$Mod$Definition_0_0 and never fails: when that call returns null, the constant
 * strc.constNil3 is returned in its place.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4667 extends Strategy 
{ 
  public static final lifted4667 instance = new lifted4667();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
    { term = bagof_$Mod$Definition_0_0.instance.invoke(context, term);
      if (term == null)
        term = strc.constNil3;
      
      return term; 
    } 
}
