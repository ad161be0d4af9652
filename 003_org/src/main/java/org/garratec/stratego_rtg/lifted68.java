/*
 * Splits the terms in termSet by ProdRuleSelector: those it accepts are added to the set in
 * setRef. The rest are mapped with step and then processed by repeatedly applying a lifted71
 * stepper until it fails. When nothing remains, the set's elements are returned and bound to
 * resultRef; otherwise the strategy fails.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.debug_1_0;
import org.garratec.stratego_lib.iset_addlist_0_1;
import org.garratec.stratego_lib.iset_elements_0_0;
import org.garratec.stratego_lib.map_1_0;
import org.garratec.stratego_lib.remove_all_1_0;
import org.garratec.stratego_lib.repeat_1_0;
import org.garratec.stratego_lib.retain_all_1_0;

final class lifted68 extends Strategy 
{ 
  TermReference termSet;
  TermReference tableRef;
  TermReference setRef;
  TermReference resultRef;
  /**
   * step is both mapped over the rejected terms and handed to each stepper.
   */
  Strategy step;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
IStrategoTerm var_new1 = null;
IStrategoTerm var_X = null;
IStrategoTerm var_x = null;
if(setRef.value != null) 
{ 
  term = setRef.value;
  // var_new1 keeps the set handle because term is reused for the intermediate lists.
  var_new1 = setRef.value;
  if(termSet.value != null) 
  { 
    // retain_all keeps the elements the selector succeeds on; remove_all below keeps the
    // complement of the same list.
    term = retain_all_1_0.instance.invoke(context, termSet.value, ProdRuleSelector.instance);
    if(term != null) 
    { 
      term = iset_addlist_0_1.instance.invoke(context, var_new1, term);
      if(term != null) 
        if(termSet.value != null) 
        { 
          term = remove_all_1_0.instance.invoke(context, termSet.value, ProdRuleSelector.instance);
          if(term != null) 
          { 
            term = map_1_0.instance.invoke(context, term, step);
            if(term != null) 
            { 
              // The stepper reads its set and table through these same reference objects, so it
              // works on the set filled above.
              lifted71 stepper = new lifted71();
              stepper.step = step;
              stepper.setRef = setRef;
              stepper.tableRef = tableRef;
              // repeat succeeds with the result of the last successful step, or with the input
              // when the first step fails, so this is the list left over.
              term = repeat_1_0.instance.invoke(context, term, stepper);
              if(term != null) 
              { 
                var_X = term;
                term = var_X;
                // an empty remainder means success: return the collected set elements
                if(term.getTermType() == IStrategoTerm.LIST && ((IStrategoList)term).isEmpty()) 
                { 
                  if(setRef.value != null) 
                  { 
                    term = iset_elements_0_0.instance.invoke(context, setRef.value);
                    if(term != null) 
                    { 
                      // resultRef follows the bind-or-match rule: an unbound reference takes the
                      // elements, and a bound one must match them.
                      if(resultRef.value == null)
                        resultRef.value = term;
                      else if(resultRef.value != term && !resultRef.value.match(term)) 
                        return null;
                      return term;
                    } 
                  } 
                } 
                else 
                { 
                  term = var_X;
                  if(term.getTermType() == IStrategoTerm.LIST) 
                  { 
                    if(!((IStrategoList)term).isEmpty()) 
                    { 
                      var_x = ((IStrategoList)term).head();
                      // The debug result is not used, and control still reaches the final null.
                      term = debug_1_0.instance.invoke(context, var_x, lifted72.instance);
                       
                    } 
                  } 
                } 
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
