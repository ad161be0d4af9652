// Stand-in for the old standard doclet's toolkit (com.sun.tools.doclets) that left the JDK with the old doclet API.
package com.sun.tools.doclets;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ExecutableMemberDoc;
import com.sun.javadoc.ProgramElementDoc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The members of one kind (0 inner classes, 1 fields, 2 constructors, 3 methods) that a class
 * has, by the class they come from: its own, then those it inherits from its superclasses and
 * interfaces that it does not hide or override. Private members and constructors are not
 * inherited.
 */
public class VisibleMemberMap {

    private final int kind;
    private final boolean noDeprecated;
    private final Map<ClassDoc, List<ProgramElementDoc>> members =
            new LinkedHashMap<ClassDoc, List<ProgramElementDoc>>();
    private final Set<String> seen = new HashSet<String>();

    public VisibleMemberMap(ClassDoc cd, int kind, boolean noDeprecated) {
        this.kind = kind;
        this.noDeprecated = noDeprecated;
        List<ClassDoc> classes = new ArrayList<ClassDoc>();
        for (ClassDoc c = cd; c != null; c = c.superclass()) {
            classes.add(c);
        }
        classes.addAll(Arrays.asList(Util.getAllInterfaces(cd)));
        for (ClassDoc c : classes) {
            collect(c, c == cd);
        }
    }

    private void collect(ClassDoc cd, boolean own) {
        ProgramElementDoc[] all = kind == 0 ? cd.innerClasses() : kind == 1 ? cd.fields()
                : kind == 2 ? (own ? cd.constructors() : new ProgramElementDoc[0]) : cd.methods();
        List<ProgramElementDoc> visible = new ArrayList<ProgramElementDoc>();
        for (int i = 0; i < all.length; i++) {
            ProgramElementDoc member = all[i];
            String key = member.name() + (member instanceof ExecutableMemberDoc
                    ? ((ExecutableMemberDoc) member).signature() : "");
            if ((own || !member.modifiers().contains("private")) && seen.add(key)
                    && !(noDeprecated && member.tags("deprecated").length > 0)) {
                visible.add(member);
            }
        }
        members.put(cd, visible);
    }

    /** The members that come from cd; none for a class outside the hierarchy. */
    public List<ProgramElementDoc> getMembersFor(ClassDoc cd) {
        List<ProgramElementDoc> list = members.get(cd);
        return list == null ? new ArrayList<ProgramElementDoc>() : list;
    }

    /** The class and the classes and interfaces it inherits from. */
    public List<ClassDoc> getVisibleClassesList() {
        return new ArrayList<ClassDoc>(members.keySet());
    }
}
