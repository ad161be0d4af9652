/*
 * Pairs head with strc.constCons111, passes the pair to make$Conc_0_0, and uses Term.checkListTail
 * to take a list from the result. It then returns a single Main._consH_2 node. A null head, name
 * or value, a null make$Conc_0_0 result or a result with no list makes invoke return null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.make$Conc_0_0;

final class lifted2348 extends Strategy
{ 
  TermReference head;
  TermReference name;
  TermReference value;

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
      var_term = termFactory.makeTuple(head.value, strc.constCons111);
    var_term = make$Conc_0_0.instance.invoke(context, var_term);
    if (var_term != null) 
    {
      concatenated=var_term;
      var_term = x;
      if (name.value != null)
      {
        if (value.value != null)
        {
          rest = Term.checkListTail(concatenated);
          if (rest != null) 
          {
            // The child list is the Main._consS_1 wrapping of name, then strc.constS11, then
            // value, then each element of rest. With an empty rest it has exactly three elements.
            var_term = termFactory.makeAppl(Main._consH_2, strc.constCons101, 
              termFactory.makeListCons(termFactory.makeAppl(Main._consS_1, name.value), 
                termFactory.makeListCons(strc.constS11, 
                  termFactory.makeListCons(value.value, 
                    rest))));
            return var_term;
    }    }}    }    }
    return null;
  }
}
