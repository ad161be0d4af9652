/*
 * Recognises a two-element tuple whose second element is a CallT with an SVar in its first slot
 * and empty lists in its other two slots. It then hands the tuple's first element to
 * aux_$Subs$Arg$Call1_0_2 as the current term. Each test is nested in the one before it, so the
 * first failing test falls through to null, and a null from the helper is passed straight back.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * 
 * Matches a pair whose second element is CallT(SVar(name), [], []) and applies
 * aux_$Subs$Arg$Call1_0_2 to the first element, with the name and the call as arguments.
 */
@SuppressWarnings("all")
final class CallOneSVarEmptyLists extends Strategy 
{ 
 
	public static final CallOneSVarEmptyLists instance = new CallOneSVarEmptyLists();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) {
		IStrategoTerm stratvar_0_0 = null;
		IStrategoTerm term2 = null;
		IStrategoTerm term1 = null;
		IStrategoTerm term0 = null;
		if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2) {
			term0 = term.getSubterm(0);
			term1 = term.getSubterm(1);
			// term2 keeps the whole CallT term so the helper gets the complete call, not only the
			// name taken from it.
			term2 = term1;
			// Constructors are compared by reference, so only terms built with the constructor
			// objects held in Main match.
			if(term1.getTermType() == IStrategoTerm.APPL && Main._consCallT_3 == ((IStrategoAppl)term1).getConstructor()) {
				IStrategoTerm term3 = term1.getSubterm(0);
				if(term3.getTermType() == IStrategoTerm.APPL && Main._consSVar_1 == ((IStrategoAppl)term3).getConstructor()) {
					stratvar_0_0 = term3.getSubterm(0);
					IStrategoTerm term4 = term1.getSubterm(1);
					// The second slot must be an empty list. For example, CallT(SVar("s"), [], [])
					// reaches the helper, but CallT(SVar("s"), [x], []) returns null.
					if(term4.getTermType() == IStrategoTerm.LIST && ((IStrategoList)term4).isEmpty()) {
						IStrategoTerm term5 = term1.getSubterm(2);
						// The third slot must also be empty before the helper is called.
						if(term5.getTermType() == IStrategoTerm.LIST && ((IStrategoList)term5).isEmpty()) {
							term = aux_$Subs$Arg$Call1_0_2.instance.invoke(context, term0, stratvar_0_0, term2);
							if (term == null) return null;
							return term;
						}
					}
				}
			}
		}
		return null;
	}
	
}
