// Stand-in of the IDE host's API: shows a project's properties dialog.
package org.netbeans.spi.project.ui;

public interface CustomizerProvider {

    void showCustomizer();
}
