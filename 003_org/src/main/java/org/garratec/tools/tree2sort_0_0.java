/*
 * Turns a tree term into a sort by trying alternatives in order. It first tries
 * $List$Tree2$Sort_0_0, then $Option$Tree2$Sort_0_0. A Ref(n) is converted with
 * nonterm_to_sort_0_0(n). Finally List(e) becomes a list sort whose single argument is built from
 * e. A Ref whose conversion fails still falls through to the List check, which fails for it.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class tree2sort_0_0 extends Strategy 
{ 
   
  public static tree2sort_0_0 instance = new tree2sort_0_0(); 
  
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    ITermFactory factory = context.getFactory();
    context.push("tree2sort_0_0");
    IStrategoTerm original = current;
    current = $List$Tree2$Sort_0_0.instance.invoke(context, current);
    if(current == null)
    { 
      current = original;
      IStrategoTerm beforeOption = current;
      current = $Option$Tree2$Sort_0_0.instance.invoke(context, current);
      if(current == null)
      { 
        current = beforeOption;
        IStrategoTerm nonterm = null;
        if(current.getTermType() == IStrategoTerm.APPL && Main._consRef_1 == ((IStrategoAppl)current).getConstructor())
        { 
          nonterm = current.getSubterm(0);
          current = nonterm;
          current = nonterm_to_sort_0_0.instance.invoke(context, current);
          if(current != null)
          { 
            context.popOnSuccess();
            return current;
          }
        }
        // Restarts from the original input so the List check does not see a failed Ref result.
        current = original;
        IStrategoTerm element = null;
        if(current.getTermType() == IStrategoTerm.APPL && Main._consList_1 == ((IStrategoAppl)current).getConstructor())
        { 
          element = current.getSubterm(0);
          current = element;
          // This is mutual recursion with try_tree2sort_0_0, which logs a failing element before
          // this strategy fails too.
          current = try_tree2sort_0_0.instance.invoke(context, current);
        }
        else
        { 
          context.popOnFailure();
          return null;
        }
        if(current == null)
        { 
          context.popOnFailure();
          return null;
        }
        else
        { 
          // For example, an element converting to s gives Sort(tools.listSortName,
          // [SortNoArgs(s)]).
          current = factory.makeAppl(Main._consSort_2, tools.listSortName, factory.makeListCons(factory.makeAppl(Main._consSortNoArgs_1, current), (IStrategoList)tools.emptyList));
        }
      }
    }
    context.popOnSuccess();
    return current;
  }
  
}
