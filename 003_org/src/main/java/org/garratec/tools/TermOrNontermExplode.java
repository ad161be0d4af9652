/*
 * Uses a string test to decide which step to run. If the input passes $Term_1_0 or $Nonterm_1_0
 * with is_string_0_0, $Explode$Id_0_0 is applied to the original input through those same two
 * strategies. Otherwise $Pp$Fix_0_0 is run on it through try_1_0.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.is_string_0_0;
import org.garratec.stratego_lib.try_1_0;
import org.garratec.stratego_rtg.$Nonterm_1_0;
import org.garratec.stratego_rtg.$Term_1_0;

final class TermOrNontermExplode extends Strategy {

public static final TermOrNontermExplode instance = new TermOrNontermExplode();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
IStrategoTerm originalTerm = term;
IStrategoTerm matchedTerm = null;
matchedTerm = term;
IStrategoTerm originalTerm2 = term;
// Terms and nonterminals with a string name get their ids exploded; anything else only gets the pretty-print fix
term = $Term_1_0.instance.invoke(context, term, is_string_0_0.instance);
if(term == null) {
term = $Nonterm_1_0.instance.invoke(context, originalTerm2, is_string_0_0.instance);
if(term == null) {
term = try_1_0.instance.invoke(context, originalTerm, $Pp$Fix_0_0.instance);
if(term == null) return null;
return term;
}
}

// The string tests only decide the path; their results are dropped, and the explode step starts
// again from the input term.
term = matchedTerm;
IStrategoTerm originalTerm3 = term;
term = $Term_1_0.instance.invoke(context, term, $Explode$Id_0_0.instance);
if(term != null) return term;
term = $Nonterm_1_0.instance.invoke(context, originalTerm3, $Explode$Id_0_0.instance);
if(term != null) return term;

// Reached when a string test passed but neither explode attempt succeeded.
return null;
}

}
