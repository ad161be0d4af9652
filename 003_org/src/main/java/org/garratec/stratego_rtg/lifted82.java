/*
 * Wraps lifted83 in a dynamic-rule scope named by stratego_rtg.const15, passing along the same
 * context, left and right references, and returns null if the inner run fails.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_scope_1_1;

final class lifted82 extends Strategy 
{ 
  TermReference contextRef;
  TermReference leftRef;
  TermReference rightRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm ruleName = null;
    IStrategoTerm savedTerm = null;

    savedTerm = term;
    ruleName = stratego_rtg.const15;
    term = savedTerm;
    
    lifted83 scoped = new lifted83();
    scoped.contextRef = contextRef;
    scoped.leftRef = leftRef;
    scoped.rightRef = rightRef;
  // Dynamic rules defined while lifted83 runs are confined to this scope by dr_scope_1_1 and do
  // not outlive the call.
  term = dr_scope_1_1.instance.invoke(context, term, scoped, ruleName);
    if (term == null)
      return null;
  return term;
  }
}
