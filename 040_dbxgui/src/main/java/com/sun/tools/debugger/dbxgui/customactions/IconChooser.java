package com.sun.tools.debugger.dbxgui.customactions;

import com.sun.tools.debugger.dbxgui.icons.IpeIcons;

import java.io.File;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;
import javax.swing.plaf.basic.BasicFileChooserUI;

import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;

/**
 * File chooser used as a custom property editor for an action's icon path. Only directories and
 * .gif files are offered.
 */
public class IconChooser extends JFileChooser implements EnhancedCustomPropertyEditor {
  private static String dotGif = ".gif";
  private static String slash = "/";
  private HashMap map;
  private PropertyEnv propEnv = null;


  public IconChooser() {
    super();
    setFileView(new IconFileView(this));
    setFileFilter(new GifFilter(this));
    setAcceptAllFileFilterUsed(false);
    setMultiSelectionEnabled(false);
  }


/*
 * Called from JFileChooser to determine whether file is selectable.
 * Directories and .gif files are accepted.
 */
  public boolean accept(File f) {

    // Any browsing marks the property valid again, clearing an earlier invalid state set by
    // getPropertyValue.
    if (propEnv != null)
      propEnv.setState(PropertyEnv.STATE_VALID);

    if (f.isDirectory())
      return true;

    return IpeIcons.hasGifExtension(f);
  }


/**
 * This class sets the file extension filter so we only see .gif
 * files in the file chooser.
 */
  public static class GifFilter extends FileFilter {

    private final IconChooser outer;

    public GifFilter(final IconChooser _outer) {
      this.outer = _outer;
    }

    public boolean accept(File f) {
      if (f.isDirectory())
        return true;

      return IpeIcons.hasGifExtension(f);
    }

    public String getDescription() {
      return ABundle.getText("LBL_GIFImages");
    }
  } // GifFilter


/**
 * This class sets the file properties for how the file is viewed.
 */
  public static class IconFileView extends FileView {

    private final IconChooser outer;

    public IconFileView(final IconChooser _outer) {
      this.outer = _outer;
    }

    public Icon getIcon(File f) {
      if (outer.propEnv != null)
        outer.propEnv.setState(PropertyEnv.STATE_VALID);

      if ( IpeIcons.hasGifExtension(f) ) {
        // A .gif is shown with its own image as the icon.
        return new ImageIcon(f.getPath());
      }
      return null;
    }

    public String getTypeDescription(File f) {
      return ABundle.getText("LBL_GIFImages");
    }
  } // IconFileView


  public void setMap(HashMap propMap) {
    map = propMap;
  }


  public void setPropertyEnv(PropertyEnv env) {
    propEnv = env;
  }

/**
 * Returns the path of the selected icon file, or the previous icon path
 * if no valid file was selected.
 */
  public Object getPropertyValue() {

    String newValue = null;
    ((BasicFileChooserUI)getUI()).getApproveSelectionAction().actionPerformed(null);

    File file = getSelectedFile();
    if (file != null) {
      // The path is built from the current directory, e.g. "/icons" and "a.gif" give
      // "/icons/a.gif".
      newValue = getCurrentDirectory() + slash + file.getName();
      // A directory or non-existent file keeps the previous icon path. This happens only when
      // propEnv is set; otherwise the built path is returned.
      if ((file.isDirectory() || !file.isFile()) && propEnv != null) {
        propEnv.setState(PropertyEnv.STATE_INVALID);
        newValue = (String)map.get("WizardData_iconpath");
      }
    }
    else {
      if (propEnv != null)
        propEnv.setState(PropertyEnv.STATE_INVALID);
      newValue = (String)map.get("WizardData_iconpath");
    }

    return newValue;
  } // getPropertyValue

} // IconChooser
