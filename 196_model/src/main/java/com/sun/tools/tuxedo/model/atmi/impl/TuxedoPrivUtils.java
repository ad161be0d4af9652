/*
 * Helpers that rewrite an application's UBB file to match its configuration and that show a file
 * chooser for local or remote hosts. fixUbb edits the MACHINES section under the UBB model's lock.
 * Default nodes get quoted TUXCONFIG, APPDIR and TUXDIR values, and the node for the current host
 * is kept. Other machine nodes seen before it are removed. If none matched, a node for the host is
 * added with its LMID copied from the RESOURCES MASTER value. selectFile opens a single-selection
 * chooser over the given environment and returns the chosen FileObject or null.
 */
package com.sun.tools.tuxedo.model.atmi.impl;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.sf.ubb.api.UbbException;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbKey;
import com.sun.tools.tuxedo.sf.ubb.api.UbbNode;
import com.sun.tools.tuxedo.sf.ubb.api.UbbParameter;
import com.sun.tools.tuxedo.sf.ubb.api.UbbResourcesSection;
import com.sun.tools.tuxedo.sf.ubb.api.UbbSection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.remote.api.ui.FileChooserBuilder;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.openide.windows.WindowManager;

public class TuxedoPrivUtils {

    public static void fixUbb(TuxedoApplication application) {
        FileObject ubbFile = application.getUbbConfig();
        TuxedoApplicationConfiguration configuration = application.getConfiguration();
        UbbFile model;
        try {
            model = UbbFile.get(ubbFile);

            // The lock is taken after the model is obtained and released in the finally block, so
            // all edits below happen while it is held, even if a UbbException interrupts them.
            model.getLock().lock();
            try {
                UbbSection machinesSection = model.getSection(UbbSection.Kind.MACHINES);
                if ( machinesSection != null ) {
                    List<UbbNode> nodes = machinesSection.getNodes();
                    // The precise host name is tried first, and the fast lookup is used if that
                    // yields null.
                    String hostName = TuxedoUtils.getHostNamePrecise(configuration.getExecutionEnvironment());
                    if ( hostName == null ) {
                        hostName = TuxedoUtils.getHostNameFast(configuration.getExecutionEnvironment());
                    }
                    // Node names may be stored with or without quotes, so the match below tries
                    // both; for host build1, nodes named build1 and "build1" both match.
                    String machineName = "\"" + hostName + "\"";
                    boolean hasMachine = false;
                    List<UbbNode> toRemove = new ArrayList<UbbNode>();
                    for (UbbNode node : nodes) {
                        if (node.isDefault()) {
                            // TUXCONFIG needs both parts; for example appdir /apps/a and tuxconfig
                            // tuxconfig give "/apps/a/tuxconfig" in quotes, joined with the
                            // environment's separator.
                            if (configuration.getTuxconfig() != null && configuration.getAppdir() != null) {
                                //1. setting tuxconfig
                                node.getParameter(UbbKey.TUXCONFIG).setValue("\"" 
                                        + configuration.getAppdir() + FileSystemProvider.
                                        getFileSeparatorChar(configuration.getExecutionEnvironment())
                                        + configuration.getTuxconfig() + "\"");
                            }
                            if (configuration.getAppdir() != null) {
                                //2. setting appdir
                                node.getParameter(UbbKey.APPDIR).
                                        setValue("\"" + configuration.getAppdir() + "\"");
                            }
                            if (configuration.getTuxedoInstance() != null) {
                                //3. setting tuxdir
                                node.getParameter(UbbKey.TUXDIR).
                                        setValue("\"" + configuration.getTuxedoInstance().
                                        getDirectory() + "\"");
                            }
                        } else if ((machineName != null) 
                                && (machineName.equals(node.getName()) 
                                || machineName.equals("\"" + node.getName() + "\""))) {
                            // Matching stops here, so nodes after the current host's node are
                            // neither checked nor removed.
                            hasMachine = true;
                            break;
                        } else {
                            // Non-default nodes for other hosts that come before a match are
                            // collected for removal.
                            toRemove.add(node);
                        }

                    }
                    // Removal happens after the scan, so the section is not changed while its node
                    // list is being iterated.
                    for (UbbNode n : toRemove) {
                        machinesSection.removeNode(n);
                    }
                    UbbResourcesSection resources = (UbbResourcesSection) model.
                            getSection(UbbSection.Kind.RESOURCES);
                    UbbParameter master = resources.getParameter(UbbKey.MASTER);

                    // The new machine node uses the quoted host name and takes its LMID from the
                    // MASTER parameter's value.
                    if (!hasMachine) {
                        UbbNode node = machinesSection
                                .addNode(machineName, " ");
                        node.addParameter(UbbKey.LMID, master.getValue(), " ");
                    }
                } else {
                    Logger.getLogger(TuxedoPrivUtils.class.getName()).log(Level.WARNING, 
                            "No MACHINES section in ubb file {0}", ubbFile);
                }
            } catch (UbbException ex) {
                // UBB edit errors are only printed, and the lock is still released by the finally
                // block.
                Exceptions.printStackTrace(ex);
            } finally {
                model.getLock().unlock();
            }
        } catch (IOException ex) {
            // An IOException here comes from UbbFile.get, before any lock was taken, and is only
            // printed.
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Shows Java file chooser for choosing directory or files
     *
     * @param env execution environment
     * @param startWith start node for dialog
     * @param filter file filter
     * @param curDir default dir for file dialog
     * @param mode mode (choose files or directories)
     * @return user selected FileObject
     */
    public static FileObject selectFile(ExecutionEnvironment env, String startWith,
            FileFilter filter, String curDir, int mode) {
        // A null environment means the local host.
        FileChooserBuilder remoteFileChooserBuilder = new FileChooserBuilder(env == null
                ? ExecutionEnvironmentFactory.getLocal() : env);
        FileChooserBuilder.JFileChooserEx jfc = remoteFileChooserBuilder.createFileChooser(curDir);

        if (startWith != null) {
            // Preselects the given path in the dialog.
            jfc.setSelectedFile(new File(startWith));
        }

        // mode is a JFileChooser selection mode, such as files only or directories only.
        jfc.setFileSelectionMode(mode);
        jfc.setFileSelectionMode(mode);
        // The filter is both made the current filter and added to the list the user can pick from.
        jfc.setFileFilter(filter);
        jfc.addChoosableFileFilter(filter);
        jfc.setMultiSelectionEnabled(false);

        int result = jfc.showOpenDialog(WindowManager.getDefault().getMainWindow());
        // Any result other than approve, such as cancel, yields null.
        if (result == JFileChooser.APPROVE_OPTION) {
            return jfc.getSelectedFileObject();
        }
        return null;
    }
}
