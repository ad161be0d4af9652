/*
 * Innermost step of the scope chain: generates type rules from the term bound in contextRef, then
 * checks the original input with rtgfc_format_check_0_2 using the values of leftRef and rightRef.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted86 extends Strategy 
{ 
  TermReference contextRef;
  TermReference leftRef;
  TermReference rightRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm input = null;

    input = term;
    // An unbound contextRef makes this step fail at once.
    if (contextRef.value != null) {
      term = rtgfc_generate_type_rules_0_0.instance.invoke(context, contextRef.value);
      if (term != null) {
        term = rtgfc_format_check_0_2.instance.invoke(context, input, leftRef.value, rightRef.value);
        if (term != null)
          return term;
      }
    }
    return null;
  }
}
