/*
 * Requires a prod term whose third subterm is attrs(list), hands that list to get_cnstr_name_0_0,
 * and returns whatever that yields. A prod with no_attrs or any other third argument fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class cons_of_prod_0_0 extends Strategy 
{ 
  public static cons_of_prod_0_0 instance = new cons_of_prod_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("cons_of_prod_0_0");
		IStrategoTerm attrList = null;
		success:
		{
			if (term.getTermType() == IStrategoTerm.APPL &&
      Main._consprod_3 == ((IStrategoAppl)term).getConstructor())
			{
				// term is overwritten with the attribute part, so the original prod is no longer
				// held once this step runs. A failure in get_cnstr_name_0_0 also fails this
				// strategy.
				term = term.getSubterm(2);
				if (term.getTermType() == IStrategoTerm.APPL &&
        Main._consattrs_1 == ((IStrategoAppl)term).getConstructor())
				{
					attrList = term.getSubterm(0);
					term = get_cnstr_name_0_0.instance.invoke(context, attrList);
					if (term != null)
						break success;
				}
			}
			context.popOnFailure();
			return null;
		}
		context.popOnSuccess();
    return term;
  }
}
