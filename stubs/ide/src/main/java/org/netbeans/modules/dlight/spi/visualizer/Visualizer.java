// Stand-in of the IDE host's API (native tools): Visualizer as its callers use it.
package org.netbeans.modules.dlight.spi.visualizer;

public interface Visualizer<T> {
    default T getVisualizerConfiguration() { return null; }
    default VisualizerContainer getDefaultContainer() { return null; }
    default void updateVisualizerConfiguration(T configuration) { }
    default javax.swing.JComponent getComponent() { return null; }
    default void refresh() {  }
}
