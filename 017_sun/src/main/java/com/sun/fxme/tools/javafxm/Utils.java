/*
 * File helpers for the mobile build: recursive deletion of staging folders, and finding a runtime
 * rt.jar.
 */
package com.sun.fxme.tools.javafxm;

import java.io.File;

public class Utils {

   public static String JRE_RT_JAR = "/lib/rt.jar";
  public static String JDK_RT_JAR = "/jre/" + JRE_RT_JAR;

    /**
     * Depth-first: children are deleted before their directory, because a non-empty directory
     * cannot be deleted; failures are ignored.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            for (int i=0; i < children.length; i++) {
                deleteRecursively(children[i]);
            }
        }
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * With jdkDir, returns jdkDir/jre/lib/rt.jar without checking it exists. Otherwise it returns
     * java.home/lib/rt.jar when present, else java.home/jre/lib/rt.jar.
     */
    public static File getJreRtJar(File jdkDir) {
        if (jdkDir != null) {
            return new File(jdkDir, JDK_RT_JAR);
        }
        String javaHomeDir = System.getProperty("java.home");
        File jar = new File(javaHomeDir, JRE_RT_JAR);
        if (jar.exists()) {
           return jar;
        }
        return new File(javaHomeDir, JDK_RT_JAR);
    }
}
