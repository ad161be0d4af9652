/*
 * A command-line tool that compares two signature files. It loads every -exclude file into one
 * DataSet and subtracts it from both signature sets. compare then removes the members, and then
 * the classes, that the two sets share, and print reports whatever remains. print reads only what
 * compare leaves, so compare must run first. The exit status is 0 when nothing differs and 1
 * otherwise.
 */
package com.sun.fxdoclet;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

public class Verifier {

    /**
     * The two required positional file names, compared as set 1 against set 2.
     */
    static String sig1, sig2;
    static String outName;


    static Vector<String> excludeFiles = new Vector<String>();
    static DataSet excluded = new DataSet();
    static PrintStream out = System.out;
    /**
     * Set by print and read by main to choose the exit status.
     */
    static boolean ok;


    public static void main(String[] args)
        throws IOException
    {
        parseArguments(args);
        // read excluded
        for (int i = 0; i < excludeFiles.size(); i++) {
            String excl = excludeFiles.elementAt(i);
            excluded.readFile(excl);
        }
        // read compared datasets
        DataSet sigset1 = new DataSet();
        sigset1.readFile(sig1);
        sigset1.exclude(excluded);
        DataSet sigset2 = new DataSet();
        sigset2.readFile(sig2);
        sigset2.exclude(excluded);

        // compare classes & remove them from comparison
        compare(sigset1, sigset2);

        // print results
        print(sigset1, sigset2);

        System.exit(ok ? 0 : 1);
    }


    /**
     * Expects "sig1 sig2 [-exclude file]... [-out file]"; fewer than two arguments or an unknown
     * option prints a message and exits with 1.
     */
    private static void parseArguments(String[] args) {
        if (args.length < 2) {
            System.out.println("Invalid parameters.");
            System.exit(1);
        }
        sig1 = args[0];
        sig2 = args[1];
        for (int i = 2; i < args.length; i++) {
            if (args[i].equalsIgnoreCase("-exclude")) {
                excludeFiles.add(args[++i]);
            } else if (args[i].equalsIgnoreCase("-out")) {
                outName = args[++i];
            } else {
                System.out.println("Unknown parameter: " + args[i]);
                System.exit(1);
            }
        }
    }


    /**
     * For each class found in both sets, it drops member lines present in both, one occurrence per
     * match. Example: [m1, m2] against [m2, m3] leaves [m1] and [m3].
     */
    private static void compare(DataSet set1, DataSet set2) {
        Enumeration enu = set1.classes.keys();
        while (enu.hasMoreElements()) {
            String c = (String)enu.nextElement();
            Vector members1 = (Vector)set1.classes.get(c);
            if (set2.contains(c)) {
                Vector members2 = (Vector)set2.classes.get(c);
                // The loop walks a copy because members1 shrinks as matches are removed.
                String[] arr1 = new String[members1.size()];
                arr1 = (String[])members1.toArray(arr1);
                for (int i = 0; i < arr1.length; i++) {
                    String s = arr1[i];
                    if (members2.contains(s)) {
                        members1.remove(s);
                        members2.remove(s);
                    }
                }
                // remove synchronized classes
                if (members1.size() == 0 && members2.size() == 0) {
                    set1.classes.remove(c);
                    set2.classes.remove(c);
                }
            }
        }
    }


    /**
     * Writes three sections: classes only in set 1 ("Missing"), classes only in set 2 ("Added"),
     * then each class present in both with its "missing" and "added" member lines. Any printed
     * entry clears ok.
     */
    private static void print(DataSet set1, DataSet set2)
        throws IOException
    {
        // redirect to file
        if (outName != null) {
            File f = new File(outName);
            f.createNewFile();
            out = new PrintStream(f);
        }
        ok = true;

        // missing classes
        int i = 0;
        boolean first = true;
        Enumeration enu = set1.classes.keys();
        while (enu.hasMoreElements()) {
            String c = (String)enu.nextElement();
            if (!set2.contains(c)) {
                if (first) {
                    out.println("Missing classes:\n");
                    first = false;
                    ok = false;
                }
                out.println(c);
            }
        }
        if (!first) {
            out.println();
            out.println();
        }

        // added classes
        first = true;
        enu = set2.classes.keys();
        while (enu.hasMoreElements()) {
            String c = (String)enu.nextElement();
            if (!set1.contains(c)) {
                if (first) {
                    out.println("Added classes:\n");
                    first = false;
                    ok = false;
                }
                out.println(c);
            }
        }
        if (!first) {
            out.println();
            out.println();
        }

        // missing & added members
        enu = set1.classes.keys();
        while (enu.hasMoreElements()) {
            String c = (String)enu.nextElement();
            Vector cmembers, amembers;
            cmembers = (Vector)set1.classes.get(c);
            amembers = (Vector)set2.classes.get(c);
            // Because compare removed every fully matched class, a class found in both sets here
            // always counts as a failure.
            if (cmembers != null && amembers != null) {
                out.println(c);
                ok = false;
                for (i = 0; i < cmembers.size(); i++) {
                    out.println("missing " + (String)cmembers.elementAt(i));
                }
                for (i = 0; i < amembers.size(); i++) {
                    out.println("added   " + (String)amembers.elementAt(i));
                }
                out.println();
            }
        }

        if (!out.equals(System.out)) {
            out.flush();
            out.close();
        }
    }
}
