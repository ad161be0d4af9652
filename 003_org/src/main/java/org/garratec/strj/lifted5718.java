/*
 * Turns a two-element tuple into an array access on strj.constExprName16, indexed by a decimal
 * literal made from the written form of the tuple's second element; the first element is ignored.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.write_to_string_0_0;

final class lifted5718 extends Strategy 
{
  public static final lifted5718 instance = new lifted5718();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    IStrategoTerm result1 = null, result2 = null;
    result1 = term;
    // a pair; its second element becomes the literal array index
    if (result1.getTermType() == IStrategoTerm.TUPLE && result1.getSubtermCount() == 2)
    {
      result2 = result1.getSubterm(1);
      // For a pair (x, 3), the index literal holds the text write_to_string_0_0 produces for 3; if
      // writing fails, the strategy fails.
      result1 = write_to_string_0_0.instance.invoke(context, result2);
      if (result1 == null)
        return null;
      result1 = factory.makeAppl(Main._consArrayAccess_2, strj.constExprName16, factory.makeAppl(Main._consLit_1, factory.makeAppl(Main._consDeci_1, result1)));
      return result1;
    }
    return null;
  }
}
