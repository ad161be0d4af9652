/*
 * Runs two rounds of one step to build a term from five references held in fields. Round one pairs
 * source with strc.constCons111, passes the pair to make$Conc_0_0, and uses Term.checkListTail to
 * take a list. Round two pairs first with a list that starts with a Main._consH_2 node over
 * second, followed by that list, and repeats both calls. The final list is placed after a
 * Main._consV_2 node's two Main._consH_2 entries built from third and fourth.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.make$Conc_0_0;

final class lifted2365 extends Strategy
{ 
  /**
   * The creator sets this field before invoke runs. A null value in any of the five references
   * makes invoke return null, with no partial result.
   */
  TermReference source;
  TermReference first;
  TermReference second;
  TermReference third;
  TermReference fourth;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    org.spoofax.interpreter.terms.ITermFactory termFactory = context.getFactory();
    IStrategoTerm var_term, input, x, sourceConcatenated, firstConcatenated;
    IStrategoList sourceRest, firstRest;
    
    var_term=term;
    input = var_term;
    x = input;
    if (source.value != null)
    {
      var_term = termFactory.makeTuple(source.value, strc.constCons111);
    var_term = make$Conc_0_0.instance.invoke(context, var_term);
    if (var_term != null) 
    {
      sourceConcatenated=var_term;
      var_term = input;
      if (first.value != null)
      {
        if (second.value != null)
        {
          sourceRest = Term.checkListTail(sourceConcatenated);
          if (sourceRest != null) 
          {
            // The second pair is built only once sourceRest is known, because sourceRest's
            // elements follow the Main._consH_2 node in its list.
            var_term = termFactory.makeTuple(first.value, 
              termFactory.makeListCons(termFactory.makeAppl(Main._consH_2, strc.constNil3, 
                termFactory.makeListCons(strc.constS14, 
                  termFactory.makeListCons(second.value, 
                    (IStrategoList) strc.constNil3))), 
                sourceRest));
            var_term = make$Conc_0_0.instance.invoke(context, var_term);
            if (var_term != null) 
            {
              firstConcatenated=var_term;
              var_term = x;
              if (third.value != null)
              {
                if (fourth.value != null)
                {
                  firstRest = Term.checkListTail(firstConcatenated);
                  if (firstRest != null) 
                  {
                    // With an empty firstRest the outer list holds exactly the two Main._consH_2
                    // entries. Otherwise firstRest's elements follow them in order.
                    var_term = termFactory.makeAppl(Main._consV_2, strc.constCons98, 
                      termFactory.makeListCons(termFactory.makeAppl(Main._consH_2, strc.constCons101, 
                        termFactory.makeListCons(strc.constS57, 
                          termFactory.makeListCons(strc.constS11, 
                            termFactory.makeListCons(third.value, 
                              (IStrategoList) strc.constNil3)))), 
                          termFactory.makeListCons(termFactory.makeAppl(Main._consH_2, strc.constCons99, 
                            termFactory.makeListCons(strc.constS14, 
                              termFactory.makeListCons(fourth.value, 
                                (IStrategoList) strc.constNil3))), 
                            firstRest)));
                    return var_term;
    }    }    }    }    }    }    }    }    }
    return null;
  }
}
