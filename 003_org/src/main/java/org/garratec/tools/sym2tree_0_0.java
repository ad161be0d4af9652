/*
 * Turns a symbol into a tree term. A non-terminal found by sym2nonterm_0_0 is wrapped in
 * Main._consRef_1. Otherwise the code dispatches on the constructor: cf may recurse into its
 * argument, lex and char-class map to fixed terms from tools, and label recurses into its second
 * subterm. All remaining cases, and failed cf or label attempts, fall back to get_nonterm_of_0_0
 * and are wrapped as Ref(Nonterm(x)); the strategy fails only when that lookup fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class sym2tree_0_0 extends Strategy 
{ 
   
  public static sym2tree_0_0 instance = new sym2tree_0_0(); 
  
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    ITermFactory factory = context.getFactory();
    context.push("sym2tree_0_0");
    IStrategoTerm original = current;
    current = sym2nonterm_0_0.instance.invoke(context, current);
    if(current == null)
    { 
      current = original;
      IStrategoTerm symbol = current;
      // A non-application gets a null constructor, so it matches none of the branches and goes to
      // the get_nonterm_of_0_0 fallback.
      IStrategoConstructor cons = current.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)current).getConstructor() : null;
      if(cons == Main._conscf_1)
      { 
        IStrategoTerm inner = null;
        inner = current.getSubterm(0);
        current = factory.makeAppl(Main._conscf_1, inner);
        IStrategoTerm cfTerm = current;
        // If the rebuilt cf term passes is_nonterm_generator_0_0, the recursion is skipped and the
        // symbol goes to the fallback below.
        current = is_nonterm_generator_0_0.instance.invoke(context, current);
        if(current == null)
        { 
          current = cfTerm;
          // Recursing on the inner symbol returns its tree directly, without a further Ref
          // wrapper.
          current = sym2tree_0_0.instance.invoke(context, inner);
          if(current != null)
          { 
            context.popOnSuccess();
            return current;
          }
        }
        // Reached when the cf attempt did not return; since cf is neither lex nor char-class,
        // control continues into the get_nonterm_of_0_0 fallback.
        current = symbol;
      }
      if(cons == Main._conslex_1)
      { 
        current = tools.lexRef;
      }
      else if(cons == Main._conschar_class_1)
      { 
        current = tools.charClassRef;
      }
      else
      { 
        if(cons == Main._conslabel_2)
        { 
          IStrategoTerm labelled = null;
          labelled = current.getSubterm(1);
          // The label's second subterm is the symbol that gets converted; if that fails, the whole
          // labelled symbol is looked up instead.
          current = sym2tree_0_0.instance.invoke(context, labelled);
          if(current != null)
          { 
            context.popOnSuccess();
            return current;
          }
          current = symbol;
        }
        current = get_nonterm_of_0_0.instance.invoke(context, current);
        if(current == null)
        { 
          context.popOnFailure();
          return null;
        }
        // For example, a lookup result n becomes Ref(Nonterm(n)).
        current = factory.makeAppl(Main._consRef_1, factory.makeAppl(Main._consNonterm_1, current));
      }
    }
    else
    { 
      // This result from sym2nonterm_0_0 may already be a Nonterm wrapper or a plain sort
      // conversion; either way it gets one Ref layer.
      current = factory.makeAppl(Main._consRef_1, current);
    }
    context.popOnSuccess();
    return current;
  }
  
}
