/*
 * Adds a project ID accessor to the platform's project information.
 */
package com.sun.tools.tuxedo.project;

import org.netbeans.api.project.ProjectInformation;

public interface TuxedoProjectInformation extends ProjectInformation {

    public String getProjectID();
}
