/*
 * Contract for computing per-function coverage of a source file, given its file object and its
 * SourceFile model.
 */
package com.sun.tools.analytics.model.provider;

import com.sun.tools.analytics.model.annotations.FunctionCoverage;
import com.sun.tools.analytics.model.source.SourceFile;

import java.util.Collection;

import org.openide.filesystems.FileObject;

public interface FileCoverageProvider {
    Collection<FunctionCoverage> computeCoverage(FileObject file, SourceFile source);
}
