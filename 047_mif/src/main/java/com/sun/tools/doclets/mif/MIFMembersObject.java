package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.MemberDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.tools.doclets.DirectoryManager;
import com.sun.tools.doclets.DocletAbortException;
import com.sun.tools.doclets.mifoutput.AFrames;
import com.sun.tools.doclets.mifoutput.MIFString;
import com.sun.tools.doclets.mifoutput.Marker;
import com.sun.tools.doclets.mifoutput.Para;
import com.sun.tools.doclets.mifoutput.ParaLine;
import com.sun.tools.doclets.mifoutput.Tbls;
import com.sun.tools.doclets.mifoutput.TextFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Abstract class for all the members in a given Class.  This includes
 * Fields, Constructors, and Methods.
 *
 * @see java.util.List
 * @see java.util.ArrayList
 * @see com.sun.javadoc.ClassDoc
 * @see com.sun.javadoc.Doc
 * @see com.sun.javadoc.ProgramElementDoc
 * @see com.sun.tools.doclets.mif.MIFObject
 * @see com.sun.tools.doclets.mif.MIFMembersAZObject
 * @see com.sun.tools.doclets.DirectoryManager
 */
public abstract class MIFMembersObject extends MIFObject {
    /**
     * The List containing all the members.
     */
    List list = new ArrayList();
    AFrames classAFrames;
    Tbls classTbls;
    /**
     * The classdoc class used to retrieve all information.
     */
    ClassDoc classdoc;
    MIFClassKindObject.MemberMap memberMap;

    /**
     * Constructs an MIFMembersObject with the current ClassDoc that is being
     * processed, the set of references AFrames that reference this document,
     * and the full list of anchors and index entries for the entire class.
     *
     * @param classdoc      the current ClassDoc object being processed.
     * @param memberMap     the MemberMap used to look up the members.
     * @param classAFrames  a list of AFrame objects that contain marker
     *                      that reference this document.
     * @param classTbls     an Tbls object that contains a list of Tbl
     *                      objects that contain our marker anchors and
     *                      index entry markers.
     * @param currentID     an Integer number representing the uniqueID
     *                      used to maintain uniqueness of anchors and
     *                      index entries.
     */
    public MIFMembersObject(ClassDoc classdoc,
                            MIFClassKindObject.MemberMap memberMap,
                            AFrames classAFrames,
                            Tbls classTbls,
                            int currentID,
                            boolean isOverview) {
        // Only this constructor passes the package-relative path to the superclass; the
        // five-argument one relies on the superclass default.
        super(DirectoryManager.getRelativePath(classdoc.containingPackage().name()));
        init(classdoc, memberMap, classAFrames, classTbls, currentID);
    }

    public MIFMembersObject(ClassDoc classdoc,
                            MIFClassKindObject.MemberMap memberMap,
                            AFrames classAFrames,
                            Tbls classTbls,
                            int currentID) {
        init(classdoc, memberMap, classAFrames, classTbls, currentID);
    }


    public MIFMembersObject(ClassDoc classdoc) {
        this.classdoc = classdoc;
    }

    private void init(ClassDoc classdoc,
                      MIFClassKindObject.MemberMap memberMap,
                      AFrames classAFrames,
                      Tbls classTbls,
                      int currentID) {
        // Anchor and index numbering continues from the caller's counter rather than restarting.
        this.uniqueID = currentID;
        this.classdoc = classdoc;
        this.classAFrames = classAFrames;
        this.classTbls = classTbls;
        this.memberMap = memberMap;
    }

    /**
     * Return the current ClassDoc used to process this MIFMembersObject.
     */
    public ClassDoc currentClassDoc() {
        return classdoc;
    }

    /**
     * Return the current PackageDoc used to process this MIFMembersObject.
     */
    public PackageDoc currentPackageDoc() {
        return classdoc.containingPackage();
    }

    public TextFlow getTextFlow() {
        return null;
    }

    /**
     * Accessor for the list of references to markers.
     */
    public AFrames getAFrames() {
        return classAFrames;
    }

    /**
     * Accessor for the list of marker anchors and index entries.
     */
    public Tbls getTbls() {
        return classTbls;
    }

    /**
     * returns the type of member for which this class is processing.
     * 0 for classes, 1 for fields, 2 for constructors, and 3 for methods.
     *
     * @return the member type represented by 0 - 3.
     */
    public abstract int memberKind();

    /**
     * @return a List of the members with the kind specified in memberKind
     * from classdoc.
     */
    public List members(ClassDoc classdoc) {
        return memberMap.getMembersFor(classdoc, memberKind());
    }

    /**
     * @return a String containing the resource to output as the
     * name of this group of members.
     */
    public abstract String memberGroupKind();

    /**
     * @return a ParaLine array containing the members syntax represented
     * in code.
     * @see com.sun.javadoc.ProgramElementDoc
     */
    public abstract ParaLine[] memberSyntax(ProgramElementDoc pgmd);

    /**
     * Build a List containing the members for this Class.
     * The members are sorted before being processed.
     * @return a List containing all the members of the current Class.
     * @throws DocletAbortException to close down the Doclet.
     */
    public List buildMIFMembersObject() throws DocletAbortException {
        // Copied so the sort below leaves the list held by the member map untouched.
        List members = new ArrayList(members(classdoc));
        int numMembers = members.size();

        // Doc is Comparable by name, so overloads of one name end up adjacent. The overload check
        // in the loop below depends on that.
        Collections.sort(members);

        // No members means no group heading and an empty result.
        if (numMembers > 0) {
            list.add(buildMemberGroupHead());
            ProgramElementDoc pgmelem;
            // Starts empty so the first member is never treated as an overload.
            String lastMember = "";
            List mifelem;
            for (int i = 0; i < numMembers; i++) {
                pgmelem = (ProgramElementDoc) members.get(i);
                // Computed before the head but appended after the description.
                mifelem =  generateAdditionalInfo(pgmelem);
                // With inline member heads no separate head paragraph is written. Otherwise, when
                // overloads are combined, a repeat of the previous name gets a head without the
                // name, carrying only the markers.
                if (!configuration.inlinememberhead) {
                    if ((lastMember.equals(pgmelem.name()))
                            && (MIFConfiguration.combineoverloads)) {
                        list.add(buildMemberHead(pgmelem, true));
                    } else {
                        list.add(buildMemberHead(pgmelem, false));
                    }
                }
                if (MIFConfiguration.syntaxhead_m) {
                      list.add(buildMemberSubHead(
                               message().getText("mifdoclet.Declaration") +
                               ":"));
                }
                list.add(buildMemberSyntax(pgmelem));
                list.addAll(buildMemberDescription(pgmelem));
                MIFObject.addToList(list, mifelem);
                list.addAll(generateTagInfo(pgmelem));
                lastMember = pgmelem.name();
            }
        }
        return list;
    }

    /**
     * Build a Para reference containing the name of the
     * group of members being processed.
     *
     * @return a Para reference containing all the information for the
     * given group of members.
     */
    public Para buildMemberGroupHead() {
        Para mifpara = new Para(getStyle("MemberGroupHead"));
        MIFString mif = MIFString.find(memberGroupKind());
        return mifpara.addLine(new ParaLine().addContent(mif));
    }


    /**
     * Build a Para containing the name of the member for this
     * class.  When overloaded is true, the name is left out and only
     * the markers are added.
     *
     * @return a Para reference containing all the information for this
     * member represented in the ParaLine.
     */
    public Para buildMemberHead(ProgramElementDoc pgmelem, boolean overloaded) {
        Para mifpara;

        if (overloaded) {
            mifpara = new Para(getStyle("MemberDeclaration"));
        } else {
            mifpara = new Para(getStyle("MemberHead"));
        }
        String name;
        if (configuration.memberheadnoargs) {
            name = pgmelem.name();
        } else {
            name = memberName(pgmelem);
        }
        //check to see if the text before the first dot is repeated later
        //in the name; if so, remove the last repetition.
        if (name.indexOf(".") != -1) {
            String tempName = name.substring(0, name.indexOf("."));
            int offset = name.lastIndexOf(tempName);
            if (offset > 0) {
                name = name.substring(0, offset) +
                       name.substring(offset + tempName.length(), name.length());
            }
        }
        MIFString mif = MIFString.find(name);
        ParaLine pline = new ParaLine();
        // Markers are added here unless memberheadnoargs is set, in which case buildMemberSyntax
        // adds them instead. Either way each member gets exactly one index marker and one
        // cross-reference marker. Both casts require a MemberDoc.
        if (!configuration.memberheadnoargs) {
          pline.addContent(getMemberDocIndexMarker(
                classdoc, (MemberDoc)pgmelem));
          pline.addContent(getMemberDocXRefMarker(
                classdoc, (MemberDoc)pgmelem));
        }
        if (!overloaded) {
                pline.addContent(mif);
        }

        return mifpara.addLine(pline);
    }

    /**
     * Build a Para containing the name of the member for this
     * class.
     *
     * @return a Para reference containing all the information for this
     * member represented in the ParaLine.
     */
    public Para buildMemberHead(ProgramElementDoc pgmelem) {
        return buildMemberHead(pgmelem, false);
    }

    /**
     * Return the marker unique to the current member.
     * @return a Marker containing the unique anchor for this member.
     */
    public Marker memberMarker(ProgramElementDoc pgmelem) {
        return getDocXRefMarker(pgmelem);
    }

    /**
     * Return the name of the member to print out in the MIFDocument.
     * The  default returns the ProgramElementDoc name.
     *
     * @return a String representing the name of the member to output
     * in the Documentation.
     */
    public String memberName(ProgramElementDoc pgmelem) {
        return pgmelem.name();
    }

    /**
     * Process the syntax of the member represented in ProgramElementDoc.
     * @return a Para reference containing all the information for this member
     * represented in the ParaLine.
     */
    public Para buildMemberSyntax(ProgramElementDoc pgmelem) {
        Para mifpara;
        if (MIFConfiguration.ismemberheaddeclaration) {
            mifpara = new Para(getStyle("MemberHeadDeclaration"));
        } else {
            mifpara = new Para(getStyle("MemberDeclaration"));
        }
        // Counterpart of the marker step in buildMemberHead; only one of the two runs for a given
        // configuration.
        if (configuration.memberheadnoargs) {
          ParaLine aline = new ParaLine();
          aline.addContent(getMemberDocIndexMarker(classdoc, (MemberDoc)pgmelem));
          aline.addContent(getMemberDocXRefMarker(classdoc, (MemberDoc)pgmelem));
          mifpara.add(aline);

        }
          ParaLine[] pline = memberSyntax(pgmelem);
          for (int i = 0; i < pline.length; i++) {
            mifpara.addLine(pline[i]);
          }

        return mifpara;
    }

    /**
     * Process the General Description information in the given
     * ProgramElementDoc object in the Description.
     */
    public List buildMemberDescription(ProgramElementDoc pgmelem) {
        List mifpara = new ArrayList();
        Para descHead = null;
        if (MIFConfiguration.descriptionhead_m) {
            descHead = buildMemberSubHead(
                   message().getText("mifdoclet.Description") +
                   ":");
            mifpara.add(descHead);
        }
        List deprtag = generateDeprecatedTag(pgmelem, "MemberDeprecatedHead",
                                 "MemberDeprecated-1", "MemberDeprecated-2");
        mifpara.addAll(deprtag);
        //process Text in Description
        List desc = htmlToMif.translate(pgmelem, "MemberText-1",
                                                 "MemberText-2");
        mifpara.addAll(desc);
        // A single entry means only the heading was added, with no deprecation or description text
        // after it, so the bare heading is dropped.
        if (mifpara.size() == 1) {
            mifpara.remove(descHead);
        }
        return mifpara;
    }

    /**
     * Process the SeeTags for the ProgramElementDoc in the Description.
     */
    public List generateSeeTags(Doc doc) {
        return generateSeeTags(doc, "MemberSeeAlsoHead",
                                    "MemberSeeAlso-1",
                                    "MemberSeeAlso-2");
    }

    /**
     * Process the Since tag for the ProgramElementDoc in the Description.
     */
    public List generateSinceTag(Doc doc) {
        return generateSinceTag(doc, "MemberSinceHead",
                                     "MemberSince-1",
                                     "MemberSince-2");
    }

    /**
     * Generate the additional information specific to this doc object.
     * @throws DocletAbortException to close down the Doclet.
     */
    public List generateAdditionalInfo(ProgramElementDoc pgmelem)
            throws DocletAbortException {
        // Subclasses can override this to contribute paragraphs that are placed after the member
        // description.
        return null;
    }

    /**
     * Return the Style string defined in the template file using the
     * MemberTextBlockquote tagname.
     *
     * @return a String containing the style specified in the tag.
     */
    public String getBlockQuoteStyle() {
        return getStyle("MemberTextBlockquote");
    }

    /**
     * Return the Style string defined in the template file.
     *
     * @return a String containing the style specified in the tag.
     */
    public String getOlLiStyle1() {
        return getStyle("MemberTextNumbered-1");
    }

    /**
     * Return the Style string defined in the template file.
     *
     * @return a String containing the style specified in the tag.
     */
    public String getOlLiStyle2() {
        return getStyle("MemberTextNumbered-2");
    }

    /**
     * Return the Style string defined in the template file.
     *
     * @return a String containing the style specified in the tag.
     */
    public String getUlLiStyle() {
        return getStyle("MemberTextBullet");
    }

    /**
     * Return the Style string defined in the template file using the
     * MemberCodeFragment tagname.
     *
     * @return a String containing the style specified in the tag.
     */
    public String getCodeStyle() {
        return getStyle("MemberCodeFragment");
    }

    /**
     * Build a sub heading Para containing the given text.
     * @return a Para representing the sub heading.
     */
    private Para buildMemberSubHead(String text) {
        Para mifpara = new Para(getStyle("MemberSubHead"));
        mifpara.addLine(new ParaLine().addContent(MIFString.find(text)));
        return mifpara;
    }

    /**
     * Return the Style to use for the member heading.
     *
     * @return a String containing the mif tag Style to use.
     */
    public String getHnOpenStyle() {
        return getStyle("MemberHead");
    }

    /**
     * Return the Style to use for a sub heading.
     *
     * @return a String containing the mif tag Style to use.
     */
    public String getHnSubOpenStyle() {
        // All heading levels below the first share the MemberSubHead style.
        return getStyle("MemberSubHead");
    }

    /**
     * Return the Style to use for a sub sub heading.
     *
     * @return a String containing the mif tag Style to use.
     */
    public String getHnSubSubOpenStyle() {
        return getStyle("MemberSubHead");
    }

    /**
     * Return the Style to use for a sub sub sub heading.
     *
     * @return a String containing the mif tag Style to use.
     */
    public String getHnSubSubSubOpenStyle() {
        return getStyle("MemberSubHead");
    }
}
