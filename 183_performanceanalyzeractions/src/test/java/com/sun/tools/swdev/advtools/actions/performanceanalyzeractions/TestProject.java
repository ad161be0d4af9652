/*
 * A minimal make project for tests, built on a folder: its lookup holds a configuration descriptor
 * with one "Debug" application configuration rooted at the folder, and constructing it makes it
 * the main project. Tests reach the folder and the configuration directly through dir and conf.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions;

import java.io.File;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/** A make project in a folder with one application configuration, made the main project. */
final class TestProject implements Project {
    final File dir;
    final MakeConfiguration conf;
    private final Lookup lookup;

    TestProject(File dir) {
        this.dir = dir;
        conf = new MakeConfiguration(dir.getPath(), "Debug", MakeConfiguration.TYPE_APPLICATION);
        MakeConfigurationDescriptor descriptor = new MakeConfigurationDescriptor();
        // The descriptor's only configuration is passed together with the index 0.
        descriptor.init(new MakeConfiguration[] {conf}, 0);
        lookup = Lookups.fixed(new ConfigurationDescriptorProvider(descriptor));
        // This call comes last, so any code that reacts to the new main project already finds dir,
        // conf and lookup set.
        OpenProjects.getDefault().setMainProject(this);
    }

    public FileObject getProjectDirectory() {
        // FileUtil.toFileObject returns null when dir does not exist on disk.
        return FileUtil.toFileObject(dir);
    }

    public Lookup getLookup() {
        return lookup;
    }
}
