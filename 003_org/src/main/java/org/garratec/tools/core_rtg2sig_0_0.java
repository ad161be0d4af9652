/*
 * Unpacks a list [_, second, third] and calls core_rtg2sig_0_1 with third as the current term and
 * second as its term argument, returning that result. Non-list input, lists of any other length,
 * or a failing inner call all return null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class core_rtg2sig_0_0
  extends Strategy 
{ 
  public static core_rtg2sig_0_0 instance = new core_rtg2sig_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("core_rtg2sig_0_0");
		IStrategoTerm third = null;
		IStrategoTerm second = null;
		IStrategoTerm rest = null;
		rest = term;
		success:
		{
			// matches a list of exactly three elements; the first is ignored
			if (rest.getTermType() == IStrategoTerm.LIST &&
      !((IStrategoList)rest).isEmpty())
			{
				rest = ((IStrategoList)rest).tail();
				if (rest.getTermType() == IStrategoTerm.LIST &&
        !((IStrategoList)rest).isEmpty())
				{
					second = ((IStrategoList)rest).head();
					rest = ((IStrategoList)rest).tail();
					if (rest.getTermType() == IStrategoTerm.LIST &&
          !((IStrategoList)rest).isEmpty())
					{
						third = ((IStrategoList)rest).head();
						rest = ((IStrategoList)rest).tail();
						// The empty-tail check rejects longer lists. For example, [a, b, c]
						// passes, while [a, b, c, d] fails here because its remaining tail is [d].
						if (rest.getTermType() == IStrategoTerm.LIST &&
            ((IStrategoList)rest).isEmpty())
						{
							// The order is swapped: the third element becomes the current term and
							// the second element is passed as the argument.
							term = core_rtg2sig_0_1.instance.invoke(context, third, second);
							if (term != null)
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
