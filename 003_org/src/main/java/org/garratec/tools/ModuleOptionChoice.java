/*
 * Tries three option strategies in order: sdf_main_module_option_1_0 with SingletonConsElement as
 * its argument, then ignore_option_0_0, then native_executables_option_0_0. The first non-null
 * result wins. The original input is restored before each later attempt, and null comes back only
 * when all three fail.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ModuleOptionChoice extends Strategy {

public static final ModuleOptionChoice instance = new ModuleOptionChoice();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
IStrategoTerm originalTerm = term;
term = sdf_main_module_option_1_0.instance.invoke(context, term, SingletonConsElement.instance);
if(term != null) return term;
term = originalTerm;

IStrategoTerm originalTerm2 = term;
term = ignore_option_0_0.instance.invoke(context, term);
if(term != null) return term;
term = originalTerm2;

term = native_executables_option_0_0.instance.invoke(context, term);
if(term == null) return null;

return term;
}

}
