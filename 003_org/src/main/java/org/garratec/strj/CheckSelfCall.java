/*
 * Checks an annotated term and returns it unchanged or null. One annotation must pass
 * CollectCallTarget, which binds or matches callTargetRef, and one must be an Offset term.
 * is_self_call must then fail on the original term. A binding made in callTargetRef stays even if
 * a later step fails.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.SRTS_one;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.get_annos_0_0;

final class CheckSelfCall extends Strategy 
{ 

/**
 * Must be assigned before invoke. It is handed down to CollectCallTargetMatch, so the caller sees
 * the bound target.
 */
TermReference callTargetRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {    
    IStrategoTerm result = null;
    IStrategoTerm x0 = null;
    x0 = current;
    current = get_annos_0_0.instance.invoke(context, current);
    if(current == null) return null;
    CollectCallTarget calltarget2 = new CollectCallTarget();
    calltarget2.callTargetRef = this.callTargetRef;
    result = SRTS_one.instance.invoke(context, current, calltarget2);
    if(result == null) return null;
    result = SRTS_one.instance.invoke(context, result, IsOffset.instance);
    if(result == null) return null;
    // Restores the saved input so the self-call test runs on the term itself, not on its
    // annotation list.
    current = x0;
    result = current;
    x0 = current;
    // succeeds only if the term is not a self call
    result = is_self_call_0_0.instance.invoke(context, current);
    if(result != null) return null;
    current = x0;
    return current;
  }
}
