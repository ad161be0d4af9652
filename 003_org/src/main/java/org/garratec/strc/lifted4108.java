/*
 * Applies ruleStrategy to each element of a list through map_1_0 and fails when the input is not a
 * list or any element fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

final class lifted4108 extends Strategy 
{ 
  /**
   * All four fields are filled by lifted4096 before the Call$T alternative runs.
   */
  Strategy fallbackStrategy;
  Strategy matchStrategy;
  Strategy ruleStrategy;
  Strategy scopeStrategy;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = map_1_0.instance.invoke(context, term, ruleStrategy);
    if (term ==  null)
     return null;
    return term;
  }
}
