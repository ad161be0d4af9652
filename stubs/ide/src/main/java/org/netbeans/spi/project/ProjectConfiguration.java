// Stand-in of the IDE host's API: one configuration of a project.
package org.netbeans.spi.project;

public interface ProjectConfiguration {

    String getDisplayName();
}
