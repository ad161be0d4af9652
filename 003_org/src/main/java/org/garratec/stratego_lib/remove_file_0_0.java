package org.garratec.stratego_lib;

import java.io.File;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** remove-file: deletes the file that the string names and gives the name back; fails when it can't. */
public class remove_file_0_0 extends Strategy
{
  public static final remove_file_0_0 instance = new remove_file_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    return current.getTermType() == IStrategoTerm.STRING && new File(((IStrategoString) current).stringValue()).delete() ? current : null;
  }
}
