package com.sun.tools.analytics.codemodel.bridge.impl;

import org.netbeans.modules.cnd.api.project.NativeFileItem;
import org.openide.filesystems.FileSystem;

/**
 * The studio C++ compiler named in a compile line. Its system macros and include folders
 * are those the compiler program itself reports; that program is not on this machine, so the
 * system info stays empty.
 */
final class SunCppCompiler extends Compiler {

    private final FileSystem fs;
    private final String compilerPath;

    SunCppCompiler(FileSystem fs, String compilerPath) {
        super(NativeFileItem.Language.CPP);
        this.fs = fs;
        this.compilerPath = compilerPath;
    }

    @Override
    protected SysInfo createSysInfo() {
        return new SysInfo();
    }

    @Override
    public String toString() {
        return "SunCppCompiler{" + compilerPath + " on " + fs + '}';
    }
}
