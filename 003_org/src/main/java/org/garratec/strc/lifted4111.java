/*
 * Maps scopeStrategy over each element of a list with map_1_0; a non-list or any failing element
 * makes it fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

final class lifted4111 extends Strategy 
{ 
  /**
   * Copied in from lifted4096 before the Call$Dynamic alternative is tried.
   */
  Strategy scopeStrategy;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = map_1_0.instance.invoke(context, term, scopeStrategy);
    if (term ==  null)
     return null;
    return term;
  }
}
