/*
 * Accepts the option string "-I" or "--Include" and returns it unchanged. Any other string and any
 * non-string term fail with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2639 extends Strategy 
{ 
  public static final lifted2639 instance = new lifted2639();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm term_in = term;
    // A non-string term fails this test and also the second one, so it ends in null.
    if(term.getTermType() != IStrategoTerm.STRING || !"-I".equals(((IStrategoString)term).stringValue()))
    {
      // term is unchanged after the first test, so this only resets the input before trying the
      // long form.
      term = term_in;
      if(term.getTermType() != IStrategoTerm.STRING || !"--Include".equals(((IStrategoString)term).stringValue()))
      {
        return null;
      }
    }

    return term;
  }
}
