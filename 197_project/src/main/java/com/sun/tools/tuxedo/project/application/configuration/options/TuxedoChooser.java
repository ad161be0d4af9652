package com.sun.tools.tuxedo.project.application.configuration.options;

import com.sun.tools.tuxedo.model.api.TuxedoPlatform;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.api.ui.FileChooserBuilder;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.awt.Mnemonics;
import org.openide.filesystems.FileObject;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

/**
 * This class is a customized file chooser for selecting a directory that is
 * recognized as being a valid Tuxedo home dir.
 */
public final class TuxedoChooser extends JPanel implements PropertyChangeListener {

    /**
     * Property fired by checkForm; its new value is a Boolean telling whether the current
     * selection is a Tuxedo platform directory.
     */
    public static final String VALID_SELECTION = "validSelectionProperty"; // NOI18N
    /**
     * The main chooser that allows the user to select a directory.
     */
    private final JFileChooser tuxedoChooser;
    /**
     * The select button that accepts the selection and closes the dialog.
     */
    private final JButton selectButton;
    /**
     * The validated selection gets stored into this variable after a call to
     * {@link #checkForm() } is made.
     */
    private String validatedPath = null;
    private Dialog dialog; //dialog for this panel, used for cancel button

    /**
     * Shows the chooser in a modal dialog and returns the validated path, or null unless the
     * select button closed the dialog.
     */
    public static String chooseTuxedo(
            final Frame window,
            final ExecutionEnvironment env,
            final String initPath) {
        final TuxedoChooser chooser = new TuxedoChooser(env, initPath);
        boolean cancelled = false;
        final DialogDescriptor dd = new DialogDescriptor(chooser,
                NbBundle.getMessage(TuxedoChooser.class, "TuxedoChooser.title"),
                true,
                new Object[]{
                    DialogDescriptor.CANCEL_OPTION,
                    chooser.selectButton},
                chooser.selectButton,
                DialogDescriptor.DEFAULT_ALIGN,
                null,
                null,
                true);
        // Stored on the chooser so the escape action can hide it; reset to null after disposal so
        // a later escape does nothing.
        chooser.dialog = DialogDisplayer.getDefault().createDialog(dd);
        chooser.dialog.setVisible(true); //modal dialog!
        chooser.dialog.dispose();
        chooser.dialog = null;
        // The select button is also the default option, so this compares the dialog value against
        // that same instance.
        if (cancelled || !chooser.selectButton.equals(dd.getValue())) {
            return null;
        }
        return chooser.validatedPath;
    }

    /**
     * Creates and initializes this panel using the passed in path.
     *
     * @param env the current execution environment (localhost vs. ssh)
     * @param path the initial path for the file chooser.
     */
    public TuxedoChooser(
            final ExecutionEnvironment env,
            final String path) {
        initComponents();

        // Created here but placed among the dialog options by chooseTuxedo, not inside this panel.
        selectButton = new JButton();
        Mnemonics.setLocalizedText(selectButton, NbBundle.getMessage(TuxedoChooser.class, "TuxedoChooser.ok_button.text")); // NOI18N

        final FileChooserBuilder fcBuilder = new FileChooserBuilder(env);
        this.tuxedoChooser = fcBuilder.createFileChooser();
        this.tuxedoChooser.setFileSelectionMode(
                JFileChooser.DIRECTORIES_ONLY);
        // The chooser's own approve and cancel buttons are hidden; the selection is read through
        // the selected-file property and the dialog supplies the buttons.
        this.tuxedoChooser.setControlButtonsAreShown(false); //we want to use our own
        // Without the accept-all filter the user cannot switch back to a filter that lists plain
        // files.
        this.tuxedoChooser.setAcceptAllFileFilterUsed(false);
        this.tuxedoChooser.setFileFilter(new FileFilter() {

            public boolean accept(
                    final File f) {
                return f.isDirectory();
            }

            public String getDescription() {
                return NbBundle
                        .getMessage(TuxedoChooser.class, "TuxedoChooser.tuxedoFileFilter.description"); // NOI18N
            }
        });
        // Every SELECTED_FILE_CHANGED_PROPERTY event revalidates the selection through checkForm.
        this.tuxedoChooser.addPropertyChangeListener(this);
        this.tuxedoChooser.setFocusCycleRoot(false);
        this.chooserPanel.add(tuxedoChooser);

        //esc closes chooser
        this.tuxedoChooser.
                getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "esc_pressed"); // NOI18N
        // Bound in the ancestor-of-focused map so escape works wherever focus is inside the
        // chooser; hiding the modal dialog ends the blocking setVisible call in chooseTuxedo.
        this.tuxedoChooser.getActionMap().put("esc_pressed", new AbstractAction() { // NOI18N

            public void actionPerformed(
                    ActionEvent ae) {
                if (dialog != null) {
                    dialog.setVisible(false);
                }
            }
        });

        // The file view marks Tuxedo homes with an icon and reports them as not traversable, so
        // the chooser does not navigate into them.
        this.tuxedoChooser.setFileView(new ChooserFileView());

        // A null or empty path leaves the chooser at its default starting directory.
        if (path != null && !path.isEmpty()) {
            this.tuxedoChooser.setCurrentDirectory(new File(path));
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Rescans each time the panel joins a displayed hierarchy, so the listing shows the
        // directory's current contents.
        tuxedoChooser.rescanCurrentDirectory();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        chooserPanel = new JPanel();

        chooserPanel.setLayout(new BorderLayout());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The chooser panel prefers 550 by 400 pixels plus container gaps and may grow up to
        // Short.MAX_VALUE in both directions.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(chooserPanel, GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(chooserPanel, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE).addContainerGap()));
    }
    /**
     * The panel holding the file chooser.
     */
    private JPanel chooserPanel;

    /**
     * In reaction to a selection change in the file chooser, calls the
     * {@link #checkForm() } method to validate the new selection.
     *
     * @param evt
     */
    public void propertyChange(
            final PropertyChangeEvent evt) {
        final String propName = evt.getPropertyName();

        // Only selection changes trigger validation; navigation and other chooser properties are
        // ignored.
        if (propName.equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) {
            checkForm();
        }
    }

    /**
     * Tests if the current selection is valid; if it is, it sets the
     * {@link #validatedPath }. In either case a {@link #VALID_SELECTION}
     * property change is fired.
     *
     */
    private void checkForm() {
        // A null selection fires no event.
        final File selection = tuxedoChooser.getSelectedFile();
        if (selection != null) {
            final FileObject fo = FileSystemProvider.fileToFileObject(selection);
            final boolean okToEnable =
                    TuxedoPlatform.isPlatformDirectory(fo);

            if (okToEnable) {
                validatedPath = fo.getPath();
            } else {
                validatedPath = null;
            }

            // The old value is null, so the event is always delivered, even when the result
            // repeats the previous one.
            this.firePropertyChange(VALID_SELECTION, null, okToEnable);
        }
    }

    /**
     * The selected Tuxedo installation directory.
     *
     * @return the validatedPath, the {@link #checkForm() } method sets this.
     */
    String getSelectedTuxedoPath() {
        return validatedPath;
    }

    /**
     * Decides icons and traversal; platform checks run in the background and this view only reads
     * finished results, so painting never waits on the file system.
     */
    private final class ChooserFileView extends FileView {

        /**
         * Entries are never removed, so each File keeps its first answer for the life of this
         * view.
         */
        private final ConcurrentMap<File, Future<Boolean>> cache =
                new ConcurrentHashMap<>();
        /**
         * Throughput of one, so checks run one at a time.
         */
        private final RequestProcessor rp =
                new RequestProcessor("TuxedoChooser", 1); //single threaded

        ChooserFileView() {
        }

        @Override
        public Icon getIcon(
                final File f) {
            final Icon retValue;

            if (f == null) {
                retValue = null;
            } else if (isPlatformDirectory(f)) {
                retValue = ImageUtilities
                        .loadImageIcon("com/sun/tools/tuxedo/project/application/configuration/options/tuxedo_16.png", false); // NOI18N
            } else {
                retValue = null;
            }

            return retValue;
        }

        @Override
        public Boolean isTraversable(
                final File f) {
            // A directory stays traversable until its check finishes with true; after that it
            // cannot be opened.
            return !isPlatformDirectory(f);
        }

        /**
         * Checks to see if the passed in file or directory is indeed a tuxedo
         * platform directory.
         *
         * @param f the file or directory
         * @return the result, <code>true</code> if the passed in file or
         * directory is indeed a tuxedo platform directory, <code>false</code>
         * otherwise
         * @see TuxedoPlatform#isPlatformDirectory(FileObject)
         */
        private boolean isPlatformDirectory(
                final File f) {
            boolean retValue;

            // Until the background check completes, false is reported and a check is scheduled;
            // the repaint that follows completion makes the chooser ask again.
            if (isResultAvailable(f)) {
                try {
                    final Future<Boolean> future = cache.get(f);
                    // get cannot block here because isResultAvailable required the future to be
                    // done and not cancelled.
                    retValue = future.get();
                } catch (InterruptedException | ExecutionException e) {
                    // A check that failed counts as not a platform directory.
                    retValue = false;
                }
            } else {
                computeLater(f); //don't run in EDT
                retValue = false;
            }

            return retValue;
        }

        private boolean isResultAvailable(
                final File f) {
            boolean retValue;
            final Future<Boolean> res = cache.get(f);

            if (res == null) {
                retValue = false;
            } else {
                retValue = res.isDone() && !res.isCancelled();
            }

            return retValue;
        }

        private void computeLater(
                final File f) {
            // The first lookup avoids building a task when one exists; putIfAbsent settles races
            // so each File is submitted at most once.
            if (cache.get(f) == null) { // NOT already scheduled
                final Callable<Boolean> evaluation = new Callable<Boolean>() {

                    public Boolean call() throws InterruptedException {
                        FileObject fo;

                        try {
                            fo = FileSystemProvider.fileToFileObject(f);
                        } catch (Exception ex) {
                            return Boolean.FALSE;
                        }

                        try {
                            return TuxedoPlatform.isPlatformDirectory(fo);
                        } finally {
                            // Posted from finally, so the repaint happens whether the platform
                            // check returns or throws.
                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    tuxedoChooser.repaint();
                                }
                            });
                        }
                    }
                };
                FutureTask<Boolean> ft = new FutureTask<>(evaluation);
                if (cache.putIfAbsent(f, ft) == null) { // schedule
                    rp.submit(ft);
                }
            }
        }
    }
}
