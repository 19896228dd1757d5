/*
 * Builds AssistantClient instances from a class name. The simple name is turned into a class in
 * the AssistantClient package, that class is created through ProxyHandler, and a dynamic proxy
 * implementing only AssistantClient forwards every call to it. createByName and createByType
 * differ only in where the name comes from.
 */
package assistant;

import com.weltetor.didispeech.factory.AssistantClient;
import com.weltetor.didispeech.proxy.AssistantClientType;

import java.lang.reflect.Proxy;

public class AssistantClientFactory {

    /**
     * The proxy implements only AssistantClient, so clazz must implement it and have an accessible
     * no-arg constructor. The cast to T is unchecked.
     */
    public <T extends AssistantClient> T newProxy(Class clazz) throws IllegalAccessException, InstantiationException {
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{AssistantClient.class}, new ProxyHandler(clazz));
    }

    public AssistantClient createByName(String type) throws IllegalAccessException, InstantiationException {
        AssistantClient assistantClient = null;
        try {
            // Swaps the simple class name inside the fully qualified AssistantClient name, so type
            // "Foo" resolves to a class Foo in the same package.
            Class clazz = Class.forName(AssistantClient.class.getName().replace("AssistantClient", type));
            assistantClient = newProxy(clazz);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // An unknown name surfaces as an unchecked RuntimeException, while creation failures
            // are rethrown as they are.
            throw new RuntimeException("this client is not implements");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw e;
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw e;
        }

        return assistantClient;
    }

    public AssistantClient createByType(AssistantClientType type)
            throws IllegalAccessException, InstantiationException {
        AssistantClient assistantClient = null;
        try {
            Class clazz = Class.forName(
                    AssistantClient.class.getName().replace("AssistantClient", type.mClassName)
            );
            assistantClient = newProxy(clazz);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("this client is not implements");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw e;
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw e;
        }

        return assistantClient;
    }
}
