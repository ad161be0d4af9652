/*
 * Applies aux_$Source$Path$Name_0_2 to the current term with two arguments read from TermReference
 * cells. The first successful result is stored in the result cell. Later calls fail unless they
 * produce that same object or a term that matches it.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class SourcePathNameRefsMatch1 extends Strategy
{ 
  TermReference arg1;
  TermReference arg2;
  TermReference result;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Source$Path$Name_0_2.instance.invoke(context, term, arg1.value, arg2.value);
    if (term == null) return null;
    // bind the result, or require it to match an earlier binding
    if (result.value == null) result.value = term;
    else if (result.value != term&& !result.value.match(term)) return null;
    return term;
  }
}
