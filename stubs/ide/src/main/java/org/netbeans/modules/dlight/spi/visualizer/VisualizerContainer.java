// Stand-in of the IDE host's API (native tools): VisualizerContainer as its callers use it.
package org.netbeans.modules.dlight.spi.visualizer;

public interface VisualizerContainer {
    void removeVisualizer(Visualizer<?> visualizer);
}
