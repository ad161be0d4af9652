/*
 * Looks up dynamic rule entries keyed by the input term carrying a fixed annotation list, then
 * filters them. The input is bound to s and e, and its annotation list to d. dr_lookup_rule_0_2
 * receives the input as lookup term, const1259 as rule and the re-annotated term as key.
 * reverse_filter_2_0 then applies a lifted5016 body sharing e, d and s with the caller's
 * filterStrategy. Failures return null after popping the frame pushed on entry.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$Escapes_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Escapes_1_0 instance = new reverse_bagof_$Escapes_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm, Strategy filterStrategy)
  {
    ITermFactory factory = context.getFactory();
    context.push("reverse_bagof_Escapes_1_0");
    TermReference d = new TermReference();
    TermReference s = new TermReference();
    TermReference e = new TermReference();
    if(s.value == null)
      s.value = currentTerm;
    else if(s.value != currentTerm && !s.value.match(currentTerm))
    {
      context.popOnFailure();
      return null;
    }
    if(e.value == null)
      e.value = currentTerm;
    else if(e.value != currentTerm && !e.value.match(currentTerm))
    {
      context.popOnFailure();
      return null;
    }
    // The annotations are matched separately, so d holds the input's original list even though the
    // key below replaces it.
    IStrategoList annotations = currentTerm.getAnnotations();
    if(d.value == null)
      d.value = annotations;
    else if(d.value != annotations && !d.value.match(annotations))
    {
      context.popOnFailure();
      return null;
    }
    IStrategoTerm ruleName = null;
    IStrategoTerm savedTerm = null;
    IStrategoTerm lookupTerm = null;
    savedTerm = currentTerm;
    ruleName = org.garratec.strc.strc.const1259;
    currentTerm = savedTerm;
    lookupTerm = savedTerm;
    if(e.value != null)
    {
      // Example: for an input t with annotations [p], the key is t with annotations from
      // constCons286 in place of [p], while the lookup term keeps [p].
      currentTerm = factory.annotateTerm(e.value,Term.checkListAnnos(factory, org.garratec.strc.strc.constCons286));
      currentTerm =
        dr_lookup_rule_0_2.
        instance.
        invoke(
          context,
          lookupTerm,
          ruleName,
          currentTerm);
      // If e is unset or nothing is found, constNil9 is filtered instead of failing.
      if(currentTerm == null
      )
        currentTerm = org.garratec.strc.strc.constNil9;
    } else
      currentTerm = org.garratec.strc.strc.constNil9;

    lifted5016 filterBody = new lifted5016();
    filterBody.n_2111 = e;
    filterBody.l_2111 = d;
    filterBody.m_2111 = s;
    currentTerm =
      reverse_filter_2_0.
      instance.
      invoke(
        context,
        currentTerm,
        filterBody,
        filterStrategy);
    if(currentTerm != null)
    {
      context.popOnSuccess();
      return currentTerm;
    }
    context.popOnFailure();
    return null;
  }
}
