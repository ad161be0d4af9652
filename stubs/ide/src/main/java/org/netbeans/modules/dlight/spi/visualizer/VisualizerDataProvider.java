// Stand-in of the IDE host's API (native tools): VisualizerDataProvider as its callers use it.
package org.netbeans.modules.dlight.spi.visualizer;

public interface VisualizerDataProvider {
}
