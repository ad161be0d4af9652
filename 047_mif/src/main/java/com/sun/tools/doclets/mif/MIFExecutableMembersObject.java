/*
 * Renders methods and constructors for the MIF member pages. memberSyntax builds the declaration
 * line, plus a separate throws line when exceptions are declared. generateExecutableMemberTags
 * assembles the tag paragraphs in the order parameters, return, throws. Subclasses supply the
 * return-type content and the return-tag paragraphs through the two abstract methods. Thrown
 * exceptions that have no @throws tag are turned into synthetic ThrowsTag objects so they still
 * appear in the throws section.
 */
package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.ExecutableMemberDoc;
import com.sun.javadoc.ParamTag;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.javadoc.Tag;
import com.sun.javadoc.ThrowsTag;
import com.sun.tools.doclets.mifoutput.AFrames;
import com.sun.tools.doclets.mifoutput.Char;
import com.sun.tools.doclets.mifoutput.Font;
import com.sun.tools.doclets.mifoutput.MIFString;
import com.sun.tools.doclets.mifoutput.Para;
import com.sun.tools.doclets.mifoutput.ParaLine;
import com.sun.tools.doclets.mifoutput.Tbls;

import java.util.ArrayList;
import java.util.List;

/**
 * The class member executable methods specific details generation class.
 */
public abstract class MIFExecutableMembersObject extends MIFMembersObject {

	public MIFExecutableMembersObject(ClassDoc memberDoc, MIFClassKindObject.MemberMap memberMap,
			AFrames _aframes, Tbls _tblobj, int currentcounter) {
		super(memberDoc, memberMap, _aframes, _tblobj, currentcounter);
	}

	public MIFExecutableMembersObject(ClassDoc memberDoc, MIFClassKindObject.MemberMap memberMap,
			AFrames _aframes, Tbls _tblobj, int currentcounter, boolean holdList) {
		super(memberDoc, memberMap, _aframes, _tblobj, currentcounter, holdList);
	}

	public MIFExecutableMembersObject(ClassDoc memberDoc) {
		super(memberDoc);
	}

	/**
	 * Returning null leaves both the return type and its trailing space out of the declaration
	 * line.
	 */
	public abstract ParaLine.Content mifReturnType(ExecutableMemberDoc em);

	/**
	 * Its result is placed between the parameter list and the throws list in
	 * generateExecutableMemberTags.
	 */
	public abstract List generateReturnTag(ExecutableMemberDoc emd);

	/**
	 * Returns the Executable Member Name in String format.
	 */
	public String memberName(ProgramElementDoc memberDoc) {
		ExecutableMemberDoc emd = (ExecutableMemberDoc) memberDoc;
		// Name plus flat signature, e.g. a method foo(int x, String s) yields "foo(int, String)".
		return new StringBuffer().append(emd.name()).append(emd.flatSignature())
				.toString();
	}

	/**
	 * Returns the Executable Member Synatx in ParaLine Object format.
	 */
	public ParaLine[] memberSyntax(ProgramElementDoc memberDoc) {
		ExecutableMemberDoc emd = (ExecutableMemberDoc) memberDoc;
		ParaLine content = new ParaLine();
		// Index and cross-reference markers are placed inline at the start of the declaration only
		// when this option is configured.
		if (configuration.inlinememberhead) {
			content.addContent(getMemberDocIndexMarker(classdoc, emd));
			content.addContent(getMemberDocXRefMarker(classdoc, emd));
		}
		// Modifiers followed by a separating space, e.g. "public static ".
		String modifiers = new StringBuffer().append(emd.modifiers()).append(
				' ').toString();
		content.addContent(MIFString.find(modifiers));

		ParaLine.Content returnType = mifReturnType(emd);
		if (returnType != null) {
			content.addContent(returnType);
			content.addContent(MIFString.find(" "));
		}

		// Method Name
		content.addContent(Font.find("Bold"));
		String methodName = emd.name();
		content.addContent(MIFString.find(methodName));
		// Closes the bold run started for the name, so the parameter list follows in the regular
		// font.
		content.addContent(Font.find(""));
		content.addContent(MIFString.find("("));
		Parameter[] parameters = emd.parameters();
		if (parameters.length > 0) {
			// Parameters whose name contains "this$" are left out. The first printed parameter
			// uses an ordinary space before its name, while later ones use a hard space.
			if (parameters[0].name().indexOf("this$") == -1) {
				content.addContent(getMIFType(parameters[0].type()));
				content.addContent(MIFString.find(new StringBuffer().append(' ')
						.append(parameters[0].name()).toString()));
			}
			for (int k = 1; k < parameters.length; k++) {
				// skip the synthesized inner class parameter
				if (parameters[k].name().indexOf("this$") == -1) {
					// The comma is dropped before parameter 1 when parameter 0 was skipped, so
					// (this$0, int x) prints as "(int x)".
					if (k > 1 || parameters[0].name().indexOf("this$") == -1)
						content.addContent(MIFString.find(", "));
					content.addContent(getMIFType(parameters[k].type()));
					content.addContent(Char.hardSpace);
					content.addContent(MIFString.find(parameters[k].name()));
				}
			}
		}
		content.addContent(MIFString.find(")"));

		ClassDoc[] exceptions = emd.thrownExceptions();
		ParaLine throwContent = new ParaLine();
		if (exceptions.length > 0) {
			// A hard return ends the declaration line. The throws clause is returned as a second
			// ParaLine, e.g. "throws IOException, SQLException", with a hard space before each
			// name.
			content.addContent(Char.hardReturn);
			throwContent.addContent(MIFString.find("throws"));

			for (int k = 0; k < exceptions.length; k++) {
				String exceptionName = exceptions[k].name();
				// Everything from the first space onward is cut from the exception name.
				int dotIndex = exceptionName.indexOf(' ');
				if (dotIndex >= 0) {
					exceptionName = exceptionName.substring(0, dotIndex).trim();
				}

				throwContent.addContent(Char.hardSpace);
				throwContent.addContent(MIFString.find(exceptionName));
				if (k < exceptions.length - 1) {
					throwContent.addContent(MIFString.find(","));
				}
			}
			return new ParaLine[] { content, throwContent };
		}
		return new ParaLine[] { content };
	}

	/**
	 * Generates the Tag object for Executable Members format.
	 */
	public List generateExecutableMemberTags(Doc doc) {
		ExecutableMemberDoc emd = (ExecutableMemberDoc) doc;
		List memberTags = new ArrayList();
		// Each part is built independently. The parameter and throws builders return null when
		// they have nothing to show.
		List paramList = generateParamTags(emd);
		List retTags = generateReturnTag(emd);
		List thrTags = generateThrowsTags(emd);

		// The order of these calls fixes the output sequence: parameters, then return, then
		// throws.
		addToList(memberTags, paramList);
		addToList(memberTags, retTags);
		addToList(memberTags, thrTags);
		return memberTags;
	}

	/**
	 * Generates the Parameter tag.
	 */
	public List generateParamTags(ExecutableMemberDoc emd) {
		ParamTag[] ptags = emd.paramTags();
		if (ptags.length > 0) {
			List paramList = new ArrayList();
			// The heading paragraph is only built when at least one @param tag exists; otherwise
			// the method returns null rather than an empty list.
			Para phead = getTagHeadingPara(getStyle("MemberParamHead"), message()
					.getText("mifdoclet.Parameters"));
			paramList.add(phead);
			for (int i = 0; i < ptags.length; i++) {
				// Each entry starts with the parameter name in code font followed by " - ".
				// translate then appends the description to this paragraph, and its returned
				// paragraphs are collected.
				Para lp = new Para(getStyle("MemberParam-1"));
				ParaLine enrty = new ParaLine();
				enrty.addContent(Font.find(getStyle("Code")));
				enrty.addContent(MIFString.find(ptags[i].parameterName()));
				enrty.addContent(Font.find(""));
				enrty.addContent(MIFString.find(" - "));
				lp.addLine(enrty);
				List temp = htmlToMif.translate(emd, ptags[i].inlineTags(), lp,
						"MemberParam-2");
				paramList.addAll(temp);
			}
			return paramList;
		}
		return null;
	}

	/**
	 * Generates the Throws tag.
	 */
	public List generateThrowsTags(ExecutableMemberDoc emd) {
		ThrowsTag ttags[] = emd.throwsTags();
		ClassDoc exceptions[] = emd.thrownExceptions();

		// process the un-commented exceptions
		if (exceptions != null) {
			// Each declared exception with no @throws tag referring to the same ClassDoc, compared
			// by identity, gets a synthetic tag appended. Because the loop runs from the end, for
			// "throws A, B" with neither documented, ttags becomes [B, A].
			for (int i = exceptions.length; --i >= 0;) {
				final ClassDoc cd = exceptions[i];
				boolean found = false;

				// To see if thrown exception is in @throws tags
				if (ttags != null) {
					for (int j = ttags.length; --j >= 0;) {
						if (ttags[j].exception() == cd) {
							found = true;
							break;
						}
					}
				}

				if (!found) {
					// The synthetic tag has null inline tags, so below it is rendered without a
					// description and may share a line with neighbouring tags.
					ThrowsTag newtag = new ThrowsTag() {

						public ClassDoc exception() {
							return cd;
						}

						public String exceptionComment() {
							return "AUTOGEN";
						}

						public String exceptionName() {
							return exception().name();
						}

						public Tag[] firstSentenceTags() {
							return null;
						}

						public Tag[] inlineTags() {
							return null;
						}

						public String kind() {
							return "throw";
						}

						public String name() {
							return exceptionName();
						}

						public String text() {
							return "";
						}

						public String toString() {
							return exceptionName();
						}
					};
					if (ttags == null || ttags.length == 0) {
						ttags = new ThrowsTag[] { newtag };
					} else {
						ThrowsTag newThrowsTag[] = new ThrowsTag[ttags.length + 1];
						System
								.arraycopy(ttags, 0, newThrowsTag, 0,
										ttags.length);
						newThrowsTag[ttags.length] = newtag;
						ttags = newThrowsTag;
					}
				}
			}
		}

		// Consecutive tags without descriptions are joined on one line with ", " through temp. A
		// tag with a description starts its own line, appends " - " and its translated text, and
		// clears temp so the next tag starts a fresh line.
		if (ttags != null && ttags.length > 0) {
			List thrower = new ArrayList();
			Para phead = getTagHeadingPara(getStyle("MemberThrowsHead"), message()
					.getText("mifdoclet.Throws"));
			thrower.add(phead);
			ParaLine temp = null;
			for (int i = 0; i < ttags.length; i++) {
				ThrowsTag tt = ttags[i];
				Para lp = new Para(getStyle("MemberThrows-1"));
				ParaLine enrty;
				ParaLine.Content content = null;
				ClassDoc exception = tt.exception();
				Tag inlineTag[] = tt.inlineTags();
				boolean mono = false;
				// A cross-reference is used when getXRef yields one; otherwise the plain exception
				// name is written in code font.
				if (exception != null) {
					content = getXRef(exception);
				}
				if (content == null) {
					mono = true;
					content = MIFString.find(tt.exceptionName());
				}
				if (temp != null && (inlineTag == null || inlineTag.length == 0)) {
					enrty = temp;
					enrty.addContent(MIFString.find(", "));

				} else {
					enrty = new ParaLine();
				}
				if (mono) {
					enrty.addContent(Font.find(getStyle("Code")));
				}

				enrty.addContent(content);
				if (mono) {
					enrty.addContent(Font.find(""));
					mono = false;
				}
				// When the entry was appended to temp, that line already belongs to a paragraph
				// added earlier, so nothing new is added.
				if (enrty != temp) {
					if (inlineTag != null && inlineTag.length > 0) {
						temp = null;
						lp.addLine(enrty.addContent(MIFString.find(" - ")));
						List localThrow = htmlToMif.translate(emd, inlineTag,
								lp, "MemberThrows-2");
						thrower.addAll(localThrow);
					} else {
						lp.addLine(enrty);
						if (!lp.isEmpty()) {
							thrower.add(lp);
						}
						temp = enrty;
					}
				}

				lp = null;
			}

			// If only the heading is present, no entries were produced, so null is returned.
			return thrower.size() <= 1 ? null : thrower;
		}
		return null;
	}
}
