/*
 * Accepts the option string "-a" or "--abstract" and returns it unchanged. Any other string and
 * any non-string term fail with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2633 extends Strategy 
{ 
  public static final lifted2633 instance = new lifted2633();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm term_in = term;
    // A non-string term fails this test and the next one too, and so ends in null.
    if(term.getTermType() != IStrategoTerm.STRING || !"-a".equals(((IStrategoString)term).stringValue()))
    {
      // term is not changed by the first test, so this reset only restores the input for the
      // second alternative.
      term = term_in;
      if(term.getTermType() != IStrategoTerm.STRING || !"--abstract".equals(((IStrategoString)term).stringValue()))
      {
        return null;
      }
    }

    return term;
  }
}
