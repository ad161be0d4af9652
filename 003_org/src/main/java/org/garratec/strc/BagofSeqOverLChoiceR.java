/*
 * Tries two input shapes in order. The first is a Main._consSeq_2 term whose first child is a
 * Main._consGuardedLChoice_3 term with a Main._consId_0 middle branch. The second is a sequence
 * whose first child is a Main._consLChoice_2 term. Each shape builds its own key, looks up rules
 * under the same strc.seqOverLChoiceRRuleName, and filters them with its own filter class and
 * references. A failure anywhere in the first shape, including a null filter result, falls through
 * to the second. Failures in the second shape end the strategy with null.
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
import org.garratec.stratego_lib.filter_1_0;

public class BagofSeqOverLChoiceR extends Strategy
{ 
	public static BagofSeqOverLChoiceR instance = new BagofSeqOverLChoiceR();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		final ITermFactory factory = context.getFactory();
		final IStrategoTerm original_term = term;
		context.push("bagof_SeqOverLChoiceR_0_0");
		// References for the guarded shape are kept apart from those for the plain shape, so a
		// partial match here leaves nothing bound for the second attempt.
		TermReference guard = new TermReference();
		TermReference elseBranch = new TermReference();
		TermReference guardedMatched = new TermReference();
		TermReference guardedSeqSecond = new TermReference();
		// First alternative: Seq(GuardedLChoice(guard, Id(), else), second)
		guardedAlternative:
		{
			// guardedMatched is fresh, so this binds the input and succeeds for any non-null term.
			if(guardedMatched.value == null ? ((guardedMatched.value = original_term)!=null) : (guardedMatched.value == original_term || guardedMatched.value.match(original_term)))
			{
				// A mismatch breaks out of the labelled block instead of returning, which hands
				// control to the second shape.
				if(original_term.getTermType() != IStrategoTerm.APPL || Main._consSeq_2 != ((IStrategoAppl)original_term).getConstructor())
				{
					break guardedAlternative;
				}
				IStrategoTerm guardedChoice = null;
				guardedChoice = original_term.getSubterm(0);
				// The first child must be exactly the guarded-choice constructor; a plain choice
				// is left for the second alternative.
				if(guardedChoice.getTermType() != IStrategoTerm.APPL || Main._consGuardedLChoice_3 != ((IStrategoAppl)guardedChoice).getConstructor())
				{
					break guardedAlternative;
				}
				if(guard.value == null ? ((guard.value = guardedChoice.getSubterm(0))!=null) : (guard.value == guardedChoice.getSubterm(0) || guard.value.match(guardedChoice.getSubterm(0))))
				{
					IStrategoTerm thenBranch = null;
					thenBranch = guardedChoice.getSubterm(1);
					// The then-branch must be the Main._consId_0 constructor; only its constructor
					// is tested.
					if(thenBranch.getTermType() != IStrategoTerm.APPL || Main._consId_0 != ((IStrategoAppl)thenBranch).getConstructor())
					{
						break guardedAlternative;
					}
					// Binds the third child of the guarded choice as the else branch.
					if(elseBranch.value == null ? ((elseBranch.value = guardedChoice.getSubterm(2))!=null) : (elseBranch.value == guardedChoice.getSubterm(2) || elseBranch.value.match(guardedChoice.getSubterm(2))))
					{
						if(guardedSeqSecond.value == null ? ((guardedSeqSecond.value = original_term.getSubterm(1))!=null) : (guardedSeqSecond.value == original_term.getSubterm(1) || guardedSeqSecond.value.match(original_term.getSubterm(1))))
						{
							IStrategoTerm current = null;
							IStrategoTerm ruleName = null;
							current = original_term;
							ruleName = strc.seqOverLChoiceRRuleName;
							if(guardedSeqSecond.value != null)
							{
								// This key's first child is strc.seqOverGuardedLChoiceKeyFirst,
								// while the second shape uses strc.seqOverLChoiceKeyFirst. The two
								// shapes therefore query different keys in one rule set; e.g.
								// Seq(GuardedLChoice(g, Id(), e), c) queries
								// Seq(strc.seqOverGuardedLChoiceKeyFirst, c).
								term = factory.annotateTerm(factory.makeAppl(Main._consSeq_2, strc.seqOverGuardedLChoiceKeyFirst, guardedSeqSecond.value), Term.checkListAnnos(factory, strc.annotationList));
								term = dr_lookup_rule_0_2.instance.invoke(context, current, ruleName, term);
								if(term == null)
									term = strc.emptyList;
							}
							else
							{
								term = strc.emptyList;
							}
							// The filter receives the guarded-shape references, with
							// guardedSeqSecond under its seqSecond field.
							BagofSeqOverLChoiceRGuardedFilter bagofFilter = new BagofSeqOverLChoiceRGuardedFilter();
							bagofFilter.guard = guard;
							bagofFilter.elseBranch = elseBranch;
							bagofFilter.seqSecond = guardedSeqSecond;
							bagofFilter.matched = guardedMatched;
							term = filter_1_0.instance.invoke(context, term, bagofFilter);
							// A null filter result does not fail here; control leaves the labelled
							// block and the LChoice shape is tried on the original term.
							if(term != null)
							{
								context.popOnSuccess();
								return term;
							}
						}
					}
				}
			}
		}
		// Second alternative: Seq(LChoice(left, right), second)
		term = original_term;
		// Fresh references for the second shape, so bindings from the first attempt cannot
		// constrain this match.
		TermReference choiceLeft = new TermReference();
		TermReference choiceRight = new TermReference();
		TermReference matched = new TermReference();
		TermReference seqSecond = new TermReference();
		if(matched.value == null ? ((matched.value = term)!=null) : (matched.value == term || matched.value.match(term)))
		{
			// Unlike the first shape, a mismatch here ends the strategy, popping the frame before
			// returning null.
			if(term.getTermType() != IStrategoTerm.APPL || Main._consSeq_2 != ((IStrategoAppl)term).getConstructor())
			{
				context.popOnFailure();
				return null;
			}
			IStrategoTerm choice = null;
			choice = term.getSubterm(0);
			// A GuardedLChoice that failed the first shape, for example one whose middle branch is
			// not Id, is rejected here because only the plain LChoice constructor matches.
			if(choice.getTermType() != IStrategoTerm.APPL || Main._consLChoice_2 != ((IStrategoAppl)choice).getConstructor())
			{
				context.popOnFailure();
				return null;
			}
			if(choiceLeft.value == null ? ((choiceLeft.value = choice.getSubterm(0))!=null) : (choiceLeft.value == choice.getSubterm(0) || choiceLeft.value.match(choice.getSubterm(0))))
			{
				if(choiceRight.value == null ? ((choiceRight.value = choice.getSubterm(1))!=null) : (choiceRight.value == choice.getSubterm(1) || choiceRight.value.match(choice.getSubterm(1))))
				{
					if(seqSecond.value == null ? ((seqSecond.value = term.getSubterm(1))!=null) : (seqSecond.value == term.getSubterm(1) || seqSecond.value.match(term.getSubterm(1))))
					{
						IStrategoTerm current = null;
						IStrategoTerm ruleName = null;
						current = term;
						ruleName = strc.seqOverLChoiceRRuleName;
						if(seqSecond.value != null)
						{
							// E.g. Seq(LChoice(a, b), c) queries Seq(strc.seqOverLChoiceKeyFirst,
							// c); a and b are left for the filter.
							term = factory.annotateTerm(factory.makeAppl(Main._consSeq_2, strc.seqOverLChoiceKeyFirst, seqSecond.value), Term.checkListAnnos(factory, strc.annotationList));
							term = dr_lookup_rule_0_2.instance.invoke(context, current, ruleName, term);
							if(term == null)
								term = strc.emptyList;
						}
						else
						{
							term = strc.emptyList;
						}
						BagofSeqOverLChoiceRFilter bagofFilter = new BagofSeqOverLChoiceRFilter();
						bagofFilter.choiceLeft = choiceLeft;
						bagofFilter.choiceRight = choiceRight;
						bagofFilter.seqSecond = seqSecond;
						bagofFilter.matched = matched;
						term = filter_1_0.instance.invoke(context, term, bagofFilter);
						if(term != null)
						{
							context.popOnSuccess();
							return term;
						}
						// There is no further alternative, so a null filter result fails the whole
						// strategy.
						context.popOnFailure();
						return null;
					}
				}
			}
		}
		context.popOnFailure();
		return null;
	}
}
