/*
 * Matches a pair (first, second) where second applies Main._consprod_3 and its third subterm
 * applies Main._consattrs_1. It forwards first, the production's first two subterms, the attrs
 * payload and the full production to aux_$Add$Constr_0_4. Null results when any nesting level has
 * the wrong shape or when the callee returns null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6906 extends Strategy
{ 
  /**
   * Stateless, so a single shared instance is enough for all uses.
   */
  public static final lifted6906 instance = new lifted6906();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm production = null;
    IStrategoTerm prodLhs = null;
    IStrategoTerm prodRhs = null;
    IStrategoTerm attrList = null;
    IStrategoTerm first = null;
    // Match a pair (first, prod(lhs, rhs, attrs(list)))
    if(term.getTermType() == IStrategoTerm.TUPLE)
    { 
      if(term.getSubtermCount() == 2)
      { 
        first = term.getSubterm(0);
        IStrategoTerm second = term.getSubterm(1);
        // The original second element is saved before it is inspected, so the callee can receive
        // the full production as well as its fields.
        production = second;
        if(second.getTermType() == IStrategoTerm.APPL)
        { 
          // The constructor is compared by reference against Main._consprod_3. A tuple whose
          // second element is not an application of it falls through to null.
          if(Main._consprod_3 == ((IStrategoAppl) second).getConstructor())
          { 
            prodLhs = second.getSubterm(0);
            prodRhs = second.getSubterm(1);
            IStrategoTerm attrs = second.getSubterm(2);
            if(attrs.getTermType() == IStrategoTerm.APPL)
            { 
              if(Main._consattrs_1 == ((IStrategoAppl) attrs).getConstructor())
              { 
                attrList = attrs.getSubterm(0);
                // Five terms follow the context: first, the production's subterms at indices 0 and
                // 1, the attrs child, and the complete production.
                term = aux_$Add$Constr_0_4.instance.invoke(context, first, prodLhs, prodRhs, attrList, production);
                if(term != null)
                { 
                  return term;
                }
              }
            }
          }
        }
      }
    }
    return null;
  }
}
