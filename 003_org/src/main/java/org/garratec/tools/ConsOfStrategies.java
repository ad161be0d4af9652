/*
 * Matches a list cell with headStrategy on the head and a SingletonCons built from elementStrategy
 * on the tail, and returns the result or null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;

final class ConsOfStrategies extends Strategy
{ 
	/**
	 * Both fields must be assigned before invoke runs.
	 */
	Strategy headStrategy;

	Strategy elementStrategy;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		// A new SingletonCons is built on every call, so a change to elementStrategy takes effect
		// on the next invoke.
		SingletonCons sub1 = new SingletonCons();
		sub1.elementStrategy = elementStrategy;
		term = $Cons_2_0.instance.invoke(context, term, headStrategy, sub1);
		if(term == null) return null;
		return term;
	}
}
