/*
 * Matches, without changing it, a term built with the constructor Main._consAppl_2 whose first
 * child is the Main._consConcTerm_0 constructor and whose second child is a list of exactly two
 * Main._consRef_1 applications. On a match the input term comes back as it is; any mismatch
 * returns null, which counts as failure. The children inside the two references are not inspected.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ConcTermTwoRefs extends Strategy {

public static final ConcTermTwoRefs instance = new ConcTermTwoRefs();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
if(term.getTermType() != IStrategoTerm.APPL || Main._consAppl_2 != ((IStrategoAppl)term).getConstructor()) return null;
IStrategoTerm varSub = term.getSubterm(0);
if(varSub.getTermType() != IStrategoTerm.APPL || Main._consConcTerm_0 != ((IStrategoAppl)varSub).getConstructor()) return null;
IStrategoTerm varSub1 = term.getSubterm(1);
if(varSub1.getTermType() != IStrategoTerm.LIST  ||   ((IStrategoList)varSub1).isEmpty()) return null;
IStrategoTerm var_x1 = ((IStrategoList)varSub1).head();
IStrategoTerm var_xs = ((IStrategoList)varSub1).tail();
if(var_x1.getTermType() != IStrategoTerm.APPL || Main._consRef_1 != ((IStrategoAppl)var_x1).getConstructor()) return null;
if(var_xs.getTermType() != IStrategoTerm.LIST  ||   ((IStrategoList)var_xs).isEmpty()) return null;
IStrategoTerm var_x2 = ((IStrategoList)var_xs).head();
IStrategoTerm var_xs2 = ((IStrategoList)var_xs).tail();
if(var_x2.getTermType() != IStrategoTerm.APPL || Main._consRef_1 != ((IStrategoAppl)var_x2).getConstructor()) return null;
// The tail after the second reference must be empty, so a list of three references such as [Ref a,
// Ref b, Ref c] fails here.
if(var_xs2.getTermType() != IStrategoTerm.LIST  || !((IStrategoList)var_xs2).isEmpty()) return null;

return term;
}

}
