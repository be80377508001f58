package com.soltevo.nvpf.container.logging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Hierarchy;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.spi.LoggerRepository;
import org.apache.log4j.spi.RepositorySelector;
import org.apache.log4j.spi.RootLogger;

/**
 * This implementation of {@link org.apache.log4j.spi.RepositorySelector} allows to vary logger repository selection rules based on the thread context class loader.
 */
public class Log4jRepositorySelector implements RepositorySelector {

	/**
	 * One logger repository per context class loader, so each class loader gets its own logger
	 * hierarchy.
	 */
	private Map<ClassLoader, LoggerRepository> loggerRepositories = new ConcurrentHashMap<ClassLoader, LoggerRepository>();
	
	Log4jRepositorySelector() {
		// The loader active at construction keeps the default log4j hierarchy.
		loggerRepositories.put(Thread.currentThread().getContextClassLoader(), LogManager.getLoggerRepository()); // this uses default hierarchy settings
	}
	
	@Override
	public LoggerRepository getLoggerRepository() {
		// A thread with a loader not yet seen gets a fresh hierarchy whose root logger is at
		// DEBUG; the get-then-put is not atomic, so two threads can briefly create separate
		// repositories for one loader.
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		LoggerRepository repository = loggerRepositories.get(classLoader);
		if (null == repository) {
			repository = new Hierarchy(new RootLogger(Level.DEBUG));
			loggerRepositories.put(classLoader, repository);
		}
		return repository;
	}
}
