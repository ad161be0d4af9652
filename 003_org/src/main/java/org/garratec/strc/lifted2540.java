/*
 * Wraps the matched term in an H_2 application. The first argument is strc.constCons164, and the
 * second is the list strc.constS33 followed by the matched term, ending in strc.constNil9.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2540 extends Strategy 
{ 

  public static final lifted2540 instance = new lifted2540();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
    ITermFactory termFactory = context.getFactory();
		IStrategoTerm elements = null;

		// Consing onto the tail in reverse order puts strc.constS33 first and the input second.
		elements = strc.constNil9;
		elements = termFactory.makeListCons(termMatch, (IStrategoList)elements);
		elements = termFactory.makeListCons(strc.constS33, (IStrategoList)elements);
		return termFactory.makeAppl(Main._consH_2, strc.constCons164, elements);
  }
}
