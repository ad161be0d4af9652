/*
 * Holds one field's owner name, name, descriptor, generic signature and access flags, all fixed
 * when built, plus a link to its owning ClassModel that setOwnerClassModel sets later and can
 * replace.
 */
package com.sun.tools.linker.model;

public class FieldModel {
    public final String ownerName;
    public final String name;
    public final String signature;
    public final String genericSignature;
    public final int accessFlags;
    private ClassModel ownerClassModel;

    /**
     * name comes before ownerName, as in MethodModel.
     */
    public FieldModel(String name, String ownerName, String signature,
            String genericSignature, int accessFlags) {
        this.name = name;
        this.ownerName = ownerName;
        this.signature = signature;
        this.genericSignature = genericSignature;
        this.accessFlags = accessFlags;
    }

    public void setOwnerClassModel(ClassModel m) {
        this.ownerClassModel = m;
    }
}
