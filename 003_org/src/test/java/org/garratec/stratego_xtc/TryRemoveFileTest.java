/*
 * Checks that TryRemoveFile deletes the file named by a string term and returns that same term,
 * and that it still succeeds, unchanged, when the file no longer exists.
 */
package org.garratec.stratego_xtc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.file.Files;
import org.garratec.lang.Context;
import org.junit.jupiter.api.Test;
import org.spoofax.interpreter.terms.IStrategoTerm;

class TryRemoveFileTest
{
  @Test
  void removesTheNamedFileAndLeavesAMissingOneAlone() throws Exception
  {
    Context context = new Context();
    // A real temporary file, so the deletion can be seen on disk.
    File file = Files.createTempFile("remove", ".tmp").toFile();
    IStrategoTerm name = context.getFactory().makeString(file.getPath());
    assertSame(name, TryRemoveFile.instance.invoke(context, name));
    assertFalse(file.exists());
    // The second call meets a missing file and still returns the name term rather than failing.
    assertSame(name, TryRemoveFile.instance.invoke(context, name));
  }
}
