/*
 * Pairs the bound values of h_1029 and m_1029 with the input as ((h, m), input) and passes that
 * tuple to a new y_1029 that carries the q_1028, r_1028 and s_1028 references. The result of
 * y_1029 becomes the result here, and its failure propagates as null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6190 extends Strategy 
{ 
  TermReference h_1029;
  TermReference m_1029;
  TermReference q_1028;
  TermReference r_1028;
  TermReference s_1028;

  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){ 
    ITermFactory f = context.getFactory();

    IStrategoTerm v_1031 = null;

                       v_1031 = term;
    // Fails before building anything when h_1029 or m_1029 is still unbound.
    if(h_1029.value==null||m_1029.value==null) return null;

    {

                  y_1029 s0 = new y_1029();

                  s0.q_1028 = q_1028;

                  s0.r_1028 = r_1028;

                  s0.s_1028 = s_1028;
      Strategy c = s0;

      // For example, with h bound to a, m bound to b and input t, the tuple is ((a, b), t).
      term = f.makeTuple(f.makeTuple(h_1029.value, m_1029.value), v_1031);
      term = c.invoke(context, term);
      if(term==null) return null;

    }

    return term;
  }
}
