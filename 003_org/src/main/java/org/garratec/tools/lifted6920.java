/*
 * Runs aux_$Source$Path$Name_0_2 on the current term and the terms held in sourcePathThirdS and
 * sourcePathThirdT, in that order. It forwards the result, with null as failure. The references
 * are read without null checks.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6920 extends Strategy
{ 
  TermReference sourcePathThirdS;
  TermReference sourcePathThirdT;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_$Source$Path$Name_0_2.instance.invoke(context, term, sourcePathThirdS.value, sourcePathThirdT.value);
    if(term == null)
    { 
      return null;
    }
    return term;
  }
}
