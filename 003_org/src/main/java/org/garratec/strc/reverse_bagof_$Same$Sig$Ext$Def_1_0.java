/*
 * Runs dr_lookup_rule_0_2 under strc.sameSigExtDefRuleName, using strc.keyAnnotations itself as
 * the key, without checking the input's shape. It passes the result through reverse_filter_2_0
 * with a SameSigExtDefBagofFilter. The input is bound to matched_term, which the filter receives,
 * and a null lookup result becomes strc.emptyList. popOnSuccess is used only when the filter
 * returns a non-null term.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$Same$Sig$Ext$Def_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Same$Sig$Ext$Def_1_0 instance = new reverse_bagof_$Same$Sig$Ext$Def_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy sucessor)
  {
    context.push("reverse_bagof_SameSigExtDef_1_0");
    TermReference matched_term = new TermReference();

    if(matched_term.value == null)
    {
      matched_term.value = term;
    }
    else if(matched_term.value != term && !matched_term.value.match(term))
    {
      context.popOnFailure();
      return null;
    }

    IStrategoTerm appl_inside_collection_term = null;
    IStrategoTerm new_term = term;
    appl_inside_collection_term = strc.sameSigExtDefRuleName;
    IStrategoTerm collection_term = new_term;
    // No key term is built here, unlike the pattern-matching variants; the input reaches the
    // lookup only as collection_term.
    new_term = dr_lookup_rule_0_2.instance.invoke(context, collection_term, appl_inside_collection_term, strc.keyAnnotations);
    if(new_term == null)
    {
      new_term = strc.emptyList;
    }
    SameSigExtDefBagofFilter filter = new SameSigExtDefBagofFilter();
    filter.matched_term = matched_term;
    new_term= reverse_filter_2_0.instance.invoke(context, new_term, filter, sucessor);

    if(new_term != null)
    {
      context.popOnSuccess();
      return new_term;
    }
    context.popOnFailure();
    return null;
  }
}
