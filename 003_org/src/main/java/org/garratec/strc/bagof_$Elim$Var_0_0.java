/*
 * Looks up the entries stored under strc.const1357 for a Var term and filters them with
 * lifted5185. The variable's single subterm is bound, and a fresh Var around it, annotated from
 * strc.constCons223, becomes the key for dr_lookup_rule_0_2. A null lookup becomes strc.constNil9.
 * Non-Var input and a failing filter both end in popOnFailure and a null result.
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
import org.garratec.stratego_lib.filter_1_0;

public class bagof_$Elim$Var_0_0 extends Strategy 
{ 
  public static bagof_$Elim$Var_0_0 instance = new bagof_$Elim$Var_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    final ITermFactory factory = context.getFactory();
    context.push("bagof_ElimVar_0_0");
    final TermReference input = new TermReference();
    final TermReference varName = new TermReference();
    find_failed :
    { 
      if(input.value == null)
        input.value = term;
      else if(input.value != term && !input.value.match(term))
        break find_failed;
      // The constructor is compared by reference with Main._consVar_1; any other application, or
      // any non-application term, fails.
      if(term.getTermType() == IStrategoTerm.APPL && Main._consVar_1 == ((IStrategoAppl)term).getConstructor())
      { 
        if(varName.value == null)
          varName.value = term.getSubterm(0);
        else if(varName.value != term.getSubterm(0) && !varName.value.match(term.getSubterm(0)))
          break find_failed;
        IStrategoTerm ruleName = null;
        IStrategoTerm saved = null;
        IStrategoTerm current = null;
        saved = term;
        ruleName = strc.const1357;
        term = saved;
        current = saved;
        if(varName.value != null)
        { 
          // For Var(x) with any annotations, the key is Var(x) carrying the strc.constCons223
          // annotations, so the input's annotations never reach the lookup.
          term = factory.annotateTerm(factory.makeAppl(Main._consVar_1, varName.value), Term.checkListAnnos(factory, strc.constCons223));
          term = dr_lookup_rule_0_2.instance.invoke(context, current, ruleName, term);
          if(term == null)
            term = strc.constNil9;
        }
        else term = strc.constNil9;
        // lifted5185 shares these holders rather than getting copies of their values.
        lifted5185 filterStrategy = new lifted5185();
        filterStrategy.v_2205 = varName;
        filterStrategy.u_2205 = input;
        term = filter_1_0.instance.invoke(context, term, filterStrategy);
        if(term != null)
        {
          context.popOnSuccess();
          return term;
        }
      }
    }
    context.popOnFailure();
    return null;
  }
}
