// Stand-in: the application server's hook for byte-code preprocessors. The server calls initialize
// once with the preprocessor's settings, then preprocess with each class it loads.
package com.sun.appserv;

import java.util.Hashtable;

public interface BytecodePreprocessor {

    boolean initialize(Hashtable parameters);

    byte[] preprocess(String classname, byte[] classBytes);
}
