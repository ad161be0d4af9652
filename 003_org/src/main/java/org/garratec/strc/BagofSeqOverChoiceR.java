/*
 * Matches a Main._consSeq_2 term whose first child is a Main._consChoice_2 term, binding both
 * choice branches and the sequence's second child. It builds a key from
 * strc.seqOverChoiceRKeyFirst and that second child, then fetches the rules under
 * strc.seqOverChoiceRRuleName. The list, or strc.emptyList if the lookup returns null, is filtered
 * with a BagofSeqOverChoiceRFilter. That filter shares all four bound references. Every exit pops
 * the frame pushed on entry.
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

public class BagofSeqOverChoiceR extends Strategy
{ 
	public static BagofSeqOverChoiceR instance = new BagofSeqOverChoiceR();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		final ITermFactory factory = context.getFactory();
		final IStrategoTerm original_term = term;
		context.push("bagof_SeqOverChoiceR_0_0");
		TermReference choiceLeft = new TermReference();
		TermReference choiceRight = new TermReference();
		TermReference matched = new TermReference();
		TermReference seqSecond = new TermReference();
		// matched is new and therefore null, so this always binds the input when it is non-null.
		if(matched.value == null ? ((matched.value = original_term)!=null) : (matched.value == original_term || matched.value.match(original_term)))
		{
			// && evaluates the type test before the cast, so a list or string input fails here
			// without a ClassCastException.
			if(original_term.getTermType() == IStrategoTerm.APPL && Main._consSeq_2 == ((IStrategoAppl)original_term).getConstructor())
			{
				IStrategoTerm choice = null;
				// Read only after the outer constructor test, so index 0 refers to that
				// constructor's first child.
				choice = original_term.getSubterm(0);
				if(choice.getTermType() == IStrategoTerm.APPL && Main._consChoice_2 == ((IStrategoAppl)choice).getConstructor())
				{
					// Each fresh reference binds the corresponding subterm; a null subterm fails
					// the match.
					if(choiceLeft.value == null ? ((choiceLeft.value = choice.getSubterm(0))!=null) : (choiceLeft.value == choice.getSubterm(0) || choiceLeft.value.match(choice.getSubterm(0))))
					{
						if(choiceRight.value == null ? ((choiceRight.value = choice.getSubterm(1))!=null) : (choiceRight.value == choice.getSubterm(1) || choiceRight.value.match(choice.getSubterm(1))))
						{
							if(seqSecond.value == null ? ((seqSecond.value = original_term.getSubterm(1))!=null) : (seqSecond.value == original_term.getSubterm(1) || seqSecond.value.match(original_term.getSubterm(1))))
							{
								IStrategoTerm current = null;
								IStrategoTerm ruleName = null;
								current = original_term;
								ruleName = strc.seqOverChoiceRRuleName;
								// Look up all rules for the key Seq(_, second), or [] if there are none
								if(seqSecond.value != null)
								{
									// Only the second child enters the key, and the first is
									// replaced by strc.seqOverChoiceRKeyFirst. So Seq(Choice(a,
									// b), c) and Seq(Choice(d, e), c) are both looked up under
									// Seq(strc.seqOverChoiceRKeyFirst, c).
									term = factory.annotateTerm(factory.makeAppl(Main._consSeq_2, strc.seqOverChoiceRKeyFirst, seqSecond.value), Term.checkListAnnos(factory, strc.annotationList));
									term = dr_lookup_rule_0_2.instance.invoke(context, current, ruleName, term);
									if(term == null)
										term = strc.emptyList;
								}
								else
								{
									term = strc.emptyList;
								}
								// The filter reads the branch and sequence bindings through these
								// shared references.
								BagofSeqOverChoiceRFilter bagofFilter = new BagofSeqOverChoiceRFilter();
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
							}
						}
					}
				}
			}
		}
		// Shared failure exit for any failed match or a null filter result.
		context.popOnFailure();
		return null;
	}
}
