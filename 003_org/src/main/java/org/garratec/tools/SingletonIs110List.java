/*
 * Applies $Cons_2_0 with IntIs110Second for the head and $Nil_0_0 for the tail, so only a
 * one-element list holding the int 110 succeeds. Anything else yields null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;
import org.garratec.stratego_lib.$Nil_0_0;

final class SingletonIs110List extends Strategy
{ 
	public static final SingletonIs110List instance = new SingletonIs110List();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		term = $Cons_2_0.instance.invoke(context, term, IntIs110Second.instance, $Nil_0_0.instance);
		if(term == null) return null;
		return term;
	}
}
