/*
 * Returns the dynamic rules stored under the rule name strc.const990 that lifted4926 accepts. The
 * key strc.constCons223 is fixed, so the lookup does not depend on the input term. The input is
 * only bound to ast for the filter to read, and a null lookup becomes strc.constNil9 before
 * filtering.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_$File$Dependencies_0_0 extends Strategy 
{ 
   public static bigbagof_$File$Dependencies_0_0 instance = new bigbagof_$File$Dependencies_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   {
      context.push("bigbagof_FileDependencies_0_0");

      TermReference ast = new TermReference();
      if(ast.value == null)
         ast.value = term;
      else if (ast.value != term &&  !ast.value.match(term))
         {;context.popOnFailure();return null;}
      IStrategoTerm ruleName = null;
      IStrategoTerm savedTerm = null;
      IStrategoTerm current = null;
      savedTerm = term;
      ruleName = strc.const990;
      current = savedTerm;
      // current carries the input into the lookup even though the fixed key ignores it.
      term = dr_lookup_all_rules_0_2.instance.invoke(context, current, ruleName, strc.constCons223);
			if(term == null)
			   term = strc.constNil9;

			lifted4926 filter = new lifted4926();
			filter.ast = ast;
			
			term = filter_1_0.instance.invoke(context, term, filter);
				// Only a non-null filter result counts as success; null from filter_1_0 falls
				// through to the failure pop.
				if(term != null)
			{
				context.popOnSuccess();
				return term;
			}
	
      context.popOnFailure();
      return null;
   }
}
