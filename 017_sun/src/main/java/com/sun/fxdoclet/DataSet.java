/*
 * Keeps class signatures as a map from each "class ..." header line to the member lines listed
 * under it. readFile parses text files in this form and merges repeated headers into one list, and
 * exclude removes another set's classes or members from this one.
 */
package com.sun.fxdoclet;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class DataSet {

    /**
     * Keys are the header lines exactly as read, "class " prefix included; values keep member
     * lines in file order, duplicates included.
     */
    Hashtable<String,Vector<String>> classes =
            new Hashtable<String,Vector<String>>();


    boolean contains(String name) {
        return classes.containsKey(name);
    }


    Vector<String> getMembers(String name) {
        return classes.get(name);
    }


    public void add(String name, Vector<String> members) {
        classes.put(name, members);
    }


    /**
     * Skips blank lines and lines starting with "#"; a "class " line selects the current list, and
     * any other line is appended to the list selected last.
     */
    public void readFile(String file)
        throws IOException
    {
        BufferedReader in =
                new BufferedReader(
                        new FileReader(file));
        try {
        Vector members = null;
        while (true) {
            String line = in.readLine();
            if (line == null) break;
            if (line.length() == 0) continue;
            if (line.startsWith("#")) continue;
            if (line.startsWith("class ")) {
                if (!contains(line)) {
                    members = new Vector();
                    add(line, members);
                } else {
                    members = getMembers(line);
                }
            } else {
                members.add(line);
            }
        }
        } finally {
            in.close();
        }
    }


    /**
     * A class listed in excluding with no members is dropped entirely; otherwise each listed line
     * removes its first equal entry here. Classes missing here are ignored.
     */
    public void exclude(DataSet excluding) {
        Enumeration enu = excluding.classes.keys();
        while (enu.hasMoreElements()) {
            String c = (String)enu.nextElement();
            Vector fields = excluding.getMembers(c);
            if (contains(c)) {
                if (fields.size() == 0) {
                    classes.remove(c);
                } else {
                    Vector contained = getMembers(c);
                    for (int i = 0; i < fields.size(); i++) {
                        contained.remove(fields.elementAt(i));
                    }
                }
            }
        }
    }
}
