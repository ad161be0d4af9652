package com.sun.tools.swdev.common.nbtext;

import java.util.Vector;

/**
 * A link shown in a terminal, kept as the user object of its region: the text shown and the
 * address it leads to, such as "editor:/src/a.c:42::". Activating it hands the address to every
 * listener registered with addEventListener; each one acts on the addresses it knows.
 */
public class Hyperlink {

    private static Vector listeners = new Vector();

    private String text;
    private String target;

    public Hyperlink(String text, String target) {
	this.text = text;
	this.target = target;
    }

    public static void addEventListener(HyperlinkEventListener listener) {
	listeners.add(listener);
    }

    public static void removeEventListener(HyperlinkEventListener listener) {
	listeners.remove(listener);
    }

    public void activate(Object source) {
	Object[] current = listeners.toArray();
	for (int i = 0; i < current.length; i++) {
	    ((HyperlinkEventListener) current[i]).linkActivated(source, target);
	}
    }
}
