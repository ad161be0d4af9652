// Stand-in for the upgrade tool's error type: a checked exception that carries its message.
package oracle.upgrade.autoupgrade.utils.errors;

public class AutoUpgException extends Exception {

    public AutoUpgException(String message) {
        super(message);
    }
}
