/*
 * Runs the inner strategy and, when it succeeds, wraps the result as _consH_2(constCons164,
 * [strc.constS33, result]), with the list ended by strc.constNil9.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2619 extends Strategy 
{ 
  /**
   * Must be set before invoke; a failure of this strategy makes the wrapper fail too.
   */
  Strategy inner;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    term = inner.invoke(context, term);
    if(term == null) { return null; }
    term = factory.makeAppl(Main._consH_2, strc.constCons164,
             factory.makeListCons(strc.constS33, factory.makeListCons(term, (IStrategoList) strc.constNil9)));
    return term;
  }
}
