/*
 * Turns a pair (n, e) into a Main._consSeq_2 node with two children: a Main._consBuild_1 node
 * holding n, and a Main._consMatch_1 node around a Main._consVar_1 node holding e. Anything but a
 * two-element tuple fails with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5084 extends Strategy 
{ 
  public static final lifted5084 instance = new lifted5084();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    IStrategoTerm var_n_5_1 = null;
    IStrategoTerm var_e_3_2 = null;
    if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 2)
    {
      return null;
    }
    var_n_5_1 = term.getSubterm(0);
    var_e_3_2 = term.getSubterm(1);
    term = termFactory.makeAppl(Main._consSeq_2, termFactory.makeAppl(Main._consBuild_1, var_n_5_1), termFactory.makeAppl(Main._consMatch_1, termFactory.makeAppl(Main._consVar_1, var_e_3_2))); 
    return term;
  }

}
