/*
 * Rewrites a term with the strategy in rewriter, giving placeholder terms special handling. A term
 * that is_placeholder rejects succeeds only if it has annotations: the bare term and each
 * annotation are rewritten on their own and then rejoined. For a placeholder, the wrapped term
 * goes to $Replace$Placeholder. If that fails, a two-operand conc term or a one-argument yield
 * term is tried. If every route fails, an error naming the placeholder and the subject is logged
 * and exit is called. After a replacement, the placeholder's own rewritten annotations are put in
 * front of the result's annotations.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.conc_0_0;
import org.garratec.stratego_lib.concat_strings_0_0;
import org.garratec.stratego_lib.exit_0_0;
import org.garratec.stratego_lib.get_placeholder_0_0;
import org.garratec.stratego_lib.is_list_0_0;
import org.garratec.stratego_lib.is_placeholder_0_0;
import org.garratec.stratego_lib.log_0_2;
import org.garratec.stratego_lib.map_1_0;
import org.garratec.stratego_lib.write_to_string_0_0;

final class lifted439 extends Strategy 
{ 
	/**
	 * Read only when a placeholder cannot be replaced, to name the subject in the error message;
	 * if it is unbound at that point, the strategy fails without logging.
	 */
	TermReference subject;
	/**
	 * Applied to annotations, to a bare non-placeholder term and to each conc operand; any failure
	 * of it makes the branch it is in fail.
	 */
	Strategy rewriter;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{ 
		ITermFactory factory = context.getFactory();
		IStrategoTerm placeholder = null;
		IStrategoTerm placeholderAnnos = null;
		IStrategoTerm rewrittenAnnos = null;
		// Both input and original keep the entry term, because is_placeholder overwrites current
		// with its own result or null.
		IStrategoTerm input = current;
		IStrategoTerm original = null;
		original = current;
		current = is_placeholder_0_0.instance.invoke(context, current);
		if (current == null)
		{
			// not a placeholder: rewrite the term and its annotations separately
			current = input;
			IStrategoTerm annotated = null;
			IStrategoTerm annos = null;
			IStrategoList inputAnnotations = current.getAnnotations();
			// Only an annotated term is handled here. A non-placeholder term with no annotations
			// skips this block and reaches the final return null, so the strategy fails on it.
			if (inputAnnotations.getTermType() == IStrategoTerm.LIST && !inputAnnotations.isEmpty())
			{
				annotated = current;
				IStrategoList annotations = current.getAnnotations();
				annos = annotations;
				// map_1_0 applies rewriter to each annotation and fails as a whole if any one of
				// them fails; in that case the term is not touched.
				current = map_1_0.instance.invoke(context, annos, rewriter);
				if (current != null)
				{
					rewrittenAnnos = current;
					// Annotations are stripped before rewriting so that rewriter sees the bare
					// term; the rewritten annotations are held in rewrittenAnnos until then.
					current = factory.annotateTerm(annotated, Term.checkListAnnos(factory, stratego_sglr.constNil));
					current = rewriter.invoke(context, current);
					if (current != null)
					{
						// Reattaching replaces any annotations the rewriter left on its result.
						// For example, t{a1, a2} becomes rewriter(t){rewriter(a1), rewriter(a2)}.
						current = factory.annotateTerm(current, Term.checkListAnnos(factory, rewrittenAnnos));
						return current;
					}
				}
			}
		}
		else
		{
			current = original;
			IStrategoList originalAnnotations = current.getAnnotations();
			// The placeholder's annotations are saved before get_placeholder unwraps it, because
			// they are added back to whatever replaces it.
			placeholderAnnos = originalAnnotations;
			current = get_placeholder_0_0.instance.invoke(context, current);
			if (current != null)
			{
				placeholder = current;
				// $Replace$Placeholder sets current to null when it fails, so this copy is needed
				// to restore the placeholder content for the next alternatives.
				IStrategoTerm placeholderBackup = current;
				current = $Replace$Placeholder_0_0.instance.invoke(context, current);
				// Each route that succeeds breaks out of this block with current holding the
				// replacement. This skips the later alternatives and the error path, and goes
				// straight to the annotation step.
				replaced:
				{
					if (current == null)
					{
						current = placeholderBackup;
						IStrategoTerm concBackup = current;
						IStrategoTerm constructor = null;
						IStrategoTerm concName = null;
						IStrategoTerm arguments = null;
						IStrategoTerm newArguments = null;
						IStrategoTerm concSubject = null;
						IStrategoTerm first = null;
						IStrategoTerm rest = null;
						IStrategoTerm firstRewritten = null;
						IStrategoTerm restList = null;
						IStrategoTerm firstAnnos = null;
						IStrategoTerm second = null;
						IStrategoTerm secondRest = null;
						IStrategoTerm secondRewritten = null;
						IStrategoTerm nil = null;
						IStrategoTerm secondAnnos = null;
						// The constructor name and the argument list are read through primitives,
						// so the conc and yield checks below can inspect any application term by
						// name.
						IStrategoTerm constructorTerm = context.invokePrimitive("SSL_get_constructor", current, Term.NO_STRATEGIES,
								new IStrategoTerm[] { current });
						constructor = constructorTerm;
						IStrategoTerm argumentsTerm = context.invokePrimitive("SSL_get_arguments", current, Term.NO_STRATEGIES,
								new IStrategoTerm[] { current });
						arguments = argumentsTerm;
						concSubject = current;
						current = constructor;
						// Leaving this block, either at its end or by a break, moves on to the
						// yield alternative with the placeholder content restored.
						concFailed:
						{
							// conc(x, y): rewrite both operands and concatenate them if both are lists
							if (current.getTermType() == IStrategoTerm.STRING && "conc".equals(((IStrategoString)current).stringValue()))
							{
								concName = current;
								current = arguments;
								if (current.getTermType() == IStrategoTerm.LIST && !((IStrategoList)current).isEmpty())
								{
									// firstAnnos keeps the annotations of the outer argument-list
									// cell so that the rebuilt list carries them over.
									first = ((IStrategoList)current).head();
									rest = ((IStrategoList)current).tail();
									IStrategoList argumentAnnotations = current.getAnnotations();
									firstAnnos = argumentAnnotations;
									// The first operand is rewritten before the second is
									// examined. A failure here, or a conc with no arguments, leads
									// to the yield alternative.
									current = rewriter.invoke(context, first);
									if (current != null)
									{
										firstRewritten = current;
										current = rest;
										if (current.getTermType() == IStrategoTerm.LIST && !((IStrategoList)current).isEmpty())
										{
											second = ((IStrategoList)current).head();
											secondRest = ((IStrategoList)current).tail();
											IStrategoList restAnnotations = current.getAnnotations();
											secondAnnos = restAnnotations;
											current = rewriter.invoke(context, second);
											if (current != null)
											{
												secondRewritten = current;
												current = secondRest;
												// Exactly two arguments are required. A conc with
												// one or three arguments fails here and falls
												// through to yield.
												if (current.getTermType() == IStrategoTerm.LIST && ((IStrategoList)current).isEmpty())
												{
													nil = current;
													IStrategoList nilTail = Term.checkListTail(nil);
													if (nilTail != null)
													{
														// Builds [second'] on the original empty tail and
														// then [first', second'] from it, keeping each
														// cell's annotations. For example, with a rewritten
														// to [1] and b to [2,3], conc(a, b) gets the
														// arguments [[1],[2,3]].
														current = factory.annotateTerm(factory.makeListCons(secondRewritten, nilTail),
																Term.checkListAnnos(factory, secondAnnos));
														restList = current;
														IStrategoList restTail = Term.checkListTail(restList);
														if (restTail != null)
														{
															current = factory.annotateTerm(factory.makeListCons(firstRewritten, restTail),
																	Term.checkListAnnos(factory, firstAnnos));
															newArguments = current;
															current = concSubject;
															// concBuilt is the conc term with both operands
															// rewritten. It becomes the result if the operands
															// turn out not to be both lists.
															IStrategoTerm concTerm = context.invokePrimitive("SSL_mkterm", current,
																	Term.NO_STRATEGIES, new IStrategoTerm[] { concName, newArguments });
															if (concTerm != null)
															{
																current = concTerm;
																IStrategoTerm concBuilt = current;
																IStrategoTerm innerConc = null;
																IStrategoTerm innerConstructor = null;
																IStrategoTerm innerConcName = null;
																IStrategoTerm innerArguments = null;
																IStrategoTerm innerNewArguments = null;
																IStrategoTerm innerSubject = null;
																IStrategoTerm left = null;
																IStrategoTerm leftRest = null;
																IStrategoTerm leftList = null;
																IStrategoTerm innerRestList = null;
																IStrategoTerm leftAnnos = null;
																IStrategoTerm right = null;
																IStrategoTerm rightRest = null;
																IStrategoTerm rightList = null;
																IStrategoTerm innerNil = null;
																IStrategoTerm rightAnnos = null;
																innerConc = current;
																IStrategoTerm innerConstructorTerm = context.invokePrimitive("SSL_get_constructor",
																		current, Term.NO_STRATEGIES, new IStrategoTerm[] { current });
																innerConstructor = innerConstructorTerm;
																IStrategoTerm innerArgumentsTerm = context.invokePrimitive("SSL_get_arguments",
																		current, Term.NO_STRATEGIES, new IStrategoTerm[] { current });
																innerArguments = innerArgumentsTerm;
																innerSubject = current;
																current = innerConstructor;
																if (current.getTermType() == IStrategoTerm.STRING && "conc".equals(((IStrategoString)current).stringValue()))
																{
																	innerConcName = current;
																	current = innerArguments;
																	if (current.getTermType() == IStrategoTerm.LIST && !((IStrategoList)current).isEmpty())
																	{
																		left = ((IStrategoList)current).head();
																		leftRest = ((IStrategoList)current).tail();
																		IStrategoList innerArgumentAnnotations = current.getAnnotations();
																		leftAnnos = innerArgumentAnnotations;
																		// is_list succeeds only on a list. If either
																		// rewritten operand is not a list, control drops to
																		// the fallback that returns concBuilt.
																		current = is_list_0_0.instance.invoke(context, left);
																		if (current != null)
																		{
																			leftList = current;
																			current = leftRest;
																			if (current.getTermType() == IStrategoTerm.LIST && !((IStrategoList)current).isEmpty())
																			{
																				right = ((IStrategoList)current).head();
																				rightRest = ((IStrategoList)current).tail();
																				IStrategoList innerRestAnnotations = current.getAnnotations();
																				rightAnnos = innerRestAnnotations;
																				current = is_list_0_0.instance.invoke(context, right);
																				if (current != null)
																				{
																					rightList = current;
																					current = rightRest;
																					if (current.getTermType() == IStrategoTerm.LIST && ((IStrategoList)current).isEmpty())
																					{
																						innerNil = current;
																						IStrategoList innerNilTail = Term.checkListTail(innerNil);
																						if (innerNilTail != null)
																						{
																							current = factory.annotateTerm(factory.makeListCons(rightList, innerNilTail),
																									Term.checkListAnnos(factory, rightAnnos));
																							innerRestList = current;
																							IStrategoList innerRestTail = Term.checkListTail(innerRestList);
																							if (innerRestTail != null)
																							{
																								current = factory.annotateTerm(factory.makeListCons(leftList, innerRestTail),
																										Term.checkListAnnos(factory, leftAnnos));
																								innerNewArguments = current;
																								current = innerSubject;
																								// This rebuilt term only has to be built
																								// successfully; the concatenation below reads the
																								// operands of innerConc again.
																								IStrategoTerm innerConcTerm = context.invokePrimitive("SSL_mkterm",
																										current, Term.NO_STRATEGIES,
																										new IStrategoTerm[] { innerConcName, innerNewArguments });
																								if (innerConcTerm != null)
																								{
																									current = innerConc;
																									IStrategoTerm concLeft = null;
																									IStrategoTerm concRight = null;
																									IStrategoTerm concConstructor = context.invokePrimitive("SSL_get_constructor",
																											current, Term.NO_STRATEGIES, new IStrategoTerm[] { current });
																									if (concConstructor.getTermType() == IStrategoTerm.STRING
																											&& "conc".equals(((IStrategoString)concConstructor).stringValue()))
																									{
																										IStrategoTerm concArguments = context.invokePrimitive("SSL_get_arguments",
																												current, Term.NO_STRATEGIES, new IStrategoTerm[] { current });
																										if (concArguments.getTermType() == IStrategoTerm.LIST
																												&& !((IStrategoList)concArguments).isEmpty())
																										{
																											concLeft = ((IStrategoList)concArguments).head();
																											IStrategoTerm concTail = ((IStrategoList)concArguments).tail();
																											if (concTail.getTermType() == IStrategoTerm.LIST
																													&& !((IStrategoList)concTail).isEmpty())
																											{
																												concRight = ((IStrategoList)concTail).head();
																												IStrategoTerm concEnd = ((IStrategoList)concTail).tail();
																												if (concEnd.getTermType() == IStrategoTerm.LIST
																														&& ((IStrategoList)concEnd).isEmpty())
																												{
																													// conc_0_0 takes the pair of lists and joins them.
																													// For example, ([1],[2,3]) gives [1,2,3], which
																													// becomes the replacement.
																													current = factory.makeTuple(concLeft, concRight);
																													current = conc_0_0.instance.invoke(context, current);
																													if (current != null)
																													{
																														break replaced;
																													}
																												}
																											}
																										}
																									}
																									// If the operands are lists but cannot be
																									// concatenated, concBuilt is not kept; control goes
																									// on to try the yield alternative.
																									break concFailed;
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
																// Both operands were rewritten but are not both
																// lists, so the conc term stays as built. For
																// example, if a and b are rewritten to "x" and "y",
																// the result is conc("x", "y").
																current = concBuilt;
																break replaced;
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
						// The conc attempt overwrote current, so the placeholder content is
						// restored before testing it as a yield term.
						current = concBackup;
						IStrategoTerm yieldBackup = current;
						IStrategoTerm yielded = null;
						IStrategoTerm yieldConstructor = context.invokePrimitive("SSL_get_constructor", current, Term.NO_STRATEGIES,
								new IStrategoTerm[] { current });
						// Only a yield term with exactly one argument qualifies. The argument is
						// replaced by $Replace$Placeholder and then passed to asfix_yield_appl; if
						// either step fails, control goes to the error path.
						if (yieldConstructor.getTermType() == IStrategoTerm.STRING && "yield".equals(((IStrategoString)yieldConstructor).stringValue()))
						{
							IStrategoTerm yieldArguments = context.invokePrimitive("SSL_get_arguments", current,
									Term.NO_STRATEGIES, new IStrategoTerm[] { current });
							if (yieldArguments.getTermType() == IStrategoTerm.LIST && !((IStrategoList)yieldArguments).isEmpty())
							{
								yielded = ((IStrategoList)yieldArguments).head();
								IStrategoTerm yieldTail = ((IStrategoList)yieldArguments).tail();
								if (yieldTail.getTermType() == IStrategoTerm.LIST && ((IStrategoList)yieldTail).isEmpty())
								{
									current = $Replace$Placeholder_0_0.instance.invoke(context, yielded);
									if (current != null)
									{
										current = asfix_yield_appl_0_0.instance.invoke(context, current);
										if (current != null)
										{
											break replaced;
										}
									}
								}
							}
						}
						current = yieldBackup;

						// the placeholder could not be replaced: log it together with the subject and exit
						IStrategoTerm logLevel = null;
						IStrategoTerm failedTerm = null;
						IStrategoTerm logTerm = null;
						IStrategoTerm placeholderString = null;
						IStrategoTerm beforeWrite = null;
						// failedTerm and logTerm hold the placeholder content that could not be
						// replaced; it is the term passed to the log call.
						failedTerm = current;
						logLevel = stratego_sglr.constError;
						current = failedTerm;
						logTerm = failedTerm;
						beforeWrite = current;
						// If the placeholder or the subject cannot be written to a string, or the
						// subject is unbound, the strategy fails without logging.
						current = write_to_string_0_0.instance.invoke(context, placeholder);
						if (current == null)
						{
							return null;
						}
						placeholderString = current;
						current = beforeWrite;
						if (subject.value == null)
						{
							return null;
						}
						current = write_to_string_0_0.instance.invoke(context, subject.value);
						if (current == null)
						{
							return null;
						}
						// The message joins four strings in order: constPlaceholderMessage, the
						// placeholder text, constPlaceholderSeparator and the subject text.
						current = factory.makeListCons(stratego_sglr.constPlaceholderMessage,
								factory.makeListCons(placeholderString,
								factory.makeListCons(stratego_sglr.constPlaceholderSeparator,
								factory.makeListCons(current, (IStrategoList)stratego_sglr.constNil))));
						current = concat_strings_0_0.instance.invoke(context, current);
						if (current == null)
						{
							return null;
						}
						// The message is logged at level constError with the unreplaced term; a
						// failed log call makes the strategy fail before exit.
						current = log_0_2.instance.invoke(context, logTerm, logLevel, current);
						if (current == null)
						{
							return null;
						}
						// Only if exit returns a term does control leave the replaced block, and
						// that term then goes through the annotation step as the replacement.
						current = exit_0_0.instance.invoke(context, stratego_sglr.constExitCode);
						if (current == null)
						{
							return null;
						}
					}
				}
				// carry the placeholder's rewritten annotations over to the result
				IStrategoTerm result = current;
				IStrategoTerm resultTerm = null;
				resultTerm = current;
				IStrategoTerm beforeAnnosCheck = current;
				current = placeholderAnnos;
				// A placeholder without annotations returns the replacement unchanged, with its
				// own annotations kept.
				if (current.getTermType() == IStrategoTerm.LIST && ((IStrategoList)current).isEmpty())
				{
					current = result;
					return current;
				}
				current = beforeAnnosCheck;
				current = resultTerm;
				IStrategoTerm target = null;
				IStrategoTerm targetAnnos = null;
				target = current;
				IStrategoList resultAnnotations = current.getAnnotations();
				targetAnnos = resultAnnotations;
				// The placeholder's annotations are rewritten and put before the result's own. For
				// example, placeholder annotations [A] and result annotations [B] give
				// result{rewriter(A), B}. A failed rewrite makes the whole strategy fail.
				current = map_1_0.instance.invoke(context, placeholderAnnos, rewriter);
				if (current != null)
				{
					current = factory.makeTuple(current, targetAnnos);
					current = conc_0_0.instance.invoke(context, current);
					if (current != null)
					{
						current = factory.annotateTerm(target, Term.checkListAnnos(factory, current));
						return current;
					}
				}
			}
		}
		// Reached when get_placeholder fails, when the final annotation rewrite or concatenation
		// fails, or when any step of the non-placeholder branch fails.
		return null;
	}
}
