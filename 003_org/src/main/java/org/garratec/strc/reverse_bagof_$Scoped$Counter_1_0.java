/*
 * Binds the input term both as key_term and as matched_term. It uses key_term.value directly as
 * the key for dr_lookup_rule_0_2 under strc.scopedCounterRuleName, then filters the result with a
 * ScopedCounterBagofFilter that holds both references. No shape check is made, so any input term
 * reaches the lookup. A null lookup result becomes strc.emptyList before reverse_filter_2_0 runs.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$Scoped$Counter_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Scoped$Counter_1_0 instance = new reverse_bagof_$Scoped$Counter_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy sucessor)
  {
    context.push("reverse_bagof_ScopedCounter_1_0");
    TermReference matched_term = new TermReference();
    TermReference key_term = new TermReference();

    if(key_term.value == null)
    {
      key_term.value = term;
    }
    else if(key_term.value != term && !key_term.value.match(term))
    {
      context.popOnFailure();
      return null;
    }
    if(matched_term.value == null)
    {
      matched_term.value = term;
    }
    else if(matched_term.value != term && !matched_term.value.match(term))
    {
      context.popOnFailure();
      return null;
    }


    IStrategoTerm collection_term = term;
    // The parameter term is reused here: from this line on it holds the lookup result, and the
    // input survives only in collection_term and the two references.
    term = dr_lookup_rule_0_2.instance.invoke(context, collection_term, strc.scopedCounterRuleName, key_term.value);
    if(term == null)
    {
      term = strc.emptyList;
    }
    ScopedCounterBagofFilter filter = new ScopedCounterBagofFilter();
    filter.matched_term = matched_term;
    filter.key_term = key_term;
    term= reverse_filter_2_0.instance.invoke(context, term, filter, sucessor);

    if(term != null)
    {
      context.popOnSuccess();
      return term;
    }
    context.popOnFailure();
    return null;
  }
}
