// Stand-in of the IDE host's API (native tools): DLightExecutorService as its callers use it.
package org.netbeans.modules.dlight.util;

public class DLightExecutorService {
    public static <T> java.util.concurrent.Future<T> submit(java.util.concurrent.Callable<T> task, String name) { return java.util.concurrent.ForkJoinPool.commonPool().submit(task); }
    public static java.util.concurrent.Future<?> submit(Runnable task, String name) { return java.util.concurrent.ForkJoinPool.commonPool().submit(task); }
}
