package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.topdown_1_0;

final class lifted3661 extends Strategy 
{ public static final lifted3661 instance = new lifted3661();
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { term = $Specification_1_0.instance.invoke(context, term, lifted3662.instance);
    if(term == null) return null;
    term = topdown_1_0.instance.invoke(context, term, lifted3672.instance);
    if(term == null) return null;
    return term;
  }
}
