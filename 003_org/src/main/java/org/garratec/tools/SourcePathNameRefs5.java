/*
 * Applies aux_$Source$Path$Name_0_2 to the current term with two arguments taken from
 * TermReference cells at call time. A null from the callee is returned as failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class SourcePathNameRefs5 extends Strategy
{ 
  TermReference arg1;
  TermReference arg2;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Source$Path$Name_0_2.instance.invoke(context, term, arg1.value, arg2.value);
    if (term == null) return null;
    return term;
  }
}
