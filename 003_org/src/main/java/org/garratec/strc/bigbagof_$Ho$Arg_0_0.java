/*
 * Collects the dynamic rules under strc.const1469, using the whole input as the key, and keeps
 * those the lifted5322 filter accepts. The input is bound to both l and e, and those references go
 * to the filter. A null lookup becomes strc.constNil9. The strategy fails only when filter_1_0
 * returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_$Ho$Arg_0_0 extends Strategy 
{ 
   public static bigbagof_$Ho$Arg_0_0 instance = new bigbagof_$Ho$Arg_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   {
      context.push("bigbagof_HoArg_0_0");

      TermReference e = new TermReference();
      TermReference l = new TermReference();
      if(l.value == null)
         l.value = term;
      else if (l.value != term &&  !l.value.match(term))
         {;context.popOnFailure();return null;}
      if(e.value == null)
         e.value = term;
      else if (e.value != term &&  !e.value.match(term))
         {;context.popOnFailure();return null;}
      IStrategoTerm current = null;
      current = term;
      // l.value is the input itself, so the key equals current.
      term = dr_lookup_all_rules_0_2.instance.invoke(context, current, strc.const1469, l.value);
			if(term == null)
			   term = strc.constNil9;

				lifted5322 filter = new lifted5322();
			filter.e = e;
			filter.l = l;
			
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
