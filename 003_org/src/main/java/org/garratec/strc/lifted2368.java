/*
 * Builds a Main._consV_2 node from the head, label and tail references held in its fields. It
 * pairs head with strc.constCons125, passes the pair to make$Conc_0_0, and uses Term.checkListTail
 * to take a list from the result. That list follows two Main._consH_2 entries, one ending with
 * label and one with tail. A null in any reference, a null make$Conc_0_0 result or a result with
 * no list makes invoke return null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.make$Conc_0_0;

final class lifted2368 extends Strategy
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
            // The first Main._consH_2 entry has the child list strc.constS57, strc.constS11,
            // label. The second has strc.constS14, tail. The elements of rest follow, and rest may
            // be empty.
            var_term = termFactory.makeAppl(Main._consV_2, strc.constCons98, 
              termFactory.makeListCons(termFactory.makeAppl(Main._consH_2, strc.constCons101, 
                termFactory.makeListCons(strc.constS57, 
                  termFactory.makeListCons(strc.constS11, 
                    termFactory.makeListCons(label.value, 
                      (IStrategoList) strc.constNil3)))), 
						    termFactory.makeListCons(termFactory.makeAppl(Main._consH_2, strc.constCons99, 
                  termFactory.makeListCons(strc.constS14, 
                    termFactory.makeListCons(tail.value, 
                      (IStrategoList) strc.constNil3))), 
                    rest)));
            return var_term;
    }    }}    }    }
    return null;
  }
}
