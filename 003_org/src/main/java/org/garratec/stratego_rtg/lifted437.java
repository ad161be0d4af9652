/*
 * Runs the application-type helper on the current term with six bound references as term
 * arguments. It then binds the result to resultRef, or, if resultRef already holds a term,
 * succeeds only when the result matches it.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

final class lifted437 extends Strategy 
{ 
  TermReference sortRef;
  TermReference ruleRef;
  TermReference firstRef;
  TermReference secondRef;
  TermReference thirdRef;
  TermReference fourthRef;
  TermReference resultRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_rtgfc_$Appl$User$Type_0_6.instance.invokeDynamic(context, term, Term.NO_STRATEGIES, new IStrategoTerm[] { sortRef.value, ruleRef.value, firstRef.value, secondRef.value, thirdRef.value, fourthRef.value });
    if(term != null) 
    { 
      // The identity test skips the structural match when both are the same object.
      if(resultRef.value == null)
        resultRef.value = term;
      else if(resultRef.value != term && !resultRef.value.match(term)) 
        return null;
      return term;
    } 
    return null;
  }
}
