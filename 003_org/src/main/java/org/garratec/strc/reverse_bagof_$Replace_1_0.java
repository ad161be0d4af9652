/*
 * Matches App(f, Var(x)) and looks up entries under strc.replaceRuleName, keyed by a rebuilt copy
 * of that pattern. It then filters the result through reverse_filter_2_0 with a
 * ReplaceBagofFilter. The input is bound to matched_term, f to app_function and x to var_name, and
 * the filter receives those three references. When dr_lookup_rule_0_2 returns null, strc.emptyList
 * takes its place. The context stack gets one push on entry and one pop on each return path.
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

public class reverse_bagof_$Replace_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Replace_1_0 instance = new reverse_bagof_$Replace_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy sucessor)
  {
    ITermFactory factory = context.getFactory();
    context.push("reverse_bagof_Replace_1_0");
    TermReference matched_term = new TermReference();
    TermReference app_function = new TermReference();
    TermReference var_name = new TermReference();

    if(matched_term.value == null)
    {
      matched_term.value = term;
    }
    else if(matched_term.value != term && !matched_term.value.match(term))
    {
      context.popOnFailure();
      return null;
    }

    // The outer term must be an application of Main._consApp_2; its first child is then bound as
    // it is, whatever its shape.
    if (term.getTermType() != IStrategoTerm.APPL || Main._consApp_2 != ((IStrategoAppl)term).getConstructor())
    {
      context.popOnFailure();
      return null;
    }

    if(app_function.value == null)
    {
      app_function.value = term.getSubterm(0);
    }
    else if(app_function.value != term.getSubterm(0) && !app_function.value.match(term.getSubterm(0)))
    {
      context.popOnFailure();
      return null;
    }

    IStrategoTerm var_term = term.getSubterm(1);
    // The second child must be an application of Main._consVar_1; App(f, "x") fails here because
    // "x" is not wrapped in Var.
    if (var_term.getTermType() != IStrategoTerm.APPL || Main._consVar_1 != ((IStrategoAppl)var_term).getConstructor())
    {
      context.popOnFailure();
      return null;
    }
    if(var_name.value == null)
    {
      var_name.value = var_term.getSubterm(0);
    }
    else if(var_name.value != var_term.getSubterm(0) && !var_name.value.match(var_term.getSubterm(0)))
    {
      context.popOnFailure();
      return null;
    }

    IStrategoTerm appl_inside_collection_term = null;
    IStrategoTerm new_term = term;
    appl_inside_collection_term = strc.replaceRuleName;
    IStrategoTerm collection_term = new_term;
    // A key is built only when both parts are bound; otherwise strc.emptyList goes straight to the
    // filter.
    if(app_function.value != null && var_name.value != null)
    {
      // For input App(f, Var("x")) the key is App(f, Var("x")) with strc.keyAnnotations on both
      // the App and the inner Var. The key can therefore carry annotations that the input term
      // lacks.
      new_term = factory.annotateTerm(factory.makeAppl(Main._consApp_2,
                                            app_function.value,
                                                 factory.annotateTerm(factory.makeAppl(Main._consVar_1,var_name.value), 
                                                    Term.checkListAnnos(factory,strc.keyAnnotations))),
                                 Term.checkListAnnos(factory,strc.keyAnnotations));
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
    ReplaceBagofFilter filter = new ReplaceBagofFilter();
    filter.app_function = app_function;
    filter.var_name = var_name;
    filter.matched_term = matched_term;
    // The successor is passed on unchanged, so what follows this strategy runs inside
    // reverse_filter_2_0.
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
