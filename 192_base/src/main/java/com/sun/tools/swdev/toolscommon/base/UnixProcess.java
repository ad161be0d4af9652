/*
 * Wraps a Unix process id and forwards signal requests to native methods of the base library,
 * which is loaded and initialized when the class loads; with Log.Base.noUnix set, that
 * initialization throws instead. self() caches a wrapper for the running process, and the public
 * constructor wraps any pid without checking it.
 */
package com.sun.tools.swdev.toolscommon.base;

import java.io.IOException;

public
class UnixProcess {
    
    static {
        if (Log.Base.noUnix)
            throw new RuntimeException("Fake failure of loading of libbase.so");
        InstallDir.loadLibrary("base");
        native_init();
    }
    
    private int pid;
    
    private static UnixProcess self;
    /**
    	UnixProcess wrapper around self process.
    */
    public static synchronized UnixProcess self() {
        // Built on the first call and reused after that; synchronized so that racing first calls
        // share one instance.
        if (self == null)
            self = new UnixProcess(native_getpid());
        return self;
    }
    
    public int pid() {
        return pid;
    }
    
    public void kill(int signal) throws IOException {
        native_kill(signal);
    }
    
    public void killgrp(int signal) throws IOException {
        native_killgrp(signal);
    }
    
    public void destroy() {
        try {
            // Any IOException is dropped, so destroy never reports failure.
            native_kill(9);
        } catch (IOException x) {
        }
    }
    
    public void sigqueue(int signo, int value) throws IOException {
        native_sigqueue(signo, value);
    }
    
    public UnixProcess(int pid) {
        this.pid = pid;
    }
    
    private static native int native_getpid();
    private native void native_kill(int signal) throws IOException;
    private native void native_killgrp(int signal) throws IOException;
    private native void native_sigqueue(int signo, int value) throws IOException;
    private static native void native_init();
}
