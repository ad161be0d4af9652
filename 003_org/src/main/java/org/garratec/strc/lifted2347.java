/*
 * Builds a new term from the head, name and value references held in its fields; the incoming term
 * does not appear in the result. It pairs head with strc.constCons111, passes the pair to
 * make$Conc_0_0, and uses Term.checkListTail to take a list from the result. That list follows two
 * Main._consH_2 entries inside a Main._consV_2 node. Any null reference, null result or missing
 * list makes invoke return null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.make$Conc_0_0;

final class lifted2347 extends Strategy
{ 
  /**
   * The creator sets this field before invoke runs. A null value here or in the next two
   * references makes invoke return null.
   */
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
            // The outer list holds the name entry, then the value entry, then each element of rest
            // in order. With an empty rest it has exactly two entries.
            var_term = termFactory.makeAppl(Main._consV_2, strc.constCons98, 
              termFactory.makeListCons(termFactory.makeAppl(Main._consH_2, strc.constCons101, 
                termFactory.makeListCons(termFactory.makeAppl(Main._consS_1, name.value), 
                  (IStrategoList) strc.constCons112)), 
						    termFactory.makeListCons(termFactory.makeAppl(Main._consH_2, strc.constCons99, 
                  termFactory.makeListCons(strc.constS32, 
                    termFactory.makeListCons(value.value, 
                      (IStrategoList) strc.constNil3))), 
                    rest)));
            return var_term;
    }    }}    }    }
    return null;
  }
}
