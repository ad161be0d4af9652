/*
 * Runs $Call$T_3_0 with a PipelineWithOutput whose outputHandle is this object's captured
 * reference, then returns whatever that reference holds rather than the call's result.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.lang._Id;

@SuppressWarnings("all") final class CollectDefTBodies extends Strategy 
{ 
  TermReference captured;

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    PipelineWithOutput pipeline = new PipelineWithOutput();
    pipeline.outputHandle = captured;
    term = $Call$T_3_0.instance.invoke(context, term, pipeline, _Id.instance, _Id.instance);
    if (term == null) return null;
    // Fails when nothing bound captured during the call; PipelineWithOutput binds it only in its
    // output branch.
    if (captured.value == null) return null;
    term = captured.value;
    return term;
  }
}
