/*
 * Supplies the name and target URL for a browser link action, both read from module string
 * resources. NBWebAbstractAction.performAction calls getUrl and opens the result.
 */
package com.lanronia.netbeans.actions;

import com.lanronia.integration.Log;
import com.lanronia.netbeans.DescribeModule;

import java.net.MalformedURLException;
import java.net.URL;

import org.openide.util.HelpCtx;

/**
 * The action for spawning a browser to the GDPro Homepage.
 */
public class NBWebGDProHomeAction extends NBWebAbstractAction
{
    static final long serialVersionUID = -7933636117853904758L;

	public NBWebGDProHomeAction()
    {
    Log.entry("Entering function NBWebGDProHomeAction::NBWebGDProHomeAction");
    }
    
    public String getName()
    {
        Log.entry("Entering function NBWebGDProHomeAction::getName");
        return  DescribeModule.getString("Describe.Link.Text");
    }
    
    protected URL getUrl() throws MalformedURLException
    {
        // A malformed resource value throws here, and the parent's performAction catches it and
        // opens no browser.
        return new URL(DescribeModule.getString("Describe.Link.URL"));
    }
    
    public HelpCtx getHelpCtx()
    {
        // Returning null gives this action no help context.
        return null;
    }
}
