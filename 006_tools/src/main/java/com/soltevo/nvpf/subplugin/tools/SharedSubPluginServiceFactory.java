/*
 * Gives static access to service beans held in a shared Spring bean factory, which is looked up
 * once at class initialization and reused by every lookup.
 */
package com.soltevo.nvpf.subplugin.tools;

import com.soltevo.nvpf.subplugin.tools.lockmanager.LockManager;

import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.context.access.ContextSingletonBeanFactoryLocator;

public class SharedSubPluginServiceFactory {

  private static final ListableBeanFactory BEAN_FACTORY;
  
  static {
      // If the locator cannot supply this factory, the exception escapes the static block and the
      // class fails to initialize.
      @SuppressWarnings("deprecation")
      BeanFactoryReference beanFactoryReference = ContextSingletonBeanFactoryLocator.getInstance().useBeanFactory("subplugin.shared.services.context");
      BEAN_FACTORY = (ListableBeanFactory)beanFactoryReference.getFactory();
  }

  private SharedSubPluginServiceFactory() {
    // Do nothing
  }

  /**
   * Returns the instance from the Spring-managed service bean factory.
   * @return the lock manager
   */
  public static LockManager getLockManager() {
    // Searches only this factory, not its ancestors, and throws unless it holds exactly one
    // LockManager bean.
    return BeanFactoryUtils.beanOfType(BEAN_FACTORY, LockManager.class);
  }

  

  
}
