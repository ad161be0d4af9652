/*
 * On first use, binds boundRef_566 to the current term. After that, it succeeds only when the term
 * is the same object or matches the bound value.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted2926 extends Strategy 
{ 
  TermReference boundRef_566;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  { 
    if(boundRef_566.value == null)
		{
			boundRef_566.value = current;
		}
		else if(boundRef_566.value != current && !boundRef_566.value.match(current))
		{
			return null;
		}
    return current;
  }
}
