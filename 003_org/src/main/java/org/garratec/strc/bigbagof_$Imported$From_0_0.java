/*
 * Looks up the dynamic rules under strc.const1041, keyed by the whole input, and keeps those
 * lifted4944 accepts. The input is bound to both imports and ast, which the filter receives. A
 * null lookup is replaced by strc.constNil9, and a null filter result makes the strategy fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_$Imported$From_0_0 extends Strategy 
{ 
   public static bigbagof_$Imported$From_0_0 instance = new bigbagof_$Imported$From_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
   {
      context.push("bigbagof_ImportedFrom_0_0");

      TermReference ast = new TermReference();
      TermReference imports = new TermReference();
      if(imports.value == null)
         imports.value = term;
      else if (imports.value != term &&  !imports.value.match(term))
         {;context.popOnFailure();return null;}
      if(ast.value == null)
         ast.value = term;
      else if (ast.value != term &&  !ast.value.match(term))
         {;context.popOnFailure();return null;}
      IStrategoTerm current = null;
      current = term;
      // imports.value and current are the same term, so the lookup is both keyed on and applied to
      // the unchanged input.
      term = dr_lookup_all_rules_0_2.instance.invoke(context, current, strc.const1041, imports.value);
			if(term == null)
			   term = strc.constNil9;

				lifted4944 filter = new lifted4944();
			filter.ast = ast;
			filter.imports = imports;
			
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
