/*
 * Builds a list from the input in three steps. It takes the main module from
 * get_sdf_main_module_0_0 and the verbosity options from pass_v_verbose_0_0, then prepends two
 * fixed constants and the module to those options. Both lookups run on the original input. The
 * result is null if either lookup fails or the options are not a list.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_xtc.pass_v_verbose_0_0;

final class lifted6068 extends Strategy 
{ 
   public static final lifted6068 instance = new lifted6068();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		ITermFactory termFactory = context.getFactory();
		IStrategoList  verboseTail;
		IStrategoTerm  mainModule = null;
		IStrategoTerm  input = null;
		IStrategoTerm  verboseOptions = null;
		IStrategoTerm  savedInput = null;
		input = term;
		if ((term = get_sdf_main_module_0_0.instance.invoke(context, term)) != null)
		{
			mainModule = term;
			// Restores the input so that pass_v_verbose_0_0 receives the original term rather than
			// the module.
			term = input;
		}
		else return null;
		savedInput = input;
		if ((term = pass_v_verbose_0_0.instance.invoke(context, term)) != null)
		{
			verboseOptions = term;
			term = savedInput;
		}
		else return null;
		// Term.checkListTail gives null for a non-list, and that fails the whole strategy.
		if ((verboseTail = Term.checkListTail(verboseOptions)) == null)
		return null;
		// The result order is const2288, const2221, the module, then each verbose option.
		term = termFactory.makeListCons(tools.const2288,termFactory.makeListCons(tools.const2221,termFactory.makeListCons(mainModule,verboseTail)));
	  
	   return term;
    }
}
