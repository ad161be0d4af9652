/*
 * Generates one Android activity source per added FX class and, in done, an AndroidManifest.xml
 * with one launcher activity per class. The activity package comes from the suite name in init, so
 * init must run before add and done. Names are kept in a sorted set, so manifest entries are
 * alphabetical and a repeated name is listed once, though add rewrites its activity file each
 * time.
 */
package com.sun.fxme.tools;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import org.apache.tools.ant.Project;

class DroidGenerator
    extends AbstractGenerator
    implements Generator
{

    static final String ACTIVITY_PKG_BASE = "com.sun.fxdroid.test.";

    String activityPkg;

    Set<String> classes = new TreeSet<String>();


    @Override
    public void init(Project project, File destDir, String pkg, String name) {
        super.init( project, destDir, pkg, name);
        // Removes hyphens and whitespace, e.g. suite "my suite-1" gives package
        // "com.sun.fxdroid.test.mysuite1".
        String sn = this.suiteName.replaceAll("-", "").replaceAll("\\s", "");
        this.activityPkg = ACTIVITY_PKG_BASE + sn;
    }


    public void add(String c) {
        classes.add(c);
        generateActivity(c);
    }


    /**
     * The generated class lives in activityPkg, imports everything from pkg, and its start() calls
     * the FX class's javafx$run$(null) between two console trace lines. It is written to destDir
     * as "<Name>Activity.java".
     */
    private void generateActivity(String classname) {
        StringBuffer buffer = new StringBuffer();
        String activityName = activityClass(classname);
        buffer.append("package ").append(activityPkg).append(";\n");
        buffer.append("import com.sun.fxme.runtime.FXActivity;\n");
        buffer.append("import ").append(pkg).append(".*;\n");
        buffer.append("public class ").append(activityName);
        buffer.append(" extends FXActivity {\n");
        buffer.append("    public void start() {\n");
        buffer.append("         System.out.println(\"---> ");
        buffer.append(activityName).append(".start()\");\n");
        buffer.append("         ").append(fxClass(classname));
        buffer.append(".javafx$run$(null);\n");
        buffer.append("         System.out.println(\"<--- start()\");\n");
        buffer.append("    }\n");
        buffer.append("}\n");
        this.writeFile(new File(destDir, activityName + ".java"), buffer.toString());
    }


    /**
     * "Foo.fx" gives "FooActivity".
     */
    protected String activityClass(String baseName) {
        return baseName.substring(0, baseName.length() - 3) + "Activity";
    }


    public void done() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        buffer.append("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\"\n");
        buffer.append("      package=\"").append(activityPkg).append("\"\n");
        buffer.append("      android:versionCode=\"1\"\n");
        buffer.append("      android:versionName=\"1.0\">\n");
        buffer.append("    <application\n");
        buffer.append("        android:label=\"").append(suiteName).append("\"\n");
        buffer.append("        android:debuggable=\"true\">\n");
        // Each entry uses the fully qualified activity name and the FX class name as its label,
        // with a MAIN/LAUNCHER filter so every test shows as its own launcher icon.
        for (String cls : classes) {
            String a = activityPkg + "." + activityClass(cls);
            buffer.append("        <activity android:name=\"").append(a).append("\"\n");
            buffer.append("                  android:label=\"").append(fxClass(cls)).append("\">\n");
            buffer.append("            <intent-filter>\n");
            buffer.append("                <action android:name=\"android.intent.action.MAIN\" />\n");
            buffer.append("                <category android:name=\"android.intent.category.LAUNCHER\" />\n");
            buffer.append("            </intent-filter>\n");
            buffer.append("        </activity>\n");
        }
        buffer.append("    </application>\n");
        buffer.append("    <uses-permission android:name=\"android.permission.INTERNET\" />\n");
        buffer.append("    <supports-screens android:anyDensity=\"true\" android:smallScreens=\"true\"\n");
        buffer.append("                      android:largeScreens=\"true\" android:normalScreens=\"true\"/>\n");
        buffer.append("</manifest>\n");
        // The manifest goes two levels above destDir. Clearing the set makes the next suite's
        // manifest start empty.
        this.writeFile(new File(destDir, "../../AndroidManifest.xml"), buffer.toString());
        classes.clear();
    }
}
