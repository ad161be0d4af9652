/*
 * Unwraps a Main._consAppl_2 term whose second child is an empty list and returns its first child.
 * For example, an application with children x and [] yields x, while a non-empty list or a
 * non-list child yields null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class SingletonConsElement extends Strategy {

public static final SingletonConsElement instance = new SingletonConsElement();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
IStrategoTerm firstArg = null;
if(term.getTermType() != IStrategoTerm.APPL || Main._consAppl_2 != ((IStrategoAppl)term).getConstructor()) return null;
firstArg = term.getSubterm(0);
IStrategoTerm varSub = term.getSubterm(1);
if(varSub.getTermType() != IStrategoTerm.LIST  || !((IStrategoList)varSub).isEmpty()) return null;

term = firstArg;

return term;
}

}
