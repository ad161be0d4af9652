/*
 * Builds a window-system panel that hosts the analytics open panel in a vertically scrolling pane
 * and keeps one shared instance of it. The constructor lays out the scroll pane and prepares a
 * focus listener. componentActivated attaches that listener to the current KeyboardFocusManager
 * and componentDeactivated detaches it, so focus tracking runs only while the window is active.
 * getDefault creates the shared instance lazily, findInstance prefers the component the window
 * manager knows by PREFERRED_ID, and readProperties returns the shared instance when the window
 * system restores it.
 */
package com.sun.tools.analytics.oss.support.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Top component which displays analytics file selection.
 */
public final class OpenAnalyticExperimentTopComponent extends TopComponent {

  /**
   * Shared instance used by getDefault and readProperties; it stays null until one of them first
   * runs.
   */
  private static OpenAnalyticExperimentTopComponent instance;
  /**
   * Key that findInstance and preferredID use to identify this component to the window manager.
   */
  private static final String PREFERRED_ID = "OpenAnalyticExperimentTopComponent";
  
  private final AnalyticsOpenPanel panel;
  private final PropertyChangeListener pcl;

  public OpenAnalyticExperimentTopComponent() {
    setLayout(new BorderLayout());
    getInsets().set(0, 0, 0, 0);

    panel = new AnalyticsOpenPanel();
    // With the horizontal scroll bar never shown, only vertical scrolling is offered for the
    // panel.
    final JScrollPane scrollPane = new JScrollPane(panel,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    add(scrollPane, BorderLayout.CENTER);        
    // Each unit scroll step moves the view by 10 pixels.
    scrollPane.getVerticalScrollBar().setUnitIncrement(10);
    setName(NbBundle.getMessage(OpenAnalyticExperimentTopComponent.class, "CTL_OpenAnalyticExperimentTopComponent"));
    setToolTipText(NbBundle.getMessage(OpenAnalyticExperimentTopComponent.class, "HINT_OpenAnalyticExperimentTopComponent"));

    // keeps the focused component of the panel scrolled into view
    pcl = new PropertyChangeListener() {

      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        // Only events fired by a focus manager are handled; the registration in componentActivated
        // makes that the expected source.
        if (evt.getSource() instanceof KeyboardFocusManager) {
          KeyboardFocusManager mgr = (KeyboardFocusManager) (evt.getSource());

          Component focusedComponent = mgr.getFocusOwner();
          
          if (focusedComponent != null) {
            // A component's bounds are relative to its parent, so without a parent there is no
            // coordinate space to convert from.
            if (focusedComponent.getParent() != null) {
              // Focus changes outside the panel, such as in another window, are ignored.
              if (SwingUtilities.isDescendingFrom(focusedComponent, panel)) {
                // Converts the bounds from the parent's coordinates into the viewport's; e.g. a
                // field at y=500 in the panel, with the panel scrolled down 300, maps to y=200,
                // which scrollRectToVisible then brings into view.
                Rectangle rectInPanel = SwingUtilities.convertRectangle(focusedComponent.getParent(), focusedComponent.getBounds(), scrollPane.getViewport());
                scrollPane.getViewport().scrollRectToVisible(rectInPanel);
              }
            }
          }
        }
      }
    };
  }

  /** Form layout; not used by the constructor. */
  private void initComponents() {

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 400, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 300, Short.MAX_VALUE)
    );
  }

  /**
   * Gets default instance, creating it if needed.
   * To obtain the singleton instance, use {@link #findInstance}.
   */
  public static synchronized OpenAnalyticExperimentTopComponent getDefault() {
    // Created on the first call; the method is synchronized so concurrent callers get the same
    // object.
    if (instance == null) {
      instance = new OpenAnalyticExperimentTopComponent();
    }
    return instance;
  }

  /**
   * Obtain the OpenAnalyticExperimentTopComponent instance from the window system.
   */
  public static synchronized OpenAnalyticExperimentTopComponent findInstance() {
    // The window system may hold a restored component under this ID that differs from the shared
    // instance.
    TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
    if (win == null) {
      Logger.getLogger(OpenAnalyticExperimentTopComponent.class.getName()).warning(
              "Cannot find " + PREFERRED_ID + " component. It will not be located properly in the window system.");
      // Falls back to the shared instance so callers still receive a component.
      return getDefault();
    }
    if (win instanceof OpenAnalyticExperimentTopComponent) {
      return (OpenAnalyticExperimentTopComponent) win;
    }
    // Another component type is registered under the same ID, so the shared instance is returned
    // instead.
    Logger.getLogger(OpenAnalyticExperimentTopComponent.class.getName()).warning(
            "There seem to be multiple components with the '" + PREFERRED_ID
            + "' ID. That is a potential source of errors and unexpected behavior.");
    return getDefault();
  }

  @Override
  public int getPersistenceType() {
    // The window system keeps this component's state across sessions, even when it is closed.
    return TopComponent.PERSISTENCE_ALWAYS;
  }

  @Override
  public void componentOpened() {
  }

  @Override
  public void componentClosed() {
  }

  @Override
  protected void componentActivated() {
    super.componentActivated();
    // Gives the panel focus so keyboard input reaches it at once.
    panel.requestFocusInWindow();

    KeyboardFocusManager mgr = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    // Listening to permanentFocusOwner skips temporary focus changes such as those caused by open
    // menus.
    mgr.addPropertyChangeListener("permanentFocusOwner", pcl); // NOI18N

  }

    
  @Override
  protected void componentDeactivated() {
    KeyboardFocusManager mgr = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    // Removes the listener added on activation, so focus changes made while this window is
    // inactive do not scroll it.
    mgr.removePropertyChangeListener("permanentFocusOwner", pcl); // NOI18N

    super.componentDeactivated();
  }

  void writeProperties(java.util.Properties p) {
    // Only a version marker is saved; no panel state is persisted.
    p.setProperty("version", "1.0");
  }

  Object readProperties(java.util.Properties p) {
    // If the window system restores a component before getDefault has run, this object becomes the
    // shared instance; otherwise the existing instance is returned in its place.
    if (instance == null) {
      instance = this;
    }
    instance.readPropertiesImpl(p);
    return instance;
  }

  private void readPropertiesImpl(java.util.Properties p) {
    p.getProperty("version");
  }

  @Override
  protected String preferredID() {
    return PREFERRED_ID;
  }
}
