package com.dalvevio.utils;

import com.dalvevio.DalvevioJavaBridge;
import com.dalvevio.customaccessiblecomponent.Common.DalvevioAccessibleComponent;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.InvocationEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

import sun.awt.AppContext;
import sun.awt.SunToolkit;

/**
 * Runs work on the dispatch thread of the AppContext that owns the target component. This can
 * differ from the default context when several app contexts exist.
 */
public class EventQueueInvokeUtil 
{
    // Since we are dealing with postEvent,this can take a Runnable only. 
    public static void invokeAndWait(Runnable runnable, AccessibleContext accessibleContext)
    {
        try
        {
        	AppContext appContext = null;
            // 
            // If we know of the accessibleContext, we can get the appContext from the component.
            // Otherwise it is picked from the default App context.
            //
        	if(accessibleContext != null) 
            {
        		Component clickedComponent = getComponent(accessibleContext);
        		//
                // If no component was found in the parent hierarchy, ask the bridge for it.
                //
                if(clickedComponent == null)
                {
                	clickedComponent = DalvevioJavaBridge.theDalvevioJavaBridge.getComponentFromAccessibleContext(accessibleContext);
                	//if still cannot find. just return
                    if(clickedComponent == null)
                    {
                        // When no component can be found at all, the runnable is not run and
                        // nothing is reported.
                        return;
                    }
                }
                //
                // This may be null, in which case the default App context is used.
                //
                appContext = SunToolkit.targetToAppContext(clickedComponent);
            } 
            
            // A null accessibleContext, or a component with no known context, falls back to the
            // default AppContext.
            if(appContext == null )
            {
                appContext = getDefaultAppContext();
            }
            invokeAndWait(runnable, appContext);
        }
        catch(Exception e)
        {
        	// Failures are only logged through the bridge, so callers never see an exception from
        	// this method.
        	DalvevioJavaBridge.theDalvevioJavaBridge.debugString("EventQueueInvokeUtil.invokeAndWait failed, Message: "+ e.getMessage() + ", StackTrace:" + Arrays.toString(e.getStackTrace()));
        }
    }
    
    private static AppContext getDefaultAppContext()
    {
		return AppContext.getAppContext();
    }
    
    //
    //  This function will try to determine the Java component for a given accessibleContext
    //  by walking up its accessible parents.
    //
    private static Component getComponent(AccessibleContext ac)
    {
        Component component = null;
        
        // Any exception while walking the parents ends the walk and returns what was found so far,
        // possibly null.
        try 
        {
        	//  This can either be a component or an Accessible component
        	Accessible accessibleParent = ac.getAccessibleParent();
            //
            //  we keep on looping till we have a valid component or if the parent is null
            //
            while(component == null  && accessibleParent != null)
            {
            	if(accessibleParent instanceof Component)
            	{
            		component = (Component)accessibleParent;
            	} 
            	else if(accessibleParent instanceof DalvevioAccessibleComponent)
            	{
            		// A wrapper whose source is not a Component does not stop the walk; its parent
            		// is tried next.
            		Object source = ((DalvevioAccessibleComponent)accessibleParent).getSource();
            		if (source instanceof Component) 
            		{
						component = (Component)source;
					}
            	}
            	
            	AccessibleContext accessibleContext = accessibleParent.getAccessibleContext();
            	 Accessible newAccessibleParent = accessibleContext.getAccessibleParent();
                 // A parent that reports itself as its own parent ends the loop instead of
                 // spinning forever.
                 if(newAccessibleParent == accessibleParent)
                 {        	
                	 newAccessibleParent = null;
                 }
                 accessibleParent = newAccessibleParent;
            }
        }
        catch (Exception e) 
        {

        }
        
        return component;
    }
    
    private static void invokeAndWait(final Runnable runnable, AppContext appContext) throws RuntimeException, Error {
        if (appContext == null) {
            throw new IllegalArgumentException("EventQueueInvokeUtil invokeAndWait failed, appContext is null");
        }
        try {
            // On the dispatch thread the runnable runs directly. Posting and waiting there would
            // block the thread on itself.
            if (EventQueue.isDispatchThread()) {
                runnable.run();
            } else {
                // Posts to this context's own queue, so the runnable runs on that context's
                // dispatch thread.
                final EventQueue eventQueue = (EventQueue) appContext.get(sun.awt.AppContext.EVENT_QUEUE_KEY);
                final Object lock = new Object();
                Toolkit eventSource = Toolkit.getDefaultToolkit();
                // With catchThrowables true, the event stores what the runnable throws instead of
                // letting it reach the dispatch thread, and it notifies lock once dispatched.
                InvocationEvent event = new InvocationEvent(eventSource, runnable, lock, true);
                // Posting while holding the lock means the dispatch thread cannot notify before
                // wait has released it.
                synchronized (lock) {
                    eventQueue.postEvent(event);
                    lock.wait();
                }
                Exception eventThrowable = event.getException();
                if (eventThrowable != null) {
                    throw new InvocationTargetException(eventThrowable);
                }
            }
        } catch (InvocationTargetException ite) {
            // Only RuntimeExceptions and Errors are rethrown. A checked exception from the
            // runnable ends here without being reported.
            Throwable targetException = ite.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException) targetException;
            }
            if (targetException instanceof Error) {
                throw (Error) targetException;
            }
        } catch (InterruptedException ie) {
            throw new RuntimeException(ie.toString());
        } catch (Error e) {
            // An Error raised while running the runnable directly is reported like an exception.
            throw new RuntimeException(e.toString());
        }
    }

}
