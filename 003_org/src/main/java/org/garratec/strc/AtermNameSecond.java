/*
 * Succeeds only when the current term is the string "ATerm" and returns that same term unchanged.
 * Any other string or any non-string term yields null, which callers treat as failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * 
 * AtermNameSecond = ?"ATerm"
 */
@SuppressWarnings("all")
final class AtermNameSecond extends Strategy 
{ 
 
	public static final AtermNameSecond instance = new AtermNameSecond();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) {
		// The term type is checked before the cast, so a non-string term fails quietly instead of
		// throwing ClassCastException.
		if(term.getTermType() == IStrategoTerm.STRING) {
			if("ATerm".equals(((IStrategoString)term).stringValue())) {
				return term;
			}
		}
		return null;
	}
	
}
