// Stand-in of the IDE host's API: the projects a project is made of.
package org.netbeans.spi.project;

import java.util.Set;
import javax.swing.event.ChangeListener;
import org.netbeans.api.project.Project;

public interface SubprojectProvider {

    Set<? extends Project> getSubprojects();

    void addChangeListener(ChangeListener listener);

    void removeChangeListener(ChangeListener listener);
}
