// Stand-in of the IDE host's API: the jar packager's class closure (the classes a class needs); the parts only make
// one to hand to the archive writer.
package org.netbeans.modules.classclosure;

public class ClassClosure {
}
