/*
 * Integer term; TermFactory's Int class implements it, and match compares this value.
 */
package org.spoofax.interpreter.terms;

public interface IStrategoInt extends IStrategoTerm
{
  int intValue();
}
