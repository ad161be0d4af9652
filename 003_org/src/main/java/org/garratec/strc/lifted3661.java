package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.topdown_1_0;

final class lifted3661 extends Strategy 
{ public static final lifted3661 instance = new lifted3661();
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { // The closure reads its three references, so it gets its own instance with them assigned;
    // the shared instance has none.
    lifted3662 declareClosures = new lifted3662();
    declareClosures.source_1 = new TermReference();
    declareClosures.canonical_1 = new TermReference();
    declareClosures.result_1 = new TermReference();
    term = $Specification_1_0.instance.invoke(context, term, declareClosures);
    if(term == null) return null;
    term = topdown_1_0.instance.invoke(context, term, lifted3672.instance);
    if(term == null) return null;
    return term;
  }
}
