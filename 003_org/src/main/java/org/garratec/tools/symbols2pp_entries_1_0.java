/*
 * Builds a list of pretty-print entries from the symbols. The input is numbered by
 * number_nonterminals_0_0. make_0_0 is run on the numbered form to give an entry value. Each
 * numbered symbol is mapped through NumberedSymbolToEntries and the resulting lists are
 * concatenated. Finally one PP_Entry for the starting path is consed in front, and a failure at
 * any step makes the whole strategy fail.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.concat_0_0;
import org.garratec.stratego_lib.map_1_0;

public class symbols2pp_entries_1_0 extends Strategy 
{ 
   
  public static symbols2pp_entries_1_0 instance = new symbols2pp_entries_1_0(); 
  
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy toPath)
  {
    ITermFactory factory = context.getFactory();
    context.push("symbols2pp_entries_1_0");
    IStrategoTerm made = null;
    IStrategoTerm entries = null;
    IStrategoTerm numbered = null;
    IStrategoTerm path = null;
    current = number_nonterminals_0_0.instance.invoke(context, current);
    if(current != null)
    { 
      numbered = current;
      current = make_0_0.instance.invoke(context, current);
      if(current != null)
      { 
        made = current;
        // The mapping works on the numbered symbols, not on the make_0_0 result, so the numbered
        // term is restored first.
        current = numbered;
        NumberedSymbolToEntries 
        toEntries = new NumberedSymbolToEntries();
          // Each mapped entry is built with the same toPath strategy that the front entry uses.
          toEntries.toPath = toPath;
          current = map_1_0.instance.invoke(context, current, toEntries);
          if(current != null)
          { 
            current = concat_0_0.instance.invoke(context, current);
            if(current != null)
            { 
              entries = current;
              // toPath is applied to the fixed tools.pathStart term, not to the current term.
              current = toPath.invoke(context, tools.pathStart);
              if(current != null)
              { 
                path = current;
                current = numbered;
                // The concatenated entries must form a list, otherwise the cons cannot be built
                // and the strategy fails.
                IStrategoList tail = Term.checkListTail(entries);
                if(tail != null)
                { 
                  // For example, path p, made value m and entries [e1,e2] give [PP_Entry(Path1(p),
                  // m), e1, e2].
                  current = factory.makeListCons(factory.makeAppl(Main._consPP_Entry_2,
                      factory.makeAppl(Main._consPath1_1, path), made), tail);
                  context.popOnSuccess();
                  return current;
                }
              }
            }
          }
      }
    }
    context.popOnFailure();
    return null;
  }
  
}
