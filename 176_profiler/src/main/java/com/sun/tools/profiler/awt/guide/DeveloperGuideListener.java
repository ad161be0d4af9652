/*
 * Callback fired by DeveloperGuideItem each time its text area is clicked.
 */
package com.sun.tools.profiler.awt.guide;

public interface DeveloperGuideListener  {
    public void guideItemSelected();
}
