/*
 * Tries two patterns on the same input in order and returns from the first one that yields a
 * non-null filter result. The first alternative matches Seq(GuardedLChoice(guard, Id(), else),
 * rest) and keys its lookup by Seq(strc.seqOverLChoiceRGuardedKeyHead, rest). The second matches
 * Seq(LChoice(left, right), rest) and keys by Seq(strc.seqOverLChoiceRKeyHead, rest). Both look up
 * under strc.seqOverLChoiceRRuleName and run reverse_filter_2_0 with their own filter type and
 * their own fresh TermReferences. A failed match or a null filter result in the first alternative
 * moves on to the second, where any failure pops the context and returns null.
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

public class reverse_bagof_$Seq$Over$L$Choice$R_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Seq$Over$L$Choice$R_1_0 instance = new reverse_bagof_$Seq$Over$L$Choice$R_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy sucessor)
  {
    ITermFactory factory = context.getFactory();
    context.push("reverse_bagof_SeqOverLChoiceR_1_0");
    // Kept so that the second alternative starts from the input term exactly as it was passed in.
    IStrategoTerm old_term = term;
    TermReference guard = new TermReference();
    TermReference else_branch = new TermReference();
    TermReference guarded_matched_term = new TermReference();
    TermReference guarded_seq_rest = new TermReference();
    // Labelled block: each failed check in the first alternative breaks out without popping the
    // context, since the second alternative still runs and does the single pop.
    guarded_alternative:
    {// Seq(GuardedLChoice(guard, Id(), else_branch), rest)
      if(guarded_matched_term.value == null)
      {
        guarded_matched_term.value = term;
      }
      else if(guarded_matched_term.value != term && !guarded_matched_term.value.match(term))
      {
        break guarded_alternative;
      }

      if (term.getTermType() != IStrategoTerm.APPL || Main._consSeq_2 != ((IStrategoAppl)term).getConstructor())
      {
        break guarded_alternative;
      }

      IStrategoTerm guarded_choice = term.getSubterm(0);
      // The Seq's first child must be an application of Main._consGuardedLChoice_3; LChoice(a, b)
      // fails here and is left for the second alternative.
      if (guarded_choice.getTermType() != IStrategoTerm.APPL || Main._consGuardedLChoice_3 != ((IStrategoAppl)guarded_choice).getConstructor())
      {
        break guarded_alternative;
      }
      if(guard.value == null)
      {
        guard.value = guarded_choice.getSubterm(0);
      }
      else if(guard.value != guarded_choice.getSubterm(0) && !guard.value.match(guarded_choice.getSubterm(0)))
      {
        break guarded_alternative;
      }
      IStrategoTerm then_branch = guarded_choice.getSubterm(1);
      // The middle child must be the nullary Id application; GuardedLChoice(g, s, e) with any
      // other s skips to the second alternative.
      if (then_branch.getTermType() != IStrategoTerm.APPL || Main._consId_0 != ((IStrategoAppl)then_branch).getConstructor())
      {
        break guarded_alternative;
      }
      if(else_branch.value == null)
      {
        else_branch.value = guarded_choice.getSubterm(2);
      }
      else if(else_branch.value != guarded_choice.getSubterm(2) && !else_branch.value.match(guarded_choice.getSubterm(2)))
      {
        break guarded_alternative;
      }
      if(guarded_seq_rest.value == null)
      {
        guarded_seq_rest.value = term.getSubterm(1);
      }
      else if(guarded_seq_rest.value != term.getSubterm(1) && !guarded_seq_rest.value.match(term.getSubterm(1)))
      {
        break guarded_alternative;
      }

      IStrategoTerm appl_inside_collection_term = null;
      IStrategoTerm new_term = term;
      appl_inside_collection_term = strc.seqOverLChoiceRRuleName;
      IStrategoTerm collection_term = new_term;
      if(guarded_seq_rest.value != null)
      {
        // For Seq(GuardedLChoice(g, Id(), e), s) the key is
        // Seq(strc.seqOverLChoiceRGuardedKeyHead, s), annotated with strc.keyAnnotations; g and e
        // reach only the filter.
        new_term = factory.annotateTerm(factory.makeAppl(Main._consSeq_2,
                                              strc.seqOverLChoiceRGuardedKeyHead,
                                                   guarded_seq_rest.value),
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
      SeqOverLChoiceRGuardedBagofFilter filter = new SeqOverLChoiceRGuardedBagofFilter();
      filter.guard = guard;
      filter.else_branch = else_branch;
      filter.seq_rest = guarded_seq_rest;
      filter.matched_term = guarded_matched_term;
      new_term= reverse_filter_2_0.instance.invoke(context, new_term, filter, sucessor);

      // A null result here does not make the whole method fail: control leaves the block and the
      // LChoice pattern is tried.
      if(new_term != null)
      {
        context.popOnSuccess();
        return new_term;
      }
    }


    // Restores term from old_term before the LChoice pattern runs; the push made on entry is still
    // pending and is popped once below.
    term = old_term;
    {// Seq(LChoice(left, right), rest)
      TermReference left_choice = new TermReference();
      TermReference right_choice = new TermReference();
      TermReference matched_term = new TermReference();
      TermReference seq_rest = new TermReference();

      // In the second alternative a mismatch is final, so each failed check pops the context and
      // returns null instead of breaking.
      if(matched_term.value == null)
      {
        matched_term.value = term;
      }
      else if(matched_term.value != term && !matched_term.value.match(term))
      {
        context.popOnFailure();
        return null;
      }

      if (term.getTermType() != IStrategoTerm.APPL || Main._consSeq_2 != ((IStrategoAppl)term).getConstructor())
      {
        context.popOnFailure();
        return null;
      }

      IStrategoTerm choice_term = term.getSubterm(0);
      // The first child must be an application of Main._consLChoice_2; for Seq(Choice(a, b), s)
      // neither alternative matches and the method fails.
      if (choice_term.getTermType() != IStrategoTerm.APPL || Main._consLChoice_2 != ((IStrategoAppl)choice_term).getConstructor())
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
      appl_inside_collection_term = strc.seqOverLChoiceRRuleName;
      IStrategoTerm collection_term = new_term;
      if(seq_rest.value != null)
      {
        // This uses the same rule name as the first alternative but a different key head,
        // strc.seqOverLChoiceRKeyHead, so the two shapes give different keys even for the same
        // rest.
        new_term = factory.annotateTerm(factory.makeAppl(Main._consSeq_2,
                                              strc.seqOverLChoiceRKeyHead,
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
      SeqOverLChoiceRBagofFilter filter = new SeqOverLChoiceRBagofFilter();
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
    }

    // Reached only when the LChoice pattern matched but reverse_filter_2_0 returned null.
    context.popOnFailure();
    return null;
  }
}
