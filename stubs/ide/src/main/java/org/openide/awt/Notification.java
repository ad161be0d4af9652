// Stand-in of the IDE host's API: a shown notification, which can be cleared.
package org.openide.awt;

public abstract class Notification {
    public abstract void clear();
}
