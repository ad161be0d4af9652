/*
 * Returns the input unchanged only for a Main._consAppl_2 term whose first child is the
 * Main._consNoneTerm_0 constructor and whose second child is an empty list; every other shape
 * yields null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ConsOfNoneTerm extends Strategy {

public static final ConsOfNoneTerm instance = new ConsOfNoneTerm();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
if(term.getTermType() != IStrategoTerm.APPL || Main._consAppl_2 != ((IStrategoAppl)term).getConstructor()) return null;
IStrategoTerm varSub = term.getSubterm(0);
if(varSub.getTermType() != IStrategoTerm.APPL || Main._consNoneTerm_0 != ((IStrategoAppl)varSub).getConstructor()) return null;
IStrategoTerm varSub1 = term.getSubterm(1);
// A non-empty list, or a second child that is not a list at all, makes the match fail.
if(varSub1.getTermType() != IStrategoTerm.LIST  || !((IStrategoList)varSub1).isEmpty()) return null;

return term;
}

}
