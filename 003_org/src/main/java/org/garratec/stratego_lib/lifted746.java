/*
 * Applies the primitive named SSL_implode_string to the input and returns what it produces; when
 * the primitive returns null, this strategy returns null as well.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class lifted746 extends Strategy
{ 
  public static final lifted746 instance = new lifted746();

  lifted746() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = context.invokePrimitive("SSL_implode_string", term, Term.NO_STRATEGIES, new IStrategoTerm[]{term});
    if (term == null) return null;
    return term;
  }
}
