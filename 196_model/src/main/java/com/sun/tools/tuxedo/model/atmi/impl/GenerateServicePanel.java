/*
 * Builds a Swing form for choosing or naming a server of a Tuxedo ATMI application, a C file for
 * it, a service read from a MIF file and whether a client is generated as well, and hands the
 * choices to its caller through package-private getters. The constructor creates the widgets, then
 * init() picks a file helper from the global Lookup, connects validation, fills the service and
 * server combos and loads the C files of the first server. After that, picking another server
 * reloads the C-file combo, and editing the server text clears it. Validation results go to the
 * embedded error panel and to the one ChangeListener the caller sets; isOKEnabled() is true while
 * the server name and C-file text are both non-empty.
 */
package com.sun.tools.tuxedo.model.atmi.impl;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.atmi.spi.TuxedoATMIHelper;
import com.sun.tools.tuxedo.model.atmi.spi.TuxedoATMIHelperFactory;
import com.sun.tools.tuxedo.model.support.utilities.TuxedoSCAMifSupport;
import com.sun.tools.validation.api.Problem;
import com.sun.tools.validation.api.ValidationListener;
import com.sun.tools.validation.api.ValidationSupport;
import com.sun.tools.validation.api.Validator;
import com.sun.tools.validation.api.ui.ErrorPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.cnd.utils.ui.EditableComboBox;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class GenerateServicePanel extends JPanel {

    /**
     * The caller's listener, null until setChangeListener runs, so the forwarding listener in
     * init() checks it before each call.
     */
    private ChangeListener listener;
    /**
     * Runs PanelValidator and notifies the error panel and the forwarding listener; its isValid()
     * result backs isOKEnabled().
     */
    private final ValidationSupport validationSupport = new ValidationSupport();
    private final FileObject mifFile;
    private final TuxedoATMIApplication application;
    /**
     * Helper from the first Lookup factory that returned one, or null if none did; while null,
     * every server gets an empty C-file list.
     */
    private TuxedoATMIHelper filesworker;
    
    /**
     * Creates new form GenerateServicePanel
     */
    public GenerateServicePanel(TuxedoATMIApplication application, FileObject mifFile) {
        this.mifFile = mifFile;
        this.application = application;
        // initComponents must run first, because init() sets models and listeners on the combos it
        // creates.
        initComponents();
        init();
    }
    
    /**
     * Returns null when the combo holds typed text instead of a listed server; getNewServerName
     * then gives that text.
     */
    TuxedoATMIServer getServer () {
        Object obj = serverComboBox.getSelectedItem();
        return  (obj instanceof TuxedoATMIServer) ? (TuxedoATMIServer) obj : null;
    }
    
    /**
     * A typed file name is a plain value, not a FileObjectWrapper, so it yields null here and is
     * only reachable through getCFileName.
     */
    FileObject getCFile () {
        Object obj = cFileComboBox.getSelectedItem ();
        return (obj instanceof FileObjectWrapper) ? ((FileObjectWrapper) obj).getSource() : null;
    }
    
    TuxedoSCAMifSupport.AtmiService getService () {
        return (TuxedoSCAMifSupport.AtmiService) servicesComboBox.getSelectedItem();
    }

    String getNewServerName () {
        return serverComboBox.getText();
    }

    /**
     * Appends ".c" only when the text contains no dot: "svc" gives "svc.c", "svc.pc" and "a.b"
     * stay as typed, and empty text gives ".c".
     */
    String getCFileName () {
        String fname = cFileComboBox.getText ();
        return (fname.indexOf('.') < 0 ? fname.concat(".c") : fname);   //NOI18N
    }
    
    boolean isOKEnabled () {
        return validationSupport.isValid();
    }
    
    /**
     * Calls the new listener at once with this panel as source so the caller can set its OK state
     * right away; l must not be null, and a later call replaces the earlier listener.
     */
    void setChangeListener (ChangeListener l) {
        listener = l;
        listener.stateChanged((new ChangeEvent(this)));
    }
    
    /**
     * True until the user unticks the box, since initComponents selects it.
     */
    boolean generateClient () {
        return generateClientCB.isSelected();
    }
    
    private void init () {
        // Factories are tried in Lookup order, and the loop keeps the first helper that is not
        // null.
        Collection<? extends TuxedoATMIHelperFactory> factories = Lookup.getDefault().lookupAll(TuxedoATMIHelperFactory.class);
        for (TuxedoATMIHelperFactory f : factories) {
            TuxedoATMIHelper worker = f.get();
            if (worker != null) {
                filesworker = worker;
                break;
            }
        }

        validationSupport.addValidators(Arrays.asList(new PanelValidator()));
        validationSupport.addValidationListener(errorPanel);        
        validationSupport.addValidationListener(new ValidationListener () {

           @Override
           public void stateChanged(ChangeEvent e) {
               if (listener != null) listener.stateChanged(e);
           }
         });
        // The listeners are registered before validateOnEdit, so any validation it starts already
        // reaches the error panel and the caller.
        ValidationSupportUtils.validateOnEdit(cFileComboBox, validationSupport);    
        ValidationSupportUtils.validateOnEdit(serverComboBox, validationSupport);
        
        TuxedoSCAMifSupport.AtmiService[] services = TuxedoSCAMifSupport.getServices(mifFile);
        List<TuxedoSCAMifSupport.AtmiService> servicesList = new ArrayList<>();
        // ALL_SERVICE always comes first, ahead of the MIF services, so the combo is never empty
        // and starts on ALL_SERVICE, because DefaultComboBoxModel selects the first array element.
        servicesList.add(TuxedoSCAMifSupport.ALL_SERVICE);
        servicesList.addAll (Arrays.asList(services));

        servicesComboBox.setModel(new DefaultComboBoxModel<>(servicesList.toArray(new TuxedoSCAMifSupport.AtmiService[0])));
        servicesComboBox.setEnabled(true);

        serverComboBox.setModel(new DefaultComboBoxModel<>(application.getServers().toArray(new TuxedoATMIServer[0])));
        serverComboBox.setEnabled(true);

        // The listeners below are attached only after this block, so the initial selection fires
        // neither of them and initCFiles is called here directly; with no servers the C-file combo
        // is left untouched.
        if (serverComboBox.getModel().getSize() > 0) {
            serverComboBox.setSelectedIndex(0);
            initCFiles ();
        }

        //when changing value as text to than just cleanup c files model
        //and will reload it for selected server directly after user exit from edit mode
        serverComboBox.addChangeListener((new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Only empties the list; the files are reloaded by the item listener once a server
                // is selected.
                cFileComboBox.removeAllItems();
            }
        }));

        //c files model updated only after item is selected (changed)
        serverComboBox.addItemListener((new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                // One change in a JComboBox reports both a deselection and a selection, so this
                // may run twice; each run rebuilds the model fully and ends in the same state.
                initCFiles ();
            }
        }));
    }
        
    private void initCFiles () {
        // Typed text is not a TuxedoATMIServer, so in that case the C-file combo is emptied rather
        // than filled.
        if (serverComboBox.getSelectedItem() instanceof TuxedoATMIServer) {
            // Without a helper an empty array stands in, which leaves the new model empty.
            FileObject[] files = (filesworker == null) ? new FileObject [0] : filesworker.getCFilesList((TuxedoATMIServer)serverComboBox.getSelectedItem());
            List<FileObjectWrapper> filesList = new ArrayList<>();
            for (FileObject fo : files) {
                filesList.add(new FileObjectWrapper (fo));
            }
            cFileComboBox.setModel(new DefaultComboBoxModel<>(filesList.toArray(new FileObjectWrapper[0])));
            if (!filesList.isEmpty()) {
                // Selects the first file when there is one; an empty model has a null selection,
                // so getCFile returns null.
                cFileComboBox.setSelectedIndex(0);
            }
        }
        else {
            cFileComboBox.removeAllItems();
        }
    }
    
    /**
     * Lets the combo show only the file name with extension while getCFile can still unwrap the
     * FileObject.
     */
    class FileObjectWrapper {

        private final FileObject fo;

        FileObjectWrapper(FileObject fo) {
            this.fo = fo;
        }
        
        @Override
        public String toString() {
            return fo.getNameExt();
        }

        FileObject getSource () {
            return fo;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        serverLabel = new JLabel();
        serverComboBox = new EditableComboBox ();
        jLabel2 = new JLabel();
        cFileComboBox = new EditableComboBox();
        jLabel3 = new JLabel();
        servicesComboBox = new JComboBox<TuxedoSCAMifSupport.AtmiService>();
        generateClientCB = new JCheckBox();
        errorPanel = new ErrorPanel();

        serverLabel.setText(NbBundle.getMessage(GenerateServicePanel.class, "GenerateServicePanel.serverLabel.text")); // NOI18N

        jLabel2.setText(NbBundle.getMessage(GenerateServicePanel.class, "GenerateServicePanel.jLabel2.text")); // NOI18N

        jLabel3.setText(NbBundle.getMessage(GenerateServicePanel.class, "GenerateServicePanel.jLabel3.text")); // NOI18N

        generateClientCB.setSelected(true);
        generateClientCB.setText(NbBundle.getMessage(GenerateServicePanel.class, "GenerateServicePanel.generateClientCB.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels column, server label fixed at 137 px, beside combos that stretch with the panel,
        // the C-file combo preferring 225 px; the checkbox and the error panel span the full width
        // beneath.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(serverLabel, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cFileComboBox, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                            .addComponent(servicesComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(serverComboBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(generateClientCB)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(errorPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows from top: server, C file, service, each baseline-aligned with its label, then the
        // checkbox and the error panel, separated by unrelated-size gaps.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(serverComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(serverLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(cFileComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(servicesComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(generateClientCB)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(errorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private EditableComboBox cFileComboBox;
    private ErrorPanel errorPanel;
    private JCheckBox generateClientCB;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private EditableComboBox serverComboBox;
    private JLabel serverLabel;
    private JComboBox servicesComboBox;
    // End of variables declaration//GEN-END:variables

    private class PanelValidator extends Validator {

        protected @Override Problem validate() throws InterruptedException {
            // The server name is checked before the C file, so when both are empty only the name
            // problem is shown.
            if (GenerateServicePanel.this.getNewServerName ().isEmpty()) {
                return new Problem(NbBundle
                        .getMessage(
                        GenerateServicePanel.class,
                        "GenerateServicePanel.emptyServiceName.error")); // NOI18N
            }
            // the raw text is checked, since getCFileName() appends ".c" to an empty name
            if (GenerateServicePanel.this.cFileComboBox.getText ().isEmpty()) {
                return new Problem(NbBundle
                        .getMessage(
                        GenerateServicePanel.class,
                        "GenerateServicePanel.emptyCFile.error")); // NOI18N
            }
            // No problem found, which leaves validationSupport valid and isOKEnabled true.
            return null;
        }
    }
}
