/*
 * Contract for inserting a chosen completion's text into an editor component.
 */
package com.sun.tools.tuxedo.completion;

import javax.swing.text.JTextComponent;

public interface SubstitutionHandler {
    public void substituteText(JTextComponent component, int offset, String text);

}
