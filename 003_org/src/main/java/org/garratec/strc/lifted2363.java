/*
 * Wraps the incoming term in a Main._consH_2 node whose first argument is strc.constCons99 and
 * whose child list is strc.constS33 followed by the term. The term is used as is and not
 * inspected, and the class has no fields besides the shared instance.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2363 extends Strategy
{ 
   public static final lifted2363 instance = new lifted2363();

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
