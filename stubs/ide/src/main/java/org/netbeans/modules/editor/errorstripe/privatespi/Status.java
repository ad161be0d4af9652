// Stand-in of the IDE host's API: the state a mark of the error stripe stands for.
package org.netbeans.modules.editor.errorstripe.privatespi;

public final class Status {

    public static final Status STATUS_OK = new Status(0);
    public static final Status STATUS_WARNING = new Status(1);
    public static final Status STATUS_ERROR = new Status(2);

    private final int status;

    private Status(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
