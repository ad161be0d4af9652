/*
 * Contract for computing the issue annotations of a source file, given its file object and its
 * SourceFile model.
 */
package com.sun.tools.analytics.model.provider;

import com.sun.tools.analytics.model.annotations.IssuesAnnotation;
import com.sun.tools.analytics.model.source.SourceFile;

import java.util.Collection;

import org.openide.filesystems.FileObject;

public interface FileErrorsProvider {
    Collection<IssuesAnnotation> computeErrors(FileObject file, SourceFile source);
}
