/*
 * Produces the method-specific parts of a member section in the MIF output: the section heading
 * text, a method's return type, its @return block, and the "Specified by" and "Overrides" blocks
 * that follow a method's detail. These methods override or add to the hooks of the parent
 * executable-members class. generateAdditionalInfo gathers the two cross-reference blocks. Each
 * block is a heading paragraph plus a paragraph that links to the related method and its type,
 * falling back to plain text when getXRef yields no link.
 */
package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ExecutableMemberDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.javadoc.Tag;
import com.sun.javadoc.Type;
import com.sun.tools.doclets.DocletAbortException;
import com.sun.tools.doclets.ImplementedMethods;
import com.sun.tools.doclets.Util;
import com.sun.tools.doclets.mifoutput.AFrames;
import com.sun.tools.doclets.mifoutput.MIFString;
import com.sun.tools.doclets.mifoutput.Para;
import com.sun.tools.doclets.mifoutput.ParaLine;
import com.sun.tools.doclets.mifoutput.Tbls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

/**
 * Sub class to generate contents for Methods section.
 *
 */
public class MIFMethodsObject extends MIFExecutableMembersObject { 
    
    public MIFMethodsObject(ClassDoc cd, MIFClassKindObject.MemberMap mems, 
            AFrames pAFrames, Tbls pTbls, int count) {
        super(cd, mems, pAFrames, pTbls, count);
    }
    
    public MIFMethodsObject(ClassDoc cd, MIFClassKindObject.MemberMap mems, 
            AFrames pAFrames, Tbls pTbls, int count, boolean detail) {
        super(cd, mems, pAFrames, pTbls, count, detail);
    }
    
    public MIFMethodsObject(ClassDoc cd) {
        super(cd);
    }
    
    public String memberGroupKind() {
        return message().getText("mifdoclet.Methods");
    }
    
    // Member kind code for methods
    public int memberKind() { return 3; }
    
    /**
     * Callers must pass a MethodDoc, since the argument is cast without a check; the result is the
     * MIF content that the inherited getMIFType builds for the declared return type.
     */
    public ParaLine.Content mifReturnType(ExecutableMemberDoc mem) {
        MethodDoc method = (MethodDoc) mem;
        Type returnType = method.returnType();
        return getMIFType(returnType);
    }
    
    public List generateReturnTag(ExecutableMemberDoc mem) {
        Tag[] rt = mem.tags("return");
        if (rt.length > 0) {
            List returnInfo = new ArrayList();
            returnInfo.add(getTagHeadingPara
                    (getStyle("MemberReturnsHead"),
                    message().getText("mifdoclet.Returns")));        
            returnInfo.addAll(htmlToMif.translate(mem,
                    rt[0].inlineTags(), "MemberReturns-1", 
                    "MemberReturns-2"));
            return returnInfo;
        } else {
            return null;
        }
    }
    
    /**
     * Collects the "Specified by" block first and the "Overrides" block second; either helper may
     * return null, and both results go through addToList. The whole doclet may abort through
     * generateOverridesInfo.
     */
    public List generateAdditionalInfo(ProgramElementDoc mem) 
    throws DocletAbortException {
        MethodDoc method = (MethodDoc) mem;
        List output = new ArrayList();
        addToList(output, generateSpecifiedByInfo(method));
        addToList(output, generateOverridesInfo(method));
        return output;
    }   
    
    /**
     * Returns null when interfaces() of the containing class is empty or when ImplementedMethods
     * finds nothing. Otherwise it adds one heading and one reference paragraph for each
     * implemented interface method. When the containing type is an interface rather than a class,
     * the heading uses the Overrides style and text instead of Specified By.
     */
    public List generateSpecifiedByInfo(MethodDoc method) {
        ClassDoc classDoc = method.containingClass();
        if (classDoc.interfaces().length == 0) {
            return null;
        }
        MethodDoc [] methods = new ImplementedMethods(method).build();
        if (methods.length == 0) {
            return null;
        }
        ListIterator i = null;
        List output = new ArrayList();
        for (i = Arrays.asList(methods).listIterator(); 
        i.hasNext(); ) {
            MethodDoc implMethod = (MethodDoc) i.next();
            ClassDoc icd = implMethod.containingClass();
            // The heading is repeated inside the loop, so a method implementing methods from two
            // interfaces gets two heading and paragraph pairs.
            output.add( getTagHeadingPara
                    (getStyle( classDoc.isClass() ? 
                    "MemberSpecifiedByHead" : "MemberOverridesHead"),
                    message().getText(classDoc.isClass()? "mifdoclet.Specified_By"
                    :"mifdoclet.Overrides")));        
            Para specPara = new Para(getStyle("MemberSpecifiedBy-1"));
            ParaLine specInfo = null;               
            // A cross-reference is used when getXRef yields one; otherwise the method's doc name
            // is inserted as plain text. The interface name below uses the same fallback, with its
            // qualified name as the plain text.
            ParaLine.Content methodCont = getXRef(implMethod);
            if (methodCont == null) {
                methodCont = MIFString.find(MIFObject.getDocName(implMethod));           
            }
            specInfo = new ParaLine();
            specInfo.addContent(methodCont);
            
            // The localized connecting text sits between the method reference and the interface
            // reference on one line.
            specInfo.addContent(MIFString.find(message().getText(
                    "mifdoclet.in_interface", "", "")));
            
            ParaLine.Content icdCont = getXRef(icd);
            if (icdCont == null) {
                icdCont = MIFString.find(icd.qualifiedName());
            }
            specInfo.addContent(icdCont);
            specPara.addLine(specInfo); 
            output.add(specPara);
        }
        return output;        
    }
    
    /**
     * Builds one heading and one paragraph naming the overridden method and the class that
     * declares it. Returns null when overriddenClass() reports no overridden method.
     */
    public List generateOverridesInfo(MethodDoc method) 
    throws DocletAbortException {
        ClassDoc overriddenClass = method.overriddenClass();
        if (overriddenClass == null) {
            return null;        
        }    
        // The overridden class is already known, so failing to find the matching method in it is
        // treated as fatal: an error is reported and DocletAbortException stops the run instead of
        // emitting a block without a method.
        MethodDoc overriddenMethod = Util.findMethod(overriddenClass, method);     
        if (overriddenMethod == null) {
            message().error("mifdoclet.Unexpected_Error");
            throw new DocletAbortException();
        }  
        List output = new ArrayList();
        
        output.add(getTagHeadingPara
                (getStyle("MemberOverridesHead"),
                message().getText("mifdoclet.Overrides")));
        Para specPara = new Para(getStyle("MemberOverrides-1"));
        ParaLine overridesInfo =null;
        ParaLine.Content methodCont = getXRef(overriddenMethod);
        if (methodCont == null) {
            methodCont = MIFString.find(MIFObject.getDocName(overriddenMethod));
        }
        overridesInfo = new ParaLine();
        overridesInfo.addContent(methodCont);
        overridesInfo.addContent(MIFString.find(message().getText(
                "mifdoclet.in_class", "", "")));
        
        ParaLine.Content cdCont = getXRef(overriddenClass);
        if (cdCont == null) {
            cdCont = MIFString.find(overriddenClass.qualifiedName());
        }
        overridesInfo.addContent(cdCont);
        specPara.addLine(overridesInfo);
        output.add(specPara);
        return output;        
    }
}
