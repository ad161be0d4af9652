/*
 * Destructures a two-element tuple (n, e) and delegates to aux_$Foo_0_2 with n, e and e. A wrong
 * shape, or a failing helper, yields null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5106 extends Strategy 
{ 
  public static final lifted5106 instance = new lifted5106();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm var_e_1_2 = null;
    IStrategoTerm var_n2_0_3 = null;
    IStrategoTerm var_n_3_5 = null;
    if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 2)
    {
      return null;
    }
    var_n_3_5 = term.getSubterm(0);
    var_e_1_2 = term.getSubterm(1);
    // Binding the second child to a second variable means it reaches the helper twice, unchanged.
    var_n2_0_3 = var_e_1_2;
    term = aux_$Foo_0_2.instance.invoke(context, var_n_3_5, var_e_1_2, var_n2_0_3); 
    if(term != null) 
    { 
      return term; 
    }
    return null;
  }

}
