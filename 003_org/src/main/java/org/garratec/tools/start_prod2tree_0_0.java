/*
 * Accepts only a production term with constructor Main._consprod_3 whose second subterm is a
 * Main._consstart_0 application. It converts the first subterm with syms2trees_0_0 and returns the
 * single tree in the resulting list. Every mismatch fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class start_prod2tree_0_0 extends Strategy 
{ 
   
  public static start_prod2tree_0_0 instance = new start_prod2tree_0_0(); 
  
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    context.push("start_prod2tree_0_0");
  IStrategoTerm
  syms = null;
    IStrategoTerm
    tree = null;
    // Subterm 0 holds the symbols that get converted. Subterm 1 only gates the match, and the
    // third subterm is never read.
    if(current.getTermType() == IStrategoTerm.APPL && Main._consprod_3 == ((IStrategoAppl)current).getConstructor())
    { 
      syms = current.getSubterm(0);
      IStrategoTerm startTerm = current.getSubterm(1);
      if(startTerm.getTermType() == IStrategoTerm.APPL && Main._consstart_0 == ((IStrategoAppl)startTerm).getConstructor())
      { 
        current = syms;
        current = syms2trees_0_0.instance.invoke(context, current);
        // the production must yield exactly one tree
        if(current != null && current.getTermType() == IStrategoTerm.LIST && !((IStrategoList)current).isEmpty())
        { 
          tree = ((IStrategoList)current).head();
          IStrategoTerm rest = ((IStrategoList)current).tail();
          // For example, [t] returns t, while [] or [t,u] fall through to failure.
          if(rest.getTermType() == IStrategoTerm.LIST && ((IStrategoList)rest).isEmpty())
          { 
            current = tree;
            context.popOnSuccess();
            return current;
          }
        }
      }
    }
    // This is the shared exit for every failed match or conversion.
    context.popOnFailure();
    return null;
  }
  
}
