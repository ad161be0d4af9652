/*
 * Replaces standard input and output with in-memory streams. It then checks that lifted2367 copies
 * descriptor 0's input to the descriptor bound in fdRef, and that once descriptor 0 is closed both
 * the copy and a second close fail with null. The original streams are restored in the finally
 * block, so later tests see the real console.
 */
package org.garratec.stratego_xtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import org.garratec.lang.Context;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.fclose_0_0;
import org.junit.jupiter.api.Test;
import org.spoofax.interpreter.terms.ITermFactory;

class lifted2367Test
{
  @Test
  void copiesStandardInputToTheBoundDescriptorThenClosesIt()
  {
    InputStream in = System.in;
    PrintStream out = System.out;
    ByteArrayOutputStream copied = new ByteArrayOutputStream();
    try
    {
      // The streams are replaced before the Context is created, and stdin holds "abc".
      System.setIn(new ByteArrayInputStream("abc".getBytes()));
      System.setOut(new PrintStream(copied));
      Context context = new Context();
      ITermFactory f = context.getFactory();
      lifted2367 copy = new lifted2367();
      // Descriptor 1 is the output target; descriptor 0, the current term, is the input.
      copy.fdRef = new TermReference(f.makeInt(1));
      assertNotNull(copy.invoke(context, f.makeInt(0)));
      // The copied text appears in the captured standard output, so descriptor 1 writes to
      // System.out.
      assertEquals("abc", copied.toString());
      assertNotNull(fclose_0_0.instance.invoke(context, f.makeInt(0)));
      // With descriptor 0 closed, copying fails, and closing it again fails too.
      assertNull(copy.invoke(context, f.makeInt(0)));
      assertNull(fclose_0_0.instance.invoke(context, f.makeInt(0)));
    }
    finally
    {
      System.setIn(in);
      System.setOut(out);
    }
  }
}
