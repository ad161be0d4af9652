/*
 * Looks up the dynamic rules under strc.const1326 with the fixed key strc.constCons223, and keeps
 * those lifted5108 accepts. The same input term is bound to both topdown and str, and both
 * references are passed to the filter. A null lookup is replaced by strc.constNil9. The strategy
 * fails only when filter_1_0 returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_$Foo_0_0 extends Strategy 
{ 
   public static bigbagof_$Foo_0_0 instance = new bigbagof_$Foo_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   {
      context.push("bigbagof_Foo_0_0");

      TermReference str = new TermReference();
      TermReference topdown = new TermReference();
      if(topdown.value == null)
         topdown.value = term;
      else if (topdown.value != term &&  !topdown.value.match(term))
         {;context.popOnFailure();return null;}
      // str gets the same input term as topdown, so the filter receives two references that hold
      // one value.
      if(str.value == null)
         str.value = term;
      else if (str.value != term &&  !str.value.match(term))
         {;context.popOnFailure();return null;}
      IStrategoTerm ruleName = null;
      IStrategoTerm savedTerm = null;
      IStrategoTerm current = null;
      savedTerm = term;
      ruleName = strc.const1326;
      current = savedTerm;
      // The key is constant, so every input reaches the same set of stored rules; only the filter
      // can tell inputs apart.
      term = dr_lookup_all_rules_0_2.instance.invoke(context, current, ruleName, strc.constCons223);
			if(term == null)
			   term = strc.constNil9;

				lifted5108 filter = new lifted5108();
			filter.str = str;
			filter.topdown = topdown;
			
			term = filter_1_0.instance.invoke(context, term, filter);
				if(term != null)
			{
				context.popOnSuccess();
				return term;
			}
	
      context.popOnFailure();
      return null;
   }
}
