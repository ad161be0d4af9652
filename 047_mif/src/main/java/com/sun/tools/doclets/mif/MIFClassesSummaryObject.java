/*
 * Builds the summary table for one package. The package's ordinary classes, interfaces, exceptions
 * and errors are gathered once at construction, optionally stripped of deprecated entries, and
 * sorted. The overridden methods then supply the style names, the header key, whether to emit a
 * table at all, and a row body grouped under a label for each kind.
 */
package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.tools.doclets.DirectoryManager;
import com.sun.tools.doclets.Util;
import com.sun.tools.doclets.mifoutput.TblBody;
import com.sun.tools.doclets.mifoutput.Tbls;

import java.util.Arrays;

/**
 * Print Class Summary Tables
 *
 *
 *
 */


public class MIFClassesSummaryObject  extends MIFSummaryObject{

    PackageDoc packagedoc;

    ProgramElementDoc[] classes;
    ProgramElementDoc[] interfaces;
    ProgramElementDoc[] exceptions;
    ProgramElementDoc[] errors;

    public MIFClassesSummaryObject(PackageDoc packagedoc, Tbls tbls, int idx, boolean copypgf)
    {
	// The relative path from the package's directory back to the root is computed from the package
	// name and passed to the superclass with the table set and index.
	super(DirectoryManager.getRelativePath(packagedoc.name()), tbls, idx, copypgf);
	init(packagedoc);
    }


    public MIFClassesSummaryObject(PackageDoc packagedoc, Tbls tbls, int idx)
    {
	super(tbls, idx);
	init(packagedoc);
    }

    private void init(PackageDoc packagedoc)
    {
	this.packagedoc = packagedoc;

	// Each kind goes through getClassKinds, so with nodeprecated set, deprecated classes never
	// reach the table or the emptiness test in generateSummary.
	this.classes = getClassKinds(packagedoc.ordinaryClasses());
	this.interfaces = getClassKinds(packagedoc.interfaces());
	this.exceptions = getClassKinds(packagedoc.exceptions());
	this.errors = getClassKinds(packagedoc.errors());

	// Sorting uses the natural ordering of the doc elements, so rows appear in that order within
	// each group whatever the source order was.
	Arrays.sort(this.classes);
	Arrays.sort(this.interfaces);
	Arrays.sort(this.exceptions);
	Arrays.sort(this.errors);
    }

    private ProgramElementDoc[] getClassKinds(ClassDoc [] doclist)
    {
	return MIFObject.configuration.nodeprecated?
                Util.excludeDeprecatedMembers(doclist):
                doclist;
   }

    public  boolean generateSummary ()
    {
	// This is false only when all four lists are empty, so a package holding a single interface
	// still gets a summary.
	if(this.classes.length == 0 &&
	   this.interfaces.length == 0 &&
	   this.exceptions.length == 0 &&
	   this.errors.length == 0)
	    return false;
	return true;
    }


    public  String getSummaryStyleString()
    {
	return("Classes");
    }

    public String getTableHeaderText()
    {
	return("mifdoclet.Class_Summary");
    }

    public  String getTableTextStyle()
    {
	return(MIFObject.getStyle("TableClassText"));
    }

    public  String getTableTextStyleZ()
    {
	return(MIFObject.getStyle("TableClassText-Z"));
    }


    public  TblBody buildTableBody()
    {
	// Groups are added in a fixed order: interfaces, classes, exceptions, errors. Each group
	// starts with a localized label row, and an empty group adds neither label nor rows. For
	// example, a package with two classes and one error gets five rows: the Classes label, two
	// class rows, the Errors label and one error row.
	TblBody tblBody = new TblBody();

	// add interface members to table body
	if(this.interfaces.length > 0)
	{
	    // add interface group label
	    tblBody.addRow(buildMemberHeaderRow(MIFObject.message().getText("mifdoclet.Interfaces")));

	    // interfaces
	    tblBody.addRows(buildMemberRows(this.interfaces));
	}

	if(this.classes.length > 0)
	{
	    // add class group label
	    tblBody.addRow(buildMemberHeaderRow(MIFObject.message().getText("mifdoclet.Classes")));

	    // classes
	    tblBody.addRows(buildMemberRows(this.classes));

	}


	if(this.exceptions.length > 0)
	{
	    // add exception group label
	    tblBody.addRow(buildMemberHeaderRow(MIFObject.message().getText("mifdoclet.Exceptions")));

	    // exceptions
	    tblBody.addRows(buildMemberRows(this.exceptions));
	}

	if(this.errors.length > 0)
	{
	    // add error group label
	    tblBody.addRow(buildMemberHeaderRow(MIFObject.message().getText("mifdoclet.Errors")));

	    // errors
	    tblBody.addRows(buildMemberRows(this.errors));
	}

	return(tblBody);
    }


    public PackageDoc currentPackageDoc()
    {
	return(this.packagedoc);
    }

}
