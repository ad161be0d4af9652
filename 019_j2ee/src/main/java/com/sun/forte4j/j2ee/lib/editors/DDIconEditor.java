/*
 * Holds an icon location as a string for a JavaBeans property, sorts it into one of the four
 * source kinds, and supplies a Swing panel for choosing it. setValue and setAsText check the
 * string, set curType from its prefix or from whether java.net.URL can parse it, and fire a
 * property change. The panel reads getAsText and curType when it is built to pick a radio button,
 * previews the image while the user edits, and on getPropertyValue sends the typed text back
 * through setAsText. URL and file previews load on an IconThread kept in the shared iconThread
 * field. Classpath values may resolve to a DataObject in curDataObject, which becomes the starting
 * selection of the classpath browser.
 */
package com.sun.forte4j.j2ee.lib.editors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditorSupport;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.netbeans.api.java.classpath.ClassPath;
import org.netbeans.modules.image.ImageDataObject;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 *
 * A property editor for selecting the icon from a URL.
 */
public class DDIconEditor extends PropertyEditorSupport {

  /* TYPE_NULL, TYPE_URL, TYPE_FILE, and TYPE_CLASSPATH are all
   * possible source types of the icon.
   */

  /** No icon is set
   */
  public static final int TYPE_NULL = 0;
  /** For url value editor is created which allows user to edit the icon just in url form (http)
   */
  public static final int TYPE_URL = 1;
  /** For file url value editor is created which allows user to edit the icon just in file form
   */
  public static final int TYPE_FILE = 2;
  /** For file url value editor is created which allows user to edit the icon just in classpath form
   */
  public static final int TYPE_CLASSPATH = 3;

  /**
   * Prefixes checked by setAsText; http and ftp are compared after lowercasing, but the file
   * prefix is matched with its case as written.
   */
  static final String DDHTTP_PREFIX = "http:"; //NOI18N
  static final String DDFTP_PREFIX = "ftp:"; //NOI18N
  static final String DDFILE_PREFIX = "file:"; //NOI18N

  /**
   * Set by setValue with a DataObject or by the lookup in setAsText, and passed to ExplorerEditor
   * as the starting selection of the classpath browser.
   */
  DataObject curDataObject;
    
  /**
   * Null until a value is first set; after setAsText an absent icon is stored as the empty string.
   */
  private String curValue; //current URL
  private int curType; //current type
  String editorTitle; // editor title
  char editorTitleMnemonic;
  /**
   * The string last given to setValue; getPropertyValue falls back to it when the panel text fails
   * isValidSource.
   */
  private String oldValue;
  private String helpID;
  /**
   * Shared by every panel this editor creates, so only the loader started last is kept; older ones
   * are stopped before a new one starts.
   */
  private IconThread iconThread;
  
  static ResourceBundle bundle = NbBundle.getBundle(DDIconEditor.class);

  /**
   * Creates instance of property editor
   *
   * @param title a title for ExplorerEditor
   */
  public DDIconEditor(String title){
    // No help id; the three-argument constructor gets a space as the mnemonic.
    this(title, null);
  }

  /**
   * Creates instance of property editor
   *
   * @param title a title for ExplorerEditor
   * @param mnemonic Mnemonic for the editor title
   */
  public DDIconEditor(String title, char mnemonic){
    this(title, null, mnemonic);
  }

  /**
   * Creates instance of property editor
   *
   * @param title a title for ExplorerEditor
   * @param helpID a help context id for the editor
   */
  public DDIconEditor(String title, String helpID){
    this(title, helpID, ' ');
  }

  /**
   * Creates instance of property editor
   *
   * @param title a title for ExplorerEditor
   * @param helpID a help context id for the editor
   * @param mnemonic Mnemonic for the editor title
   */
  public DDIconEditor(String title, String helpID, char mnemonic) {
    this.editorTitle = title;
    this.helpID = helpID;
    this.editorTitleMnemonic = mnemonic;
    iconThread = null;
  }

  /**
   * Determines whether file has image extension
   *
   * @param s file name
   */
  public static boolean isImage(String s) {
    // Lowercasing makes the test ignore case: "Logo.GIF" and the bare extension "jpe" pass, while
    // "logo.png" fails.
    s = s.toLowerCase();
    return (s.endsWith(".jpg") || s.endsWith(".gif") ||
            s.endsWith(".jpeg") || s.endsWith(".jpe") ||
            s.equals ("jpg") || s.equals ("gif") ||
            s.equals ("jpeg") || s.equals ("jpe"));
  }

  /**
   * Tests if string is a valid icon source
   *
   * @param source Input string
   * @return true if every part of the input consists of identifier characters, spaces or dashes
   */
  public static boolean isValidSource (String source) {
    // An empty or null source counts as valid, so setAsText accepts it and resets the type to
    // TYPE_NULL.
    if (source == null || source.equals("")){
      return true;
    }

    StringTokenizer parser = new StringTokenizer(source, ":./\\"); // NOI18N
    while (parser.hasMoreTokens()){
      String token = parser.nextToken();
      for (int i = 0; i < token.length(); i++){
        if (token.charAt(i) != ' ' && token.charAt(i) != '-' &&
            !Character.isJavaIdentifierPart(token.charAt(i))){
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Gets the property value.
   *
   * @return The url for the icon
   */
  public Object getValue() {
    // Returns the raw field, which can be null before any value is set, whereas getAsText returns
    // "" then.
    return curValue;
  }
  public int getType () {
    return curType;
  }
  /**
   * Changes only the type; the next setAsText works it out again from the string.
   */
  public void setType (int type) {
    curType = type;
  }

  /**
   * Sets the property value.
   *
   * @param object The url String
   */
  public void setValue(Object object) {
    // Strings and null go through setAsText, after being recorded as the fallback that
    // getPropertyValue returns.
    if (object == null || object instanceof String) {
      oldValue = (String)object;
      setAsText((String)object);
    } else if (object instanceof DataObject) {
      DataObject d = (DataObject)object;
      if (d != curDataObject) {
        curDataObject = d;
        curValue = "/" + ((DataObject)object).getPrimaryFile ().getPackageNameExt('/','.');
      }
    }
  }
  public String getOldValue () {
    return oldValue;
  }

  public String getAsText() {
    // The literal text "null" is treated the same as no value.
    if (curValue == null || curValue.length() == 0 || curValue.equals("null")) { // NOI18N
      return ""; // NOI18N
    }
    return curValue;
  }

  public void setAsText(String string) throws IllegalArgumentException {
    // An invalid string leaves curValue as it was, but the checks and the change event below still
    // run on that earlier value.
    if (isValidSource (string))
      curValue = string;
    if (curValue == null || curValue.length() == 0 || curValue.equals ("null")) { //NOI18N
      curValue = "";
      curType = TYPE_NULL;
      firePropertyChange();
    } else {
      // Order of checks: the "file:" prefix gives TYPE_FILE, then http or ftp in any case gives
      // TYPE_URL, then any other string java.net.URL can parse gives TYPE_URL. Anything else, such
      // as "/icons/a.gif" with no protocol, throws and becomes TYPE_CLASSPATH.
      if (curValue.startsWith(DDFILE_PREFIX)) {
        curType = TYPE_FILE;
      } else if (curValue.toLowerCase().startsWith (DDHTTP_PREFIX)
                 || curValue.toLowerCase().startsWith (DDFTP_PREFIX)) {
        curType = TYPE_URL;
      } else {
        URL url;
        try {
          url = new URL (curValue);
          curType = TYPE_URL;
        } catch (MalformedURLException mue) {
          curType = TYPE_CLASSPATH;
          // The lookup runs only when no DataObject is held yet and the name has an image
          // extension, so a DataObject found earlier is kept.
          if (curDataObject == null && isImage (curValue)) {
            DataObject dObj = findIconDataObject (curValue);
            if (dObj != null && dObj != curDataObject) {
              curDataObject = dObj;
            }
          }
        }
      }
      // Each non-empty value fires exactly one change event, whichever type it got.
      firePropertyChange();
    }
  }

  /**
   * Tries to find data object associated with the icon
   *
   * @param string Name of searched data object
   * return Null when requested DataObject was not found elsewise found DataObject
   */
  public static DataObject findIconDataObject(String string) {
    DataObject dObj = null;
    // Looks the name up in the default repository; returns null when there is no such resource or
    // no DataObject for it.
    FileObject fObj = Repository.getDefault().findResource(string);
    if (fObj != null) {
      try {
        dObj = DataObject.find (fObj);
      } catch (DataObjectNotFoundException donfe) {
        return null;
      }
    }
    return dObj;
  }


  public String getJavaInitializationString() {
    return curValue;
  }

  public boolean supportsCustomEditor(){
    return true;
  }
  /**
   * Each call builds a new panel, set up from the editor's current value and type.
   */
  public Component getCustomEditor() {
    return new DDIconPanel();
  }

  /**
   * Loads a preview image from a URL string away from the event thread, since building an
   * ImageIcon from a URL waits until the image has loaded.
   */
  class IconThread extends Thread {

    protected DDIconPanel iconPanel;
    private String urlString;

    IconThread (DDIconPanel iconPanel, String urlString) {
      super ();

      this.iconPanel = iconPanel;
      this.urlString = urlString;
    }

    public void run () {
      ImageIcon imageIcon = null;
      URL url;
      try {
        url = new URL (urlString);
        imageIcon = new ImageIcon (url);
      } catch ( java.net.MalformedURLException mue) {
        // A malformed URL leaves imageIcon null; the stack trace is printed only when the
        // netbeans.debug.exceptions system property is true.
        if (Boolean.getBoolean ("netbeans.debug.exceptions")) { // NOI18N
          mue.printStackTrace ();
        }
      }
      JLabel l;
      if (imageIcon != null) {
        l = new JLabel (imageIcon);
      } else
        l = new JLabel ();

      // Replaces the preview with the loaded image, or with an empty label when the URL could not
      // be parsed.
      iconPanel.spImage.setViewportView(l);
      iconPanel.validate();
    }
  }


  /**
   * Custom editor panel: four exclusive source buttons, a name field, a browse button and a
   * scrolling preview. getPropertyValue is the commit point that writes back to the enclosing
   * editor.
   */
  class DDIconPanel extends JPanel implements EnhancedCustomPropertyEditor {
    JRadioButton rbUrl;
    JRadioButton rbFile;
    JRadioButton rbClasspath;
    JRadioButton rbNoPicture;
    JTextField tfName;
    JButton bSelect;
    JScrollPane spImage;

    public DDIconPanel() {
      getAccessibleContext().setAccessibleName(bundle.getString("ACS_EditorDialogA11yName"));
      getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_EditorDialogA11yDesc"));

      setLayout(new BorderLayout(6,6));
      setBorder(new EmptyBorder(6,6,6,6));

      final JPanel p = new JPanel(new BorderLayout(3,3));
      JPanel p1 = new JPanel(new BorderLayout());
      p1.setBorder(new TitledBorder(new EtchedBorder(), bundle.getString("CTL_ImageSourceType")));
      JPanel p2 = new JPanel();
      p2.setBorder(new EmptyBorder(0,3,0,3));
      GridBagLayout l = new GridBagLayout ();
      GridBagConstraints c = new GridBagConstraints ();

      // Builds a two-column grid: each radio button takes one cell, and its example label ends the
      // row with REMAINDER, giving four rows.
      p2.setLayout(l);
      c.anchor = GridBagConstraints.WEST;
      p2.add(rbUrl = new JRadioButton(bundle.getString("CTL_URL")));
      rbUrl.setMnemonic ((bundle.getString("LBL_URL_mnemonic")).charAt(0));
      rbUrl.setToolTipText(bundle.getString("ACS_URLA11yDesc"));
      c.gridwidth = 1;
      l.setConstraints (rbUrl, c);
      JLabel lab = new JLabel(bundle.getString("CTL_URLExample"));
      lab.setLabelFor (rbUrl);
      p2.add (lab);
      c.gridwidth = GridBagConstraints.REMAINDER;
      l.setConstraints (lab, c);
      p2.add(rbFile = new JRadioButton(bundle.getString("CTL_File")));
      rbFile.setMnemonic ((bundle.getString("LBL_File_mnemonic")).charAt(0));
      rbFile.setToolTipText(bundle.getString("ACS_FileA11yDesc"));
      c.gridwidth = 1;
      l.setConstraints (rbFile, c);
      lab = new JLabel(bundle.getString("CTL_FileExample"));
      lab.setLabelFor (rbFile);
      p2.add (lab);
      c.gridwidth = GridBagConstraints.REMAINDER;
      l.setConstraints (lab, c);
      p2.add(rbClasspath = new JRadioButton(bundle.getString("CTL_Classpath")));
      rbClasspath.setMnemonic ((bundle.getString("LBL_Classpath_mnemonic")).charAt(0));
      rbClasspath.setToolTipText(bundle.getString("ACS_ClasspathA11yDesc"));
      c.gridwidth = 1;
      l.setConstraints (rbClasspath, c);
      lab = new JLabel(bundle.getString("CTL_ClasspathExample"));
      lab.setLabelFor (rbClasspath);
      p2.add (lab);
      c.gridwidth = GridBagConstraints.REMAINDER;
      l.setConstraints (lab, c);

      // The no-picture row gets an empty label so it fills both columns like the other rows.
      p2.add(rbNoPicture = new JRadioButton(bundle.getString("CTL_NoPicture")));
      rbNoPicture.setMnemonic ((bundle.getString("LBL_No_picture_mnemonic")).charAt(0));
      rbNoPicture.setToolTipText(bundle.getString("ACS_NoPictureA11yDesc"));
      c.gridwidth = 1;
      l.setConstraints (rbNoPicture, c);
      lab = new JLabel();
      lab.setLabelFor (rbNoPicture);
      p2.add(lab);
      c.gridwidth = GridBagConstraints.REMAINDER;
      l.setConstraints (lab, c);
      
      // The group keeps one choice selected at a time; URL is the default until the switch below
      // selects a button from the current type.
      ButtonGroup bg = new ButtonGroup();
      bg.add(rbUrl);
      bg.add(rbFile);
      bg.add(rbClasspath);
      bg.add(rbNoPicture);
      rbUrl.setSelected(true);

      p1.add(p2, BorderLayout.WEST);
      p.add(p1, BorderLayout.NORTH);

      p1 = new JPanel(new BorderLayout(6,6));
      JLabel nameLbl = new JLabel(bundle.getString("CTL_ImageSourceName"));
      nameLbl.setDisplayedMnemonic(bundle.getString("CTL_ImageSourceName_Mnemonic").charAt(0));
      tfName = new JTextField();
      nameLbl.setLabelFor (tfName);
      p1.add(nameLbl, BorderLayout.WEST);
      p1.add(tfName, BorderLayout.CENTER);
      p1.add(bSelect = new JButton(bundle.getString("LAB_browse")), BorderLayout.EAST);

      bSelect.getAccessibleContext().setAccessibleName(bundle.getString("LBL_Select"));
      bSelect.setToolTipText(bundle.getString("LBL_Select_Tip"));
      bSelect.setMnemonic((bundle.getString("LBL_Browse_Mnemonic")).charAt(0));
      // Starts disabled to match the default URL choice; only the file and classpath choices
      // enable browsing.
      bSelect.setEnabled(false);
      p.add(p1, BorderLayout.SOUTH);

      add(p, BorderLayout.NORTH);

      // The preview asks for a fixed 60 by 60 size, so larger images scroll instead of growing the
      // dialog.
      spImage = new JScrollPane() {
        public Dimension getPreferredSize() {
          return new Dimension(60, 60);
        }
      };
      spImage.getAccessibleContext().setAccessibleName(bundle.getString("LBL_Image"));
      spImage.setToolTipText(bundle.getString("LBL_Image_Tip"));
      add(spImage, BorderLayout.CENTER);

      // Pressing Enter in the name field refreshes the preview.
      tfName.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          updateIcon();

        }
      });
      // Each source button clears the name field, so switching kind drops the typed text;
      // no-picture also disables the field.
      rbUrl.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          bSelect.setEnabled(false);
          tfName.setEnabled(true);
          tfName.setText("");
          updateIcon();
        }
      });
      rbFile.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          bSelect.setEnabled(true);
          tfName.setEnabled(true);
          tfName.setText("");
          updateIcon();
        }
      });
      rbClasspath.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          bSelect.setEnabled(true);
          tfName.setEnabled(true);
          tfName.setText("");
          updateIcon();
        }
      });
      rbNoPicture.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          bSelect.setEnabled(false);
          tfName.setEnabled(false);
          tfName.setText("");
          updateIcon();
        }
      });

      bSelect.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          if (rbFile.isSelected()) {
            JFileChooser chooser = new JFileChooser();
            FileFilter filter = new javax.swing.filechooser.FileFilter() {
              public boolean accept(File f) {
                return f.isDirectory() || isImage(f.getName());
              }
              public String getDescription() {
                return bundle.getString("CTL_ImagesExtensionName");
              }
            };
            chooser.setFileFilter(filter);
            // Directories can be approved as well, and the result is then "file:" plus the
            // directory path.
            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            int returnVal = chooser.showOpenDialog(DDIconPanel.this);
            if (returnVal != JFileChooser.APPROVE_OPTION) return;
            // Builds a file-style value such as "file:/home/u/a.gif" from the absolute path, which
            // setAsText later classifies as TYPE_FILE.
            String val = DDFILE_PREFIX + chooser.getSelectedFile().getAbsolutePath();
            tfName.setText(val);
            updateIcon();
          } else if (rbClasspath.isSelected()) {
            // Shows only folders and image data objects, so the tree can be navigated down to
            // images.
            ExplorerEditor ee = new ExplorerEditor(new DataFilter() {
              public boolean acceptDataObject(DataObject dObj) {
                if (!(dObj instanceof DataFolder) &&
                    !(dObj instanceof ImageDataObject)) {
                  return false;
                }
                return true;
              }
            }, curDataObject, editorTitle, editorTitleMnemonic);
            DialogDescriptor dd = new DialogDescriptor(ee, bundle.getString("CTL_ClasspathSelectionPanelTitle")); //NOI18N
            Dialog d = DialogDisplayer.getDefault().createDialog(dd);
            d.show();
            if (dd.getValue() == DialogDescriptor.OK_OPTION) {
              DataObject dObj = ee.getDataObject();
              // Only an image closes the choice; approving with a folder selected leaves the field
              // unchanged.
              if (dObj instanceof ImageDataObject) {
                tfName.setText("/" + dObj.getPrimaryFile().getPackageNameExt('/','.'));
                updateIcon();
              }
            }
          }
        }
      });

      // Picks the button from the editor's state. setSelected fires no action event, so the
      // listeners above do not clear the field here; TYPE_NULL leaves it empty and disabled.
      String val = getAsText();
      switch (curType) {
        case TYPE_FILE:
          rbFile.setSelected(true);
          bSelect.setEnabled(true);
          tfName.setText(val);
          updateIcon();
          break;
        case TYPE_URL:
          rbUrl.setSelected(true);
          bSelect.setEnabled(false);
          tfName.setText(val);
          updateIcon();
          break;
        case TYPE_CLASSPATH:
          rbClasspath.setSelected(true);
          bSelect.setEnabled(true);
          tfName.setText(val);
          updateIcon();
          break;
        case TYPE_NULL:
          rbNoPicture.setSelected(true);
          bSelect.setEnabled(false);
          tfName.setEnabled(false);
      }

      HelpCtx.setHelpIDString (this, helpID);
    }

    /**
     * Refreshes the preview from the trimmed field text. URL and file sources load on an
     * IconThread, while classpath sources are resolved at once through the execute classpath's
     * class loader.
     */
    final void updateIcon() {
      String s = tfName.getText().trim();
      ImageIcon i = null;
      JLabel l = new JLabel ();
      if (s != null && s.length() > 0) {
        URL url;
        i = null;
        switch (getSelectedType()) {
          case DDIconEditor.TYPE_URL:
            /* fallthrough */
          case DDIconEditor.TYPE_FILE: {
              // remote and file icons are loaded in a background thread
              if (iconThread != null) {
                // Stops the previous loader so an older, slower load cannot overwrite the preview
                // of newer text.
                iconThread.stop ();
                iconThread = null;
              }
              iconThread = new IconThread (this, s);
              iconThread.start ();
            }
            break;
          case DDIconEditor.TYPE_CLASSPATH:
            url = null;
            try {
              // Names start with a slash, as the browser gives them; a class loader takes them without.
              url = ClassPath.getClassPath (null, ClassPath.EXECUTE).getClassLoader (false)
                  .getResource (s.startsWith ("/") ? s.substring (1) : s);
            } catch (IllegalArgumentException ex) {
              // When the classpath lookup throws IllegalArgumentException, the panel falls back to
              // no picture and empties the field.
              rbNoPicture.setSelected(true);
              tfName.setText("");
              if (Boolean.getBoolean ("netbeans.debug.exceptions")) { // NOI18N
                ex.printStackTrace ();
              }
            }
            if (url != null) {
              i = new ImageIcon(url);
            }
            break;
        }
          // In URL mode the loader alone sets the preview, so the old image stays until it
          // finishes. In file mode an empty label is shown right away and the loader replaces it
          // later.
          if (getSelectedType () != DDIconEditor.TYPE_URL ) {
            if (i != null) {
              l = new JLabel (i);
            } else
              l = new JLabel ();
          }
      } else
        l = new JLabel ();
      // With empty text in URL mode the preview is also left untouched, because this update is
      // skipped.
      if (getSelectedType () != DDIconEditor.TYPE_URL ) {
        spImage.setViewportView(l);
        validate();
      }
    }

    /**
     * Falls back to TYPE_NULL when none of the first three buttons is selected.
     */
    private int getSelectedType () {
      if (rbUrl.isSelected())
        return DDIconEditor.TYPE_URL;
      else if (rbFile.isSelected())
        return DDIconEditor.TYPE_FILE;
      else if (rbClasspath.isSelected())
        return DDIconEditor.TYPE_CLASSPATH;
      else
        return DDIconEditor.TYPE_NULL;
    }

    public Object getPropertyValue() throws IllegalStateException {
      if (iconThread != null) {
        iconThread.stop ();
        iconThread = null;
      }
      String s = tfName.getText().trim();
      String curVal = getOldValue();
      setAsText(s);
      if (isValidSource (s))
        return s;
      else
        return curVal;
    }
  }


}
