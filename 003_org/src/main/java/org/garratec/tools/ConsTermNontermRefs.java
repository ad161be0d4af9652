/*
 * Matches a Main._consAppl_2 term with a Main._consConsTerm_0 head and a list of exactly two
 * references, each wrapping a Main._consNonterm_1 application, and returns the term unchanged. The
 * two nonterminal arguments are bound to, or compared with, the shared references firstNontermRef
 * and secondNontermRef. The caller can read the bound values back afterwards, or preset the
 * references to force particular values.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class ConsTermNontermRefs extends Strategy {

/**
 * Both references must be assigned before invoke, because they are dereferenced without a null
 * check and the class has no static instance.
 */
TermReference firstNontermRef;
TermReference secondNontermRef;

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
if(term.getTermType() != IStrategoTerm.APPL || Main._consAppl_2 != ((IStrategoAppl)term).getConstructor()) return null;
IStrategoTerm varSub = term.getSubterm(0);
if(varSub.getTermType() != IStrategoTerm.APPL || Main._consConsTerm_0 != ((IStrategoAppl)varSub).getConstructor()) return null;
IStrategoTerm varSub1 = term.getSubterm(1);
if(varSub1.getTermType() != IStrategoTerm.LIST  ||   ((IStrategoList)varSub1).isEmpty()) return null;
IStrategoTerm var_x1 = ((IStrategoList)varSub1).head();
IStrategoTerm var_xs = ((IStrategoList)varSub1).tail();
if(var_x1.getTermType() != IStrategoTerm.APPL || Main._consRef_1 != ((IStrategoAppl)var_x1).getConstructor()) return null;
IStrategoTerm varSub2 = var_x1.getSubterm(0);
if(varSub2.getTermType() != IStrategoTerm.APPL || Main._consNonterm_1 != ((IStrategoAppl)varSub2).getConstructor()) return null;
IStrategoTerm var_n1 = varSub2.getSubterm(0);
// An empty reference takes the argument, while a filled one must hold the same object or a term
// that matches it. A binding made here stays in place even if a later check returns null.
if(firstNontermRef.value == null)
firstNontermRef.value = var_n1;
else if(firstNontermRef.value != var_n1 && !firstNontermRef.value.match(var_n1))
return null;
if(var_xs.getTermType() != IStrategoTerm.LIST  ||   ((IStrategoList)var_xs).isEmpty()) return null;
IStrategoTerm var_x2 = ((IStrategoList)var_xs).head();
IStrategoTerm var_xs2 = ((IStrategoList)var_xs).tail();
if(var_x2.getTermType() != IStrategoTerm.APPL || Main._consRef_1 != ((IStrategoAppl)var_x2).getConstructor()) return null;
IStrategoTerm varSub4 = var_x2.getSubterm(0);
if(varSub4.getTermType() != IStrategoTerm.APPL || Main._consNonterm_1 != ((IStrategoAppl)varSub4).getConstructor()) return null;
IStrategoTerm var_n2 = varSub4.getSubterm(0);
if(secondNontermRef.value == null)
secondNontermRef.value = var_n2;
else if(secondNontermRef.value != var_n2 && !secondNontermRef.value.match(var_n2))
return null;
if(var_xs2.getTermType() != IStrategoTerm.LIST  || !((IStrategoList)var_xs2).isEmpty()) return null;

return term;
}

}
