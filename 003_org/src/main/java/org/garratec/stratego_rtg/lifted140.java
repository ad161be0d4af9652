/*
 * Matches a _consSet_1 application, takes its first subterm and runs fetch_1_0 over it with a
 * lifted141 matcher. It succeeds only if some element matches the key bound by the caller.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.fetch_1_0;

final class lifted140 extends Strategy 
{ 
  TermReference key;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm init) 
  { 
    IStrategoTerm term = init;
    IStrategoTerm elements = null;
    if(term.getTermType() == IStrategoTerm.APPL && Main._consSet_1 == ((IStrategoAppl)term).getConstructor())
    {
      elements = term.getSubterm(0);
      term = elements;
      Strategy matcher = new lifted141();
      ((lifted141)matcher).key = key;
      term = fetch_1_0.instance.invoke(context, term, matcher);
      if(term != null)
        return term;
      else 
        return null;
    }
    return null;
  }
}
