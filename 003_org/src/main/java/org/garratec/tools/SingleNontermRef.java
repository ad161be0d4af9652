/*
 * Matches a Main._consAppl_2 term whose head is Main._consSomeTerm_0 and whose list holds exactly
 * one reference wrapping a Main._consNonterm_1 application, and returns the term unchanged. The
 * nonterminal's argument is bound to, or checked against, nontermRef.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class SingleNontermRef extends Strategy {

/**
 * Must be assigned before invoke, because it is dereferenced without a null check.
 */
TermReference nontermRef;

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
if(term.getTermType() != IStrategoTerm.APPL || Main._consAppl_2 != ((IStrategoAppl)term).getConstructor()) return null;
IStrategoTerm varSub = term.getSubterm(0);
if(varSub.getTermType() != IStrategoTerm.APPL || Main._consSomeTerm_0 != ((IStrategoAppl)varSub).getConstructor()) return null;
IStrategoTerm varSub1 = term.getSubterm(1);
if(varSub1.getTermType() != IStrategoTerm.LIST  ||   ((IStrategoList)varSub1).isEmpty()) return null;
IStrategoTerm var_x = ((IStrategoList)varSub1).head();
IStrategoTerm var_xs = ((IStrategoList)varSub1).tail();
if(var_x.getTermType() != IStrategoTerm.APPL || Main._consRef_1 != ((IStrategoAppl)var_x).getConstructor()) return null;
IStrategoTerm varSub2 = var_x.getSubterm(0);
if(varSub2.getTermType() != IStrategoTerm.APPL || Main._consNonterm_1 != ((IStrategoAppl)varSub2).getConstructor()) return null;
IStrategoTerm var_n = varSub2.getSubterm(0);
// An empty reference takes the value, while a filled one needs the same object or a matching term,
// so presetting it restricts which nonterminal is accepted.
if(nontermRef.value == null)
nontermRef.value = var_n;
else if(nontermRef.value != var_n && !nontermRef.value.match(var_n))
return null;
if(var_xs.getTermType() != IStrategoTerm.LIST  || !((IStrategoList)var_xs).isEmpty()) return null;

return term;
}

}
