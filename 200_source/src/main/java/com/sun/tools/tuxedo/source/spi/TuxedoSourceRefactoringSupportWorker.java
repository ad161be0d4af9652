/*
 * Declares the worker that TuxedoSourceRefactoringSupport looks up in the default lookup and
 * passes calls to unchanged. When no worker is registered, that class returns a result that cannot
 * apply, or a disabled action.
 */
package com.sun.tools.tuxedo.source.spi;

import com.sun.tools.tuxedo.source.api.TuxedoSourceRefactoringSupport;

import java.io.IOException;

import javax.swing.Action;

import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

public interface TuxedoSourceRefactoringSupportWorker {
    /**
     * The namespace varargs array arrives as the API caller passed it, so it may be empty.
     */
    TuxedoSourceRefactoringSupport.Result postProcessGeneratedService(
            final FileObject interfaceHeaderFileObject,
            final FileObject implementationHeaderFileObject,
            final String serviceName,
            final String... namespace);
    TuxedoSourceRefactoringSupport.Result changeHeaderName(final FileObject sourceFileObject,
            final FileObject headerFileObject, final String newName) throws IOException;
    /**
     * The context lookup is passed through exactly as the API received it.
     */
    Action getRenameServiceAction(final Lookup context);
    Action getRenameComponentAction(final Lookup context);
}
