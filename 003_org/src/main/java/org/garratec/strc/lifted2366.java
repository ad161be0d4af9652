/*
 * Runs two rounds of the same step: pair a reference with a list, call make$Conc_0_0, and use
 * Term.checkListTail to take a list. It then builds one flat Main._consH_2 node. Round one pairs
 * source with strc.constCons111, and round two pairs first with strc.constS14, second and the list
 * from round one. A null in any of the five references, a null make$Conc_0_0 result or a result
 * with no list makes invoke return null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.make$Conc_0_0;

final class lifted2366 extends Strategy
{ 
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
            // Here second sits directly in the list, after strc.constS14 and before each element
            // of sourceRest.
            var_term = termFactory.makeTuple(first.value, 
              termFactory.makeListCons(strc.constS14, 
                termFactory.makeListCons(second.value, 
                  sourceRest)));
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
                    // The child list starts with five entries in fixed positions: strc.constS57,
                    // strc.constS11, third, strc.constS14 and fourth. Each element of firstRest
                    // follows, so an empty firstRest leaves exactly five.
                    var_term = termFactory.makeAppl(Main._consH_2, strc.constCons101, 
                      termFactory.makeListCons(strc.constS57, 
                        termFactory.makeListCons(strc.constS11, 
                          termFactory.makeListCons(third.value, 
                            termFactory.makeListCons(strc.constS14, 
                              termFactory.makeListCons(fourth.value, 
                                firstRest))))));
                    return var_term;
    }    }    }    }    }    }    }    }    }
    return null;
  }
}
