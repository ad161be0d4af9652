/*
 * Matches a module term whose first subterm is a parameterized or an unparameterized wrapper, and
 * ties the wrapped name to q_3039. An empty reference takes the name and the term succeeds. A
 * filled reference succeeds only for the same object or a matching term. Any other shape or a
 * mismatched name returns null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6074 extends Strategy 
{ 
   /**
    * Its value persists across calls: once bound, later calls compare against it instead of
    * rebinding.
    */
   TermReference q_3039;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		IStrategoTerm  input = term;
		IStrategoConstructor cons = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
		// binds the module name on first use, otherwise requires it to match
		if (cons == Main._consmodule_3)
		{
			IStrategoTerm  moduleId = term.getSubterm(0);
			if (moduleId.getTermType() == IStrategoTerm.APPL && Main._consparameterized_2 == ((IStrategoAppl)moduleId).getConstructor())
			{
				if (q_3039.value == null)
				{
					q_3039.value = moduleId.getSubterm(0);
					return term;
				}
				else if (q_3039.value == moduleId.getSubterm(0) || q_3039.value.match(moduleId.getSubterm(0)))
				{
					return term;
				}
			}
			term = input;
		}
		if (cons == Main._consmodule_3)
		{
			IStrategoTerm  plainModuleId = term.getSubterm(0);
			// For example, module(unparameterized(N), a, b) with q_3039 empty stores N and returns
			// the module term unchanged.
			if (plainModuleId.getTermType() == IStrategoTerm.APPL && Main._consunparameterized_1 == ((IStrategoAppl)plainModuleId).getConstructor())
			{
				if (q_3039.value == null)
				{
					q_3039.value = plainModuleId.getSubterm(0);
					return term;
				}
				else if (q_3039.value == plainModuleId.getSubterm(0) || q_3039.value.match(plainModuleId.getSubterm(0)))
				{
					return term;
				}
			}
		}
		return null;
    }
}
