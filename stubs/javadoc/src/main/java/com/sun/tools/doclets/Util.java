// Stand-in for the old standard doclet's toolkit (com.sun.tools.doclets) that left the JDK with the old doclet API.
package com.sun.tools.doclets;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.ProgramElementDoc;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers of the old doclet toolkit.
 */
public class Util {

    /** Copies srcfile to destfile, replacing it. */
    public static void copyFile(File destfile, File srcfile) throws IOException {
        Files.copy(srcfile.toPath(), destfile.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * The interfaces cd implements: its own, those of its superclasses, and the interfaces these
     * extend, each once.
     */
    public static ClassDoc[] getAllInterfaces(ClassDoc cd) {
        Set<ClassDoc> all = new LinkedHashSet<ClassDoc>();
        for (ClassDoc c = cd; c != null; c = c.superclass()) {
            addInterfaces(c, all);
        }
        return all.toArray(new ClassDoc[0]);
    }

    private static void addInterfaces(ClassDoc cd, Set<ClassDoc> all) {
        ClassDoc[] interfaces = cd.interfaces();
        for (int i = 0; i < interfaces.length; i++) {
            if (all.add(interfaces[i])) {
                addInterfaces(interfaces[i], all);
            }
        }
    }

    /** The method of cd with the name and parameter types of method, or null. */
    public static MethodDoc findMethod(ClassDoc cd, MethodDoc method) {
        MethodDoc[] methods = cd.methods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].name().equals(method.name())
                    && methods[i].signature().equals(method.signature())) {
                return methods[i];
            }
        }
        return null;
    }

    /** The members that carry no @deprecated tag. */
    public static ProgramElementDoc[] excludeDeprecatedMembers(ProgramElementDoc[] members) {
        List<ProgramElementDoc> kept = new ArrayList<ProgramElementDoc>();
        for (int i = 0; i < members.length; i++) {
            if (members[i].tags("deprecated").length == 0) {
                kept.add(members[i]);
            }
        }
        return kept.toArray(new ProgramElementDoc[0]);
    }
}
