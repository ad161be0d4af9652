/*
 * Builds an H_2 application from three term references that a caller binds before invoking it.
 * There is no shared instance.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

final class lifted2542 extends Strategy 
{ 
  TermReference prefix;
  TermReference name;
  TermReference value;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
    ITermFactory termFactory = context.getFactory();
		IStrategoTerm concatenated = null;
		IStrategoTerm elements = null;

		// Any unbound reference fails the strategy. So does a failed make$Conc_0_0 call.
		if (prefix.value != null)
		{
			// The prefix is joined with strc.constCons176 by make$Conc_0_0, and the joined list
			// becomes the tail of the result.
			concatenated = termFactory.makeTuple(prefix.value, strc.constCons176);
			concatenated = org.garratec.stratego_lib.make$Conc_0_0.instance.invoke(context, concatenated);
			if (concatenated != null)
			{
				if (name.value != null)
				{
					if (value.value != null)
					{
						// checkListTail returns null when the joined term is not a list, and in
						// that case the strategy fails instead of casting.
						IStrategoList tail = Term.checkListTail(concatenated);
						if(tail != null) {
							// Consing in reverse gives S(name), strc.constS11 and value, followed
							// by the concatenated prefix list. That list becomes the second
							// argument of H_2, with strc.constCons166 as the first.
							elements = termFactory.makeListCons(value.value, tail);
							elements = termFactory.makeListCons(strc.constS11, (IStrategoList)elements);
							elements = termFactory.makeListCons(termFactory.makeAppl(Main._consS_1, name.value), (IStrategoList)elements);
							return termFactory.makeAppl(Main._consH_2, strc.constCons166, elements);
						}
					}
				}
			}
		}
		return null;
  }
}
