/*
 * Fetches one entry from a rule list found through a dynamic-rule pointer and stores the list back
 * without it. The input is bound into keyRef and used to look up the pointer for rule name
 * stratego_rtg.const189. From the triple, split_fetch_1_0 splits rules at the first element that
 * lifted347 accepts, conc_0_0 joins the parts before and after it, and hashtable_put_0_2 writes
 * the joined list to table under key. Success returns resultRef's value.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.conc_0_0;
import org.garratec.stratego_lib.dr_lookup_rule_pointer_0_2;
import org.garratec.stratego_lib.hashtable_put_0_2;
import org.garratec.stratego_lib.split_fetch_1_0;

public class once_$Memo$R$T$G$Parse$Table_0_0 extends Strategy 
{ 
  public static once_$Memo$R$T$G$Parse$Table_0_0 instance = new once_$Memo$R$T$G$Parse$Table_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    // Every return path pops this frame, with popOnSuccess on success and popOnFailure on each
    // failure.
    context.push("once_MemoRTGParseTable_0_0");
    IStrategoTerm rules = null;
    TermReference keyRef = new TermReference();
    TermReference resultRef = new TermReference();
    IStrategoTerm table = null;
    IStrategoTerm key = null;
    IStrategoTerm input = null;
    IStrategoTerm ruleName = null;
    IStrategoTerm current = null;
    IStrategoTerm lookupTerm = null;

    // keyRef is new on each call, so this branch binds the input, and the same reference is handed
    // to lifted347.
    if (keyRef.value == null) {
      keyRef.value = term;
    }
    else if (keyRef.value != term && ! keyRef.value.match(term)) {
      context.popOnFailure();
      return null;
    }
    input = term;
    current = term;
    ruleName = stratego_rtg.const189;
    lookupTerm = current;
    term = dr_lookup_rule_pointer_0_2.instance.invoke(context, lookupTerm, ruleName, stratego_rtg.constCons48);
    // the rule pointer is a (rules, key, table) triple
    if (term != null && term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 3) {
      rules = term.getSubterm(0);
      key = term.getSubterm(1);
      table = term.getSubterm(2);
      term = rules;
      
    lifted347 fetchStep = new lifted347();
    fetchStep.keyRef = keyRef;
    fetchStep.resultRef = resultRef;
  term = split_fetch_1_0.instance.invoke(context, term, fetchStep);
      if (term != null) {
        term = conc_0_0.instance.invoke(context, term);
        if (term != null) {
          term = hashtable_put_0_2.instance.invoke(context, table, key, term);
          if (term != null) {
            term = input;
            // If resultRef is still unbound after the store, the call fails even though table was
            // already updated.
            if (resultRef.value != null) {
              term = resultRef.value;
              context.popOnSuccess();
              return term;
            }
          }
        }
      }
    }
    context.popOnFailure();
    return null;
  }
}
