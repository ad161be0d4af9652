// Stand-in of the IDE host: the start's --open option (-o) opens the project folders it names, separated by the path
// separator, and makes the first one the main project.
package org.netbeans.api.project.ui;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.sendopts.CommandException;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.netbeans.spi.sendopts.Env;
import org.netbeans.spi.sendopts.Option;
import org.netbeans.spi.sendopts.OptionProcessor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public final class OpenProjectsOption extends OptionProcessor {

    private static final Option OPEN = Option.requiredArgument('o', "open");

    @Override
    protected Set<Option> getOptions() {
        return Collections.singleton(OPEN);
    }

    @Override
    protected void process(Env env, Map<Option, String[]> values) throws CommandException {
        List<Project> projects = new ArrayList<>();
        for (String path : values.get(OPEN)[0].split(File.pathSeparator)) {
            File f = new File(path);
            // a folder of this machine, as the host's file system shows it (the one its project types read)
            FileObject dir = FileSystemProvider.getFileObject(ExecutionEnvironmentFactory.getLocal(),
                    FileUtil.normalizeFile(f.isAbsolute() ? f : new File(env.getCurrentDirectory(), path)).getPath());
            try {
                Project p = dir == null ? null : ProjectManager.getDefault().findProject(dir);
                if (p == null) {
                    throw new CommandException(1, "Not a project: " + path);
                }
                projects.add(p);
            } catch (IOException e) {
                throw new CommandException(1, "Cannot load project " + path + ": " + e.getMessage());
            }
        }
        OpenProjects.getDefault().open(projects.toArray(new Project[0]), false);
        OpenProjects.getDefault().setMainProject(projects.get(0));
    }
}
