/*
 * Accepts (n, (n2, 0)), with integer zero as the inner pair's second child, and forwards n, n2,
 * that zero, the inner annotations and the inner pair to aux_$Not$Free_0_4. Any other input
 * returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5093 extends Strategy 
{ 
  public static final lifted5093 instance = new lifted5093();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm var_e_1_2 = null;
    IStrategoTerm var_n2_0_3 = null;
    IStrategoTerm optional1 = null;
    IStrategoTerm var_n_3_5 = null;
    if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 2)
    {
      return null;
    }
    var_n_3_5 = term.getSubterm(0);
    var_e_1_2 = term.getSubterm(1);
    if (var_e_1_2.getTermType() != IStrategoTerm.TUPLE || var_e_1_2.getSubtermCount() != 2)
    {
      return null;
    }
    var_n2_0_3 = var_e_1_2.getSubterm(0);
    IStrategoTerm var_e2_0_4_1 = var_e_1_2.getSubterm(1);
    // The type test guards the IStrategoInt cast below.
    if(var_e2_0_4_1.getTermType() != IStrategoTerm.INT)
    {
      return null;
    }
    // Zero is required: (p, (q, 0)) passes, (p, (q, 7)) fails with null before the helper is
    // reached.
    if(((IStrategoInt)var_e2_0_4_1).intValue() == 0) 
    { 
      // The matched zero itself becomes the third argument.
      optional1 = var_e2_0_4_1; 
    } 
    else 
    { 
      return null; 
    }
    // Annotations are taken from the inner pair only.
    IStrategoList ann = var_e_1_2.getAnnotations();
    term = aux_$Not$Free_0_4.instance.invoke(context, var_n_3_5, var_n2_0_3, optional1, ann, var_e_1_2); 
    if(term != null) 
    { 
      return term; 
    }
    return null;
  }

}
