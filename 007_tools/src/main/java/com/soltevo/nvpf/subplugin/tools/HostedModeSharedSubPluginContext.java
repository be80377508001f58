/*
 * Supplies a self-contained SharedSubPluginContext for hosted mode, built from a Properties source
 * rather than a live environment. The create methods load the properties, by default from a
 * classpath resource. The constructor turns every "filer." entry into a ControllerConfiguration,
 * optionally post-processes it and stores it in an in-memory storage configuration. The vCenter
 * connection values are read from the same properties on each call. The privilege validator
 * answers without contacting vCenter, returning true or echoing the requested privileges back. All
 * four inner implementations are created once per context and handed out unchanged by the getters.
 */
package com.soltevo.nvpf.subplugin.tools;

import com.soltevo.nvpf.subplugin.tools.storage.ControllerConfiguration;
import com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration;
import com.soltevo.nvpf.subplugin.tools.storage.StorageConfigurationListener;
import com.soltevo.nvpf.subplugin.tools.storage.UsageControls;
import com.soltevo.nvpf.subplugin.tools.storage.VolumeWrapperPolicy;
import com.soltevo.nvpf.subplugin.tools.vsphere.FailedPrivilegeFormatter;
import com.soltevo.nvpf.subplugin.tools.vsphere.PrivilegeValidationRequest;
import com.soltevo.nvpf.subplugin.tools.vsphere.PrivilegeValidationResponse;
import com.soltevo.nvpf.subplugin.tools.vsphere.VSphereConfiguration;
import com.soltevo.nvpf.subplugin.tools.vsphere.VSpherePrivilegeServiceFactory;
import com.soltevo.nvpf.subplugin.tools.vsphere.VSpherePrivilegeValidator;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.ManagedEntityReference;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.PermissionErrorMessage;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationException;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationResult;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class HostedModeSharedSubPluginContext implements SharedSubPluginContext {

    private static Logger logger = Logger.getLogger(HostedModeSharedSubPluginContext.class);

	/**
	 * Kept because VSphereConfigurationDummyImpl reads it on every call, so later changes to this
	 * Properties object show up in the vCenter settings.
	 */
	private final Properties props;
	private final VSphereConfiguration vSphereConfig;
	private final StorageConfiguration storageConfig;

	private final VSpherePrivilegeValidator vSpherePrivilegeValidator;
	private final VSpherePrivilegeServiceFactory vSpherePrivilegeServiceFactory;
	private final FailedPrivilegeFormatter failedPrivilegeFormatter;

	private static final String FILER_PROP = "filer.";
	/**
	 * Used only to strip the prefix for logging, e.g. "filer.lab1" logs "lab1".
	 */
	private static final int FILER_LEN = FILER_PROP.length();
	/**
	 * Resolved from the classpath root because create() prepends "/".
	 */
	private static final String DEFAULT_PROPS_FILENAME = "nvpf-hosted.properties";

	protected HostedModeSharedSubPluginContext(Properties props, ControllerPostProcessor postProcessor) {
		this.props = props;

		vSphereConfig = new VSphereConfigurationDummyImpl();
		// Must exist before the filer loop below, which calls addController on it.
		storageConfig = new StorageConfigurationDummyImpl();

		vSpherePrivilegeValidator = new VSpherePrivilegeValidatorDummyImpl();
		failedPrivilegeFormatter = new FailedPrivilegeFormatterDummyImpl();
		// Returns the same validator and formatter instances on every call, so all callers share
		// them.
		vSpherePrivilegeServiceFactory = new VSpherePrivilegeServiceFactory() {

			@Override
			public VSpherePrivilegeValidator getVSpherePrivilegeValidator() {
				return vSpherePrivilegeValidator;
			}

			@Override
			public FailedPrivilegeFormatter getFailedPrivilegeMessageFormatter() {
				return failedPrivilegeFormatter;
			}
		};
		// Each filer entry is "id,address,username,password[,ssl[,direct]]"
		for (String propName : props.stringPropertyNames()) {
			// Property iteration order is unspecified, so if two entries carry the same id, the
			// one stored last replaces the other.
			if (propName.startsWith(FILER_PROP)) {
                logger.debug("Reading info for filer: " + propName.substring(FILER_LEN));
				// Example: "id1,host1,user1,pw1,true" gives five fields, so ssl is true and direct
				// stays false. With fewer than four fields the array indexing throws and the
				// constructor fails.
				String[] filerAttrs = props.getProperty(propName).split(",");
				boolean ssl = filerAttrs.length >= 5 ? Boolean.parseBoolean(filerAttrs[4]) : false;
				ControllerConfiguration config = new ControllerConfiguration(filerAttrs[0], filerAttrs[1], filerAttrs[2], filerAttrs[3], ssl);
				// Direct is read only when there are exactly six fields; with seven or more it
				// stays false, while ssl is still taken from field 4.
				boolean direct = filerAttrs.length == 6 ? Boolean.parseBoolean(filerAttrs[5]) : false;
				// A post-processor is optional, and it sees the config before it is stored, so its
				// changes are kept in the stored copy.
				if (postProcessor != null) {
					postProcessor.postProcess(config, direct);
				}
				storageConfig.addController(config);
			}
		}
	}

	public static SharedSubPluginContext create() {
		return create(null);
	}

	public static SharedSubPluginContext create(ControllerPostProcessor postProcessor) {
		// The system property "nvpf.hosted.props" overrides the default, and
		// Class.getResourceAsStream resolves a leading "/" from the classpath root.
		String hostedPropsName = System.getProperty("nvpf.hosted.props", "/" + DEFAULT_PROPS_FILENAME);
		try {
			Properties props = new Properties();
			// A missing resource gives a null stream, on which Properties.load throws
			// NullPointerException, so it reaches the RuntimeException branch. Read errors reach
			// the IOException branch instead.
			props.load(HostedModeSharedSubPluginContext.class.getResourceAsStream(hostedPropsName));
			return create(props, postProcessor);
		} catch (IOException ioe) {
			throw new IllegalStateException("Failed to locate hosted mode properties - please create a " + hostedPropsName + " file and put it on the classpath (war/WEB-INF/classes", ioe);
		} catch (RuntimeException re) {
			throw new IllegalStateException("Failed to load hosted mode properties - please create a " + hostedPropsName + " file and put it on the classpath (war/WEB-INF/classes", re);
		}
	}

	/**
	 * Skips all resource loading, which suits callers that already have the properties in hand.
	 */
	public static SharedSubPluginContext create(Properties props, ControllerPostProcessor postProcessor) {
		return new HostedModeSharedSubPluginContext(props, postProcessor);
	}

	@Override
	public VSphereConfiguration getVSphereConfiguration() {
		return vSphereConfig;
	}

	@Override
	public StorageConfiguration getStorageConfiguration() {
		return storageConfig;
	}

	@Override
	public VSpherePrivilegeServiceFactory getVSpherePrivilegeServiceFactory() {
		return vSpherePrivilegeServiceFactory;
	}

	class StorageConfigurationDummyImpl implements StorageConfiguration {
		/**
		 * ConcurrentHashMap rejects null keys, so every controller needs a non-null id, and a
		 * repeated id replaces the earlier entry.
		 */
		private final Map<String, ControllerConfiguration> controllers = new ConcurrentHashMap<String, ControllerConfiguration>();
		/**
		 * Listeners are only collected here.
		 */
		private final List<StorageConfigurationListener> listeners = new ArrayList<StorageConfigurationListener>();

		@Override
		public Collection<ControllerConfiguration> getControllers() {
			// Returns fresh copies, so callers can edit the result without touching the stored
			// configurations.
			List<ControllerConfiguration> deepCopy = new ArrayList<ControllerConfiguration>();
			for (ControllerConfiguration orig : controllers.values()) {
				deepCopy.add(copy(orig));
			}
			return deepCopy;
		}

		/**
		 * A null source yields null, which is how getController reports an unknown id.
		 */
		private ControllerConfiguration copy(ControllerConfiguration source) {
			if (source == null) {
				return null;
			}

			// Only id, address, username, password, ssl flag, user privileges, type and port are
			// carried over; any other state is not.
			ControllerConfiguration dest = new ControllerConfiguration(source.getId(), source.getAddress(), source.getUsername(), source.getPassword(), source.isSsl());
			// Privilege entries are added to the new object's own collection, so the copy and the
			// source do not share that collection.
			dest.getUserPrivileges().addAll(source.getUserPrivileges());
			dest.setType(source.getType());
			dest.setPort(source.getPort());

			return dest;
		}

		@Override
		public ControllerConfiguration getController(String id) {
			return copy(controllers.get(id));
		}

		@Override
		public void addController(ControllerConfiguration controllerConfiguration) {
			controllers.put(controllerConfiguration.getId(), copy(controllerConfiguration));
		}

		@Override
		public void addListener(StorageConfigurationListener storageConfigurationListener) {
			listeners.add(storageConfigurationListener);
		}

		@Override
		public boolean removeController(String id) {
			// Returns true only when a controller with that id was stored.
			return controllers.remove(id) != null;
		}

		@Override
		public void updateAllControllers(Collection<ControllerConfiguration> controllerConfigurations) {
			// Clearing first drops any controller absent from the new collection;
			// replaceAllControllers does the same.
			controllers.clear();
			updateControllers(controllerConfigurations);
		}

		@Override
		public void replaceAllControllers(Collection<ControllerConfiguration> controllerConfigurations) {
			controllers.clear();
			updateControllers(controllerConfigurations);
		}

		@Override
		public void updateControllers(Collection<ControllerConfiguration> controllerConfigurations) {
			for (ControllerConfiguration config : controllerConfigurations) {
				controllers.put(config.getId(), config);
			}
		}

		@Override
		public void updateController(ControllerConfiguration config) {
			controllers.put(config.getId(), config);

		}

		@Override
		public void updateController(String controllerId, VolumeWrapperPolicy volumeWrapperPolicy) {
		}

		@Override
		public void updateController(String controllerId, UsageControls usageControls) {
		}

		@Override
		public String toString() {
			return new ArrayList<ControllerConfiguration>(controllers.values()).toString();
		}
	}

	class VSphereConfigurationDummyImpl implements VSphereConfiguration {

		@Override
		public String getUsername() {
			return props.getProperty("vcenter.username");
		}

		@Override
		public String getPassword() {
			return props.getProperty("vcenter.password");
		}

		@Override
		public String getHost() {
			return props.getProperty("vcenter.hostname");
		}

		@Override
		public int getPort() {
			// Defaults to 443; a non-numeric value throws NumberFormatException.
			return Integer.parseInt(props.getProperty("vcenter.port", "443"));
		}

		@Override
		public URL getServiceURL() {
			try {
				return new URL(String.format("https://%s:%d/sdk", getHost(), getPort()));
			} catch (MalformedURLException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public String toString() {
			return getServiceURL() + " with user: " + getUsername();
		}
	}

	/**
	 * Never contacts vCenter; its answers depend only on the arguments.
	 */
	class VSpherePrivilegeValidatorDummyImpl implements VSpherePrivilegeValidator {

		private static final String DUMMY_ENTITY_NAME = "<entity name>";
		private static final String DUMMY_ROOT_FOLDER_MOREF = "group-d1";
		private static final String DUMMY_ROOT_FOLDER_NAME = "root object";

		@Override
		public boolean hasPrivilege(URL serviceUrl, String sessionStr, String moref, String privilegeId)
				throws VSpherePrivilegeValidationException {
			return true;
		}

		@Override
		public VSpherePrivilegeValidationResult hasPrivileges(URL serviceUrl, String sessionStr, String moref,
				String... privilegeIds) throws VSpherePrivilegeValidationException {
			// Duplicate ids collapse into one entry, and an empty argument list yields empty sets.
			Set<String> privilegeSet = new HashSet<String>(Arrays.asList(privilegeIds));
			ManagedEntityReference entity = new ManagedEntityReference(moref, DUMMY_ENTITY_NAME);
			// The same requested set is passed for both privilege sets of the result.
			return new VSpherePrivilegeValidationResult(entity, privilegeSet, privilegeSet);
		}

		@Override
		public boolean hasPrivilegeOnRootFolder(URL serviceUrl, String sessionStr, String privilegeId)
				throws VSpherePrivilegeValidationException {
			return true;
		}

		@Override
		public VSpherePrivilegeValidationResult hasPrivilegesOnRootFolder(URL serviceUrl, String sessionStr,
				String... privilegeIds) throws VSpherePrivilegeValidationException {
			Set<String> privilegeSet = new HashSet<String>(Arrays.asList(privilegeIds));
			ManagedEntityReference entity = new ManagedEntityReference(DUMMY_ROOT_FOLDER_MOREF, DUMMY_ROOT_FOLDER_NAME);
			// The entity is always the fixed root-folder reference, whatever session or URL is
			// given.
			return new VSpherePrivilegeValidationResult(entity, privilegeSet, privilegeSet);
		}

		@Override
		public PrivilegeValidationResponse hasPrivileges(PrivilegeValidationRequest validationRequest)
				throws VSpherePrivilegeValidationException {
			// One reference is built per requested moref, each with the same placeholder name.
			Set<ManagedEntityReference> entities = new HashSet<ManagedEntityReference>();
			for (String moref : validationRequest.getEntityMorefs()) {
				entities.add(new ManagedEntityReference(moref, DUMMY_ENTITY_NAME));
			}
			// The same entity set is passed for both entity sets of the response.
			return new PrivilegeValidationResponse(validationRequest.getRequiredPrivilegeId(), entities, entities);
		}
	}

	class FailedPrivilegeFormatterDummyImpl implements FailedPrivilegeFormatter {

		@Override
		public String formatMessage(String action, VSpherePrivilegeValidationResult validationResult) {
			// The text uses "<br>" line breaks, so it is meant for display as HTML.
			return "[Hosted mode] - Action: " + action
					+ "<br><br>entity:  " + validationResult.getManagedEntityReference()
					+ "<br><br>missingPrivs: " + validationResult.getUnsatisfiedPrivileges();
		}

		@Override
		public PermissionErrorMessage formatMessage(String action,
				PrivilegeValidationResponse privilegeValidationResponse) {
			String messageText = "[Hosted mode] - Action: " + action
					+ "<br><br>privilege: " + privilegeValidationResponse.getRequiredPrivilegeId()
					+ "<br><br>entitiesMissingPrivilege: " + privilegeValidationResponse.getUnsatisfiedEntities();
			// Names follow the iteration order of the unsatisfied entities returned by the
			// response.
			List<String> entityNames = new LinkedList<String>();
			for (ManagedEntityReference entityReference : privilegeValidationResponse.getUnsatisfiedEntities()) {
				entityNames.add(entityReference.getName());
			}

			PermissionErrorMessage errorMessage = new PermissionErrorMessage();
			errorMessage.setMessageText(messageText);
			errorMessage.setEntityNames(entityNames);

			return errorMessage;
		}
	}

}
