/*
 * Looks up the dynamic rule named by strc.ruleNameExtDefinition for a nested pair (first, (second,
 * third)) and returns the result of the first stored entry that a LiftedExtDefinition accepts. The
 * three components go into TermReference cells that the lifted strategy shares. A key is rebuilt
 * from all three components, and dr_lookup_rule_0_2 supplies the candidate entries that
 * fetch_elem_1_0 tries in turn. A wrong shape, a missing entry or rejection by every entry all
 * yield null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.fetch_elem_1_0;

@SuppressWarnings("all")
public class $Ext$Definition_0_0 extends Strategy 
{ 
  /**
   * Shared singleton; calls keep their state in locals and in a fresh lifted strategy.
   */
  public static $Ext$Definition_0_0 instance = new $Ext$Definition_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    // Each return below pops this frame once, so the push stays balanced on every path.
    context.push("ExtDefinition_0_0");
    
    // Value bindings
    
    TermReference original = new TermReference();
    TermReference first = new TermReference();
    TermReference second = new TermReference();
    TermReference third = new TermReference();
    
    IStrategoTerm current = null;
    IStrategoTerm ruleName = null;

    // The whole input is bound for the lifted strategy; a cell holding a different term that does
    // not match makes the call fail.
    if (original.value == null) original.value = term; else if (original.value != term && !original.value.match(term)) { context.popOnFailure(); return null; }
{
    // (first, (second, third))
    if (term.getTermType() == IStrategoTerm.TUPLE)
    {
        // Only a 2-tuple is accepted at each level, so a flat triple (a, b, c) fails here.
        if (term.getSubtermCount() == 2)
        {
          if (first.value == null) first.value = term.getSubterm(0); else if (first.value != term.getSubterm(0) && !first.value.match(term.getSubterm(0))) { context.popOnFailure(); return null; }
    IStrategoTerm rest = (IStrategoTerm)term.getSubterm(1);
    if (rest.getTermType() == IStrategoTerm.TUPLE)
    {
        if (rest.getSubtermCount() == 2)
        {
          // Bind-or-match again: empty cells take the tuple parts, and filled cells must equal or
          // match them.
          if (second.value == null) second.value = rest.getSubterm(0); else if (second.value != rest.getSubterm(0) && !second.value.match(rest.getSubterm(0))) { context.popOnFailure(); return null; }
          if (third.value == null) third.value = rest.getSubterm(1); else if (third.value != rest.getSubterm(1) && !third.value.match(rest.getSubterm(1))) { context.popOnFailure(); return null; }
          {
            IStrategoTerm saved = term;
            ruleName = strc.ruleNameExtDefinition;
            term = saved;
            // current holds the matched pair, because term is next replaced by the lookup key and
            // both are passed to dr_lookup_rule_0_2.
            current = saved;
            // Each of the three guards fails the call with a popOnFailure if its cell is still
            // unbound.
            if (first.value != null) {
            if (second.value != null) {
            if (third.value != null) {
            // The lifted strategy receives the cells themselves, so it reads the same bindings
            // made above.
            LiftedExtDefinition fetchStrategy = new LiftedExtDefinition();
              fetchStrategy.first = first;
              fetchStrategy.second = second;
              fetchStrategy.third = third;
              fetchStrategy.original = original;
            
            // Key of the dynamic rule: the matched tuple with the constant annotations
            term = 
            
            termFactory.annotateTerm(termFactory.makeTuple( 
            
            first.value
            
            , 
            termFactory.annotateTerm(termFactory.makeTuple( 
            
            second.value
            
            , 
            third.value
            )
            , Term.checkListAnnos(termFactory, strc.constConsList)))
            , Term.checkListAnnos(termFactory, strc.constConsList));
            // Example: (a, (b, c)) gives the key (a, (b, c)) with both tuples annotated, so all
            // three components take part in the lookup.
            term = dr_lookup_rule_0_2.instance.invoke(context, current, ruleName, term);
            if (term != null) {
            
            // Apply the first rule entry that succeeds
            term = 
            fetch_elem_1_0.instance.invoke(context, term, 
            fetchStrategy
            );
            // A failed fetch drops through the closing braces to the popOnFailure at the end.
            if (term != null) {
              context.popOnSuccess();
              return term;
            }
              }
              else { 
                context.popOnFailure();
                return ((IStrategoTerm )null);
              }
              
            } else { 
              context.popOnFailure();
              return ((IStrategoTerm )null);
            }
            } else { 
              context.popOnFailure();
              return ((IStrategoTerm )null);
            }
            } else { 
              context.popOnFailure();
              return ((IStrategoTerm )null);
            }
          }
        }  
    }
        }
    }
}
    // Shared failure exit for a non-tuple, a wrong arity, or entries that all fail.
    context.popOnFailure();
    return null;
  }
}
