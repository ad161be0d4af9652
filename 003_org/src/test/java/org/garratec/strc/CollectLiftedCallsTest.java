/*
 * Exercises CollectLiftedCalls, which needs rootTerm and result set before invoke. It is given the
 * definitions list and the root term that calls f. When f is called exactly once, it puts the body
 * of f in place of that call, stores the rewritten root in result and returns the definitions
 * without f. When a call to f remains, it fails.
 */
package org.garratec.strc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.garratec.lang.Context;
import org.garratec.lang.TermReference;
import org.junit.jupiter.api.Test;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;

class CollectLiftedCallsTest
{
  private final Context context = new Context();
  private final ITermFactory f = context.getFactory();
  private final IStrategoConstructor seq = f.makeConstructor("Seq", 2);
  /**
   * A call to f with no strategy arguments; it refers to the SDef of f below, whose body Id takes
   * its place when inlined.
   */
  private final IStrategoTerm call = f.makeAppl(Main._consCall_2, f.makeAppl(Main._consSVar_1, f.makeString("f")), f.makeList());
  private final IStrategoTerm body = f.makeAppl(f.makeConstructor("Id", 0));
  /**
   * The second element is a plain string, so the expected remainder ["rest"] shows that only the
   * SDef of f was removed.
   */
  private final IStrategoTerm definitions = f.makeList(f.makeAppl(Main._consSDef_3, f.makeString("f"), f.makeList(), body), f.makeString("rest"));

  @Test
  void inlinesTheOneCallOfALiftedDefinitionAndDropsIt()
  {
    CollectLiftedCalls collect = collector(f.makeAppl(seq, f.makeString("x"), f.makeAppl(seq, call, f.makeString("y"))));
    assertEquals("[\"rest\"]", String.valueOf(collect.invoke(context, definitions)));
    assertEquals("Seq(\"x\",Seq(Id,\"y\"))", String.valueOf(collect.result.value));
  }

  @Test
  void keepsADefinitionThatIsStillCalledAfterOneCallIsInlined()
  {
    // With two calls, inlining one still leaves f called, so the whole invoke returns null.
    assertNull(collector(f.makeAppl(seq, call, call)).invoke(context, definitions));
  }

  /**
   * rootTerm is read by invoke and result is written by it, so each test gets a fresh collector
   * with its own references.
   */
  private CollectLiftedCalls collector(IStrategoTerm root)
  {
    CollectLiftedCalls collect = new CollectLiftedCalls();
    collect.rootTerm = new TermReference(root);
    collect.result = new TermReference();
    return collect;
  }
}
