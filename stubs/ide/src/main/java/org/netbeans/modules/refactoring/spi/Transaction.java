// Stand-in of the IDE host's API: work done once all of a refactoring's changes are made, or undone.
package org.netbeans.modules.refactoring.spi;

public interface Transaction {

    void commit();

    void rollback();
}
