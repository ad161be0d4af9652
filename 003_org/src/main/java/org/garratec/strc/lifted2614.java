/*
 * Turns a pair of a number and a body into a nested _consH_2 application. int_to_string_0_0 turns
 * the number into a string, which is wrapped in _consS_1 and placed at the head of
 * strc.constCons179 inside an inner _consH_2 built on strc.constCons166. The outer _consH_2 on
 * strc.constCons164 then holds that inner term followed by the body.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.int_to_string_0_0;

final class lifted2614 extends Strategy 
{ 
  public static final lifted2614 instance = new lifted2614();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    IStrategoTerm number = null;
    IStrategoTerm body = null;
    // Only a tuple of exactly two elements is accepted; any other term fails with null.
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    {
      number = term.getSubterm(0);
      body = term.getSubterm(1);
      // When int_to_string_0_0 fails on the first element, term is null and the whole strategy
      // falls through to failure.
      term = int_to_string_0_0.instance.invoke(context, number);
      if(term != null)
      {
        // Result shape: _consH_2(constCons164, [_consH_2(constCons166, [_consS_1(str) |
        // constCons179]), body]), with the outer list ended by strc.constNil9.
        term = factory.makeAppl(Main._consH_2, strc.constCons164,
                 factory.makeListCons(factory.makeAppl(Main._consH_2, strc.constCons166,
                   factory.makeListCons(factory.makeAppl(Main._consS_1, term), (IStrategoList) strc.constCons179)),
                 factory.makeListCons(body, (IStrategoList) strc.constNil9)));
        return term;
      }
    }
    return null;
  }
}
