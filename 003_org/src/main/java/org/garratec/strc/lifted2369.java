/*
 * Pairs head with strc.constCons125, passes the pair to make$Conc_0_0, and uses Term.checkListTail
 * to take a list from the result. It then returns a single Main._consH_2 node. It returns null if
 * head, label or tail holds null, if make$Conc_0_0 returns null, or if no list is found.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.make$Conc_0_0;

final class lifted2369 extends Strategy
{ 
  TermReference head;
  TermReference label;
  TermReference tail;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    org.spoofax.interpreter.terms.ITermFactory termFactory = context.getFactory();
    IStrategoTerm var_term, x, concatenated;
    IStrategoList rest;
    
    var_term=term;
    x = var_term;
    if (head.value != null)
    {
      var_term = termFactory.makeTuple(head.value, strc.constCons125);
    var_term = make$Conc_0_0.instance.invoke(context, var_term);
    if (var_term != null) 
    {
      concatenated=var_term;
      var_term = x;
      if (label.value != null)
      {
        if (tail.value != null)
        {
          rest = Term.checkListTail(concatenated);
          if (rest != null) 
          {
            // The child list is strc.constS57, strc.constS11, label, strc.constS14, tail, then
            // each element of rest, so it always has at least five entries.
            var_term = termFactory.makeAppl(Main._consH_2, strc.constCons101, 
              termFactory.makeListCons(strc.constS57, 
                termFactory.makeListCons(strc.constS11, 
                  termFactory.makeListCons(label.value, 
                    termFactory.makeListCons(strc.constS14, 
                      termFactory.makeListCons(tail.value, 
                        rest))))));
            return var_term;
    }    }}    }    }
    return null;
  }
}
