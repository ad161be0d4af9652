// Stand-in for the upgrade tool's deploy options, the ones the helpers name.
package oracle.upgrade.autoupgrade.utils.pojos;

public enum DeployOption {
    normal, noncdb2pdb
}
