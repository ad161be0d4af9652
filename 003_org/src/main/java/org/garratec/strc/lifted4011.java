/*
 * Unwraps a term whose constructor name, as reported by SSL_get_constructor, is the empty string
 * and which has exactly one argument. Constructor and arguments are fetched through two separate
 * primitive calls. The argument list is then checked in two steps: first that it is non-empty,
 * then that its tail is empty. Every other shape returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class lifted4011 extends Strategy  
{ 
  public static final lifted4011 instance = new lifted4011();

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    IStrategoTerm element = null;
    {
      // a term with an empty constructor name and exactly one argument yields that argument
      IStrategoTerm constructor = context.invokePrimitive("SSL_get_constructor", currentTerm, Term.NO_STRATEGIES, new IStrategoTerm[]{currentTerm});
      // A constructor result that is not a string also fails here, before the arguments are ever
      // fetched.
      if(!(constructor.getTermType() == IStrategoTerm.STRING && "".equals(((IStrategoString)constructor).stringValue())))
      { return null;
      }
      
      IStrategoTerm arguments = context.invokePrimitive("SSL_get_arguments", currentTerm, Term.NO_STRATEGIES, new IStrategoTerm[]{currentTerm});
      // Taking the head needs a non-empty list, so this check comes first.
      if(!(arguments.getTermType() == IStrategoTerm.LIST && !((IStrategoList)arguments).isEmpty()))
      { return null;
      }
      
      element = ((IStrategoList)arguments).head();
      IStrategoTerm rest = ((IStrategoList)arguments).tail();
      // For example, arguments [a] give a, while [a, b] fail because their tail [b] is not empty.
      if(!(rest.getTermType() == IStrategoTerm.LIST && ((IStrategoList)rest).isEmpty()))
      { return null;
      }
      
      currentTerm = element;
    }
    return currentTerm;
  } 
}
