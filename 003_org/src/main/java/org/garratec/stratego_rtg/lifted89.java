/*
 * Checks a term's types with rtgfc_get_types_0_2 and returns the input unchanged when that
 * succeeds. On failure it applies rtgfc_$Type_0_2 one or more times and reports the outcome. If
 * that also fails, it runs one_consnil_1_0 with lifted91, and only when that fails does it report
 * a type failure on the input.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.lang._Id;
import org.garratec.stratego_lib.repeat1_1_0;

final class lifted89 extends Strategy 
{ 
  TermReference typeRef;
  TermReference frameRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm input = term;
    IStrategoTerm original = null;

    original = term;
    term = rtgfc_get_types_0_2.instance.invoke(context, term, typeRef.value, frameRef.value);
    if (term == null) {
      term = input;
      IStrategoTerm retryTerm = term;

      lifted90 typeStep = new lifted90();
      typeStep.typeRef = typeRef;
      typeStep.frameRef = frameRef;
      term = repeat1_1_0.instance.invoke(context, term, typeStep);
      if (term != null) {
        term = rtgfc_report_types_0_2.instance.invoke(context, term, typeRef.value, frameRef.value);
        if (term != null)
          return term;
      }
      // Both fallbacks start from the original input, not from a partly rewritten term.
      term = retryTerm;
      IStrategoTerm failureTerm = term;

      lifted91 untypedCheck = new lifted91();
      untypedCheck.typeRef = typeRef;
      untypedCheck.frameRef = frameRef;
      term = one_consnil_1_0.instance.invoke(context, term, untypedCheck);
      if (term == null) {
        term = rtgfc_report_type_failure_1_2.instance.invoke(context, failureTerm, _Id.instance, typeRef.value, frameRef.value);
        if (term == null)
          return null;
      }
    }
    else {
      // The result of rtgfc_get_types_0_2 is discarded; only its success is used.
      term = original;
    }
  return term;
  }
}
