/*
 * Handles a library name in one of two ways. If either the FirstLibraryPattern or the
 * SecondLibraryPattern term occurs in it, the name is only reported through warn with
 * libraryWarningMessage, and warn's result is returned. Otherwise the name goes through
 * translate_default_library and is added, as a one-element list under libraryConfigKey, with
 * post_extend_config, and configUpdated is returned.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.is_substring_1_0;
import org.garratec.stratego_lib.post_extend_config_0_0;
import org.garratec.stratego_lib.warn_0_1;

final class SelectLibraryConfig extends Strategy 
{ 
  public static final SelectLibraryConfig instance = new SelectLibraryConfig();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    // Saved so that the else branch restarts from the input, since the substring tests are used
    // only for whether they return null.
    IStrategoTerm originalTerm = term;
    IStrategoTerm var_library = null;
    // a name containing either pattern only produces a warning
    if (((((org.garratec.stratego_lib.is_substring_1_0.instance.invoke(context, term, FirstLibraryPattern.instance)) != null))||
   ((org.garratec.stratego_lib.is_substring_1_0.instance.invoke(context, term, SecondLibraryPattern.instance)) != null)))
    {
var_library = term;
		term = org.garratec.stratego_lib.warn_0_1.instance.invoke(context, var_library, strj.libraryWarningMessage);
		if (term == null) return null;
		return term;
}
else {    term = originalTerm;
{
term = 
  translate_default_library_0_0.instance.invoke(context, term);
  if (term == null) return null;
  term = 
  termFactory.makeTuple(strj.libraryConfigKey, 
  termFactory.makeListCons(term, (IStrategoList)strj.emptyList));
  term = org.garratec.stratego_lib.post_extend_config_0_0.instance.invoke(context, term);
  if (term == null) return null;
  term = strj.configUpdated;
  return term;
}
}
}
}
