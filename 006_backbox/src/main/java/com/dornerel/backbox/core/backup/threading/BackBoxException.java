/*
 * A checked exception that carries only a message and extends Throwable directly.
 */
package com.dornerel.backbox.core.backup.threading;

@SuppressWarnings("serial")
public class BackBoxException extends Throwable {

    public BackBoxException(String string) {
        super(string);
    }

}
