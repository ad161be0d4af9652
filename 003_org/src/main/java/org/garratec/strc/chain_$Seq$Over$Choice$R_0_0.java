/*
 * Matches a Seq whose first element is a Choice, looks up the dynamic rules under
 * constSeqOverChoiceRRuleName for the term and folds them over it with foldl and
 * liftedSeqOverChoiceRChain. The key keeps the Seq's second element but replaces the Choice with
 * strc.constChoiceKeyHead, so the Choice's own branches do not shape the key. Other shapes, or a
 * failed fold, make the strategy fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.foldl_1_0;

public class chain_$Seq$Over$Choice$R_0_0 extends Strategy 
{
  public static chain_$Seq$Over$Choice$R_0_0 instance = new chain_$Seq$Over$Choice$R_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    context.push("chain_SeqOverChoiceR_0_0");
    
    IStrategoTerm rest = null;
    IStrategoTerm rules = null;
    IStrategoTerm original = null;
    
    // Seq(Choice(_, _), s3)
    if (term.getTermType() == 1 && Main._consSeq_2 == ((IStrategoAppl) term).getConstructor())
    {
      IStrategoTerm head = term.getSubterm(0);
      // The Choice's two branches are never bound; only its constructor is checked, after the type
      // check that keeps the cast valid.
      if (head.getTermType() == 1 && Main._consChoice_2 == ((IStrategoAppl) head).getConstructor())
      {
        rest = term.getSubterm(1);
        original = term;
        IStrategoTerm ruleName = null;
        IStrategoTerm current = null;
        IStrategoTerm lookupTerm = null;
        current = term;
        ruleName = strc.constSeqOverChoiceRRuleName;
        lookupTerm = current;
        // Example: for Seq(Choice(a, b), s3) the key is Seq(constChoiceKeyHead, s3), annotated
        // from strc.constKeyAnnos.
        term = factory.annotateTerm(factory.makeAppl(Main._consSeq_2, strc.constChoiceKeyHead, rest), 
          Term.checkListAnnos(factory, strc.constKeyAnnos));
        term = dr_lookup_rule_0_2.instance.invoke(context, lookupTerm, ruleName, term);
        // no rules found: fold over the empty list
        if (term == null)
        {
          term = strc.constNil;
        }
        rules = term;
        term = original;
        term = factory.makeTuple(rules, term);
        term = foldl_1_0.instance.invoke(context, term, liftedSeqOverChoiceRChain.instance);
        if (term != null)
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
