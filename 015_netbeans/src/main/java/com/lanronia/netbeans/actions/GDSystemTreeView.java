/*
 * Swing action that refreshes the system tree view and brings the Describe window forward,
 * selecting its first tab when the user triggers it. It keeps one shared instance and resolves the
 * classes it needs by name, caching them in static fields.
 */
package com.lanronia.netbeans.actions;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.Log;
import com.lanronia.netbeans.DescribeModule;
import com.lanronia.netbeans.GDDescribeComponent;
import com.lanronia.netbeans.GDSystemTreeComponent;
import com.lanronia.netbeans.NBUtils;
import com.lanronia.netbeans.ProjectController;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.windows.Mode;

public class GDSystemTreeView extends AbstractAction
{ 
  private static ResourceBundle mBundle = null;
  private static GDSystemTreeView instance = null;

  /**
   * Lazy creation is synchronized, but the constructor also stores itself, so any directly
   * constructed instance replaces the shared one.
   */
  public static synchronized GDSystemTreeView getInstance() {
    if(instance == null) {
      instance = new GDSystemTreeView();
    }
    return instance;
  }
  
  public GDSystemTreeView() {
    Log.entry("Entering function GDSystemTreeView::GDSystemTreeView");
    // The bundle is loaded once and shared by all instances.
    if(mBundle == null) {
      mBundle = NbBundle.getBundle(describeModuleClass == null ? (describeModuleClass = classForName("com.lanronia.netbeans.DescribeModule")) : describeModuleClass);
    }
    putValue(NAME, DescribeModule.getString("Action.ProjectTreeView.Title"));
    putValue(SMALL_ICON, new ImageIcon(Utilities.loadImage("com/lanronia/netbeans/res/WorkspaceView.gif")));
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(ActionResouces.getString("IDS_CTRLSHIFTW")));

    instance = this;
  }

  /**
   * The result depends only on whether NBUtils finds a GDSystemTreeComponent; the mode argument
   * plays no part.
   */
  protected boolean doesTreeExist(Mode mode) {
    return NBUtils.getComponent(systemTreeComponentClass == null ? (systemTreeComponentClass = classForName("com.lanronia.netbeans.GDSystemTreeComponent")) : systemTreeComponentClass) != null;
  }

  public String getName() {
    Log.entry("Entering function GDSystemTreeView::getName");
    return (String)getValue(NAME);
  }

  public HelpCtx getHelpCtx() {
    Log.entry("Entering function GDSystemTreeView::getHelpCtx");
    return null;
  }


  public void actionPerformed(ActionEvent e)  {
    GDSystemTreeComponent topC = GDSystemTreeComponent.getInstance();
    if(topC != null) {
      // The tree is reinitialized and laid out again only while a project is connected; otherwise
      // it is left as it is.
      if( ProjectController.isProjectConnected()) {
        topC.initializeTopComponent();
        topC.refresh();
        topC.invalidate();
        topC.doLayout();
      }
    }

    GDDescribeComponent tc = GDDescribeComponent.getInstance();
    if(tc != null) {
      boolean forceShow = GDProSupport.getForceShowViews();
      // A null event with force-show off counts as a programmatic call: the window is re-activated
      // only if it is already open and is never opened here.
      if((e == null) && !forceShow) {
        if(tc.isOpened() == true) {
          tc.open();
          tc.requestActive();
        }
      } else {
        // For a user action or a forced show, the window is opened if needed and activated, then
        // tab 0 is selected when the first child is a tabbed pane with at least one tab.
        if(tc.isOpened() == false)
          tc.open();
        tc.requestActive();
        Component[] comps = tc.getComponents();
        if(comps != null && comps.length > 0) {
          Component comp = comps[0];
          if(comp instanceof JTabbedPane) {
            JTabbedPane pane = (JTabbedPane)comp;
            int count = pane.getTabCount();
            if(count > 0) {
              pane.setSelectedIndex(0);
            }
          }
        }
      }
    }

  }
  
  static Class describeModuleClass;

  static Class systemTreeComponentClass;

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError so the cached lookups stay unchecked.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
