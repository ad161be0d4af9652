/*
 * Matches Seq(Choice(l, r), rest) and binds l, r and rest along with the whole input. It looks up
 * entries under strc.seqOverChoiceRRuleName, keyed by Seq(strc.seqOverChoiceRKeyHead, rest). Only
 * rest goes into the key; l and r reach reverse_filter_2_0 solely through the fields of the
 * SeqOverChoiceRBagofFilter. A null lookup result is replaced by strc.emptyList. The context
 * pushed on entry is popped once on each exit, with popOnSuccess only for a non-null filter
 * result.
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

public class reverse_bagof_$Seq$Over$Choice$R_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Seq$Over$Choice$R_1_0 instance = new reverse_bagof_$Seq$Over$Choice$R_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy sucessor)
  {
    ITermFactory factory = context.getFactory();
    context.push("reverse_bagof_SeqOverChoiceR_1_0");
    TermReference left_choice = new TermReference();
    TermReference right_choice = new TermReference();
    TermReference matched_term = new TermReference();
    TermReference seq_rest = new TermReference();

    if(matched_term.value == null)
    {
      matched_term.value = term;
    }
    else if(matched_term.value != term && !matched_term.value.match(term))
    {
      context.popOnFailure();
      return null;
    }

    // The outer term must be an application of Main._consSeq_2; for Choice(a, b) this check fails
    // and null is returned.
    if (term.getTermType() != IStrategoTerm.APPL || Main._consSeq_2 != ((IStrategoAppl)term).getConstructor())
    {
      context.popOnFailure();
      return null;
    }

    IStrategoTerm choice_term = term.getSubterm(0);
    // The Seq's first child must be an application of Main._consChoice_2; Seq(a, b) with a plain a
    // fails here even though the outer constructor matched.
    if (choice_term.getTermType() != IStrategoTerm.APPL || Main._consChoice_2 != ((IStrategoAppl)choice_term).getConstructor())
    {
      context.popOnFailure();
      return null;
    }
    if(left_choice.value == null)
    {
      left_choice.value = choice_term.getSubterm(0);
    }
    else if(left_choice.value != choice_term.getSubterm(0) && !left_choice.value.match(choice_term.getSubterm(0)))
    {
      context.popOnFailure();
      return null;
    }
    if(right_choice.value == null)
    {
      right_choice.value = choice_term.getSubterm(1);
    }
    else if(right_choice.value != choice_term.getSubterm(1) && !right_choice.value.match(choice_term.getSubterm(1)))
    {
      context.popOnFailure();
      return null;
    }
    // rest is the Seq's second child, bound only after both Choice branches were bound.
    if(seq_rest.value == null)
    {
      seq_rest.value = term.getSubterm(1);
    }
    else if(seq_rest.value != term.getSubterm(1) && !seq_rest.value.match(term.getSubterm(1)))
    {
      context.popOnFailure();
      return null;
    }

    IStrategoTerm appl_inside_collection_term = null;
    IStrategoTerm new_term = term;
    appl_inside_collection_term = strc.seqOverChoiceRRuleName;
    IStrategoTerm collection_term = new_term;
    // Without a bound rest no key is built, and the filter runs on strc.emptyList.
    if(seq_rest.value != null)
    {
      // For input Seq(Choice(a, b), s) the key is Seq(strc.seqOverChoiceRKeyHead, s), annotated
      // with strc.keyAnnotations. a and b are dropped from the key, so inputs differing only in
      // their choice branches give the same key.
      new_term = factory.annotateTerm(factory.makeAppl(Main._consSeq_2,
                                            strc.seqOverChoiceRKeyHead,
                                                 seq_rest.value),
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
    SeqOverChoiceRBagofFilter filter = new SeqOverChoiceRBagofFilter();
    filter.left_choice = left_choice;
    filter.right_choice = right_choice;
    filter.seq_rest = seq_rest;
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
