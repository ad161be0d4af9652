// Stand-in for the upgrade tool's job stages, the one the helpers name.
package oracle.upgrade.commons.pojos.tracing;

public enum Stage {
    PREUPGRADE
}
