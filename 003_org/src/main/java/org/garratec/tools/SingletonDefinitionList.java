/*
 * Applies $Cons_2_0 with DefinitionListHead for the head and $Nil_0_0 for the tail, so the list
 * must have exactly one element that DefinitionListHead accepts. Otherwise the result is null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;
import org.garratec.stratego_lib.$Nil_0_0;

final class SingletonDefinitionList extends Strategy
{ 
	/**
	 * The class is stateless, so a single shared instance is enough.
	 */
	public static final SingletonDefinitionList instance = new SingletonDefinitionList();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		term = $Cons_2_0.instance.invoke(context, term, DefinitionListHead.instance, $Nil_0_0.instance);
		if(term == null) return null;
		return term;
	}
}
