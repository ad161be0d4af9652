package org.netbeans.lib.sql;

import java.io.Serializable;

/** Query command of a rowset, stored with the rowset.
* Two infos holding the same command are equal.
*/
public class CommandInfo implements Serializable
{
    static final long serialVersionUID = 1L;

    /** query command */
    private String command;

    public CommandInfo()
    {
    }

    public CommandInfo(String command)
    {
        this.command = command;
    }

    /** Returns the query command.
     * @return query command
     */
    public String getCommand()
    {
        return command;
    }

    public boolean equals(Object obj)
    {
        if(!(obj instanceof CommandInfo)) {
            return false;
        }

        String other = ((CommandInfo) obj).command;
        return (command == null) ? (other == null) : command.equals(other);
    }

    public int hashCode()
    {
        return (command == null) ? 0 : command.hashCode();
    }
}
