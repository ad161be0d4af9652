/*
 * Decides whether a Tuxedo SCA component project may be deleted and, once deletion goes ahead,
 * removes the component from its composite and lists its files. canDelete resolves the project,
 * component and application from projectDir. It refuses when any of the component's services is
 * still referenced, either by another component in the same composite or, for promoted services,
 * by another server of the application. The check result and the project and component fields are
 * kept between calls: notifyDeleting reloads project and component, and notifyDeleted acts only if
 * the last check allowed deletion and a component was found. getDataFiles reads the component
 * field, so one of the earlier calls must have set it.
 */
package com.sun.tools.tuxedo.project.ui.customizer;

import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.cpp.TuxedoSCACppComponentImplementation;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplicationInternalReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCACompositeInternalReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.project.common.TuxedoATMIProjectsSupport;
import com.sun.tools.tuxedo.project.support.DeleteOperationImplementationTuxedo;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class DeleteComponentOperationImplementationImpl implements DeleteOperationImplementationTuxedo {

    private Project project;
    private final FileObject projectDir;
    /**
     * Starts true, so notifyDeleted proceeds even if canDelete() was never called; each
     * canDelete() run resets it before checking.
     */
    private boolean canDelete = true;
    private TuxedoSCAComponent component;
    private TuxedoSCAApplication tuxedoApplication;

    DeleteComponentOperationImplementationImpl(FileObject projectDir) {
        this.projectDir = projectDir;
    }

    @Override
    public boolean canDelete() {
        try {
            // Looked up afresh on every check; an unknown directory yields false without any
            // dialog.
            project = ProjectManager.getDefault().findProject(projectDir);
            if (project == null) {
                return false;
            }
            component = TuxedoProjectsUtils.getComponent(project);
            tuxedoApplication = component.composite().tuxedoApplication();
            canDelete = true;

            // Collects one line per blocking reference, so the user sees every conflict at once
            // rather than only the first.
            StringBuilder errorMessage = new StringBuilder();
            for (TuxedoSCAService service : component.getServices()) {
                for (TuxedoSCAComponent c : component.composite().getComponents()) {
                    // Identity comparison, so the component's own references are never checked
                    // against its own services.
                    if (c == component) {
                        continue;
                    }
                    for (TuxedoSCAReference r : c.getReferences()) {
                        // References are matched to the service by identity; for example, if
                        // component B holds a composite-internal reference whose original service
                        // is this component's service S, deletion is refused with a message naming
                        // S and B.
                        if ((r instanceof TuxedoSCACompositeInternalReference) && ((TuxedoSCACompositeInternalReference) r).getOriginalService() == service) {
                            canDelete = false;
                            errorMessage.append(NbBundle.getMessage(DeleteComponentOperationImplementationImpl.class, "Delete.HasReference", service.getName(), c.getName()));
                        }
                    }
                }
                if (component.isPromoted(service)) {
                    // a promoted service must not be referenced by other servers
                    for (TuxedoSCAServer s : tuxedoApplication.getServers()) {
                        // Servers are compared with the composite by identity, so the component's
                        // own server is skipped; references inside it were already handled by the
                        // loop above.
                        if (s == component.composite()) {
                            continue;
                        }
                        for (TuxedoSCAPromotedReference reference : s.getReferences()) {
                            if (reference.getService() instanceof TuxedoSCAApplicationInternalReference) {
                                if (((TuxedoSCAApplicationInternalReference) reference.getService()).getOriginalService() == service) {
                                    errorMessage.append(NbBundle.getMessage(DeleteComponentOperationImplementationImpl.class, "Delete.HasExternalReference", service.getName(), s.getServerName()));
                                    canDelete = false;
                                }
                            }
                        }
                    }
                }
            }
            // The closing text is appended whether or not a conflict was found, but the dialog is
            // shown only when canDelete is false, so with no conflicts the buffer is simply
            // discarded.
            errorMessage.append(NbBundle.getMessage(DeleteComponentOperationImplementationImpl.class, "Delete.CannotDelete"));
            if (!canDelete) {
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errorMessage.toString(), NotifyDescriptor.ERROR_MESSAGE));
            }
            return canDelete;

        } catch (IOException ex) {
            // Lookup or I/O failures are logged and fall through to return false, so a failing
            // check blocks deletion.
            Exceptions.printStackTrace(ex);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        }
        return false;
    }

    @Override
    public void notifyDeleting() throws IOException {
        // Cleared first so that, if the project can no longer be found, notifyDeleted sees null
        // and does nothing.
        component = null;
        project = ProjectManager.getDefault().findProject(projectDir);
        if (project == null) {
            return;
        }
        TuxedoATMIProjectsSupport.notifyDeleting(project);

        // Fetched after the support notification, so the component reflects the project's state at
        // that point.
        component = TuxedoProjectsUtils.getComponent(project);
    }

    @Override
    public void notifyDeleted() throws IOException {
        if (canDelete) {
            if (component == null) {
                return;
            }
            TuxedoATMIProjectsSupport.notifyDeleted(project);
            // The support hook runs before the model change; the component is removed from the
            // composite it currently belongs to.
            component.composite().removeComponent(component);
        }
    }

    public List<FileObject> getMetadataFiles() {
        // No metadata files; everything to delete comes from getDataFiles.
        return Collections.emptyList();
    }

    /**
     * Returns the component's configuration files together with the C++
     * interface headers of its services and, for C++ implementations, the
     * implementation header and its matching .cpp file.
     *
     * @return list of data files to delete.
     */
    public List<FileObject> getDataFiles() {
        List<FileObject> result = new ArrayList<FileObject>();
        result.addAll(component.getConfigurationFiles());
        // Services whose interface is not a CppInterface contribute nothing beyond the
        // configuration files.
        for (TuxedoSCAService s : component.getServices()) {
            if (s.getInterface() instanceof CppInterface) {
                CppInterface serviceInterface = ((CppInterface) s.getInterface());
                result.add(serviceInterface.interfaceHeaderFile());
                if (component.componentImplementation() instanceof TuxedoSCACppComponentImplementation) {
                    FileObject implementationHeaderFile = ((TuxedoSCACppComponentImplementation) component.componentImplementation()).getImplementationHeaderFile();
                    result.add(implementationHeaderFile);
                    // also delete the .cpp file with the same base name as the header
                    FileObject cppImpl = implementationHeaderFile.getParent().getFileObject(implementationHeaderFile.getName(), "cpp");
                    // The .cpp file is optional: it is added only when a file with the header's
                    // base name and the cpp extension exists and is valid; for example, Echo.h
                    // pulls in Echo.cpp from the same folder.
                    if (cppImpl != null && cppImpl.isValid()) {
                        result.add(cppImpl);
                    }
                }
            }
        }
        return result;
    }
}
