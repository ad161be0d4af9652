/*
 * Creates a fresh ProdRuleMatcher per call and sets its map strategy to step. It applies the
 * matcher to the current term with the set and table values as term arguments, returning its
 * result or null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted71 extends Strategy 
{ 
  TermReference setRef;
  TermReference tableRef;
  Strategy step;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    ProdRuleMatcher matcher = new ProdRuleMatcher();
    matcher.mapStrategy = step;
    term = matcher.invoke(context, term, setRef.value, tableRef.value);
    if(term == null) 
      return null;
    return term;
  }
}
