/*
 * Groups one package's class models in a TreeSet ordered by ClassModel.compareTo, so a second
 * class with the same full name is not added.
 */
package com.sun.tools.linker.model;

import java.util.Collection;
import java.util.TreeSet;

public class PackageModel {
    public final String name;
    private Collection<ClassModel> classModels;

    public PackageModel(String name) {
        classModels = new TreeSet<ClassModel>();
        this.name = name;
    }

    public void addClass(ClassModel m) {
        if (m != null) {
            this.classModels.add(m);
        }
    }
}
