/*
 * Holds one method's descriptor data given at construction, and later collects its owning class
 * model, resolved exception models, and the type names and methods it refers to. Referenced types
 * and methods are kept in hash sets so repeats collapse, while exception models are a plain list
 * that keeps repeats.
 */
package com.sun.tools.linker.model;

import com.sun.tools.linker.filters.MethodDescriptor;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;

public class MethodModel {
    public final String ownerName;
    public final String name;
    public final String signature;
    public final String genericSignature;
    public final int accessFlags;
    public final String[] exceptionNames;
    private ClassModel ownerClassModel;
    private final Collection<ClassModel> exceptionModels =
            new LinkedList<ClassModel>();
    private final Collection<String> referencedTypes =
            new HashSet<String>();
    private final Collection<MethodDescriptor> referencedMethods =
            new HashSet<MethodDescriptor>();

    /**
     * The method name comes before ownerName here, the reverse of the field order.
     */
    public MethodModel(String name, String ownerName, String signature,
            String genericSignature, int accessFlags, String[] exceptionNames) {
        this.name = name;
        this.ownerName = ownerName;
        this.signature = signature;
        this.genericSignature = genericSignature;
        this.accessFlags = accessFlags;
        this.exceptionNames = exceptionNames;
    }

    public void setOwnerClassModel(ClassModel m) {
        this.ownerClassModel = m;
    }

    public ClassModel getOwnerClassModel() {
        return this.ownerClassModel;
    }

    public void addExceptionModel(ClassModel m) {
        if (m != null) {
            this.exceptionModels.add(m);
        }
    }

    /**
     * Null and empty names are skipped, and a repeated name is stored once.
     */
    public void addReferenceType(String typeName) {
        if ((typeName != null) && !(typeName.equals(""))) {
            referencedTypes.add(typeName);
        }
    }

    /**
     * Each call builds a new descriptor, so whether repeats merge depends on MethodDescriptor's
     * equals and hashCode.
     */
    public void addReferenceMethod(String owner, String name, String signature,
            boolean isInterface) {
        referencedMethods.add(new MethodDescriptor(owner, name, signature, isInterface));
    }

    public Collection<ClassModel> getExceptionModels() {
        return this.exceptionModels;
    }

    public Collection<String> getReferencedTypes() {
        return referencedTypes;
    }

    public Collection<MethodDescriptor> getReferencedMethods() {
        return referencedMethods;
    }
}
