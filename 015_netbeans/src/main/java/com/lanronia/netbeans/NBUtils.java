package com.lanronia.netbeans;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.events.ClassInfo;
import com.lanronia.integration.events.EventManager;

import java.awt.Frame;
import java.util.Iterator;

import org.netbeans.modules.projects.CurrentProjectNode;
import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Helpers the module shares: the IDE's main frame, project and windows, class names as the
 * model writes them, and handing source changes to the model.
 */
public class NBUtils
{
    /**
     * Queues the model update that a source change produced. The round-trip check happens when
     * the update runs, so a change the model itself caused does not come back to it.
     */
    public static void update(final ClassInfo info)
    {
        GDProSupport.getGDProSupport().getRoundtripQueue().queueRunnable(new Runnable() {
            public void run() {
                if (!EventManager.isRoundTripActive())
                {
                    info.update();
                }
            }
        });
    }

    /**
     * The name of the IDE's current project.
     */
    public static String getProjectName()
    {
        return CurrentProjectNode.getDefault().getName();
    }

    public static Frame getMainFrame()
    {
        return WindowManager.getDefault().getMainWindow();
    }

    /**
     * The open window of the given class, or null.
     */
    public static TopComponent getComponent(Class componentClass)
    {
        Iterator iter = TopComponent.getRegistry().getOpened().iterator();
        while (iter.hasNext())
        {
            TopComponent tc = (TopComponent) iter.next();
            if (componentClass.isInstance(tc))
                return tc;
        }
        return null;
    }

    /**
     * A class's name without its package, nested names joined by '$' (Outer$Inner).
     */
    public static String getDecoratedName(ClassElement clazz)
    {
        Identifier pack = clazz.getSource() != null ? clazz.getSource().getPackage() : null;
        return getTypeQualifiedName(pack != null ? pack.getFullName().trim() : "", clazz.getName(), clazz);
    }

    /**
     * The name of id without the package pack, nested names joined by '$'.
     */
    public static String getTypeQualifiedName(String pack, Identifier id, ClassElement clazz)
    {
        String name = id.getFullName();
        if (pack != null && pack.length() > 0 && name.startsWith(pack + "."))
        {
            name = name.substring(pack.length() + 1);
        }
        return name.replace('.', '$');
    }

    /**
     * Drops the '&' that marks a menu mnemonic; "&&" stands for a literal '&'.
     */
    public static String stripAmpersand(String text)
    {
        if (text == null)
            return null;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '&' && i + 1 < text.length() && text.charAt(i + 1) == '&')
            {
                buf.append('&');
                i++;
            }
            else if (c != '&')
            {
                buf.append(c);
            }
        }
        return buf.toString();
    }
}
