/*
 * Matches a nested pair (n, (n2, e2)) and forwards n, n2, e2, the inner pair's annotations and the
 * inner pair to aux_$Not$Free_0_4, returning its result. Wrong shapes at either level fail with
 * null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5087 extends Strategy 
{ 
  public static final lifted5087 instance = new lifted5087();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm var_e_1_2 = null;
    IStrategoTerm var_n2_0_3 = null;
    IStrategoTerm var_e2_0_4 = null;
    IStrategoTerm var_n_3_5 = null;
    if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 2)
    {
      return null;
    }
    var_n_3_5 = term.getSubterm(0);
    var_e_1_2 = term.getSubterm(1);
    // The inner check mirrors the outer one, so a second child such as an integer or a
    // three-element tuple ends the match.
    if (var_e_1_2.getTermType() != IStrategoTerm.TUPLE || var_e_1_2.getSubtermCount() != 2)
    {
      return null;
    }
    var_n2_0_3 = var_e_1_2.getSubterm(0);
    var_e2_0_4 = var_e_1_2.getSubterm(1);
    // The annotations come from the inner pair, not from the outer input term.
    IStrategoList ann = var_e_1_2.getAnnotations();
    term = aux_$Not$Free_0_4.instance.invoke(context, var_n_3_5, var_n2_0_3, var_e2_0_4, ann, var_e_1_2); 
    if(term != null) 
    { 
      return term; 
    }
    return null;
  }

}
