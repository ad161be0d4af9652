// Stand-in for the old standard doclet's toolkit (com.sun.tools.doclets) that left the JDK with the old doclet API.
package com.sun.tools.doclets;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.RootDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hierarchy of the documented classes: for each class its direct subclasses, for each
 * interface its direct subinterfaces and the classes that implement it.
 */
public class ClassTree {

    private final Map<ClassDoc, List<ClassDoc>> subs = new HashMap<ClassDoc, List<ClassDoc>>();
    private final Map<ClassDoc, List<ClassDoc>> implementing = new HashMap<ClassDoc, List<ClassDoc>>();

    /** With noDeprecated, classes tagged @deprecated stay out of the tree. */
    public ClassTree(RootDoc root, boolean noDeprecated) {
        ClassDoc[] classes = root.classes();
        for (int i = 0; i < classes.length; i++) {
            ClassDoc cd = classes[i];
            if (noDeprecated && cd.tags("deprecated").length > 0) {
                continue;
            }
            ClassDoc[] interfaces = cd.interfaces();
            for (int j = 0; j < interfaces.length; j++) {
                add(cd.isInterface() ? subs : implementing, interfaces[j], cd);
            }
            if (!cd.isInterface() && cd.superclass() != null) {
                add(subs, cd.superclass(), cd);
            }
        }
    }

    private static void add(Map<ClassDoc, List<ClassDoc>> map, ClassDoc key, ClassDoc cd) {
        List<ClassDoc> list = map.get(key);
        if (list == null) {
            map.put(key, list = new ArrayList<ClassDoc>());
        }
        list.add(cd);
    }

    private static List<ClassDoc> get(Map<ClassDoc, List<ClassDoc>> map, ClassDoc key) {
        List<ClassDoc> list = map.get(key);
        return list == null ? new ArrayList<ClassDoc>() : list;
    }

    /** The direct subclasses of a class, or the direct subinterfaces of an interface. */
    public List<ClassDoc> subs(ClassDoc cd) {
        return get(subs, cd);
    }

    /** All subclasses or subinterfaces, at any depth. */
    public List<ClassDoc> allSubs(ClassDoc cd) {
        List<ClassDoc> all = new ArrayList<ClassDoc>(subs(cd));
        for (int i = 0; i < all.size(); i++) {
            for (ClassDoc sub : subs(all.get(i))) {
                if (!all.contains(sub)) {
                    all.add(sub);
                }
            }
        }
        return all;
    }

    /** The classes that implement an interface or one of its subinterfaces, and their subclasses. */
    public List<ClassDoc> implementingclasses(ClassDoc cd) {
        List<ClassDoc> interfaces = allSubs(cd);
        interfaces.add(0, cd);
        List<ClassDoc> classes = new ArrayList<ClassDoc>();
        for (ClassDoc intf : interfaces) {
            for (ClassDoc impl : get(implementing, intf)) {
                if (!classes.contains(impl)) {
                    classes.add(impl);
                }
                for (ClassDoc sub : allSubs(impl)) {
                    if (!classes.contains(sub)) {
                        classes.add(sub);
                    }
                }
            }
        }
        return classes;
    }
}
