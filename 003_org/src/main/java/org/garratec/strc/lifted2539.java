/*
 * Builds an H_2 application from two bound term references and ignores the matched term.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * There is no shared instance, so a caller must create this object and set both references before
 * invoking it.
 */
final class lifted2539 extends Strategy 
{ 
  TermReference name;
  TermReference value;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
    ITermFactory termFactory = context.getFactory();
		IStrategoTerm elements = null;

		// If either reference is still unbound, the strategy fails with null.
		if (name.value != null)
		{
			if (value.value != null)
			{
				// The list is built back to front on top of strc.constCons176. The finished order
				// is strc.constFBOX25, S(name), strc.constS11, value, followed by the elements of
				// strc.constCons176.
				elements = strc.constCons176;
				elements = termFactory.makeListCons(value.value, (IStrategoList)elements);
				elements = termFactory.makeListCons(strc.constS11, (IStrategoList)elements);
				elements = termFactory.makeListCons(termFactory.makeAppl(Main._consS_1, name.value), (IStrategoList)elements);
				elements = termFactory.makeListCons(strc.constFBOX25, (IStrategoList)elements);
				// The assembled list becomes the second argument of H_2, and strc.constCons164 is
				// the first.
				return termFactory.makeAppl(Main._consH_2, strc.constCons164, elements);
			}
		}
		return null;
  }
}
