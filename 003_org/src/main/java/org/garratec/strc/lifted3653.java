/*
 * Defines a dynamic rule through $Set$Dyn$Rule_2_0, and if that fails, through $Add$Dyn$Rule_2_0
 * on the original input. Both rule builders store the name they bind in one TermReference, which
 * is read after the rule step. The strategy then passes the rule step's result and a message to
 * err_0_1, and returns err_0_1's result or null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.conc_strings_0_0;
import org.garratec.stratego_lib.err_0_1;

final class lifted3653 extends Strategy 
{ public static final lifted3653 instance = new lifted3653();
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { ITermFactory factory = context.getFactory();
    // Handed to whichever builder runs; lifted3654 or lifted3656 writes the bound name into it
    // during the rule step.
    TermReference boundName = new TermReference();
    IStrategoTerm input = null, current = null;
    input = term;
    lifted3654 setRule = new lifted3654();
    setRule.boundName = boundName;
    term = $Set$Dyn$Rule_2_0.instance.invoke(context, term, setRule, lifted3655.instance);
    if(term == null)
    { term = input;
      lifted3656 addRule = new lifted3656();
      addRule.boundName = boundName;
      term = $Add$Dyn$Rule_2_0.instance.invoke(context, term, addRule, lifted3657.instance);
      if(term == null) return null;
    }
    current = term;
    // With no name bound, no message can be built and the whole strategy fails.
    if(boundName.value != null)
    { term = factory.makeTuple(strc.const1095, boundName.value);
      term = conc_strings_0_0.instance.invoke(context, term);
      if(term != null)
      { term = err_0_1.instance.invoke(context, current, term);
        if(term != null) return term;
      }
    }
    return null;
  }
}
