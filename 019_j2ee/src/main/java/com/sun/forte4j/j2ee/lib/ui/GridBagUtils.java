/*
 * Puts a component into the grid cell of another component in a JPanel that uses GridBagLayout.
 * Each method casts the panel's layout to GridBagLayout, reads the constraints it will reuse,
 * removes the old component and adds the new one with those constraints. When the debug flag and
 * the logger test both pass, it prints the constraints the layout now holds for the added
 * component.
 */
package com.sun.forte4j.j2ee.lib.ui;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Utility methods for use in GridBag layout manager contexts.
 */


public class GridBagUtils {
  /**
   * Only static helpers here, so the class is never instantiated.
   */
  private GridBagUtils() {
  }


  /**
   * srcComp ends up in targComp's cell, or where srcConstraints puts it; targComp is taken off the
   * panel. The panel's layout must be a GridBagLayout or the cast throws ClassCastException.
   */
  public static void moveGridBagComponent(JPanel panel, Component targComp,
                                          Component srcComp,
                                          GridBagConstraints srcConstraints) {
    GridBagLayout layout = (GridBagLayout)panel.getLayout();
    // Constraints are read before the remove calls, because removing targComp drops its entry from
    // the layout and its cell would then be lost.
    GridBagConstraints srcConstraintsToUse =
        srcConstraints != null ? srcConstraints : layout.getConstraints(targComp);
    panel.remove(targComp);
    // srcComp is removed as well, so that it is added back under the chosen constraints rather
    // than keeping its old ones.
    panel.remove(srcComp);
    panel.add(srcComp, srcConstraintsToUse);

    if (LogFlags.debug &&
	LogFlags.lgr.test(7,
			  LogFlags.module,
			  LogFlags.DBG_UI,
			  100)) {
      GridBagConstraints constraints = layout.getConstraints(srcComp);
      System.out.println(constraints.insets + ", gridx=" + constraints.gridx + ", gridy=" + constraints.gridy +
                       ", weightx=" + constraints.weightx + ", weighty=" + constraints.weighty + ", gridheight=" + constraints.gridheight +
                       ", gridwidth=" + constraints.gridwidth);
    }

  }


  public static void replaceGridBagComponent(JPanel panel, Component targComp,
                                             Component extComp,
                                             GridBagConstraints extConstraints) {
    GridBagLayout layout = (GridBagLayout)panel.getLayout();
    GridBagConstraints extConstraintsToUse =
        extConstraints != null ? extConstraints : layout.getConstraints(targComp);
    panel.remove(targComp);
    panel.add(extComp, extConstraintsToUse);

    if (LogFlags.debug &&
	LogFlags.lgr.test(7,
			  LogFlags.module,
			  LogFlags.DBG_UI,
			  100)) {
      GridBagConstraints constraints = layout.getConstraints(extComp);
      System.out.println(constraints.insets + ", gridx=" + constraints.gridx + ", gridy=" + constraints.gridy +
                       ", weightx=" + constraints.weightx + ", weighty=" + constraints.weighty + ", gridheight=" + constraints.gridheight +
                       ", gridwidth=" + constraints.gridwidth);
    }

  }

  /**
   * Keeps targComp's whole constraint set, including cell, span, weights and fill, and swaps in
   * only the insets, and only when extInsets is non-null.
   */
  public static void replaceGridBagComponent(JPanel panel, Component targComp,
                                             Component extComp,
                                             Insets extInsets) {
    GridBagLayout layout = (GridBagLayout)panel.getLayout();
    GridBagConstraints extConstraints = layout.getConstraints(targComp);
    if (extInsets != null) {
      // getConstraints returns a copy, so changing insets here does not alter the layout's entry
      // for targComp.
      extConstraints.insets = extInsets;
    }
    panel.remove(targComp);
    panel.add(extComp, extConstraints);

    if (LogFlags.debug &&
	LogFlags.lgr.test(7,
			  LogFlags.module,
			  LogFlags.DBG_UI,
			  100)) {
      GridBagConstraints constraints = layout.getConstraints(extComp);
      System.out.println(constraints.insets + ", gridx=" + constraints.gridx + ", gridy=" + constraints.gridy +
                       ", weightx=" + constraints.weightx + ", weighty=" + constraints.weighty + ", gridheight=" + constraints.gridheight +
                       ", gridwidth=" + constraints.gridwidth);
    }

  }

}
