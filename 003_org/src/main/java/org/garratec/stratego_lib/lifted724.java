/*
 * Gets the input's constructor and argument list from the SSL_get_constructor and
 * SSL_get_arguments primitives, checks the constructor against the shared reference m_232, and
 * returns the arguments.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

final class lifted724 extends Strategy
{ 
  TermReference m_232;
  
  lifted724() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm constructor = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES, new IStrategoTerm[]{term});
    // bind the constructor on first use, otherwise it must match the bound one
    if (m_232.value == null) m_232.value = constructor; else
if (m_232.value != constructor && !m_232.value.match(constructor)) return null;
    // The arguments are fetched only after the constructor check, so on a mismatch null is
    // returned without calling the second primitive.
    IStrategoTerm args = context.invokePrimitive("SSL_get_arguments", term, Term.NO_STRATEGIES, new IStrategoTerm[]{term});
    
    term = args;
    return term;
  }
}
