/*
 * String term; match compares stringValue with equals, and printing adds quotes.
 */
package org.spoofax.interpreter.terms;

public interface IStrategoString extends IStrategoTerm
{
  String stringValue();
}
