/*
 * Unpacks a two-element tuple and calls aux_$Main$Strategy$Name_0_1 with the first element as the
 * current term and the second as its single term argument. It returns whatever that call yields.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MainStrategyNamePair1 extends Strategy
{ 
  public static final MainStrategyNamePair1 instance = new MainStrategyNamePair1();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm var_script = null;
    IStrategoTerm t_0;
    // Non-tuples and tuples of any other size fail with null before any call is made.
    if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 2) return null;
    var_script = term.getSubterm(0);
    t_0 = term.getSubterm(1);
    t_0 = org.garratec.tools.aux_$Main$Strategy$Name_0_1.instance.invoke(context, var_script, t_0);
    if (t_0 == null) return null;
    return t_0;
  }
}
