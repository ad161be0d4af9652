// Stand-in for the old standard doclet's toolkit (com.sun.tools.doclets) that left the JDK with the old doclet API.
package com.sun.tools.doclets;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MethodDoc;

import java.util.ArrayList;
import java.util.List;

/**
 * The interface methods that a method implements.
 */
public class ImplementedMethods {

    private final MethodDoc method;

    public ImplementedMethods(MethodDoc method) {
        this.method = method;
    }

    /** The methods of the same name and parameter types in all interfaces of its class. */
    public MethodDoc[] build() {
        List<MethodDoc> found = new ArrayList<MethodDoc>();
        ClassDoc[] interfaces = Util.getAllInterfaces(method.containingClass());
        for (int i = 0; i < interfaces.length; i++) {
            MethodDoc implemented = Util.findMethod(interfaces[i], method);
            if (implemented != null) {
                found.add(implemented);
            }
        }
        return found.toArray(new MethodDoc[0]);
    }
}
