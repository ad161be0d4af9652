/*
 * Builds V(constCons626, [a, b]) from two values that lifted6177 and lifted6179 capture while _2_0
 * runs on the input. Each call creates fresh references, wired so that lifted6177 fills v_1029 and
 * lifted6179 fills v_1030.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib._2_0;

final class lifted6176 extends Strategy 
{ 

  
  public static final lifted6176 instance = new lifted6176();
   
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 
    ITermFactory f = context.getFactory();

    final TermReference v_1029 = new TermReference();
    final TermReference v_1030 = new TermReference();

    lifted6179 s1 = new lifted6179();
    lifted6177 s2 = new lifted6177();
    s1.second=v_1030;
    s2.first=v_1029;
    term = _2_0.instance.invoke(context, term, s2, s1);
    // Success of _2_0 is not enough: both captures must also be bound, or the whole strategy
    // fails.
    if(term==null||v_1029.value==null||v_1030.value==null) return null;
    // v_1029 goes first in the list, followed by v_1030.
    term = f.makeAppl(Main._consV_2, tools.constCons626, f.makeListCons(v_1029.value, f.makeListCons(v_1030.value, (IStrategoList)tools.constNil11)));

    return term;
  }
}
