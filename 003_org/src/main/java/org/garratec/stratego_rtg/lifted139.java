/*
 * Accepts only a two-element tuple, binds its first element as a key, and hands the second element
 * to fetch_1_0 with a lifted140 matcher that shares that key. The fetch result is returned, and
 * any mismatch yields null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.fetch_1_0;

final class lifted139 extends Strategy 
{ 
  public static final lifted139 instance = new lifted139();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm init) 
  { 
    TermReference key = new TermReference();
    IStrategoTerm term = init;
    IStrategoTerm second = null;
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
    {
      if (key.value == null)
        key.value = term.getSubterm(0);
      else if (key.value != term.getSubterm(0) && !key.value.match(term.getSubterm(0)))
        return null;
      second = term.getSubterm(1);
      term = second;
      // The matcher gets this same reference, so it compares against the key just bound.
      Strategy matcher = new lifted140();
      ((lifted140)matcher).key = key;
      term = fetch_1_0.instance.invoke(context, term, matcher);
      if(term != null)
        return term;
      else 
        return null;
    }
    return null;
  }
}
