/*
 * Reduces a pair to its first element when the second element is exactly appl(prod([],
 * cf(opt(layout)), no_attrs), []), matched constructor by constructor against the Main constants.
 * Any other input makes the strategy fail by returning null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class conc_layout3_0_0 extends Strategy 
{ 
  public static conc_layout3_0_0 instance = new conc_layout3_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm first = null;
		IStrategoTerm appl = null;
		IStrategoTerm prod = null;
		IStrategoTerm sub = null;
		// Each nested test checks one level of the pattern. Only the innermost match breaks out of
		// the labelled block, so failing any test falls through to the failure path below.
		success:
		{
			if (term.getTermType() == IStrategoTerm.TUPLE &&
      term.getSubtermCount() == 2)
			{
				first = term.getSubterm(0);
				appl = term.getSubterm(1);
				if (appl.getTermType() == IStrategoTerm.APPL &&
        Main._consappl_2 == ((IStrategoAppl)appl).getConstructor())
				{
					prod = appl.getSubterm(0);
					if (prod.getTermType() == IStrategoTerm.APPL &&
          Main._consprod_3 == ((IStrategoAppl)prod).getConstructor())
					{
						sub = prod.getSubterm(0);
						if (sub.getTermType() == IStrategoTerm.LIST &&
            ((IStrategoList)sub).isEmpty())
						{
							// The variable sub is reused for each prod argument in turn: first the
							// empty left-hand list, then cf(opt(layout)), then no_attrs.
							sub = prod.getSubterm(1);
							if (sub.getTermType() == IStrategoTerm.APPL &&
              Main._conscf_1 == ((IStrategoAppl)sub).getConstructor())
							{
								IStrategoTerm inner = sub.getSubterm(0);
								if (inner.getTermType() == IStrategoTerm.APPL &&
                Main._consopt_1 == ((IStrategoAppl)inner).getConstructor())
								{
									inner = inner.getSubterm(0);
									if (inner.getTermType() == IStrategoTerm.APPL &&
                  Main._conslayout_0 == ((IStrategoAppl)inner).getConstructor())
									{
										sub = prod.getSubterm(2);
										if (sub.getTermType() == IStrategoTerm.APPL &&
                    Main._consno_attrs_0 == ((IStrategoAppl)sub).getConstructor())
										{
											// The appl must also carry an empty argument list, so
											// the same production applied to real arguments does
											// not match.
											sub = appl.getSubterm(1);
											if (sub.getTermType() == IStrategoTerm.LIST &&
                      ((IStrategoList)sub).isEmpty())
											{
												// The pair's first element becomes the result, and
												// the whole layout term is dropped.
												term = first;
												break success;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// The name is pushed only on this failure path and popped right away. A successful
			// match therefore leaves the context stack untouched, while a failure still records
			// this strategy's frame.
			context.push("conc_layout3_0_0");
			context.popOnFailure();
			return null;
		}
    return term;
  }
}
