/*
 * Handles a pair whose second element must itself be a tuple. It reads that element's constructor
 * name, and only when the name is empty does it fetch the element's arguments. It then passes
 * them, with the first element and both references, to the tuple-type helper. Every other input
 * yields null, the failure signal.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

final class lifted426 extends Strategy 
{ 
  TermReference leftRef;
  TermReference rightRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm var_ctor = null;
    IStrategoTerm second = null;
    IStrategoTerm secondCopy = null;
    IStrategoTerm var_s = null;
    if(term.getTermType() == IStrategoTerm.TUPLE) 
    { 
      if(term.getSubtermCount() == 2) 
      { 
        var_ctor = term.getSubterm(0);
        second = term.getSubterm(1);
        secondCopy = second;
        // var_s holds the name string here and is reused for the argument list below, so the name
        // test must run before that reassignment.
        var_s = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES, new IStrategoTerm[]{second});
        { 
          // a tuple has the empty string as its constructor name
          if(var_s.getTermType() == IStrategoTerm.STRING) 
          { 
            if("".equals(((IStrategoString)var_s).stringValue())) 
            { 
              var_s = context.invokePrimitive("SSL_get_arguments", term, Term.NO_STRATEGIES, new IStrategoTerm[]{second});
               
              term = aux_rtgfc_$Tuple$User$Type_0_5.instance.invoke(context, var_ctor, leftRef.value, rightRef.value, secondCopy, var_s, second);
              if(term != null) return term;
            } 
          } 
        } 
      } 
    } 
    return null;
  }
}
