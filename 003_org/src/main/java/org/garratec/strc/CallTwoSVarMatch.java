/*
 * Recognises a two-element tuple whose second element is a CallT with an SVar in its first slot,
 * then calls aux_$Subs$Arg$Call2_0_4. The helper gets the tuple's first element as the current
 * term, then the SVar's name, the call's second and third slots, and finally the whole call. A
 * shape mismatch returns null, and a null from the helper is passed back unchanged.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * 
 * Matches a pair whose second element is CallT(SVar(x), t1, t2) and applies
 * aux_$Subs$Arg$Call2_0_4 to the first element, with x, t1, t2 and the call as arguments.
 */
@SuppressWarnings("all")
final class CallTwoSVarMatch extends Strategy 
{ 
 
	public static final CallTwoSVarMatch instance = new CallTwoSVarMatch();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) {
		IStrategoTerm stratvar_0_0 = null;
		IStrategoTerm stratvar_1_0 = null;
		IStrategoTerm stratvar_2_0 = null;
		IStrategoTerm stratvar_3_0 = null;
		IStrategoTerm term0 = null;
		if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2) {
			term0 = term.getSubterm(0);
			IStrategoTerm term1 = term.getSubterm(1);
			// The second element is captured before its shape is checked, but it is only used
			// after both constructor tests pass.
			stratvar_3_0 = term1;
			// Constructors are compared by reference against the objects held in Main.
			if(term1.getTermType() == IStrategoTerm.APPL && Main._consCallT_3 == ((IStrategoAppl)term1).getConstructor()) {
				IStrategoTerm term2 = term1.getSubterm(0);
				if(term2.getTermType() == IStrategoTerm.APPL && Main._consSVar_1 == ((IStrategoAppl)term2).getConstructor()) {
					stratvar_0_0 = term2.getSubterm(0);
					// Unlike CallOneSVarEmptyLists, this code does not check the type or length of
					// the second and third slots. They are forwarded as they are.
					stratvar_1_0 = term1.getSubterm(1);
					stratvar_2_0 = term1.getSubterm(2);
					term = aux_$Subs$Arg$Call2_0_4.instance.invoke(context, term0, stratvar_0_0, stratvar_1_0, stratvar_2_0, stratvar_3_0);
					if (term == null) return null;
					return term;
				}
			}
		}
		return null;
	}
	
}
