/*
 * Computes the assumed shared terms for the input and binds them once in a TermReference. That
 * reference is handed to a fresh simplify_local, which simplifies the original input. A failure in
 * either step fails the strategy.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

public class simplify_0_0 extends Strategy 
{ 
   public static simplify_0_0 instance = new simplify_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    context.push("simplify_0_0");
    final TermReference assumedTerms = new TermReference();
    IStrategoTerm input = null;
    input = term;
    term = $Assume$Shared$Terms_0_0.instance.invoke(context, term);
    if(term != null)
    {
      // bind the result, or match it against an existing binding
      if(assumedTerms.value == null)
      {
          assumedTerms.value = term;
      } else
      if(assumedTerms.value != term && !assumedTerms.value.match(term))
      {
          context.popOnFailure(); return null;
      }
      // The assumed-terms call replaced term with its own result, so the original input is
      // restored before simplifying.
      term = input;
      final simplify_local localSimplify = new simplify_local();
      // The local strategy reads the shared binding through this reference, not through a copy.
      localSimplify.assumedTerms = assumedTerms;
      term = localSimplify.invoke(context, term);
      if(term == null) { context.popOnFailure(); return null; }
    } else {
      context.popOnFailure(); return null;
    }
    context.popOnSuccess();
    return term;
  }
}
