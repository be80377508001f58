/*
 * Gives static access to shared services held as beans in a Spring bean factory. The static
 * initializer obtains that factory once, through ContextSingletonBeanFactoryLocator, when the
 * class is first used. Each getter then looks its bean up by type on every call.
 */
package com.soltevo.nvpf.subplugin.tools;

import com.soltevo.nvpf.subplugin.tools.lockmanager.LockManager;
import com.soltevo.nvpf.subplugin.tools.page.SubpluginPageService;
import com.soltevo.nvpf.subplugin.tools.storage.server.DiscoveredStorageService;
import com.soltevo.nvpf.subplugin.tools.storage.server.DiscoveredStorageXmlHandler;

import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.context.access.ContextSingletonBeanFactoryLocator;

/**
 * Factory for retrieving the shared sub-plugin services.
 */
public class SharedSubPluginServiceFactory {

    /**
     * The bean factory registered as "subplugin.shared.services.context".
     */
    private static final ListableBeanFactory BEAN_FACTORY;

    static {
        // The default locator reads the classpath bean-reference definitions. A failure here
        // aborts class initialization, so every getter becomes unusable.
        BeanFactoryReference beanFactoryReference = ContextSingletonBeanFactoryLocator.getInstance()
                .useBeanFactory("subplugin.shared.services.context");
        BEAN_FACTORY = (ListableBeanFactory) beanFactoryReference.getFactory();
    }

    /**
     * Prevents instantiation; all access is static.
     */
    private SharedSubPluginServiceFactory() {

    }

    public static DiscoveredStorageXmlHandler getDiscoveredStorageXmlHandler() {
        // BeanFactoryUtils.beanOfType searches only this factory, not its ancestors, and throws
        // unless exactly one bean matches.
        return BeanFactoryUtils.beanOfType(BEAN_FACTORY, DiscoveredStorageXmlHandler.class);
    }

    public static DiscoveredStorageService getDiscoveredStorageService() {
        return BeanFactoryUtils.beanOfType(BEAN_FACTORY, DiscoveredStorageService.class);
    }

	public static SubpluginPageService getSubpluginPageService() {
		return BeanFactoryUtils.beanOfType(BEAN_FACTORY, SubpluginPageService.class);
	}

	public static LockManager getLockManager() {
		return BeanFactoryUtils.beanOfType(BEAN_FACTORY, LockManager.class);
	}

}
