/*
 * Extends the constructor listener to methods. Property changes shared with constructors go
 * through the superclass dispatch. A return-type change becomes a MethodInfo carrying the method's
 * parameters and new return type; it is attached to a ClassInfo for the declaring class and passed
 * to NBUtils.update.
 */
package com.lanronia.netbeans.listeners;

import com.lanronia.integration.Log;
import com.lanronia.integration.events.ClassInfo;
import com.lanronia.integration.events.EventManager;
import com.lanronia.integration.events.MethodInfo;
import com.lanronia.integration.events.MethodParameterInfo;
import com.lanronia.netbeans.GDEventUtilities;
import com.lanronia.netbeans.NBUtils;
import com.lanronia.netbeans.ProjectController;

import java.beans.PropertyChangeEvent;

import org.openide.src.MethodElement;
import org.openide.src.Type;

public class MethodPropertyChanges extends ConstructorPropertyChanges
{

    /**
     * A separate field from the superclass's private field of the same name.
     */
    private GDEventUtilities mEventUtil = new GDEventUtilities();


    public MethodPropertyChanges()
    {
        Log.entry("Entering function MethodPropertyChanges::MethodPropertyChanges");
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        if (!ProjectController.isProjectConnected())
        {
            return;
        }
        // The superclass checks and handlers run first. The return branch below is reached
        // whatever they did, including for an event they ignored.
        super.propertyChange(evt);
        Log.entry("Entering function MethodPropertyChanges::propertyChange");

        if (evt.getPropertyName().equals("return"))
        {
            Log.out("Got a PROP_RETURN event");
            handleRetrunChange(evt);
        }
    }


    protected void handleRetrunChange(PropertyChangeEvent evt)
    {
        Log.entry("Entering function MethodPropertyChanges::handleRetrunChange");

        Type newId = (Type) evt.getNewValue();
        Type oldId = (Type) evt.getOldValue();

        Log.out("Got a METHOD_CHANGED" );

        // Needs a MethodElement source and a non-null new type. It checks the round trip itself,
        // because the superclass checks do not stop this path.
        if ((evt.getSource() instanceof MethodElement) && (newId != null) && !EventManager.isRoundTripActive())
        {
            Log.out("RETURN old : " + evt.getOldValue());
            Log.out("RETURN new : " + evt.getNewValue());

            // Compares source strings, so "int" before and after is skipped. The old type must be
            // non-null here.
            if (newId.getSourceString().equals(oldId.getSourceString())) {
                return;     // Ignore events where the return type did not actually change.
            }

            MethodElement metohd = (MethodElement) evt.getSource();
            ClassInfo info = mEventUtil.createBasicClassInfo(metohd.getDeclaringClass(), 1);

            MethodInfo mInfo = mEventUtil.createMethodInfo(info, metohd, 1);

            MethodParameterInfo[] mParams = mEventUtil.gatherParameters(metohd, 1);
            mInfo.setParameters(mParams);

            // The new type is recorded by its full string, not by its source string.
            mInfo.setReturnType(newId.getFullString());

            info.addMethod(mInfo);

            NBUtils.update(info);
        }
    }


}
