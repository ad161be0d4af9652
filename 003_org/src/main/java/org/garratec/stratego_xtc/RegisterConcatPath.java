/*
 * Concatenates the bound prefix, the constant stratego_xtc.const541 and the input string, then
 * registers a path through xtc_register_path_0_3. The call passes the input as the current term
 * and first argument, key.value as the second, and the joined string as the third. It fails when
 * prefix is unbound or either call fails.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.conc_strings_0_0;

final class RegisterConcatPath extends Strategy
{
   TermReference prefix;
   TermReference key;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    IStrategoTerm input = null;
    IStrategoTerm inputCopy = null;
    input = term;
    inputCopy = term;
    if(prefix.value != null)
    {
      
      {
        // The three parts are joined in this order, prefix first and the input last.
        term = termFactory.makeTuple(prefix.value, stratego_xtc.const541, input);
        term = conc_strings_0_0.instance.invoke(context, term);
        if(term == null)
        {
          return null;
        }
        // The original input is passed as the current term, not the concatenated string.
        term = xtc_register_path_0_3.instance.invoke(context, inputCopy, input, key.value, term);
        if(term != null)
        {
          return term;
        }
      }
    }
    return null;
  }
}
