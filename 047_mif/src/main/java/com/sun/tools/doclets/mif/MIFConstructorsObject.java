/*
 * Supplies the constructor-specific parts of executable-member output: a localized group heading,
 * member kind code 2, and null for both the return type and the return tag. All other member
 * formatting is left to MIFExecutableMembersObject.
 */
package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ExecutableMemberDoc;
import com.sun.tools.doclets.mifoutput.AFrames;
import com.sun.tools.doclets.mifoutput.ParaLine;
import com.sun.tools.doclets.mifoutput.Tbls;

import java.util.List;

/**
 * Print constructor object
 *
 *
 *
 */

public class MIFConstructorsObject extends MIFExecutableMembersObject{

    // constructor
    public MIFConstructorsObject(ClassDoc classDoc, MIFClassKindObject.MemberMap properties, AFrames aFrames, Tbls tbls, int idx)
    {
	super( classDoc,  properties,  aFrames, tbls, idx);
    }

    public MIFConstructorsObject(ClassDoc classDoc, MIFClassKindObject.MemberMap properties, AFrames aFrames, Tbls tbls, int idx, boolean copypgf)
    {
	super( classDoc,  properties,  aFrames, tbls, idx, copypgf);
    }

    /**
     * This form passes only the class doc, with no member map, anchored frames or tables.
     */
    public MIFConstructorsObject(ClassDoc classDoc)
    {
	super(classDoc);
    }

    public String memberGroupKind()
    {
	return(MIFObject.message().getText("mifdoclet.Constructors"));
    }

    public int memberKind()
    {
	return(2);
    }

    /**
     * A constructor declares no return type, so there is no content to render.
     */
    public ParaLine.Content mifReturnType(ExecutableMemberDoc memberdoc)
    {
	return null;
    }

    // constructors have no return tag
    public List generateReturnTag(ExecutableMemberDoc memberdoc)
    {
	return(null);
    }
}
