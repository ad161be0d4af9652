/*
 * Records a dynamic rule for the input term via dr_set_rule_0_3 and returns the term with its
 * annotations replaced by strj.constNil10. The rule name is strj.const1750. The key is a tuple of
 * callRef's value and the term, annotated with strj.constCons405. The value is the triple of
 * strj.const1751, callRef's value and the term.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_set_rule_0_3;

final class RecordCallRule extends Strategy 
{ 

TermReference callRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {    
    ITermFactory factory = context.getFactory();
    IStrategoTerm result = null;
    IStrategoTerm match1 = null;
    IStrategoTerm match2 = null;
    IStrategoTerm x1 = null;
    IStrategoTerm x2 = null;
    IStrategoTerm x0 = null;
    current = factory.annotateTerm(current, Term.checkListAnnos(factory, strj.constNil10)); x0 = current;
    match2 = x0;
    match1 = x0;
    result = strj.const1750;
    match1 = match2;
    x1 = match2;
    // callRef must already be bound. While it is empty nothing is recorded and the call fails.
    if(this.callRef.value != null) {
      match1 = factory.annotateTerm(factory.makeTuple(this.callRef.value, match1), Term.checkListAnnos(factory, strj.constCons405));
      match2 = match1;
      x2 = x1;
      match1 = match2;
      if(this.callRef.value != null) {
        // the rule value is built from the original (re-annotated) input term
        match1 = dr_set_rule_0_3.instance.invoke(context, x2, result, match2, factory.makeTuple(strj.const1751, this.callRef.value, x0));
        // A null from dr_set_rule_0_3 falls through to the failing return below.
        if(match1 != null) {
          current = x0;
          match1 = current;
          return match1;
        }
      }
    }
    return null;
  }
}
