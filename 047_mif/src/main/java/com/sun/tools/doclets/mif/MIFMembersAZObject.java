/*
 * Writes every field, method and constructor of one class as a single mixed list, in the order the
 * member map gives for its A–Z listing. Each member is handed to one of three section writers, all
 * built with the same class, map, frames, tables and starting ID. The writer is chosen by the
 * member's doc type, and its builder methods are called through reflection in a fixed order. After
 * each member, the ID that writer reports is copied into all three writers so their anchor and
 * index numbering continues from one value.
 */
package com.sun.tools.doclets.mif;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.tools.doclets.DocletAbortException;
import com.sun.tools.doclets.mifoutput.AFrames;
import com.sun.tools.doclets.mifoutput.Tbls;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * This class writes out the members of a class in alphabetical order.
 *
 * @see com.sun.javadoc.Doc
 * @see com.sun.javadoc.ProgramElementDoc
 * @see java.util.List
 * @see java.util.ArrayList
 * @see com.sun.tools.doclets.mif.MIFFieldsObject
 * @see com.sun.tools.doclets.mif.MIFMethodsObject
 * @see com.sun.tools.doclets.mif.MIFConstructorsObject
 */

public class MIFMembersAZObject {

    ClassDoc classdoc;
    MIFClassKindObject.MemberMap memberMap;
    MIFFieldsObject mifField;
    MIFMethodsObject mifMethod;
    MIFConstructorsObject mifConstr;
    /**
     * Collects the output; it is an instance field, so each call of buildMIFMembersAZObject
     * appends to what earlier calls added.
     */
    List list = new ArrayList();
    /**
     * Parameter types for a writer method taking a Doc; the static docClass is loaded on the first
     * construction and reused after that.
     */
    Class[] docparams = { (docClass == null) ?
                       (docClass = classForName("com.sun.javadoc.Doc"))
                       : docClass };
    /**
     * Parameter types for the per-member builders that take a ProgramElementDoc, cached in a
     * static field in the same way.
     */
    Class[] pgmdocparams = { (programElementDocClass == null) ?
                       (programElementDocClass = classForName("com.sun.javadoc.ProgramElementDoc"))
                       : programElementDocClass };
    /**
     * Writer classes loaded by init; invoke and adjustUniqueID look up public methods on them by
     * name.
     */
    Class fieldsClass;
    Class methodsClass;
    Class constructorsClass;

    static Class docClass;
    static Class programElementDocClass;
    static Class integerClass;


    public MIFMembersAZObject(ClassDoc classdoc, MIFClassKindObject.MemberMap memberMap,
                              AFrames classAFrames, Tbls classTbls, int currentID)
                              throws ClassNotFoundException {
        init(classdoc, memberMap);
        // All three writers start from the same currentID, and adjustUniqueID keeps them in step
        // after each member.
        mifField = new MIFFieldsObject(classdoc, memberMap, classAFrames,
                                       classTbls, currentID);
        mifMethod = new MIFMethodsObject(classdoc, memberMap, classAFrames,
                                         classTbls, currentID);
        mifConstr = new MIFConstructorsObject(classdoc, memberMap, classAFrames,
                                              classTbls, currentID);
    }

    public MIFMembersAZObject(ClassDoc classdoc, MIFClassKindObject.MemberMap memberMap,
                              AFrames classAFrames, Tbls classTbls, int currentID,
                              boolean isOverview) throws ClassNotFoundException {
        init(classdoc, memberMap);
        // Same as the other constructor, except that isOverview is passed to each writer.
        mifField = new MIFFieldsObject(classdoc, memberMap, classAFrames, classTbls,
                                       currentID, isOverview);
        mifMethod = new MIFMethodsObject(classdoc, memberMap, classAFrames, classTbls,
                                         currentID, isOverview);
        mifConstr = new MIFConstructorsObject(classdoc, memberMap, classAFrames,
                                              classTbls, currentID, isOverview);
    }

    private void init(ClassDoc classdoc, MIFClassKindObject.MemberMap memberMap) throws ClassNotFoundException {
        this.classdoc = classdoc;
        this.memberMap = memberMap;
        // Class.forName throws ClassNotFoundException, which both constructors pass on to their
        // caller.
        this.fieldsClass = Class.forName("com.sun.tools.doclets.mif.MIFFieldsObject");
        this.methodsClass = Class.forName("com.sun.tools.doclets.mif.MIFMethodsObject");
        this.constructorsClass = Class.forName("com.sun.tools.doclets.mif.MIFConstructorsObject");
    }

    /**
     * Build the complete List containing the Fields, Methods, and Constructors
     * sections.
     *
     * @return an List containing all the members of the Class, or an empty List
     * if no members are present.
     */
    public List buildMIFMembersAZObject() throws DocletAbortException {
        // Works on a copy of the map's A–Z list and does not sort it, so the output order is the
        // map's order.
        List members = new ArrayList(members(classdoc));
        int numMembers = members.size();
        ProgramElementDoc pgmelem;

        if (numMembers > 0) {
            List mifelem = null;
            for (int i = 0; i < numMembers; i++) {
                pgmelem = (ProgramElementDoc) members.get(i);
                Object pgmObjects[] = { pgmelem };

                // Additional info is built before the head, although it is added to the output
                // only after the description.
                mifelem =  (List) invoke("generateAdditionalInfo",
                                           pgmelem, pgmdocparams, pgmObjects);
                // getMethod matches exact parameter types, so this finds the one-argument
                // buildMemberHead, which writes a full head rather than an overloaded one.
                list.add(invoke("buildMemberHead", pgmelem, pgmdocparams,
                                   pgmObjects));
                list.add(invoke("buildMemberSyntax", pgmelem, pgmdocparams,
                                   pgmObjects));
                list.addAll((List) invoke("buildMemberDescription", pgmelem,
                                          pgmdocparams, pgmObjects));
                // The base writer's generateAdditionalInfo returns null, so addToList receives
                // null for any writer that does not override it.
                MIFObject.addToList(list, mifelem);
                // generateTagInfo is looked up with a Doc parameter, unlike the other builders.
                list.addAll((List) invoke("generateTagInfo", pgmelem, docparams,
                                          pgmObjects));
                // For example, if the field writer reports 13 after writing a field, the method
                // and constructor writers are also set to 13 before the next member.
                adjustUniqueID((Integer) invoke("getCurrentUniqueID", pgmelem,
                                                new Class[0], new Object[0]));
            }
        }
        return list;
    }

    public List members(ClassDoc classdoc) {
        return memberMap.getMembersAZFor(classdoc);
    }

    public Object invoke(String methodName, ProgramElementDoc pgmelem,
                          Class[] params, Object[] pgmObjects) throws DocletAbortException {
        Class currentclass = null;
        MIFMembersObject mifmember = null;
        // A member of none of the three kinds leaves currentclass null. getMethod then throws
        // NullPointerException, which the catch turns into DocletAbortException like any other
        // reflection failure.
        if (pgmelem instanceof FieldDoc) {
            currentclass = fieldsClass;
            mifmember = mifField;
        } else if (pgmelem instanceof MethodDoc) {
            currentclass = methodsClass;
            mifmember = mifMethod;
        } else if (pgmelem instanceof ConstructorDoc) {
            currentclass = constructorsClass;
            mifmember = mifConstr;
        }
        try {
            Method m = currentclass.getMethod(methodName, params);
            // An exception thrown inside the writer arrives wrapped in InvocationTargetException
            // and takes the same path.
            return m.invoke(mifmember, pgmObjects);
        } catch (Exception exception) {
            exception.printStackTrace();
            throw new DocletAbortException();
        }
    }

    public void adjustUniqueID(Integer uniqueID) throws DocletAbortException {
        try {
            // If java.lang.Integer cannot be loaded, classForName throws an Error, which the catch
            // (Exception) below does not handle, so it propagates.
            Class setparams[] = { (integerClass == null) ?
                                   (integerClass = classForName("java.lang.Integer"))
                                   : integerClass };

            Object setobjects[] = { uniqueID };
            Method m = fieldsClass.getMethod("setUniqueID", setparams);
            m.invoke(mifField, setobjects);
            m = methodsClass.getMethod("setUniqueID", setparams);
            m.invoke(mifMethod, setobjects);
            m = constructorsClass.getMethod("setUniqueID", setparams);
            m.invoke(mifConstr, setobjects);
        } catch (Exception exception) {
            // Unlike invoke, this path does not print the stack trace.
            throw new DocletAbortException();
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so field initializers
     * and the lookup above need no handler.
     */
    static Class classForName(String className) {
        try {
           return Class.forName(className);
        } catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
