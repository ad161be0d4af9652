/*
 * Covers three helpers. SplitDefinePair splits a define string at = into a name-value tuple and
 * only accepts exactly two tokens. StripAnnosEq succeeds on a pair of terms that are equal once
 * their annotations are removed. UnionStripped joins two lists and keeps one copy of a term that
 * differs only in annotations.
 */
package org.garratec.strj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.garratec.lang.Context;
import org.junit.jupiter.api.Test;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;

class DefineOptionTest
{
  private final Context context = new Context();
  private final ITermFactory f = context.getFactory();

  @Test
  void splitsADefineIntoNameAndValueAndRejectsOtherTokenCounts()
  {
    assertEquals("(\"A\",\"B\")", String.valueOf(SplitDefinePair.instance.invoke(context, f.makeString("A=B"))));
    // One token (A) and three tokens (A=B=C) both fail, so the input needs exactly one =.
    assertNull(SplitDefinePair.instance.invoke(context, f.makeString("A")));
    assertNull(SplitDefinePair.instance.invoke(context, f.makeString("A=B=C")));
  }

  @Test
  void comparesTermsWithoutTheirAnnotations()
  {
    IStrategoConstructor fc = f.makeConstructor("f", 1);
    IStrategoTerm annotated = f.annotateTerm(f.makeAppl(fc, f.makeInt(1)), f.makeList(f.makeString("x")));
    // The two terms differ only in the annotation x, so the comparison succeeds; the next pair has
    // different arguments, 1 and 2, and fails.
    assertNotNull(StripAnnosEq.instance.invoke(context, f.makeTuple(annotated, f.makeAppl(fc, f.makeInt(1)))));
    assertNull(StripAnnosEq.instance.invoke(context, f.makeTuple(f.makeAppl(fc, f.makeInt(1)), f.makeAppl(fc, f.makeInt(2)))));
  }

  @Test
  void unionKeepsATermThatDiffersOnlyInAnnotationsOnce()
  {
    IStrategoTerm a = f.makeString("a"), b = f.makeString("b"), c = f.makeString("c");
    IStrategoTerm annotatedB = f.annotateTerm(b, f.makeList(f.makeString("x")));
    IStrategoTerm union = UnionStripped.instance.invoke(context, f.makeTuple(f.makeList(a, b), f.makeList(annotatedB, c)));
    // b is in both lists; one copy stays at b's place and it is the annotated one from the second
    // list, followed by c.
    assertEquals("[\"a\",\"b\"{\"x\"},\"c\"]", String.valueOf(union));
  }
}
