/*
 * Extracts the module name from an AsFix file term and passes the pair (name, extra path) to the
 * strategy argument f. If f succeeds, the original file term is returned. If f fails, a message
 * list is built around the name and path and handed to fatal-error.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.fatal_error_0_0;

public class check_module_name_1_1 extends Strategy 
{ 
	 public static check_module_name_1_1 instance = new check_module_name_1_1(); 

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy stratego_f, IStrategoTerm stratego_extra_file_path) { 
		ITermFactory termFactory = context.getFactory(); 
		context.push("check_module_name_1_1"); 
		IStrategoTerm stratego_mname_2;
		IStrategoTerm stratego_file;


		stratego_file = term;
		term = get_module_name_from_asfix_0_0.instance.invoke(context,term);
		if (term != null) {
			stratego_mname_2 = term;
			term = termFactory.makeTuple(stratego_mname_2,stratego_extra_file_path);
			term = stratego_f.invoke(context,term);
			if (term != null) {
				// Returns the file term rather than f's result, so callers keep working on the
				// parsed file.
				term = stratego_file;
				context.popOnSuccess();
				return term;
			}
			// The list runs: constant, module name, constant, extra path, then the constant tail.
			term = termFactory.makeListCons(tools.const2377,termFactory.makeListCons(stratego_mname_2,termFactory.makeListCons(tools.const2376,termFactory.makeListCons(stratego_extra_file_path,(IStrategoList)tools.constCons654))));
			term = fatal_error_0_0.instance.invoke(context,term);
			if (term != null) {
				context.popOnSuccess();
				return term;
			}
		}
		// Reached when the module name cannot be extracted or fatal-error itself returns null.
		context.popOnFailure(); 
		return null; 
	} 

}
