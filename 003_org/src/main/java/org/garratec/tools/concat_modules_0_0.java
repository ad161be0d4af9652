/*
 * Joins two triples into one. From ((l1, l2, l3), (r1, r2, r3)) it folds [l3, constappl18,
 * constappl18, r1] with foldr1a_1_0 and lifted6282 into one term c, then returns (l1,
 * appl(constprod26, [l2, c, r2]), r3). Input of any other shape, or a failed fold, pops the frame
 * on failure and returns null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class concat_modules_0_0 extends Strategy 
{ 
  public static concat_modules_0_0 instance = new concat_modules_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    context.push("concat_modules_0_0");
		IStrategoTerm firstLeft = null;
		IStrategoTerm secondLeft = null;
		IStrategoTerm thirdLeft = null;
		IStrategoTerm firstRight = null;
		success:
		{
			if (term.getTermType() == IStrategoTerm.TUPLE &&
      term.getSubtermCount() == 2)
			{
				IStrategoTerm current = term.getSubterm(0);
				if (current.getTermType() == IStrategoTerm.TUPLE &&
        current.getSubtermCount() == 3)
				{
					firstLeft = current.getSubterm(0);
					secondLeft = current.getSubterm(1);
					thirdLeft = current.getSubterm(2);
					current = term.getSubterm(1);
					if (current.getTermType() == IStrategoTerm.TUPLE &&
          current.getSubtermCount() == 3)
					{
						firstRight = current.getSubterm(0);
						IStrategoTerm secondRight = current.getSubterm(1);
						IStrategoTerm thirdRight = current.getSubterm(2);
						// Two copies of tools.constappl18 sit between l3 and r1, so the fold
						// always sees four elements. For example, l3 = A and r1 = B give [A,
						// constappl18, constappl18, B].
						current = factory.makeListCons(thirdLeft, factory.makeListCons(tools.constappl18, 
          factory.makeListCons(tools.constappl18, 
          factory.makeListCons(firstRight, 
          (IStrategoList)tools.constNil11))));
						current = foldr1a_1_0.instance.invoke(context, current, lifted6282.instance);
						if (current != null)
						{
							// l1 and r3 pass through unchanged as the outer components. l2 and r2
							// bracket the folded term as the first and last arguments of the new
							// appl.
							term = factory.makeTuple(firstLeft, 
              factory.makeAppl(Main._consappl_2, 
              tools.constprod26, 
              factory.makeListCons(secondLeft, factory.makeListCons(current, 
              factory.makeListCons(secondRight, 
              (IStrategoList)tools.constNil11)))), 
              thirdRight);
							break success;
						}
					}
				}
			}
			context.popOnFailure();
			return null;
		}
		context.popOnSuccess();
    return term;
  }
}
