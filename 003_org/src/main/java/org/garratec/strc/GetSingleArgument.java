/*
 * Uses the SSL_get_constructor and SSL_get_arguments primitives instead of typed accessors, so the
 * same test applies to any term kind, and returns the single argument or null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

@SuppressWarnings("all") final class GetSingleArgument extends Strategy 
{ 
  public static final GetSingleArgument instance = new GetSingleArgument();

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm argument = null;

    // Matches a term with an empty constructor name and exactly one argument
    matching:
    {
      // The primitive returns the constructor as a term; anything other than a string term fails
      // the match before the name is compared.
      IStrategoTerm constructor = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES, new IStrategoTerm[]{term});
      if (constructor.getTermType() != IStrategoTerm.STRING) break matching;
      if (!"".equals(((IStrategoString)constructor).stringValue())) break matching;
  
      IStrategoTerm arguments = context.invokePrimitive("SSL_get_arguments", term, Term.NO_STRATEGIES, new IStrategoTerm[]{term});
      if (arguments.getTermType() != IStrategoTerm.LIST) break matching;
      // An empty argument list fails, so a term without arguments is rejected.
      if (((IStrategoList)arguments).isEmpty()) break matching;
      argument = ((IStrategoList)arguments).head();
  
      // The tail must be the empty list: for arguments [a] the tail is [] and a is returned, while
      // for [a, b] the tail [b] is non-empty and the match fails.
      IStrategoTerm remaining = ((IStrategoList)arguments).tail();
      if (remaining.getTermType() != IStrategoTerm.LIST) break matching;
      if (!((IStrategoList)remaining).isEmpty()) break matching;
  
      term = argument;
      return term;
    }
    return null;
  }
}
