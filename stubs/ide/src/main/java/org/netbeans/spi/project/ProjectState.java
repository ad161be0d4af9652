// Stand-in of the IDE host's API: a loaded project tells the project manager it changed or was deleted.
package org.netbeans.spi.project;

public interface ProjectState {

    void markModified();

    void notifyDeleted() throws IllegalStateException;
}
