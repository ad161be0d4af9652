/*
 * Delegates the current term to $Cons_2_0, giving it ConstTypeAtermNameFirst for the head and
 * $Nil_0_0 for the tail. It returns whatever that call yields, including null on failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;
import org.garratec.stratego_lib.$Nil_0_0;

/**
 * 
 * Applies $Cons_2_0 with ConstTypeAtermNameFirst for the head and $Nil_0_0 for the tail.
 */
@SuppressWarnings("all")
final class ConstTypeList extends Strategy 
{ 
 
	public static final ConstTypeList instance = new ConstTypeList();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) {
		term = $Cons_2_0.instance.invoke(context, term, ConstTypeAtermNameFirst.instance, $Nil_0_0.instance);
		// A null from $Cons_2_0 is returned as is, so a failure reaches the caller unchanged.
		if (term == null) return null;
		return term;
	}
	
}
