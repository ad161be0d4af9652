package com.sun.tools.swdev.toolscommon.base;

import java.io.File;
import java.io.IOException;

public
class                   UnixServerSocket  {
    
    private UnixSocket  impl = new UnixSocket();
    private String      file;
    
    public UnixServerSocket(String file)
    throws IOException {
        this.file = file;
        
        // Create, bind and listen must run in this order. Any failure closes the socket and,
        // if this bind created the file, removes the file before rethrowing.
        boolean bound = false;
        try {
            impl.create();
            impl.bind(file);
            bound = true;
            impl.listen();
        }
        catch (IOException e) {
            if (bound) {
                close();
            } else {
                impl.close();
            }
            throw e;
        }
    }
    
    public void
    close()
    throws IOException {
        impl.close();
        // Removing the socket file lets the same path be bound again.
        new File(file).delete();
    }
    
    public void
    non_blocking(boolean v) {
        impl.non_blocking(v);
    }
    
    public UnixSocket
    accept()
    throws IOException, EWOULDBLOCKException {
        // The accepted connection fills this fresh socket. On IOException it is closed;
        // EWOULDBLOCKException propagates unchanged.
        UnixSocket s = new UnixSocket();
        try {
            impl.accept(s);
        }
        catch (IOException e) {
            s.close();
            throw e;
        }
        catch (EWOULDBLOCKException e) {
            throw e;
        }
        return s;
    }
}
