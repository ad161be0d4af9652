/*
 * Runs the input term through a fresh lifted5725 inside dr_scope_1_1, with strj.const1747 as the
 * scope argument. It is one link in a chain of nested scopes, and it adds nothing but its own
 * scope constant. The eleven captured references go on as the same objects, so deeper bindings
 * stay visible to outer strategies.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_scope_1_1;

final class lifted5724 extends Strategy 
{ 
  /**
   * Shared with the creating strategy and forwarded unchanged; this class never reads or sets
   * their values.
   */
  TermReference captured1;
  TermReference captured2;
  TermReference captured3;
  TermReference captured4;
  TermReference captured5;
  TermReference captured6;
  TermReference captured7;
  TermReference captured8;
  TermReference captured9;
  TermReference captured10;
  TermReference captured11;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm result1 = null, orig = null, temp = null;
    orig=term;
    temp = strj.const1747;
    term = orig;
    {
      // A new instance on every call, so the only state shared between runs is the referenced
      // values.
      lifted5725 s1 = new lifted5725(); 
      s1.captured1 = captured1; 
      s1.captured2 = captured2; 
      s1.captured3 = captured3; 
      s1.captured4 = captured4; 
      s1.captured5 = captured5; 
      s1.captured6 = captured6; 
      s1.captured7 = captured7; 
      s1.captured8 = captured8; 
      s1.captured9 = captured9; 
      s1.captured10 = captured10; 
      s1.captured11 = captured11;
      // Returns whatever the scoped run yields, and fails with null if it fails.
      if ((result1 = dr_scope_1_1.instance.invoke(context, term, s1, temp)) == null)
        return null;
      return result1;
    }
  }
}
