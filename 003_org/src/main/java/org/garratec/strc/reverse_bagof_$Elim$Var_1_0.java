/*
 * Matches a Var application with one subterm, looks up dynamic rule entries keyed by that variable
 * term, and filters them. The whole input is bound to s and the argument to v. dr_lookup_rule_0_2
 * gets the input as lookup term, const1357 as rule and a rebuilt Var(v) as key. Its list goes to
 * reverse_filter_2_0 with a lifted5184 body sharing v and s, plus the caller's filterStrategy.
 * Each failure pops the frame and returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$Elim$Var_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Elim$Var_1_0 instance = new reverse_bagof_$Elim$Var_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm, Strategy filterStrategy)
  {
    ITermFactory factory = context.getFactory();
    context.push("reverse_bagof_ElimVar_1_0");
    TermReference s = new TermReference();
    TermReference v = new TermReference();
    if(s.value == null)
      s.value = currentTerm;
    else if(s.value != currentTerm && !s.value.match(currentTerm))
    {
      context.popOnFailure();
      return null;
    }
    // The constructor is compared by reference with Main._consVar_1; any other term goes straight
    // to the failure exit.
    if(currentTerm.getTermType() == IStrategoTerm.APPL && Main._consVar_1 == ((IStrategoAppl)currentTerm).getConstructor())
    {
      if(v.value == null)
        v.value = currentTerm.getSubterm(0);
      else if(v.value != currentTerm.getSubterm(0) && !v.value.match(currentTerm.getSubterm(0)))
      {
        context.popOnFailure();
        return null;
      }
      IStrategoTerm ruleName = null;
      IStrategoTerm savedTerm = null;
      IStrategoTerm lookupTerm = null;
      savedTerm = currentTerm;
      ruleName = org.garratec.strc.strc.const1357;
      currentTerm = savedTerm;
      lookupTerm = savedTerm;
      if(v.value != null)
      {
        // Example: an input Var(x) carrying its own annotations gives the key Var(x) with
        // annotations from constCons223. The key therefore differs from the input only in its
        // outer annotations.
        currentTerm = factory.annotateTerm(factory.makeAppl(Main._consVar_1,v.value),Term.checkListAnnos(factory, org.garratec.strc.strc.constCons223));
        currentTerm =
          dr_lookup_rule_0_2.
          instance.
          invoke(
            context,
            lookupTerm,
            ruleName,
            currentTerm);
        // If v is unset or the lookup fails, constNil9 is filtered instead, so only the filter
        // decides failure.
        if(currentTerm == null
        )
          currentTerm = org.garratec.strc.strc.constNil9;
      } else
        currentTerm = org.garratec.strc.strc.constNil9;

      lifted5184 filterBody = new lifted5184();
      filterBody.m_2205 = v;
      filterBody.l_2205 = s;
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
    }
    context.popOnFailure();
    return null;
  }
}
