/*
 * Tests ProjectSystemFacade and ProfilableProjectProvider against NetBeans make configurations.
 * The first test checks that getAbsoluteOutput takes the output from the linker, archiver or
 * makefile configuration depending on the kind, and resolves it against the base directory unless
 * it is already absolute. The second test switches the main project through OpenProjects and
 * checks that only a main project whose configuration builds no library counts as available.
 * project() builds a minimal Project whose lookup holds a descriptor with one configuration of the
 * given type.
 */
package com.sun.tools.swdev.advtools.actions.spi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

class ProjectSystemFacadeTest {

    @Test
    void outputOfEachKindIsMadeAbsoluteAgainstTheBaseDirectory() {
        MakeConfiguration app = new MakeConfiguration("/p", "Debug", MakeConfiguration.TYPE_APPLICATION);
        // Base "/p" plus "dist/a.out" gives "/p/dist/a.out".
        app.getLinkerConfiguration().getOutput().setValue("dist/a.out");
        assertEquals("/p/dist/a.out", ProfilableProjectProvider.getAbsoluteOutput(app));
        // An absolute output is returned as it is.
        app.getLinkerConfiguration().getOutput().setValue("/opt/a.out");
        assertEquals("/opt/a.out", ProfilableProjectProvider.getAbsoluteOutput(app));

        MakeConfiguration lib = new MakeConfiguration("/p", "Debug", MakeConfiguration.TYPE_STATIC_LIB);
        // A static library's output comes from the archiver configuration rather than the linker
        // configuration.
        lib.getArchiverConfiguration().getOutput().setValue("dist/lib.a");
        assertEquals("/p/dist/lib.a", ProfilableProjectProvider.getAbsoluteOutput(lib));

        MakeConfiguration make = new MakeConfiguration("/p", "Debug", MakeConfiguration.TYPE_MAKEFILE);
        // A Windows drive path is kept as given, so it is treated as absolute here too.
        make.getMakefileConfiguration().getOutput().setValue("C:\\out\\a.exe");
        assertEquals("C:\\out\\a.exe", ProfilableProjectProvider.getAbsoluteOutput(make));
    }

    @Test
    void onlyAMainMakeProjectThatBuildsNoLibraryCanBeProfiled() {
        // With no main project, nothing is available and the name is the placeholder "<no main
        // project>".
        OpenProjects.getDefault().setMainProject(null);
        assertFalse(ProjectSystemFacade.getInstance().isProjectAvailable());
        assertEquals("<no main project>", ProjectSystemFacade.getInstance().getMainProjectName());

        OpenProjects.getDefault().setMainProject(project(MakeConfiguration.TYPE_APPLICATION));
        assertTrue(ProjectSystemFacade.getInstance().isProjectAvailable());
        // A dynamic library configuration makes the main project unavailable, like the static
        // library case named by the test.
        OpenProjects.getDefault().setMainProject(project(MakeConfiguration.TYPE_DYNAMIC_LIB));
        assertFalse(ProjectSystemFacade.getInstance().isProjectAvailable());
    }

    /**
     * Only the lookup is filled in; the project directory is null.
     */
    private static Project project(int type) {
        MakeConfigurationDescriptor descriptor = new MakeConfigurationDescriptor();
        descriptor.init(new MakeConfiguration[] {new MakeConfiguration("/p", "Debug", type)}, 0);
        final Lookup lookup = Lookups.fixed(new ConfigurationDescriptorProvider(descriptor));
        return new Project() {
            public FileObject getProjectDirectory() {
                return null;
            }

            public Lookup getLookup() {
                return lookup;
            }
        };
    }
}
