/*
 * Implements the ControllerConfigurationDAO operations on top of three hooks left to subclasses:
 * load returns every stored configuration keyed by id, save(Map) writes a whole map back, and
 * initialize prepares the store. save and remove read the full map, change it in memory and write
 * the entire map back, while replaceAll builds a fresh map without loading, so a subclass only
 * ever handles whole snapshots.
 */
package com.soltevo.nvpf.subplugin.tools.storage.persistence;

import com.soltevo.nvpf.subplugin.tools.storage.ControllerConfiguration;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract class containing basic DAO operations for {@link ControllerConfiguration} objects.
 */
public abstract class AbstractControllerConfigurationDAO implements ControllerConfigurationDAO {
	public AbstractControllerConfigurationDAO() {
	}

	/**
	 * Load data from store.
	 * @return the stored controller configurations keyed by id
	 */
	public abstract Map<String, ControllerConfiguration> load();

	/**
	 * Save data to the store
	 * @param controllerConfigurations Controller Configurations to save
	 */
	abstract void save(Map<String, ControllerConfiguration> controllerConfigurations);

	/**
	 * Initialize the persistence store
	 */
	public abstract void initialize();

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	public Collection<ControllerConfiguration> findAll() {
		final Map<String, ControllerConfiguration> controllerConfigurations = load();
		return controllerConfigurations.values();
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	public ControllerConfiguration find(final String id) {
		final Map<String, ControllerConfiguration> controllerConfigurations = load();
		return controllerConfigurations.get(id);
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	public ChangeType save(final ControllerConfiguration toSave) {
		final Map<String, ControllerConfiguration> controllerConfigurations = load();
		// The id is checked before the put: an id already in the store reports UPDATE, a new id
		// reports ADD.
		final ChangeType changeType = controllerConfigurations.containsKey(toSave.getId()) ? ChangeType.UPDATE
				: ChangeType.ADD;
		// The loaded map is changed in place, so load must return a modifiable map; the put
		// replaces any entry with the same id.
		controllerConfigurations.put(toSave.getId(), toSave);
		save(controllerConfigurations);
		return changeType;
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	public void replaceAll(final Collection<ControllerConfiguration> toReplace) {
		// No load happens here, so stored entries missing from toReplace are dropped; when two
		// entries share an id, the later one in iteration order wins.
		final Map<String, ControllerConfiguration> reload = new HashMap<String, ControllerConfiguration>();
		for (final ControllerConfiguration controllerConfig : toReplace) {
			reload.put(controllerConfig.getId(), controllerConfig);
		}
		save(reload);
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	public boolean remove(final String id) {
		final Map<String, ControllerConfiguration> controllerConfigurations = load();
		final ControllerConfiguration found = controllerConfigurations.remove(id);
		// The store is written only when an entry was removed; an unknown id changes nothing and
		// returns false.
		if(found != null){
			save(controllerConfigurations);
			return true;
		}
		return false;
	}
}
