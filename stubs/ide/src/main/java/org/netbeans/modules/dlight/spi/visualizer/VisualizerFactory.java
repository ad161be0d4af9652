// Stand-in of the IDE host's API (native tools): VisualizerFactory as its callers use it.
package org.netbeans.modules.dlight.spi.visualizer;

public interface VisualizerFactory<T> {
    Visualizer<T> create(T configuration, VisualizerDataProvider provider);
    String getID();
}
