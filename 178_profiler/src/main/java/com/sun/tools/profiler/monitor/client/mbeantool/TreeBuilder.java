package com.sun.tools.profiler.monitor.client.mbeantool;

/*
    Builds and maintains the MBean tree used by MBeanTool and
    holds the MBeanGatherer it works with.
 */


public interface TreeBuilder {

    public MBeanGatherer getGatherer();
    public boolean setGatherer(MBeanGatherer g);
    public void close();
    public void populateTree();
    public MBeanTreeModel getModel();
    /**
     * Takes Object; MBeanTreeView passes the selected node's MBeanWrapper.
     */
    public void fullyDefineMBean(Object o);
}
