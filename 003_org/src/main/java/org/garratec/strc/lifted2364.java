/*
 * Places the incoming term, unchanged, second in the child list of a Main._consH_2 node. The
 * node's first argument is strc.constCons99, and strc.constS33 comes first in the list. It keeps
 * no state, so one shared instance serves every caller.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2364 extends Strategy
{ 
   public static final lifted2364 instance = new lifted2364();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    org.spoofax.interpreter.terms.ITermFactory termFactory = context.getFactory();
    IStrategoTerm var_term;
    
    var_term = termFactory.makeAppl(Main._consH_2, strc.constCons99, 
      termFactory.makeListCons(strc.constS33, 
        termFactory.makeListCons(term, 
          (IStrategoList) strc.constNil3)));
    return var_term;
  }
}
