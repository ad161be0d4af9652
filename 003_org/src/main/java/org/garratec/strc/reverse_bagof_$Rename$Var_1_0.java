/*
 * Matches a nested pair (a, (b, c)) and uses its three parts to build a lookup key under
 * strc.renameVarRuleName. It then runs reverse_filter_2_0 over the lookup result with a
 * RenameVarBagofFilter. The whole input goes into matched_term and the parts into first_term,
 * second_term and third_term, and the filter receives all four references. A null result from
 * dr_lookup_rule_0_2 is replaced by strc.emptyList, so the filter gets that list rather than null.
 * The context pushed at the start is popped once on each exit, with popOnSuccess only when
 * reverse_filter_2_0 returns non-null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$Rename$Var_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Rename$Var_1_0 instance = new reverse_bagof_$Rename$Var_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy sucessor)
  {
    ITermFactory factory = context.getFactory();
    context.push("reverse_bagof_RenameVar_1_0");
    TermReference matched_term = new TermReference();
    TermReference first_term = new TermReference();
    TermReference second_term = new TermReference();
    TermReference third_term = new TermReference();

    if(matched_term.value == null)
    {
      matched_term.value = term;
    }
    else if(matched_term.value != term && !matched_term.value.match(term))
    {
      context.popOnFailure();
      return null;
    }

    // Only a tuple with exactly two children passes; for ("a", "b", "c") the count is 3, so the
    // context is popped and null returned.
    if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount()!=2)
    {
      context.popOnFailure();
      return null;
    }


    if(first_term.value == null)
    {
      first_term.value = term.getSubterm(0);
    }
    else if(first_term.value != term.getSubterm(0) && !first_term.value.match(term.getSubterm(0)))
    {
      context.popOnFailure();
      return null;
    }

    IStrategoTerm inner_tuple = term.getSubterm(1);
    // The second child must itself be a two-element tuple, so ("a", "b") fails here while ("a",
    // ("b", "c")) goes on to bind b and c.
    if (inner_tuple.getTermType() != IStrategoTerm.TUPLE || inner_tuple.getSubtermCount()!=2)
    {
      context.popOnFailure();
      return null;
    }
    if(second_term.value == null)
    {
      second_term.value = inner_tuple.getSubterm(0);
    }
    else if(second_term.value != inner_tuple.getSubterm(0) && !second_term.value.match(inner_tuple.getSubterm(0)))
    {
      context.popOnFailure();
      return null;
    }
    if(third_term.value == null)
    {
      third_term.value = inner_tuple.getSubterm(1);
    }
    else if(third_term.value != inner_tuple.getSubterm(1) && !third_term.value.match(inner_tuple.getSubterm(1)))
    {
      context.popOnFailure();
      return null;
    }

    IStrategoTerm appl_inside_collection_term = null;
    IStrategoTerm new_term = term;
    appl_inside_collection_term = strc.renameVarRuleName;
    IStrategoTerm collection_term = new_term;
    // A key is built and looked up only when all three parts are bound; otherwise the filter runs
    // over strc.emptyList.
    if(first_term.value != null && second_term.value != null && third_term.value != null)
    {
      // Rebuilds the key from the bound parts, with strc.keyAnnotations on both the inner and the
      // outer tuple. For input ("a", ("b", "c")) the key is the same nested pair, but with those
      // annotations on each tuple level.
      new_term = factory.annotateTerm(factory.makeTuple(first_term.value,
                                            factory.annotateTerm(factory.makeTuple(second_term.value,
                                                third_term.value), 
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
    // The filter gets the references themselves, not their values, so it sees the same bindings
    // made above.
    RenameVarBagofFilter filter = new RenameVarBagofFilter();
    filter.first_term = first_term;
    filter.second_term = second_term;
    filter.third_term = third_term;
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
