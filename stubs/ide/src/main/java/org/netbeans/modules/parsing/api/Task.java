// Stand-in of the IDE host's API: a task that asks for parser results.
package org.netbeans.modules.parsing.api;

public abstract class Task {
}
