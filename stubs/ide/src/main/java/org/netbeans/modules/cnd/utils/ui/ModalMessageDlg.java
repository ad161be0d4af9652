// Stand-in of the IDE host's API (native tools): ModalMessageDlg as its callers use it.
package org.netbeans.modules.cnd.utils.ui;

public interface ModalMessageDlg {
    static void runLongTask(Object a0, Object a1, Object a2, Object a3, String a4, String a5) {  }
    static void runLongTask(Object a0, String a1, String a2, Object a3, Object a4) {  }
    public interface LongWorker {
        default void doPostRunInEDT() {  }
        default void doWork() {  }
    }
}
