package com.soltevo.nvpf.container;

import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.context.access.ContextSingletonBeanFactoryLocator;

public class NvpfServerBeanFactory {
    private static final ListableBeanFactory BEAN_FACTORY;

    static {
        // Resolved once at class load; a failure to locate "container.context" makes the class
        // fail to initialize.
        BeanFactoryReference beanFactoryReference =
            ContextSingletonBeanFactoryLocator.getInstance()
                .useBeanFactory("container.context");
        
        BEAN_FACTORY = (ListableBeanFactory) beanFactoryReference.getFactory();
    }
    
    private NvpfServerBeanFactory() {
        // Don't instantiate.
    }
    
    /**
     * Gets the bean factory for pulling out "Spring managed Singleton" 
     * beans in the container context.
     * 
     * @return the bean factory.
     */
    public static ListableBeanFactory getBeanFactory() {
        // Returns the same shared factory instance on every call.
        return BEAN_FACTORY;
    }
}
