/*
 * Generates one FXMIDlet subclass per added FX class. done writes a MANIFEST.MF holding suite
 * attributes and numbered MIDlet entries in sorted order, followed by one more entry for a JUnit
 * MIDlet. The suite attributes written here are the same five that Jad treats as required.
 */
package com.sun.fxme.tools;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

class MidletGenerator
    extends AbstractGenerator
    implements Generator
{

    Set<String> classes = new TreeSet<String>();


    public void add(String c) {
        classes.add(c);
        generateMidlet(c);
    }


    /**
     * The generated start() is declared to throw Throwable and runs the FX class through
     * javafx$run$(null) between two trace lines.
     */
    private void generateMidlet(String classname) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("package ").append(pkg).append(";\n");
        buffer.append("import com.sun.javafx.runtime.adapter.FXMIDlet;\n");
        buffer.append("public class ").append(midletClass(classname));
        buffer.append(" extends FXMIDlet {\n");
        buffer.append("    protected void start() throws Throwable {\n");
        buffer.append("         System.out.println(\"---> ");
        buffer.append("start()\");\n");
        buffer.append("         ").append(fxClass(classname));
        buffer.append(".javafx$run$(null);\n");
        buffer.append("         System.out.println(\"<--- start()\");\n");
        buffer.append("    }\n");
        buffer.append("}\n");
        this.writeFile(new File(destDir, midletClass(classname) + ".java"), buffer.toString());
    }


    /**
     * "Foo.fx" gives "FooMidlet".
     */
    protected String midletClass(String baseName) {
        return baseName.substring(0, baseName.length() - 3) + "Midlet";
    }


    /**
     * Example: pkg p with A.fx and B.fx gives "MIDlet-1: A,,p.AMidlet", "MIDlet-2: B,,p.BMidlet"
     * and "MIDlet-3: JUnit MIDlet,,JunitMIDlet". Each value is label, empty icon, then class.
     */
    public void done() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Manifest-Version: 1.0" + "\n");
        buffer.append("MIDlet-Name: ").append(suiteName).append("\n");
        buffer.append("MIDlet-Version: 1.0\n");
        buffer.append("MIDlet-Vendor: Example Vendor\n");
        buffer.append("MicroEdition-Profile: JAVAFX-1.3\n");
        buffer.append("MicroEdition-Configuration: CLDC-1.1\n");
        int i = 1;
        for (String cls : classes) {
            buffer.append("MIDlet-").append(i).append(": ");
            buffer.append(fxClass(cls)).append(",,");
            buffer.append(pkg).append(".").append(midletClass(cls));
            buffer.append("\n");
            i++;
        }
        buffer.append("MIDlet-").append(i).append(": ");
        buffer.append("JUnit MIDlet,,JunitMIDlet");
        buffer.append("\n");
        this.writeFile(new File(destDir, "MANIFEST.MF"), buffer.toString());
        classes.clear();
    }

}
