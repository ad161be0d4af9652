package com.lanronia.netbeans;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.openide.windows.TopComponent;

/**
 * Base of the module's windows. The window system stores a window through Externalizable; this
 * level stores its name, and subclasses append their own state after it.
 */
public class DescribeTopComponent extends TopComponent implements Externalizable
{
    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeObject(getName());
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        setName((String) in.readObject());
    }
}
