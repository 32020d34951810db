// Stand-in for Forge's EventBus: posts an event to each registered object's @SubscribeEvent methods that take it.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus
{
    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    public void register(Object target)
    {
        // Registering the same object twice adds it twice here, so its handlers run twice for each
        // post, whereas Forge's bus ignores a repeat registration.
        listeners.add(target);
    }

    public void unregister(Object target)
    {
        listeners.remove(target);
    }

    public void post(Object event)
    {
        for (Object target : listeners)
        {
            for (Method method : target.getClass().getMethods())
            {
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event))
                {
                    try
                    {
                        method.invoke(target, event);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
