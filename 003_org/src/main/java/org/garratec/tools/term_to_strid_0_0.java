/*
 * Maps term-kind constructors to ids. Term(name) yields name, and each of the nullary ConsTerm,
 * NilTerm, ConcTerm and SomeTerm, and NoneTerm, plus the unary TupleTerm, yields a fixed term held
 * in tools. Any other term fails. The success path never touches the context stack; only the
 * failure path pushes a name and pops it at once.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class term_to_strid_0_0 extends Strategy 
{ 
   
  public static term_to_strid_0_0 instance = new term_to_strid_0_0(); 
  
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    // A non-application gets a null constructor, which matches no branch and fails.
    IStrategoConstructor cons = current.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)current).getConstructor() : null;
    if(cons == Main._consTerm_1)
    { 
      IStrategoTerm name = null;
      name = current.getSubterm(0);
      current = name;
    }
    else if(cons == Main._consConsTerm_0)
    { 
      current = tools.consTermStrid;
    }
    else if(cons == Main._consNilTerm_0)
    { 
      current = tools.nilTermStrid;
    }
    else if(cons == Main._consConcTerm_0)
    { 
      current = tools.concTermStrid;
    }
    else if(cons == Main._consSomeTerm_0)
    { 
      current = tools.someTermStrid;
    }
    else if(cons == Main._consNoneTerm_0)
    { 
      current = tools.noneTermStrid;
    }
    else if(cons == Main._consTupleTerm_1)
    { 
      // The TupleTerm argument is ignored; every tuple maps to the same fixed term.
      current = tools.tupleTermStrid;
    }
    else
    { 
      // The push is paired with popOnFailure straight away, so the stack depth is left unchanged.
      context.push("term_to_strid_0_0");
      context.popOnFailure();
      return null;
    }
    return current;
  }
  
}
