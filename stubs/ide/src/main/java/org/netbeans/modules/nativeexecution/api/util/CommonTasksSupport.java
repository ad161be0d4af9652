// Stand-in of the IDE host's API (native tools): CommonTasksSupport as its callers use it.
package org.netbeans.modules.nativeexecution.api.util;

public class CommonTasksSupport {
    public static java.util.concurrent.Future<Integer> downloadFile(String a0, Object a1, Object a2, Object a3) { return null; }
    public static Object mkDir(Object a0, String a1, Object a2) { return null; }
    public static java.util.concurrent.Future<Integer> rmDir(Object a0, String a1, boolean a2, Object a3) { return null; }
    public static java.util.concurrent.Future<org.netbeans.modules.nativeexecution.api.util.CommonTasksSupport.UploadStatus> uploadFile(Object a0, Object a1, String a2, int a3) { return null; }
    public static Object uploadFile(String a0, Object a1, String a2, int a3) { return null; }
    public static class UploadStatus {
    }
}
