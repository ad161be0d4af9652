/*
 * Applies $Cons_2_0 with elementStrategy for the head and $Nil_0_0 for the tail. It matches a
 * one-element list whose element passes elementStrategy, and null means failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;
import org.garratec.stratego_lib.$Nil_0_0;

final class SingletonCons extends Strategy
{ 
	/**
	 * This field must be set before invoke. ConsOfStrategies sets it on each new instance.
	 */
	Strategy elementStrategy;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		term = $Cons_2_0.instance.invoke(context, term, elementStrategy, $Nil_0_0.instance);
		if(term == null) return null;
		return term;
	}
}
