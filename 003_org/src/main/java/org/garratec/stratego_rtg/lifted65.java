/*
 * Calls ProdRuleRewriter on the current term with nRef's value as its term argument and returns
 * its result, where null means failure.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted65 extends Strategy 
{ 
  TermReference nRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = ProdRuleRewriter.instance.invoke(context, term, nRef.value);
    if(term == null) 
      return null;
    return term;
  }
}
