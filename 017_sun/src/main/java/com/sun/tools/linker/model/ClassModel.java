/*
 * Represents one class by the names and access flags given at construction, plus links to related
 * models that are filled in later through the setters and add methods: the defining entry,
 * package, superclass, interfaces, subclasses, implementers, methods and fields. The final string
 * names are kept beside the resolved models, so a name can be present while its model is still
 * unset. Every access query decodes the single accessFlags value.
 */
package com.sun.tools.linker.model;

import com.sun.tools.linker.Entry;
import com.sun.tools.linker.filters.FilterUtil;

import java.util.Collection;
import java.util.LinkedList;

public class ClassModel implements Comparable<ClassModel> {
    public final String fullName;
    public final String className;
    public final String packageName;
    public final String superclassName;
    /**
     * The caller's collection is stored as given, not copied, so later changes to it show through
     * here.
     */
    public final Collection<String> interfaceNames;
    private Entry definingEntry;
    private PackageModel packageModel;
    private ClassModel superclassModel;
    private boolean isLibraryClass;
    /**
     * These are LinkedLists, so adding the same model twice keeps both entries.
     */
    private Collection<ClassModel> interfaceModels =
            new LinkedList<ClassModel>();
    private Collection<ClassModel> subclassModels =
            new LinkedList<ClassModel>();
    private Collection<ClassModel> implementedBy =
            new LinkedList<ClassModel>();
    private Collection<MethodModel> methods =
            new LinkedList<MethodModel>();
    private Collection<FieldModel> fields =
            new LinkedList<FieldModel>();
    public final int accessFlags;

    /**
     * The short class name comes before the full name here, the reverse of the field order, so
     * callers must not swap them.
     */
    public ClassModel(String className, String fullName, int accessFlags,
            String packageName, String superclassName,
            Collection<String> interfaceNames) {
        this.fullName = fullName;
        this.className = className;
        this.accessFlags = accessFlags;
        this.packageName = packageName;
        this.superclassName = superclassName;
        this.interfaceNames = interfaceNames;
    }

    public void setDefiningEntry(Entry e) {
        this.definingEntry = e;
    }

    public void setPackageModel(PackageModel m) {
        this.packageModel = m;
    }

    public void setSuperclassModel(ClassModel m) {
        this.superclassModel = m;
    }

    public void setLibraryClass(boolean isLibraryClass) {
        this.isLibraryClass = isLibraryClass;
    }

    /**
     * Null is ignored without error, so this list can hold fewer models than interfaceNames has
     * names.
     */
    public void addInterfaceModel(ClassModel m) {
        if (m != null) {
            this.interfaceModels.add(m);
        }
    }

    public void addImplementedBy(ClassModel m) {
        if (m != null) {
            this.implementedBy.add(m);
        }
    }

    public void addSubclass(ClassModel m) {
        if (m != null) {
            this.subclassModels.add(m);
        }
    }

    public void addMethod(MethodModel m) {
        if (m != null) {
            this.methods.add(m);
        }
    }

    public void addField(FieldModel m) {
        if (m != null) {
            this.fields.add(m);
        }
    }

    /**
     * Each access query hands the stored flags to FilterUtil; nothing is cached.
     */
    public boolean isPublic() {
        return FilterUtil.isPublic(accessFlags);
    }

    public boolean isPrivate() {
        return FilterUtil.isPrivate(accessFlags);
    }

    public boolean isProtected() {
        return FilterUtil.isProtected(this.accessFlags);
    }

    public boolean isInterface() {
        return FilterUtil.isInterface(this.accessFlags);
    }

    public boolean isAbstract() {
        return FilterUtil.isAbstract(this.accessFlags);
    }

    public boolean isFinal() {
        return FilterUtil.isFinal(this.accessFlags);
    }

    public boolean isStatic() {
        return FilterUtil.isStatic(this.accessFlags);
    }

    public boolean isAnnotation() {
        return FilterUtil.isAnnotation(this.accessFlags);
    }

    public boolean isEnum() {
        return FilterUtil.isEnum(this.accessFlags);
    }

    /**
     * Orders by fullName alone in String order, so "a.B" sorts before "a.C". Equal full names
     * compare as 0, and a null fullName on either side throws NullPointerException.
     */
    public int compareTo(ClassModel o) {
        return this.fullName.compareTo(o.fullName);
    }

    public Entry getDefiningEntry() {
        return this.definingEntry;
    }

    public PackageModel getPackageModel() {
        return this.packageModel;
    }

    public ClassModel getSuperclassModel() {
        return this.superclassModel;
    }

    public boolean isLibraryClass() {
        return this.isLibraryClass;
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter this model.
     */
    public Collection<ClassModel> getInterfaceModels() {
        return this.interfaceModels;
    }

    public Collection<ClassModel> getSubclassModels() {
        return this.subclassModels;
    }

    public Collection<ClassModel> getImplementedBy() {
        return this.implementedBy;
    }

    public Collection<MethodModel> getMethods() {
        return this.methods;
    }

    public Collection<FieldModel> getFields() {
        return this.fields;
    }
}
