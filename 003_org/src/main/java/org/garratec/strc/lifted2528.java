/*
 * Takes a directory term and ensures it exists as a directory before recording it. It checks the
 * path with file_exists_0_0, filemode_0_0 and isdir_0_0 in sequence, and calls mkdir_0_0 when any
 * step of that chain fails. The directory is then paired with strc.const634 and passed to
 * set_config_0_0. On success it returns strc.const595 rather than the input.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2528 extends Strategy 
{ 

  public static final lifted2528 instance = new lifted2528();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm termMatch) 
  {
    ITermFactory termFactory = context.getFactory();
		IStrategoTerm directory = null;
		IStrategoTerm check = null;
		IStrategoTerm created = null;
		IStrategoTerm result = null;

		directory = termMatch;
		// Create the directory unless it already exists as a directory
		check = org.garratec.stratego_lib.file_exists_0_0.instance.invoke(context, termMatch);
		if (check != null) 
		{
			check = org.garratec.stratego_lib.filemode_0_0.instance.invoke(context, check);
			if (check != null)
			{
				check = org.garratec.stratego_lib.isdir_0_0.instance.invoke(context, check);
			}
		}
		// A null here covers three cases: the path is missing, its mode could not be read, or it
		// is not a directory. For example, an existing regular file passes the first two calls,
		// fails isdir_0_0, and so reaches mkdir_0_0.
		if (check == null)
		{
			created = org.garratec.stratego_lib.mkdir_0_0.instance.invoke(context, directory);
			// A failed mkdir_0_0 aborts before set_config_0_0 runs, so nothing is recorded for an
			// unusable directory.
			if (created == null) return null;
		}
		// The saved directory term is used here because check may already have been overwritten.
		result = termFactory.makeTuple(strc.const634, directory);
		result = org.garratec.stratego_lib.set_config_0_0.instance.invoke(context, result);
		if (result != null)
		{
			return strc.const595;
		}
		return null;
  }
}
