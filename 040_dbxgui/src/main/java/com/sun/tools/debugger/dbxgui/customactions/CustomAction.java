/*
 * Wraps a map of wizard data (name, tooltip, icon path and script) as a Swing action that can be
 * shown as a menu item or a toolbar button. When the action fires, the script goes through a
 * Command object, which fills in its dynamic tags. The result goes to DbxDebugger only if parsing
 * succeeded. The map is the only state that is serialized. The listener set is rebuilt after
 * deserialization, and the enabled flag is static, so all instances share it.
 */
package com.sun.tools.debugger.dbxgui.customactions;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;

import org.openide.cookies.InstanceCookie;
import org.openide.util.Utilities;
import org.openide.util.actions.Presenter;

public class CustomAction implements Action, Presenter.Menu, Presenter.Toolbar,
                                 InstanceCookie, Serializable {

  private boolean isToolbarItem = false;
  /**
   * Static, so setEnabled on any one instance enables or disables every CustomAction at once.
   */
  private static boolean enableActions  = true;
  private HashMap map          = null;
  private JMenuItem menuItem   = null;
  private JButton toolbarBtn  = null;

  /**
   * Transient, so it is not serialized; readObject must recreate it, or the synchronized blocks in
   * add/removePropertyChangeListener would lock on null.
   */
  private transient Set listeners = new HashSet(1);

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    listeners = new HashSet(1);
  }

  public CustomAction(final HashMap _map) {
    this.map = _map;
  }


  /**
   * Sets the icon of the toolbar button or of the menu item,
   * whichever this action is presented as.
   */
  public void setComponentIcon(String path) {
    // isToolbarItem turns true only in getToolbarPresenter; until a presenter has been created,
    // both components are null and the call does nothing.
    if (isToolbarItem && toolbarBtn != null)
      toolbarBtn.setIcon(getImageIcon(path));
    else if (!isToolbarItem && menuItem!= null){
      menuItem.setIcon(getImageIcon(path));
    }
  }

  public void setMenuName(String name) {
    if (menuItem != null && !isToolbarItem)
      menuItem.setText(name);
  }

  public void setToolbarTooltip(String tip) {
    if (toolbarBtn != null && isToolbarItem)
      toolbarBtn.setToolTipText(tip);
  }

  private ImageIcon getImageIcon(String file) {
    if (file != null) {
      // Paths under the bundled icon path are loaded as resources through Utilities.loadImage; any
      // other path is read as a plain file by ImageIcon. A null path yields a null icon.
      if (file.startsWith(ActionInfoPanel.getIconPath())) {
        return new ImageIcon(Utilities.loadImage(file));
      }
      else {
        return new ImageIcon(file);
      }
    }
    else
      return null;
  }


  /**
   * This is the main part of the action which sends the command to dbx.
   * First it parses the commands for special dynamic replacement
   * tags to do this we use a special Command object.
   */
  public void actionPerformed(ActionEvent event) {
    // Command resolves the tags in its constructor from the active editor; if that fails it has
    // already shown a dialog, and nothing is sent to dbx.
    Command parsedCmd = new Command((String)map.get("WizardData_script"));
    if (parsedCmd.cmdSuccessfullyParsed())
      DbxDebugger.executeCommand(parsedCmd.getCmd());
  }


  public boolean isEnabled() {
    return enableActions;
  }
  public void setEnabled(boolean param) {
    enableActions = param;
  }


  public void putValue(String key, Object obj) {
    // Do nothing.
  }


  public JButton getToolbarBtn() {
    return toolbarBtn;
  }


  public JMenuItem getMenuItem() {
    return menuItem;
  }


  public Object getValue(String key) {
    if ( Action.NAME.equals(key) ) {
      // Toolbar icons don't have a textual name
      if (isToolbarItem)
        return null;
      else
        return (String)map.get("WizardData_name");

    }
    else if ( Action.SHORT_DESCRIPTION.equals(key) ) {
      return (String)map.get("WizardData_tooltip");
    }
    else if ( Action.SMALL_ICON.equals(key) ) {
      String file = (String)map.get("WizardData_iconpath");
      return getImageIcon(file);
    }
    else
      return null;
  }


  public void removePropertyChangeListener(PropertyChangeListener aListener) {
    synchronized (listeners) {
      listeners.remove(aListener);
    }
  }


  public void addPropertyChangeListener(PropertyChangeListener aListener) {
    synchronized (listeners) {
      listeners.add(aListener);
    }
  }

  public JMenuItem getMenuPresenter() {
    // Each call builds a new JMenuItem and replaces the stored one, so setMenuName and
    // setComponentIcon affect only the latest item.
    return menuItem = new JMenuItem(this);
  }

  public Component getToolbarPresenter() {
     // Once this runs, the action stays a toolbar item: getValue(NAME) returns null and the menu
     // setters stop working.
     isToolbarItem = true;
     return toolbarBtn = new JButton(this);
  }

  /**
   * The Class is looked up on the first call and cached in the static field.
   */
  public Class instanceClass() {
    return customActionClass==null?
         (customActionClass=classForName("com.sun.tools.debugger.dbxgui.customactions.CustomAction")):customActionClass;
  }

  public Object instanceCreate() {
    // Returns this same object rather than creating a new one.
    return this;
  }

  public String instanceName() {
    return instanceClass().getName();
  }

  static Class customActionClass;

    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
