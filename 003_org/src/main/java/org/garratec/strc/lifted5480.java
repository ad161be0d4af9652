/*
 * Matches (left, Anno(Op(opName, opArgs), annotations)) level by level, checking each
 * application's constructor against the constants in Main. It then hands the parts and the whole
 * annotated term to aux_$Expand$Overlay$In$Build_0_4. Any mismatch, or a failed call, yields null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5480 extends Strategy 
{ 
  public static final lifted5480 instance = new lifted5480();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)    { 
    IStrategoTerm annotated = null;
    IStrategoTerm opName = null;
    IStrategoTerm opArgs = null;
    IStrategoTerm annotations = null;
    IStrategoTerm left = null;
    // match (left, Anno(Op(opName, opArgs), annotations))
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2) { 
      left = term.getSubterm(0);
      annotated = term.getSubterm(1);
      // Constructors are compared by reference with ==, so only the exact constructor objects held
      // in Main match.
      if(annotated.getTermType() == IStrategoTerm.APPL && Main._consAnno_2 == ((IStrategoAppl)annotated).getConstructor()) { 
        IStrategoTerm op = annotated.getSubterm(0);
        if(op.getTermType() == IStrategoTerm.APPL && Main._consOp_2 == ((IStrategoAppl)op).getConstructor()) { 
          opName = op.getSubterm(0);
          opArgs = op.getSubterm(1);
          annotations = annotated.getSubterm(1);
          // For example, (x, Anno(Op(n, as), an)) gives x, n, as, an and the whole Anno term as
          // the last argument.
          term = aux_$Expand$Overlay$In$Build_0_4.instance.invoke(context, left, opName, opArgs, annotations,
              annotated);
          if(term != null) {
            return term;
          }
        }
      }
    }
    return null;
  }
}
