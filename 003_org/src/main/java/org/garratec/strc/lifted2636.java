/*
 * Returns the input unchanged if it is exactly the string "--annotations". Any other string and
 * any non-string term fail with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2636 extends Strategy 
{ 
  public static final lifted2636 instance = new lifted2636();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    if(term.getTermType() == IStrategoTerm.STRING && "--annotations".equals(((IStrategoString)term).stringValue()))
    {
      return term;
    }
    return null;
  }
}
