package org.netbeans.lib.sql;

import java.io.Serializable;

/** Password of a rowset.
* Two infos holding the same password are equal.
*/
public class PasswordInfo implements Serializable
{
    static final long serialVersionUID = 1L;

    /** password */
    private String password;

    public PasswordInfo()
    {
    }

    public PasswordInfo(String password)
    {
        this.password = password;
    }

    /** Returns the password.
     * @return password string
     */
    public String getPassword()
    {
        return password;
    }

    public boolean equals(Object obj)
    {
        if(!(obj instanceof PasswordInfo)) {
            return false;
        }

        String other = ((PasswordInfo) obj).password;
        return (password == null) ? (other == null) : password.equals(other);
    }

    public int hashCode()
    {
        return (password == null) ? 0 : password.hashCode();
    }
}
