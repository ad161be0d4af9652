/*
 * Accepts only a ConstType application, then runs $Sort_2_0 on its single child with
 * AtermNameFirst and $Nil_0_0 as strategy arguments. It rebuilds ConstType around the result and
 * carries over the input's annotations. Any other term, or a failure of $Sort_2_0, gives null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.$Nil_0_0;

/**
 * 
 * Rewrites ConstType(t) to ConstType(t') where t' is the result of $Sort_2_0 on t
 * with AtermNameFirst and $Nil_0_0, keeping the annotations.
 */
@SuppressWarnings("all")
final class ConstTypeAtermNameFirst extends Strategy 
{ 
 
	public static final ConstTypeAtermNameFirst instance = new ConstTypeAtermNameFirst();

	@Override
	public IStrategoTerm invoke(Context context, final IStrategoTerm term) {
		ITermFactory termFactory = context.getFactory();
		IStrategoTerm term0 = null;
		IStrategoTerm term1 = null;
		if(term.getTermType() == IStrategoTerm.APPL && Main._consConstType_1 == ((IStrategoAppl)term).getConstructor()) {
			term0 = term.getSubterm(0);
			// The annotations are read from the input before rebuilding, because the new
			// application is created without them.
			IStrategoList annos = term.getAnnotations();
			term1 = $Sort_2_0.instance.invoke(context, term0, AtermNameFirst.instance, $Nil_0_0.instance);
			// If $Sort_2_0 fails, the whole rewrite fails and no new term is built.
			if (term1 == null) return null;
			term1 = termFactory.makeAppl(Main._consConstType_1, term1);
			// The original annotation list goes through Term.checkListAnnos and is reattached to
			// the new ConstType term.
			term1 = termFactory.annotateTerm(term1, Term.checkListAnnos(termFactory, annos));
			return term1;
		}
		return null;
	}
	
}
