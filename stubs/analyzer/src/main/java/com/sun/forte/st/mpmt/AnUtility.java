// Stand-in of the performance analyzer GUI (not here): the experiment list of the given paths.
package com.sun.forte.st.mpmt;

import java.util.Arrays;
import java.util.Vector;

public class AnUtility {
    public static Vector getExpList(String[] paths) {
        return new Vector<>(Arrays.asList(paths));
    }
}
