/*
 * Tries two patterns on a Seq term in order, each time looking up the dynamic rules under
 * constSeqOverLChoiceRRuleName and folding them over the input with foldl. First, a Seq headed by
 * a GuardedLChoice whose middle element is Id uses constGuardedLChoiceKeyHead in the key and
 * liftedSeqOverGuardedLChoiceChain. If that does not match or its fold fails, a Seq headed by
 * LChoice uses constLChoiceKeyHead and liftedSeqOverLChoiceChain. Both keys keep the Seq's second
 * element and carry annotations from strc.constKeyAnnos. The context frame is popped once on each
 * exit.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.foldl_1_0;

public class chain_$Seq$Over$L$Choice$R_0_0 extends Strategy 
{
  public static chain_$Seq$Over$L$Choice$R_0_0 instance = new chain_$Seq$Over$L$Choice$R_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    context.push("chain_SeqOverLChoiceR_0_0");
    
    IStrategoTerm input = term;
    // Read once and reused by both patterns; it is null when the input is not an application, so
    // both Seq tests then fail.
    IStrategoConstructor cons = term.getTermType() == 1 ? ((IStrategoAppl) term).getConstructor() : null;
    
    // Seq(GuardedLChoice(_, Id(), _), s3)
    if (cons == Main._consSeq_2)
    {
      IStrategoTerm guardedRest = null;
      IStrategoTerm guardedRules = null;
      IStrategoTerm guardedOriginal = null;
      IStrategoTerm head = term.getSubterm(0);
      if (head.getTermType() == 1 && Main._consGuardedLChoice_3 == ((IStrategoAppl) head).getConstructor())
      {
        IStrategoTerm guard = head.getSubterm(1);
        // Only a middle element that is exactly Id() matches; a GuardedLChoice with any other
        // middle falls to the LChoice pattern, which then fails because its head is not LChoice.
        if (guard.getTermType() == 1 && Main._consId_0 == ((IStrategoAppl) guard).getConstructor())
        {
          guardedRest = term.getSubterm(1);
          guardedOriginal = term;
          IStrategoTerm guardedRuleName = null;
          IStrategoTerm guardedCurrent = null;
          IStrategoTerm guardedLookupTerm = null;
          guardedCurrent = term;
          guardedRuleName = strc.constSeqOverLChoiceRRuleName;
          guardedLookupTerm = guardedCurrent;
          term = factory.annotateTerm(factory.makeAppl(Main._consSeq_2, strc.constGuardedLChoiceKeyHead, guardedRest), 
            Term.checkListAnnos(factory, strc.constKeyAnnos));
          term = dr_lookup_rule_0_2.instance.invoke(context, guardedLookupTerm, guardedRuleName, term);
          // no rules found: fold over the empty list
          if (term == null)
          {
            term = strc.constNil;
          }
          guardedRules = term;
          term = guardedOriginal;
          term = factory.makeTuple(guardedRules, term);
          term = foldl_1_0.instance.invoke(context, term, liftedSeqOverGuardedLChoiceChain.instance);
          if (term != null)
          {
            context.popOnSuccess();
            return term;
          }
        }
      }
      // Restores the input, because after a failed fold term holds null.
      term = input;
    }
    
    // Seq(LChoice(_, _), s3)
    if (cons != Main._consSeq_2)
    {
      // Reached for any non-Seq input; a Seq that failed the first pattern passes on to the
      // LChoice test instead.
      context.popOnFailure();
      return null;
    }
    IStrategoTerm rest = null;
    IStrategoTerm rules = null;
    IStrategoTerm original = null;
    IStrategoTerm choice = term.getSubterm(0);
    if (choice.getTermType() != 1 || Main._consLChoice_2 != ((IStrategoAppl) choice).getConstructor())
    {
      context.popOnFailure();
      return null;
    }
    rest = term.getSubterm(1);
    original = term;
    IStrategoTerm ruleName = null;
    IStrategoTerm current = null;
    IStrategoTerm lookupTerm = null;
    current = term;
    ruleName = strc.constSeqOverLChoiceRRuleName;
    lookupTerm = current;
    term = factory.annotateTerm(factory.makeAppl(Main._consSeq_2, strc.constLChoiceKeyHead, rest), 
      Term.checkListAnnos(factory, strc.constKeyAnnos));
    term = dr_lookup_rule_0_2.instance.invoke(context, lookupTerm, ruleName, term);
    if (term == null)
    {
      term = strc.constNil;
    }
    rules = term;
    term = original;
    term = factory.makeTuple(rules, term);
    term = foldl_1_0.instance.invoke(context, term, liftedSeqOverLChoiceChain.instance);
    if (term == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
  
}
