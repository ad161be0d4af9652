/*
 * Modal dialog in which the user names the directory of the studio tools for one execution
 * environment. The field starts from the saved location for that environment or, when there is
 * none, from the last browsed directory. A browse button fills the field from a directory chooser
 * and remembers the choice. OK derives a /bin path from the text and asks the instrumentation
 * support whether it is supported; it then either shows an error and disables OK, or saves the
 * path and hides the dialog.
 */
package com.sun.tools.analytics.utils.ui;

import com.sun.tools.analytics.utils.StudioToolsPersistence;

import java.awt.Color;
import java.awt.Frame;
import java.util.prefs.Preferences;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.netbeans.modules.dlight.discover.api.DiscoverInstrumentationSupport;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;

public class StudioToolsLocationDialog extends javax.swing.JDialog {

    /**
     * Environment whose tools location is being set; fixed for the life of the dialog.
     */
    private final ExecutionEnvironment env;
    /**
     * Suffix stripped from the typed path and then appended again.
     */
    private final static String BIN = "/bin"; // NOI18N

    /**
     * Creates new form StudioLocationDialog
     */
    public StudioToolsLocationDialog(ExecutionEnvironment env, Frame parent, boolean modal) {
        super(parent,
                NbBundle.getMessage(StudioToolsLocationDialog.class,
                "StudioToolsLocationAction.title", env.toString()), modal);
        setLocationRelativeTo(parent);
        this.env = env;
        // The components must exist before the field text and the error colour below are set.
        initComponents();
        Preferences pref = NbPreferences.forModule(StudioToolsLocationDialog.class);
        String sproHome = StudioToolsPersistence.getSproHome(env);
        // The saved location comes first; otherwise the last browsed directory from module
        // preferences is used, or '~' when none was stored. This replaces the bundle text set in
        // initComponents.
        studioPathTextField.setText(sproHome == null ? pref.get("curDir", "~") : sproHome);
        errLabel.setForeground(new Color(215, 0, 0));
        // Registered after the initial text is set, so that text does not trigger it; from then
        // on, each edit re-enables OK and clears any error from a failed check.
        addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                okButton.setEnabled(true);
                setErrorText(""); //NOI18N
            }
        });
    }

    /**
     * Routes all three document callbacks of the field to one ChangeListener, passing a null event
     * each time.
     */
    private void addChangeListener(final ChangeListener listener) {
        studioPathTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                listener.stateChanged(null);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                listener.stateChanged(null);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                listener.stateChanged(null);
            }
        });
    }

    private void setErrorText(String text) {
        errLabel.setText(text);
    }

    /**
     * Reduces the typed text to the tools root: it trims, drops one trailing slash, then drops a
     * trailing /bin. Example: ' /opt/studio/bin/ ' becomes '/opt/studio/bin' and then
     * '/opt/studio', while '/opt/studio' stays as is.
     */
    private String getSearchPath() {
        String binDir = studioPathTextField.getText().trim();
        if (binDir.endsWith("/")) { //NOI18N
            binDir = binDir.substring(0, binDir.length() - 1);
        }
        if (binDir.endsWith(BIN)) {
            return binDir.substring(0, binDir.length() - BIN.length());
        } else {
            return binDir;
        }
    }

    /**
     * Ends in /bin whether or not the user typed it: '/opt/studio' and '/opt/studio/bin/' both
     * give '/opt/studio/bin'.
     */
    public String getStudioPath() {
        return getSearchPath() + BIN;
    }

    /**
     * Initializes the form components and lays them out.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the form: the label, the path field and the browse button on the first row, and
        // the error label with OK and Cancel below it; each button forwards to its handler method.
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        studioPathTextField = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        errLabel = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();

        // Closing the window disposes of the dialog, while OK and Cancel only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Ties the label to the field so that its mnemonic focuses the field.
        jLabel1.setLabelFor(studioPathTextField);
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(StudioToolsLocationDialog.class, "StudioToolsLocationDialog.jLabel1.text")); // NOI18N

        // Bundle text that the constructor replaces right after this method returns.
        studioPathTextField.setText(org.openide.util.NbBundle.getMessage(StudioToolsLocationDialog.class, "StudioToolsLocationDialog.studioPathTextField.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButton1, org.openide.util.NbBundle.getMessage(StudioToolsLocationDialog.class, "StudioToolsLocationDialog.jButton1.text")); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        errLabel.setText(org.openide.util.NbBundle.getMessage(StudioToolsLocationDialog.class, "StudioToolsLocationDialog.errLabel.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(cancelButton, org.openide.util.NbBundle.getMessage(StudioToolsLocationDialog.class, "StudioToolsLocationDialog.cancelButton.text")); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(okButton, org.openide.util.NbBundle.getMessage(StudioToolsLocationDialog.class, "StudioToolsLocationDialog.okButton.text")); // NOI18N
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The field and the error label stretch with the width (preferred widths 383 and 476),
        // while Cancel and browse share an 82-pixel column.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(studioPathTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(errLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(okButton)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Forces all three buttons to the same width.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, jButton1, okButton});

        // Two rows with an 18-pixel gap between them; the first row is aligned on its baseline.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(studioPathTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(errLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(okButton)
                        .addComponent(cancelButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // The panel fills the whole content pane in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens a directory chooser at the field's text. When the user approves, the choice is stored
     * as the module's 'curDir' preference, which later dialogs fall back to, and is written into
     * the field, which fires the change listener.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Preferences pref = NbPreferences.forModule(StudioToolsLocationDialog.class);

        Object filePathValue = studioPathTextField.getText();
        String curDir = (filePathValue == null || ("" + filePathValue).trim().isEmpty()) ? pref.get("curDir", "~") : (String) filePathValue;
        String curFile = filePathValue == null ? "" : (String) filePathValue + "";

        // Cancelling returns null, leaving the field and the preference unchanged.
        String execPath = AnalyticsRunUISupport.selectDirectory(curFile, (AnalyticsContentValidator) null);
        if (execPath != null) {
            NbPreferences.forModule(StudioToolsLocationDialog.class).put("curDir", execPath);
            studioPathTextField.setText(execPath);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * The support object for the environment and the derived /bin path decides whether the
     * location is accepted. Example: text '/opt/studio' is checked as '/opt/studio/bin'.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        boolean isSupported = DiscoverInstrumentationSupport.getSupport(env, getStudioPath()).isSupported();
        if (!isSupported) {
            // OK stays disabled until the user edits the field, and the change listener then
            // enables it again.
            okButton.setEnabled(false);
            // The key is looked up in this package's bundle, since the action class is in the same
            // package.
            setErrorText(NbBundle.getMessage(StudioToolsLocationAction.class, "StudioUnSupported"));
            return;
        }
        // Stores the derived /bin path for this environment before hiding the dialog.
        StudioToolsPersistence.put(env, getStudioPath());
        setVisible(false);
    }//GEN-LAST:event_okButtonActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        // Shows the dialog for the local environment on the event thread, with a new frame as
        // owner, and exits the JVM when its window is closed.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                StudioToolsLocationDialog dialog = new StudioToolsLocationDialog(ExecutionEnvironmentFactory.getLocal(), new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel errLabel;
    /**
     * Browse button that fills the field from a directory chooser.
     */
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JButton okButton;
    /**
     * Holds the location as typed; getSearchPath and getStudioPath derive their paths from it.
     */
    private javax.swing.JTextField studioPathTextField;
    // End of variables declaration//GEN-END:variables
}
