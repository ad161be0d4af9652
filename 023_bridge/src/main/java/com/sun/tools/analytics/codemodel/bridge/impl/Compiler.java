/*
 * Holds one compiler's language and its system macros, include directories and include headers.
 * Subclasses build these values in createSysInfo, which each getter calls on first use under the
 * instance lock, so it runs at most once per instance. Callers get read-only views of the stored
 * lists.
 */
package com.sun.tools.analytics.codemodel.bridge.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.netbeans.modules.cnd.api.project.IncludePath;
import org.netbeans.modules.cnd.api.project.NativeFileItem;
import org.netbeans.modules.cnd.utils.FSPath;

public abstract class Compiler {

    private final NativeFileItem.Language lang;
    // lazy initialized
    private volatile SysInfo sysInfo;

    protected Compiler(NativeFileItem.Language lang) {
        this.lang = lang;
    }

    public synchronized List<String> getSystemMacros() {
        if (sysInfo == null){
            sysInfo = createSysInfo();
        }
        return Collections.<String>unmodifiableList(sysInfo.systemPreprocessorSymbolsList);
    }    
    
    public synchronized List<IncludePath> getSystemPaths() {
        if (sysInfo == null){
            sysInfo = createSysInfo();
        }
        return Collections.<IncludePath>unmodifiableList(sysInfo.systemIncludeDirectoriesList);
    }

    public synchronized List<FSPath> getSystemIncludeHeaders() {
        if (sysInfo == null){
            sysInfo = createSysInfo();
        }
        return Collections.<FSPath>unmodifiableList(sysInfo.systemIncludeHeadersList);
    }
    
    protected abstract SysInfo createSysInfo();
    
    public NativeFileItem.Language getLanguage() {
        return lang;
    }
    
    /**
     * Uses a linear contains check, so the first occurrence keeps its place and later equal
     * elements are dropped.
     */
    protected static <T> void addUnique(List<? super T> list, T element) {
        if (! list.contains(element)) {
            list.add(element);
        }
    }

    /**
     * All three lists start empty and mutable for createSysInfo to fill.
     */
    protected static final class SysInfo {
        protected List<String> systemPreprocessorSymbolsList = new ArrayList<String>(0);
        protected List<IncludePath> systemIncludeDirectoriesList = new ArrayList<IncludePath>(0);
        protected List<FSPath> systemIncludeHeadersList = new ArrayList<FSPath>(0);
    }
}
