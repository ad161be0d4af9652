// Stand-in of the IDE host's API: a module's start and stop hooks, called by the host's start (Main).
package org.openide.modules;

import org.openide.util.SharedClassObject;

public class ModuleInstall extends SharedClassObject {

    public void validate() throws IllegalStateException {
    }

    public void installed() {
        restored();
    }

    public void restored() {
    }

    public void updated(int release, String specVersion) {
    }

    public void uninstalled() {
    }

    public boolean closing() {
        return true;
    }

    public void close() {
    }
}
