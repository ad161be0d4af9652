/*
 * Like MidletGenerator, but each added FX class gets a "<Name>Main" subclass of FXMain. done
 * writes a MANIFEST.MF of numbered MIDlet entries in sorted order.
 */
package com.sun.fxme.tools;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

class Java2DGenerator
    extends AbstractGenerator
    implements Generator
{

    Set<String> classes = new TreeSet<String>();


    public void add(String c) {
        classes.add(c);
        generateMidlet(c);
    }


    /**
     * The generated start() runs the FX class through javafx$run$(null) between two trace lines
     * and is written to destDir.
     */
    private void generateMidlet(String classname) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("package ").append(pkg).append(";\n");
        buffer.append("import com.sun.fxme.runtime.FXMain;\n");
        buffer.append("public class ").append(midletClass(classname));
        buffer.append(" extends FXMain {\n");
        buffer.append("    protected void start() {\n");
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
     * "Foo.fx" gives "FooMain".
     */
    protected String midletClass(String baseName) {
        return baseName.substring(0, baseName.length() - 3) + "Main";
    }


    /**
     * Example: pkg p with A.fx and B.fx gives "MIDlet-1: A,,p.AMain", "MIDlet-2: B,,p.BMain", then
     * "MIDlet-3: " with an empty value. The set is cleared afterward.
     */
    public void done() {
        StringBuffer buffer = new StringBuffer();
        int i = 1;
        for (String cls : classes) {
            buffer.append("MIDlet-").append(i).append(": ");
            buffer.append(fxClass(cls)).append(",,");
            buffer.append(pkg).append(".").append(midletClass(cls));
            buffer.append("\n");
            i++;
        }
        buffer.append("MIDlet-").append(i).append(": ");
        buffer.append("\n");
        this.writeFile(new File(destDir, "MANIFEST.MF"), buffer.toString());
        classes.clear();
    }

}
