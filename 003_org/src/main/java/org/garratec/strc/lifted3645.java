/*
 * Runs $Guarded$L$Choice_3_0 on the term with _Id as its first two strategy arguments and the held
 * elseStrategy as the third.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;

final class lifted3645 extends Strategy 
{ Strategy elseStrategy;
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { term = $Guarded$L$Choice_3_0.instance.invoke(context, term, _Id.instance, _Id.instance, elseStrategy);
    // A null from the callee means failure and is passed straight up.
    if(term == null) return null;
    return term;
  }
}
