/*
 * Builds the panel of a modal feedback dialog that mails the user's comment, a chosen category and
 * a block of system details to one fixed address. showWindow builds the panel, wraps it in a
 * platform dialog and calls onSend only if Send closed it. The constructor starts gatherSystemInfo
 * on a RequestProcessor thread; it shells out for machine details (on Solaris only), reads module
 * versions and sets the shared version field, then hands the text to the event thread. onSend
 * pipes a header and the body text through /bin/sh into /bin/mail.
 */
package com.sun.tools.debugger.dbxgui.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.awt.Actions;
import org.openide.modules.ModuleInfo;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.Utilities;

/**
 * The Swing components are static or instance fields filled in by initComponents, so every method
 * that touches them needs the constructor to have run first.
 */
public final class SendCommentDialog extends JPanel {

  /**
   * Built from recipientNames in additionalInitComponents, so combo indexes match recipientNames
   * indexes.
   */
  private DefaultComboBoxModel recipientModel;

  // default address
  public static final String MAILADDRESS = "feedback@mail.example";// NOI18N

  /**
   * Resolved through getText while each instance is created; entry i is shown in the combo and
   * pairs with categoryNames[i], and both arrays hold eight entries.
   */
  private final String[] recipientNames = new String[] {
    getText("MailSelect"),	// NOI18N
    getText("MailDebugger"),	// NOI18N
    getText("MailCompilers"),	// NOI18N
    getText("MailEditors"),	// NOI18N
    getText("MailDocumentation"), // NOI18N
    getText("MailAnalyzer"),    // NOI18N
    getText("MailVisu"),        // NOI18N
    getText("MailOther"),	// NOI18N
  };

  /**
   * onSend picks the subject's category by the combo's selected index, so this array must keep the
   * same order and length as recipientNames.
   */
  private final String[] categoryNames = new String[] {
    "IFDEF", "Debugging", "Compilers", "IFDEF", "Documentation", "Analyzer",  "GUI Development", "IFDEF"// NOI18N
  };

  /**
   * Read by onSend for the subject and overwritten by gatherSystemInfo on a background thread; a
   * send made before that finishes still uses "Unknown".
   */
  private String version = "Unknown"; // NOI18N

  /** Creates new form SendCommentDialog */
  public SendCommentDialog() {
    // initComponents replaces this with a GridBagLayout before any component is added.
    setLayout(new BorderLayout());
    initComponents(); // UI builder
    // Must follow initComponents, which creates recipientCombo; before that the combo field is not
    // set.
    additionalInitComponents();

    // Comment field is enabled and prefilled with sample text
    commentText.setEnabled(true);
    commentText.append(getText("CommentSample")); // NOI18N
    int len = commentText.getText().length();
    // Puts the caret after the sample text so typing continues from there rather than at the
    // start.
    commentText.setCaretPosition(len); // Move the caret to the end of the text

    // The system probes start shell processes and wait on them, so they run off the event thread
    // and the dialog can open before they finish.
    RequestProcessor.getDefault().post(
      new Runnable() {
        public void run() {
          gatherSystemInfo();
        }
      });
  }

  private void additionalInitComponents() {
    recipientModel = new DefaultComboBoxModel(recipientNames);
    recipientCombo.setModel(recipientModel);

  }

  /**
   * Lays out three rows: header text with the category combo, the comment area, and the system
   * info checkbox with its read-only area.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    topPanel = new JPanel();
    headerMessageText = new JTextArea();
    comboPanel = new JPanel();
    categoryLabel = new JLabel();
    recipientCombo = new JComboBox<>();
    xAbsorb = new JPanel();
    centerPanel = new JPanel();
    commentLabel = new JLabel();
    jScrollPane3 = new JScrollPane();
    commentText = new JTextArea();
    bottomPanel = new JPanel();
    systemInfoToggle = new JCheckBox();
    jScrollPane2 = new JScrollPane();
    systemInfoText = new JTextArea();

    setLayout(new GridBagLayout());

    topPanel.setLayout(new GridBagLayout());

    // Label background and no editing make the wrapped header read like a label.
    headerMessageText.setBackground((Color) UIManager.getDefaults().get("Label.background")); // NOI18N
    headerMessageText.setEditable(false);
    headerMessageText.setLineWrap(true);
    headerMessageText.setText(getText("CommentHeader")); // NOI18N
    headerMessageText.setWrapStyleWord(true);
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    topPanel.add(headerMessageText, gridBagConstraints1);

    comboPanel.setLayout(new GridBagLayout());

    categoryLabel.setLabelFor(recipientCombo);
    IpeUtils.setLabelText(categoryLabel, getText("SendCommentsTo"), true);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.insets = new Insets(0, 0, 0, 5);
    comboPanel.add(categoryLabel, gridBagConstraints1);

    // Each selection change, including ones made by the keyboard, runs onSelectCategory.
    recipientCombo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        onSelectCategory(evt);
      }
    });

    comboPanel.add(recipientCombo, new GridBagConstraints());

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.weightx = 1.0;
    // The empty panel takes all spare width, keeping the label and combo packed at the left.
    comboPanel.add(xAbsorb, gridBagConstraints1);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(12, 0, 0, 0);
    topPanel.add(comboPanel, gridBagConstraints1);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new Insets(12, 12, 0, 11);
    add(topPanel, gridBagConstraints1);
    centerPanel.setLayout(new GridBagLayout());

    commentLabel.setLabelFor(commentText);
    IpeUtils.setLabelText(commentLabel, getText("Comments"), true);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
    centerPanel.add(commentLabel, gridBagConstraints1);

    commentText.setColumns(60);
    commentText.setRows(10);
    jScrollPane3.setViewportView(commentText);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    centerPanel.add(jScrollPane3, gridBagConstraints1);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    // The comment row and the system info row both carry weighty 1.0, so they split extra height
    // equally.
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.insets = new Insets(12, 12, 0, 11);
    add(centerPanel, gridBagConstraints1);

    bottomPanel.setLayout(new GridBagLayout());

    // Selected by default, so system info goes into the mail unless the user clears it.
    systemInfoToggle.setSelected(true);
    Actions.setMenuText(systemInfoToggle, getText("SystemInfo"), true);
    systemInfoToggle.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        onSystemInfoToggled(evt);
      }
    });

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
    bottomPanel.add(systemInfoToggle, gridBagConstraints1);

    systemInfoText.setBackground((Color) UIManager.getDefaults().get("Label.background")); // NOI18N
    systemInfoText.setEditable(false);
    systemInfoText.setRows(8);
    jScrollPane2.setViewportView(systemInfoText);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    bottomPanel.add(jScrollPane2, gridBagConstraints1);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.insets = new Insets(12, 12, 11, 11);
    add(bottomPanel, gridBagConstraints1);

    // </editor-fold>//GEN-END:initComponents
  }//GEN-END:initComponents

  private void onSystemInfoToggled(ActionEvent evt) {//GEN-FIRST:event_onSystemInfoToggled
    // Only greys the text area; whether the info is mailed is decided in onSend by the checkbox
    // state.
    systemInfoText.setEnabled(((AbstractButton)evt.getSource()).isSelected());
  }//GEN-LAST:event_onSystemInfoToggled

  /** Crude mail sender using commandline unix mail utility */
  private void onSend(ActionEvent evt) {
    long cur_time = System.currentTimeMillis();
    Runtime rt = Runtime.getRuntime();

    try {
      String[] args = new String[3];
      args[0] = "/bin/sh"; // NOI18N
      args[1] = "-c"; // NOI18N
      // The mail program reads the message from standard input; its own output and errors are
      // discarded, so only failures seen by Java reach the catch below.
      args[2] = "/bin/mail " + MAILADDRESS + " > /dev/null 2>&1"; // NOI18N
      String category = "Other";
      // With no selection the category is "Other"; otherwise the index maps into categoryNames,
      // e.g. index 1 gives "Debugging" and a subject of Debugging "Unknown" while the version is
      // still unset.
      if (recipientCombo.getSelectedIndex() != -1) {
        category = categoryNames[recipientCombo.getSelectedIndex()];
      }
      String subject = category + " \"" + version + "\""; // NOI18N
      Process proc = rt.exec(args);
      OutputStream procOut = proc.getOutputStream();
      // Uses the platform default charset to encode the header and body.
      BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(procOut));
      try {
      writer.write("To: " + MAILADDRESS); // NOI18N
      writer.newLine();
      // getUser returns null off Solaris, so the Cc line then is left out.
      String user = getUser();
      if (user != null) {
	writer.write("Cc: " + user); // NOI18N
	writer.newLine();
      }
      writer.write("Subject: " + subject); // NOI18N
      writer.newLine();
      // The blank line ends the header block; what follows is the body.
      writer.newLine();
      writer.write(commentText.getText());
      writer.newLine();
      // Three extra blank lines split the comment from the system info when the checkbox is
      // selected.
      if (systemInfoToggle.isSelected()) {
	writer.newLine();
	writer.newLine();
	writer.newLine();
	writer.write(systemInfoText.getText());
      }
      } finally {
        // Closing ends the process's standard input, which is what lets the mail program finish
        // the message.
        writer.close();
      }
    } catch (IOException ioex) {
      // Any IOException from starting the shell or writing is annotated and reported through the
      // platform's ErrorManager instead of being thrown.
      ErrorManager.getDefault().annotate(ioex, "Send comment mail failed"); // NOI18N
      ErrorManager.getDefault().notify(ioex);
    }

    // Runs whether or not the send worked.
    closeDialog(null);
  }

  /**
   * The caret is at the end, so typing continues after the prefilled sample.
   */
  private void onSelectCategory(ActionEvent evt) {//GEN-FIRST:event_onSelectCategory
    // The comment box stays enabled whatever is selected
    boolean enterComment = true;
    commentText.setEnabled(enterComment);

    // Reopen the popup if it was still showing when the selection changed
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          boolean pv = recipientCombo.isPopupVisible();
          int j = recipientCombo.getSelectedIndex();
          // A cleared selection (index -1) leaves the popup as it is.
          if (j < 0) {
            return;
          }

          if (pv) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  recipientCombo.setPopupVisible(true);
                }
              });
          }
        }
      });
  }//GEN-LAST:event_onSelectCategory

  /** Closes the dialog */
  private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
    // dispose in this class is an empty private method, so this call only hides the panel.
    setVisible(false);
    dispose();
  }//GEN-LAST:event_closeDialog

  /**
   * Loads the IpeUtils class once, caches it in ipeUtilsClass, and looks the key up in that
   * class's package bundle through NbBundle.
   */
  public static String getText(String key) {
    return NbBundle.getMessage
      (ipeUtilsClass == null ?
       (ipeUtilsClass = classForName("com.sun.tools.debugger.dbxgui.utils.IpeUtils")) : ipeUtilsClass,
       key);
  }

  /**
   * Builds a multi-line report into one buffer; every step that can fail is caught and skipped, so
   * the report holds whatever could be read.
   */
  private void gatherSystemInfo() {
    StringBuffer sb = new StringBuffer(1000);

    // Processor, memory, swap, X display, showrev and inventory steps all run only on Solaris.
    boolean solaris = (Utilities.getOperatingSystem() == Utilities.OS_SOLARIS);

    if (solaris) {
      String processor = getProcessor();
      if (processor != null) {
        sb.append("Processor Speed: " + processor); // NOI18N
      }

      String memory = getMemory();
      if (memory != null) {
        sb.append("\nMemory: " + memory); // NOI18N
      }

      String swap = getSwap();
      if (swap != null) {
	sb.append("\nSwap: " + swap); // NOI18N
      }
    }

    // Platform module code names can carry a "/" and major release number, so the prefix with the
    // slash matches this module's code name only, not names that merely begin with the same text.
    String moduleName = "com.sun.tools.debugger.dbxgui/";
    try {
      // Collects every ModuleInfo registered in the default Lookup; any exception here skips the
      // module lines but keeps the rest of the report.
      Collection descs = Lookup.getDefault().lookup(
        new Lookup.Template(moduleInfoClass == null ?
            (moduleInfoClass = classForName("org.openide.modules.ModuleInfo")) : moduleInfoClass)).allInstances();
      ModuleInfo moduleInfo[] = (ModuleInfo[]) descs.toArray(new ModuleInfo[descs.size()]);

      for (int i = 0; i < moduleInfo.length; i++){
	// A main-module match always sets version; an editor-module match sets it only while version
	// still reads "Unknown".
	if ((moduleInfo[i].getCodeName() != null) && moduleInfo[i].getCodeName().startsWith(moduleName)) {
	  sb.append("\nIFDEF Module Specification Version: "	+ moduleInfo[i].getSpecificationVersion());	// NOI18N
	  sb.append("\nIFDEF Module Implementation Version: " + moduleInfo[i].getImplementationVersion());	// NOI18N
	  version = moduleInfo[i].getImplementationVersion();
	} else if ((moduleInfo[i].getCodeName() != null) && moduleInfo[i].getCodeName().startsWith("com.sun.tools.debugger.dbxgui.editor/")){
	  sb.append("\nIFDEF Editor Module Specification Version: " + moduleInfo[i].getSpecificationVersion());	// NOI18N
	  sb.append("\nIFDEF Editor Module Implementation Version: " + moduleInfo[i].getImplementationVersion());	// NOI18N
	  if ("Unknown".equals(version)) { // Use editor version if main module info not available // NOI18N
	    version = moduleInfo[i].getImplementationVersion();
	  }
	}
      }

    } catch (Exception e) {}

    // These Java, OS, locale and IDE lines are added on every platform; an unset property prints
    // as "null".
    sb.append("\nJava version: " + System.getProperty("java.version")); // NOI18N
    sb.append("\nJava vendor: " + System.getProperty("java.vendor")); // NOI18N
    sb.append("\nVM version: " + System.getProperty("java.vm.name"));  // NOI18N
    sb.append("\nOperating system: " + System.getProperty("os.name") // NOI18N
	      + " Version " + System.getProperty("os.version", "unknown") // NOI18N
	      + " Running on " + System.getProperty("os.arch", "unknown")); // NOI18N
    sb.append("\nLocale: " + Locale.getDefault()); // NOI18N
    sb.append("\nIDE Version: " + System.getProperty("org.openide.major.version") // NOI18N
	      + " spec=" + System.getProperty("org.openide.specification.version") // NOI18N
	      + " impl=" + System.getProperty("org.openide.version")); // NOI18N
    sb.append("\nIDE Build: " + System.getProperty("netbeans.buildnumber")); // NOI18N

    if (solaris) {
      // We're running on a Solaris workstation so do some optional stuff
      sb.append("\nX Display Local: " + isXLocal()); // NOI18N
    }

    sb.append("\n"); // NOI18N

    if (solaris) {
      Runtime rt2 = Runtime.getRuntime();
      try {
	// showrev command on SunOS
	String[] args_jdkrev = new String[3];
	args_jdkrev[0] = "/bin/sh"; // NOI18N
	args_jdkrev[1] = "-c"; // NOI18N
	// LC_ALL=C runs the command in the C locale, so its output is not translated.
	args_jdkrev[2] = "LC_ALL=C /usr/bin/showrev -a"; // NOI18N

	Process proc = rt2.exec(args_jdkrev);
	InputStream procIn = proc.getInputStream();
	BufferedReader br = new BufferedReader(new InputStreamReader(procIn));
	String moreoutput;

	while ((moreoutput = br.readLine()) != null) {
	  sb.append(moreoutput + "\n"); // NOI18N
	}
	br.close();
	// Waits for the process to exit only after its whole output has been read.
	proc.waitFor();
      } catch (Exception ex) {
	// Do nothing -- just wasn't able to read info for some reason
      }

      sb.append("\n"); // NOI18N
      // Analyze the products file and show the installed versions
      try {
	// List and print the SPRO* inventory files
	String[] args_jdkrev = new String[3];
	args_jdkrev[0] = "/bin/sh"; // NOI18N
	args_jdkrev[1] = "-c"; // NOI18N
	// Runs from the netbeans.home directory, prints each inventory file whose name matches SPRO*
	// and then cats its content.
	args_jdkrev[2] = "cd " + System.getProperty("netbeans.home") + // NOI18N
	  "; /usr/bin/find inventory -name SPRO* " + // NOI18N
	  "-print -exec /usr/bin/cat {} \\;"; // NOI18N

	Process proc = rt2.exec(args_jdkrev);
	InputStream procIn = proc.getInputStream();
	BufferedReader br = new BufferedReader(new InputStreamReader(procIn));
	String moreoutput;

	sb.append("\nProduct versions installed:\n"); // NOI18N
	while ((moreoutput = br.readLine()) != null) {
	  sb.append(moreoutput + "\n"); // NOI18N
	}
	br.close();
	proc.waitFor();
      } catch (Exception ex) {
	// Do nothing -- just wasn't able to read info for some reason
      }

    }

    // Built here on the worker thread; only the final string is passed to the event thread.
    final String info = sb.toString();

    // The text area is set on the event thread; the caret at 0 shows the report from its top.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          systemInfoText.setText(info);
          systemInfoText.setCaretPosition(0);
        }
      });
  }

  /**
   * Gives the login name for the Cc header, or null when not on Solaris or when neither command
   * gives a line.
   */
  public static String getUser() {
    String user;

    boolean solaris = (Utilities.getOperatingSystem() == Utilities.OS_SOLARIS);

    if (!solaris) {
      return null;
    }

    Runtime rt = Runtime.getRuntime();

    try {
      String command = "/usr/bin/logname";
      // The first line from logname is taken; a null line or any exception falls through to
      // whoami.
      Process proc = rt.exec(command);
      InputStream procIn = proc.getInputStream();
      BufferedReader br = new BufferedReader(new InputStreamReader(procIn));
      // Wait for process to execute
      proc.waitFor();
      user = br.readLine();
      br.close();
      proc.waitFor();
      if (user != null) {
	return user;
      }
    } catch (Exception e) {
    }

    // Fallback: the first line of whoami, which may be null; an exception yields null.
    try {
      String command = "/usr/ucb/whoami";

      Process proc = rt.exec(command);

      InputStream procIn = proc.getInputStream();

      BufferedReader br = new BufferedReader(new InputStreamReader(procIn));

      // Wait for process to execute
      proc.waitFor();

      user = br.readLine();
      br.close();
      proc.waitFor();

      return user;
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Returns the first line from psrinfo -v that holds MHz or GHz, cut to field 6 plus the first
   * three characters of field 7; a line whose fields 6 and 7 are "1062" and "MHz," gives "1062
   * MHz". Returns null on any exception.
   */
  public static String getProcessor() {
    String processor;

    Runtime rt = Runtime.getRuntime();
    try {
      String[]  command = new String[3];
      command[0] = "/bin/sh";	 // NOI18N
      command[1] = "-c";	// NOI18N
      command[2] =
	"LC_ALL=C /usr/sbin/psrinfo -v | /usr/bin/egrep \"(MHz|GHz)\" | /usr/bin/nawk '{print $6 \" \" substr($7,1,3)}'"; // NOI18N
      Process proc = rt.exec(command);
      InputStream procIn = proc.getInputStream();
      BufferedReader br = new BufferedReader(new InputStreamReader(procIn));
      processor = br.readLine();
      br.close();
      proc.waitFor();
      return processor;
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Takes the first prtconf line that holds Megabytes or Gigabytes and prints fields 3 and 4, so
   * "Memory size: 2048 Megabytes" gives "2048 Megabytes"; null on any exception.
   */
  public static String getMemory() {
    String memory;

    Runtime rt = Runtime.getRuntime();
    try {
      String[]  command = new String[3];
      command[0] = "/bin/sh";	 // NOI18N
      command[1] = "-c";	// NOI18N
      command[2] =
	"LC_ALL=C /usr/sbin/prtconf | /usr/bin/egrep \"(Megabytes|Gigabytes)\" | /usr/bin/nawk '{print $3 \" \" $4}'"; // NOI18N

      Process proc = rt.exec(command);

      InputStream procIn = proc.getInputStream();

      BufferedReader br = new BufferedReader(new InputStreamReader(procIn));

      memory = br.readLine();
      br.close();
      proc.waitFor();
      return memory;
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Returns the first line of swap -s as is, or null on any exception.
   */
  public static String getSwap() {
    String swap;

    Runtime rt = Runtime.getRuntime();
    try {
      String[]  command = new String[3];
      command[0] = "/bin/sh";	 // NOI18N
      command[1] = "-c";	// NOI18N
      command[2] =
	"LC_ALL=C /usr/sbin/swap -s"; // NOI18N

      Process proc = rt.exec(command);

      InputStream procIn = proc.getInputStream();

      BufferedReader br = new BufferedReader(new InputStreamReader(procIn));

      swap = br.readLine();
      br.close();
      proc.waitFor();
      return swap;
    } catch (Exception ex) {
      return null;
    }
  }

  // Figures out if you're displaying to a local X server or to somewhere else
  public static boolean isXLocal() {
    Runtime rt = Runtime.getRuntime();

    try {
      // Get rid of the hostname in the display var (which is how local
      // displays are shown in Solaris).  If there is still text before
      // the ":" then the display is remote.
      String[]  command = new String [3];
      command[0] = "/bin/sh";	 // NOI18N
      command[1] = "-c";	// NOI18N
      // Every occurrence of the local host name is removed from DISPLAY, e.g. "host1:0.0" on host1
      // becomes ":0.0".
      command[2] = "LC_ALL=C /usr/bin/echo $DISPLAY | /usr/bin/sed \"s/`hostname`//g\"";	// NOI18N

      Process proc = rt.exec(command);

      InputStream procIn = proc.getInputStream();

      BufferedReader br = new BufferedReader(new InputStreamReader(procIn));

      String display = br.readLine();
      br.close();
      proc.waitFor();

      // True when the output is non-null and either starts with ":" or starts with "localhost:";
      // an empty line, a remote name or an exception gives false.
      if ((display != null) && ((display.length() > 0) &&
				(display.charAt(0) == ':') || display.startsWith("localhost:"))) { // NOI18N
	// Nothing left before the ":" once the local hostname is removed, so running locally
	return true;
      } else {
	// Remote display, or the command produced no output
	return false;
      }
    } catch (Exception ex) {
      return false;
    }
  }

  /**
   * These private methods take the place of window methods on a panel; getContentPane returns the
   * panel, and the others do nothing.
   */
  private final JPanel getContentPane() {
    return this;
  }

  private final void addWindowListener(WindowAdapter listener) {
  }

  private final void pack() {
  }

  private final void dispose() {
  }

  private final void setTitle(String title) {
  }

  /**
   * Builds a new panel, so each call gathers system info again and shows the default recipient
   * list.
   */
  public static void showWindow() {
    SendCommentDialog commentPanel = new SendCommentDialog();

    String title = getText("SendComments");

    JButton sendButton = new JButton();
    Actions.setMenuText(sendButton, getText("Send"), true);
    JButton cancelButton = new JButton();
    Actions.setMenuText(cancelButton, getText("Cancel"), true);
    // modal==true
    DialogDescriptor dlg = new DialogDescriptor(
      commentPanel, title, true,
      new JButton[] { sendButton, cancelButton },
      sendButton,
      DialogDescriptor.DEFAULT_ALIGN,
      new HelpCtx("Welcome_send_comments"), // NOI18N
      null // action listener
    );
    // The descriptor is modal with Send as the default button and no action listener, so closing
    // is read back through getValue.
    Dialog dialog = DialogDisplayer.getDefault().createDialog(dlg);

    // recipientCombo is static and was last set by this panel's initComponents, so focus goes to
    // this dialog's combo.
    IpeUtils.requestFocus(recipientCombo);

    // Blocks until the modal dialog is closed.
    dialog.show();
    // show() doesn't return until the dialog is dismissed
    Object answer = dlg.getValue();
    // Cancel, closing the window, or any other value sends nothing.
    if (answer == sendButton) {
    commentPanel.onSend(null);
    }
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JPanel topPanel;
  private javax.swing.JTextArea headerMessageText;
  private javax.swing.JPanel comboPanel;
  private javax.swing.JLabel categoryLabel;
  /**
   * Static, so it refers to the combo of the last constructed panel; showWindow relies on this to
   * give it focus.
   */
  private static javax.swing.JComboBox recipientCombo;
  private javax.swing.JPanel xAbsorb;
  private javax.swing.JPanel centerPanel;
  private javax.swing.JLabel commentLabel;
  private javax.swing.JScrollPane jScrollPane3;
  private javax.swing.JTextArea commentText;
  private javax.swing.JPanel bottomPanel;
  private javax.swing.JCheckBox systemInfoToggle;
  private javax.swing.JScrollPane jScrollPane2;
  private javax.swing.JTextArea systemInfoText;
  // End of variables declaration//GEN-END:variables

  static Class ipeUtilsClass;
  static Class moduleInfoClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the lazy
     * lookups in getText and gatherSystemInfo can call it inline.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
