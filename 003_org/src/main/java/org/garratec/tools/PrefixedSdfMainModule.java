/*
 * Ignores its input term and runs get_sdf_main_module_0_0 on tools.mainModuleQuery. Its result is
 * placed between tools.mainModulePrefix and the elements of tools.mainModuleSuffix, and
 * concat_strings_0_0 then joins them.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.concat_strings_0_0;

final class PrefixedSdfMainModule extends Strategy {

public static final PrefixedSdfMainModule instance = new PrefixedSdfMainModule();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
ITermFactory termFactory = context.getFactory();

term = get_sdf_main_module_0_0.instance.invoke(context, tools.mainModuleQuery);
if(term == null) return null;

// mainModuleSuffix becomes the list tail through a cast, so it must be a list term.
term = termFactory.makeListCons(tools.mainModulePrefix, termFactory.makeListCons(term, (IStrategoList) tools.mainModuleSuffix));

term = concat_strings_0_0.instance.invoke(context, term);
if(term == null) return null;

return term;
}

}
