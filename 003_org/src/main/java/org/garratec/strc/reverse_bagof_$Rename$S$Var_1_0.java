/*
 * Matches an input term of the form SVar(name) and uses it to drive a lookup followed by a filter
 * pass. The whole input is bound to matched_term and its single child to var_name, and both
 * references are handed to a RenameSVarBagofFilter. The key given to dr_lookup_rule_0_2 is a fresh
 * SVar over the bound name carrying strc.keyAnnotations. That call's result, or strc.emptyList
 * when it yields null, goes to reverse_filter_2_0 together with the filter and the successor. Each
 * exit after the push pops the context once: popOnSuccess for a non-null result, popOnFailure
 * otherwise.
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

public class reverse_bagof_$Rename$S$Var_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Rename$S$Var_1_0 instance = new reverse_bagof_$Rename$S$Var_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy sucessor)
  {
    ITermFactory factory = context.getFactory();
    context.push("reverse_bagof_RenameSVar_1_0");
    TermReference matched_term = new TermReference();
    TermReference var_name = new TermReference();

    // matched_term is fresh, so this binds it to the input; a reference that is already bound must
    // be the same object or match the term.
    if(matched_term.value == null)
    {
      matched_term.value = term;
    }
    else if(matched_term.value != term && !matched_term.value.match(term))
    {
      context.popOnFailure();
      return null;
    }

    // Rejects anything but an application of the constructor in Main._consSVar_1; a string term or
    // Var("x") fails here and null is returned.
    if (term.getTermType() != IStrategoTerm.APPL || Main._consSVar_1 != ((IStrategoAppl)term).getConstructor())
    {
      context.popOnFailure();
      return null;
    }

    if(var_name.value == null)
    {
      var_name.value = term.getSubterm(0);
    }
    else if(var_name.value != term.getSubterm(0) && !var_name.value.match(term.getSubterm(0)))
    {
      context.popOnFailure();
      return null;
    }

    IStrategoTerm appl_inside_collection_term = null;
    IStrategoTerm new_term = term;
    appl_inside_collection_term = strc.renameSVarRuleName;
    IStrategoTerm collection_term = new_term;
    if(var_name.value != null)
    {
      // For input SVar("x") this builds SVar("x") annotated with strc.keyAnnotations, while the
      // unchanged input stays in collection_term.
      new_term = factory.annotateTerm(factory.makeAppl(Main._consSVar_1,var_name.value), Term.checkListAnnos(factory,strc.keyAnnotations));
      new_term = dr_lookup_rule_0_2.instance.invoke(context, collection_term, appl_inside_collection_term, new_term);
      if(new_term == null)
      {
        new_term = strc.emptyList;
      }
    }
    else
    {
      new_term = strc.emptyList;
    }
    RenameSVarBagofFilter filter = new RenameSVarBagofFilter();
    filter.var_name = var_name;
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
