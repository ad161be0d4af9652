/*
 * Splits a string of the form name=value into the tuple (name, value). string_tokenize with
 * EqualsChar yields a list of tokens, which is walked head by head: the first token becomes the
 * name, the second becomes the value, and the remaining tail must be empty. Fewer tokens, more
 * tokens, or a non-list at any step give null; for example, "a=b" gives ("a", "b").
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.string_tokenize_1_0;

final class SplitDefinePair extends Strategy 
{ 
  public static final SplitDefinePair instance = new SplitDefinePair();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    IStrategoTerm var_name = null;
    IStrategoTerm var_value = null;
    // split at '=' and accept exactly two tokens
    term = org.garratec.stratego_lib.string_tokenize_1_0.instance.invoke(context, term, EqualsChar.instance);
    if (term == null) return null;
if ((term != null) && 
  (term.getTermType() == IStrategoTerm.LIST))
    {
	    if (((IStrategoList)term).isEmpty())
	    { 
	    return null;      }
		var_name = ((IStrategoList)term).head();
		term = ((IStrategoList)term).tail();
      if ((term != null) && 
  (term.getTermType() == IStrategoTerm.LIST))
    {
	    if (((IStrategoList)term).isEmpty())
	    { 
	    return null;      }
		var_value = ((IStrategoList)term).head();
		term = ((IStrategoList)term).tail();
      if ((term != null) && 
  (term.getTermType() == IStrategoTerm.LIST))
    {
	    // A third token, as in "a=b=c", leaves a non-empty tail, so the input is rejected rather
	    // than cut short.
	    if (!((IStrategoList)term).isEmpty())
	    { 
	    return null;      }
{
term = 
  termFactory.makeTuple(var_name, var_value);
  }
}
else return null;
}
else return null;
}
else return null;
return term;  }
}
