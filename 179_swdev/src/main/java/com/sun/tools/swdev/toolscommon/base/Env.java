/*
 * Holds an environment as a name-to-value table that accepts and produces "name=value" strings,
 * with lookup, replacement, printing and copying.
 */
package com.sun.tools.swdev.toolscommon.base;

import java.util.Enumeration;
import java.util.Hashtable;

public class Env {
    // Our environ is a standard hash table with "=" removed.
    private Hashtable environ = new Hashtable(); // String -> String.

    public void dump () {
        Enumeration values = environ.elements();
        Enumeration names = environ.keys();
        // keys() and elements() come from the same unchanged Hashtable, so they walk the entries
        // in matching order and each name pairs with its own value.
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            String value = (String) values.nextElement();
            System.out.println(name + "=" + value);
        }
    }

    public String entryFor (String name) {
        String value = (String) environ.get(name);
        if (value != null) {
            return name + "=" + value;
        } else {
            return null;
        }
    }

    public String getenv (String name) {
        return (String) environ.get(name);
    }

    public String valueOf (String name) {
        return (String) environ.get(name);
    }

    public void putenv (String entry) {
        // Splits at the first '=', so "A=b=c" gives name "A" and value "b=c", and "A=" stores an
        // empty value. An entry with no '=' is printed and ignored.
        int equalx = entry.indexOf('=');
        if (equalx == -1) {
            System.out.println("Env.putenv(): odd entry '"+entry+"'");
            return;
        }
        String name = entry.substring(0, equalx);
        String value = entry.substring(equalx + 1);
        environ.put(name, value);
    }

    public void setValueOf (String name, String value) {
        environ.put(name, value);
    }

    public String [] environ () {
        // The array is sized to the entry count, so the loop fills every slot. Entries come out in
        // table order, not insertion order.
        String [] array = new String [environ.size()];
        Enumeration values = environ.elements();
        Enumeration names = environ.keys();
        int ex = 0;
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            String value = (String) values.nextElement();
            array[ex++] = name + "=" + value;
        }
        return array;
    }

    /**
     * Copies by turning every entry into a string with environ() and reading it back through
     * putenv(), so the copy gets its own table and later changes to either side stay separate.
     */
    public Object clone () {
        Env clone = new Env();
        String [] env = environ();
        for (int i = 0; i < env.length; i++) {
            clone.putenv(env[i]);
        }
        return clone;
    }

    public Env cloneEnv () {
        return (Env) clone();
    }

}
