/*
 * Tries $Conc$Term_0_0, then $Cons$Term_0_0, then $Nil$Term_0_0 on the same input and returns the
 * first non-null result, or null when all three fail.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_rtg.$Conc$Term_0_0;
import org.garratec.stratego_rtg.$Cons$Term_0_0;
import org.garratec.stratego_rtg.$Nil$Term_0_0;

final class ListTermChoice extends Strategy {

public static final ListTermChoice instance = new ListTermChoice();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
IStrategoTerm originalTerm = term;
term = $Conc$Term_0_0.instance.invoke(context, term);
if(term != null) return term;
// A failed attempt leaves term null, so the saved input is restored before the next alternative.
term = originalTerm;

IStrategoTerm originalTerm2 = term;
term = $Cons$Term_0_0.instance.invoke(context, term);
if(term != null) return term;
term = originalTerm2;

term = $Nil$Term_0_0.instance.invoke(context, term);
if(term == null) return null;

return term;
}

}
