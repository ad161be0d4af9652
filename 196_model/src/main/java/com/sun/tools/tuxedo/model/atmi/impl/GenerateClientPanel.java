/*
 * Builds a Swing form for choosing or naming a client of a Tuxedo ATMI application, a C file for
 * it and a service read from a MIF file, and hands the choices to its caller through
 * package-private getters. The constructor creates the widgets, then init() picks a file helper
 * from the global Lookup, connects validation, fills the service and client combos and loads the C
 * files of the first client. After that, picking another client reloads the C-file combo, and
 * editing the client text clears it. Validation results go to the embedded error panel and to the
 * one ChangeListener the caller sets; isOKEnabled() is true while the client name and C-file text
 * are both non-empty.
 */
package com.sun.tools.tuxedo.model.atmi.impl;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIClient;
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

public class GenerateClientPanel extends JPanel {

    /**
     * Runs PanelValidator and notifies the error panel and the forwarding listener added in
     * init(); its isValid() result backs isOKEnabled().
     */
    private final ValidationSupport validationSupport = new ValidationSupport();
    /**
     * The caller's listener, null until setChangeListener is called, which is why the forwarding
     * listener in init() checks it before use.
     */
    private ChangeListener listener;
    
    private final FileObject mifFile;
    private final TuxedoATMIApplication application;
    /**
     * Helper from the first Lookup factory that returned one, or null if none did; while null,
     * every client gets an empty C-file list.
     */
    private TuxedoATMIHelper filesworker;

    /**
     * Creates new form GenerateClientPanel
     */
    public GenerateClientPanel(TuxedoATMIApplication application, FileObject mifFile) {
        this.mifFile = mifFile;
        this.application = application;
        // initComponents must run first, because init() sets models and listeners on the combos it
        // creates.
        initComponents();
        init();
    }

    /**
     * Returns null when the combo holds typed text rather than a listed client; in that case
     * getNewClientName gives the typed name.
     */
    TuxedoATMIClient getClient () {
        Object obj = clientComboBox.getSelectedItem();
        return  (obj instanceof TuxedoATMIClient) ? (TuxedoATMIClient) obj : null;
    }
    
    /**
     * Unwraps the selected FileObjectWrapper; a typed file name is not a wrapper, so it yields
     * null and only getCFileName carries it.
     */
    FileObject getCFile () {
        Object obj = cFileComboBox.getSelectedItem ();
        return (obj instanceof FileObjectWrapper) ? ((FileObjectWrapper) obj).getSource() : null;
    }
    
    TuxedoSCAMifSupport.AtmiService getAtmiService () {
        return (TuxedoSCAMifSupport.AtmiService) servicesComboBox.getSelectedItem();
    }

    String getNewClientName () {
        return clientComboBox.getText();
    }    

    /**
     * Adds ".c" only when the text has no dot at all: "main" becomes "main.c", while "main.h" and
     * "my.main" are returned as typed, and empty text becomes ".c".
     */
    String getCFileName () {
        String fname = cFileComboBox.getText();
        return (fname.indexOf('.') < 0) ? fname.concat(".c") : fname;   //NOI18N
    }

    boolean isOKEnabled () {
        return validationSupport.isValid();
    }
    
    /**
     * The new listener is called at once with this panel as source, so the caller can set its OK
     * state immediately; l must not be null, and a later call replaces the earlier listener.
     */
    void setChangeListener (ChangeListener l) {
        listener = l;
        listener.stateChanged((new ChangeEvent(this)));
    }

    private void init () {
        // Factories are tried in Lookup order and the loop stops at the first whose get() returns
        // non-null.
        Collection<? extends TuxedoATMIHelperFactory> factories = Lookup.getDefault().lookupAll(TuxedoATMIHelperFactory.class);
        for (TuxedoATMIHelperFactory f : factories) {
            TuxedoATMIHelper worker = f.get();
            if (worker != null) {
                filesworker = worker;
                break;
            }
        }

        validationSupport.addValidators(Arrays.asList(new PanelValidator()));
        validationSupport.addValidationListener((new ValidationListener () {

            @Override
            public void stateChanged(ChangeEvent e) {
                if (listener != null) listener.stateChanged(e);
            }
        }));
        
        // These registrations come before validateOnEdit, so any validation it starts already
        // reaches the caller and the error panel.
        validationSupport.addValidationListener(errorPanel);  
        ValidationSupportUtils.validateOnEdit (clientComboBox, validationSupport);
        ValidationSupportUtils.validateOnEdit (cFileComboBox, validationSupport);
        
        TuxedoSCAMifSupport.AtmiService[] services = TuxedoSCAMifSupport.getServices(mifFile);
        ArrayList<TuxedoSCAMifSupport.AtmiService> servicesList = new ArrayList<TuxedoSCAMifSupport.AtmiService>();
        // ALL_SERVICE always sits at index 0 ahead of the MIF services, so the combo is never
        // empty and, since DefaultComboBoxModel selects the first array element, it starts on
        // ALL_SERVICE.
        servicesList.add(TuxedoSCAMifSupport.ALL_SERVICE);
        servicesList.addAll(Arrays.asList(services));

        servicesComboBox.setModel(new DefaultComboBoxModel<>(servicesList.toArray(new TuxedoSCAMifSupport.AtmiService[0])));
        servicesComboBox.setEnabled(true);

        clientComboBox.setModel(new DefaultComboBoxModel<>(application.getClients().toArray(new TuxedoATMIClient[0])));
        clientComboBox.setEnabled(true);
        // The two listeners below are added only after this block, so the initial selection fires
        // neither of them and initCFiles has to be called here; with no clients the C-file combo
        // is left untouched.
        if (clientComboBox.getModel().getSize() > 0) {
            clientComboBox.setSelectedIndex(0);
            initCFiles ();
        }

        //when changing value as text to than just cleanup c files model
        //and will reload it for selected client directly after user exit from edit mode
        clientComboBox.addChangeListener((new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Only clears the list; files come back through the item listener once a client is
                // selected again.
                cFileComboBox.removeAllItems();
            }
        }));

        //c files model updated only after item is selected (changed)
        clientComboBox.addItemListener((new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                // JComboBox reports a deselection and a selection for one change, so this may run
                // twice; each run rebuilds the model from scratch and ends in the same state.
                initCFiles ();
            }
        }));

    }
    
    private void initCFiles () {
        // Typed text in the combo is not a TuxedoATMIClient, so it gets no file list and the
        // C-file combo is emptied instead.
        if (clientComboBox.getSelectedItem() instanceof TuxedoATMIClient) {
            // With no helper an empty array stands in, so the loop below adds nothing and the
            // model ends up empty.
            FileObject[] files = (filesworker == null) ? new FileObject [0] : filesworker.getCFilesList((TuxedoATMIClient)clientComboBox.getSelectedItem());
            List<FileObjectWrapper> filesList = new ArrayList<FileObjectWrapper> ();
            for (FileObject fo : files) {
                filesList.add(new FileObjectWrapper (fo));
            }
            cFileComboBox.setModel(new DefaultComboBoxModel<>(filesList.toArray(new FileObjectWrapper[0])));
            if (!filesList.isEmpty()) {
                // With files present the first one is selected; an empty list leaves the selection
                // null, so getCFile returns null.
                cFileComboBox.setSelectedIndex(0);
            }
        }
        else {
            cFileComboBox.removeAllItems();
        }
    }

    /**
     * Wraps a FileObject so the combo shows only its name with extension while getCFile can still
     * recover the FileObject itself.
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

        jLabel1 = new JLabel();
        clientComboBox = new EditableComboBox ();
        jLabel2 = new JLabel();
        cFileComboBox = new EditableComboBox();
        jLabel3 = new JLabel();
        servicesComboBox = new JComboBox<TuxedoSCAMifSupport.AtmiService>();
        errorPanel = new ErrorPanel();

        jLabel1.setText(NbBundle.getMessage(GenerateClientPanel.class, "GenerateClientPanel.jLabel1.text")); // NOI18N

        jLabel2.setText(NbBundle.getMessage(GenerateClientPanel.class, "GenerateClientPanel.jLabel2.text")); // NOI18N

        jLabel3.setText(NbBundle.getMessage(GenerateClientPanel.class, "GenerateClientPanel.jLabel3.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Two columns: labels, the first fixed at 137 px, and combos that stretch with the panel,
        // the C-file combo preferring 230 px; the error panel sits below both.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cFileComboBox, GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE)
                            .addComponent(servicesComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(clientComboBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(errorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Rows from top: client, C file, service, each baseline-aligned with its label, then an 18
        // px gap and the error panel, with spare height left at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(clientComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(cFileComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(servicesComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(errorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private EditableComboBox cFileComboBox;
    private EditableComboBox clientComboBox;
    private ErrorPanel errorPanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JComboBox servicesComboBox;
    // End of variables declaration//GEN-END:variables
    
    private class PanelValidator extends Validator {

        @Override
        protected Problem validate () throws InterruptedException {
            // The client name is checked before the C file, so when both are empty only the
            // client-name problem is shown.
            if (GenerateClientPanel.this.getNewClientName ().isEmpty()) {
                return new Problem(NbBundle
                        .getMessage(
                        GenerateClientPanel.class,
                        "GenerateClientPanel.emptyClientName.error")); // NOI18N
            }
            // the raw text is checked, since getCFileName() appends ".c" to an empty name
            if (GenerateClientPanel.this.cFileComboBox.getText ().isEmpty()) {
                return new Problem(NbBundle
                        .getMessage(
                        GenerateClientPanel.class,
                        "GenerateClientPanel.emptyCFile.error")); // NOI18N
            }
            // No problem found, which makes validationSupport valid and isOKEnabled true.
            return null;
        }
    }

}
