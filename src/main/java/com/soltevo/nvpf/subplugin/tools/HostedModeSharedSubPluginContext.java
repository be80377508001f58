/*
 * Provides the shared sub-plugin context for hosted mode, where everything comes from a properties
 * file instead of live services. create() loads that file from the classpath, and the constructor
 * turns each "filer." entry into a controller, passes it to an optional post-processor, then
 * stores it in an in-memory storage configuration. vCenter settings are read from the same
 * properties on every call, the privilege validator reports every requested privilege as held
 * without contacting any server, and the privilege service factory hands out that validator and a
 * text message formatter.
 */
package com.soltevo.nvpf.subplugin.tools;

import com.soltevo.nvpf.subplugin.tools.storage.ControllerConfiguration;
import com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration;
import com.soltevo.nvpf.subplugin.tools.storage.StorageConfigurationListener;
import com.soltevo.nvpf.subplugin.tools.storage.UsageControls;
import com.soltevo.nvpf.subplugin.tools.storage.VolumeWrapperPolicy;
import com.soltevo.nvpf.subplugin.tools.topology.VscTopology;
import com.soltevo.nvpf.subplugin.tools.topology.VscTopologyImpl;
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

import org.apache.commons.lang.SerializationUtils;
import org.apache.log4j.Logger;

public class HostedModeSharedSubPluginContext implements SharedSubPluginContext {

	private static Logger logger = Logger.getLogger(HostedModeSharedSubPluginContext.class);

	/**
	 * Kept for the life of the context; the vCenter configuration reads it on each getter call, so
	 * later changes to this Properties object show through.
	 */
	private final Properties props;
	private final VSphereConfiguration vSphereConfig;
	private final StorageConfiguration storageConfig;
	private final VSpherePrivilegeValidator vSpherePrivilegeValidator;
	private final VSpherePrivilegeServiceFactory vSpherePrivilegeServiceFactory;
	private final FailedPrivilegeFormatter failedPrivilegeFormatter;
	
	private VscTopology vscTopology;
	
	/**
	 * Marks controller entries; the prefix length is used to log the name after it, e.g.
	 * "filer.ctl1" logs "ctl1".
	 */
	private static final String FILER_PROP = "filer.";
	private static final int FILER_LEN = FILER_PROP.length();
	private static final String DEFAULT_PROPS_FILENAME = "nvpf-hosted.properties";

	/**
	 * Use HostedModeSharedSubPluginContext.create instead
	 */
	protected HostedModeSharedSubPluginContext(Properties props, ControllerPostProcessor postProcessor) {
		this.props = props;

		// create each of the contained objects

		//TODO dummy impls for now
		vSphereConfig = new VSphereConfigurationDummyImpl();
		// Must exist before the filer loop below, which adds each parsed controller to it.
		storageConfig = new StorageConfigurationDummyImpl();

		vSpherePrivilegeValidator = new VSpherePrivilegeValidatorDummyImpl();
		failedPrivilegeFormatter = new FailedPrivilegeFormatterDummyImpl();
		vscTopology = new VscTopologyImpl();
		
		// Reads the outer final fields when called, so it always returns the single validator and
		// formatter built here.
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

		// read the filer properties - comma delimited with 4 to 6 fields (optional SSL flag, then optional direct vserver flag)
		for (String propName : props.stringPropertyNames()) {
			// stringPropertyNames has no fixed order, so when two entries share an ID in their
			// first field, which one addController keeps is not fixed.
			if (propName.startsWith(FILER_PROP)) {
				logger.debug("Reading info for filer: " + propName.substring(FILER_LEN));
				// Fields are positional in the order copy() passes to the ControllerConfiguration
				// constructor: ID, address, username, password, then optional SSL and direct
				// flags. Values are not trimmed, so "a,b,c,d, true" parses SSL as false, and fewer
				// than four fields throws ArrayIndexOutOfBoundsException.
				String[] filerAttrs = props.getProperty(propName).split(",");
				boolean ssl = filerAttrs.length >= 5 ? Boolean.parseBoolean(filerAttrs[4]) : false;
				boolean direct = filerAttrs.length == 6 ? Boolean.parseBoolean(filerAttrs[5]) : false;
				ControllerConfiguration config = new ControllerConfiguration(filerAttrs[0], filerAttrs[1], filerAttrs[2], filerAttrs[3], ssl);
				config.setDirectVserver(direct);
				// The post-processor sees the controller before it is stored; since addController
				// stores a copy, changes made to this instance afterwards have no effect.
				if (postProcessor != null) {
					postProcessor.postProcess(config, direct);
				}
				storageConfig.addController(config);
			}
		}
	}


	@Override
	public VscTopology getVscTopology() {
		return vscTopology;
	}


	/**
	 * Create the context for hosted mode operation. For initialization purposes (like setting up storage controllers) we use a properties file.
	 * Default location classpath of nvpf-hosted.properties. This location can be overridden at runtime by setting the system property
	 * <code>nvpf.hosted.props</code> to the classpath of the file to use.
	 *
	 * @return SharedSubPluginContext
	 * @throws IllegalStateException failed to locate or load properties
	 */
	public static SharedSubPluginContext create() {
	    // Passes no post-processor, so controllers are stored exactly as parsed.
	    return create(null);
	}
	
    public static SharedSubPluginContext create(ControllerPostProcessor postProcessor) {

		// load the hosted mode properties (desired storage controllers, test vm, etc)
		String hostedPropsName = System.getProperty("nvpf.hosted.props", "/" + DEFAULT_PROPS_FILENAME);
		// A leading slash makes Class.getResourceAsStream search from the classpath root, while a
		// name without one resolves against this class's package. A missing resource gives a null
		// stream, so load throws a runtime exception and the second catch reports it.
		try {
			Properties props = new Properties();
			props.load(HostedModeSharedSubPluginContext.class.getResourceAsStream(hostedPropsName));
			return create(props, postProcessor);
		}
		catch (IOException ioe) {
			throw new IllegalStateException("Failed to locate hosted mode properties - please create a " + hostedPropsName + " file and put it on the classpath (war/WEB-INF/classes", ioe);
		}
		catch (RuntimeException re) {
			// Also wraps runtime failures from the constructor, such as a filer entry with too few
			// fields, because create(props, ...) runs inside the try.
			throw new IllegalStateException("Failed to load hosted mode properties - please create a " + hostedPropsName + " file and put it on the classpath (war/WEB-INF/classes", re);
		}
	}
	
	/**
	 * A null props fails with NullPointerException when the constructor lists its property names.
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

	/**
	 * Dummy impl reads properties for vCenter info.
	 *
	 */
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
			// Defaults to 443 when vcenter.port is absent; a non-numeric value throws
			// NumberFormatException.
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

	class StorageConfigurationDummyImpl implements StorageConfiguration {

		/**
		 * Keyed by controller ID; ConcurrentHashMap rejects null keys and values, so a null ID
		 * makes put throw NullPointerException, and getController(null) throws as well.
		 */
		private final Map<String, ControllerConfiguration> controllers = new ConcurrentHashMap<String, ControllerConfiguration>();
		private final List<StorageConfigurationListener> listeners = new ArrayList<StorageConfigurationListener>();

		/**
		 * Get a deep copy of all of the controllers.
		 *
		 * @return List of controllers
		 */
		@Override
		public Collection<ControllerConfiguration> getControllers() {
			List<ControllerConfiguration> deepCopy = new ArrayList<ControllerConfiguration>();
			// The map's iteration order is unspecified, so the returned list has no fixed order.
			for (ControllerConfiguration orig : controllers.values()) {
				deepCopy.add(copy(orig));
			}
			return deepCopy;
		}

		/**
		 * Do a deep copy of a Controller Configuration because we can't be sure a caller will not violate
		 * the storage layer by updating the returned instance.
		 *
		 * @param source source copy
		 * @return copy of controller
		 */
		private ControllerConfiguration copy(ControllerConfiguration source) {
			// Lets getController return null for an unknown ID instead of failing.
			if (source == null) {
				return null;
			}
			ControllerConfiguration dest = new ControllerConfiguration(source.getId(), source.getAddress(), source.getUsername(), 
					source.getPassword(), source.isSsl());
			// Copy the attributes
			dest.getUserPrivileges().addAll(source.getUserPrivileges());
			dest.setType(source.getType());
			dest.setPort(source.getPort());
			dest.setDirectVserver(source.isDirectVserver());
			// Policy and usage controls are cloned by serializing and deserializing them, so the
			// copy shares no nested state with the source.
			dest.setVolumeWrapperPolicy((VolumeWrapperPolicy) SerializationUtils.clone(source.getVolumeWrapperPolicy()));
			dest.setUsageControls((UsageControls) SerializationUtils.clone(source.getUsageControls()));
			return dest;
		}

		@Override
		public ControllerConfiguration getController(String id) {
			return copy(controllers.get(id));
		}

		@Override
		public void addController(ControllerConfiguration controllerConfiguration) {
			// Stores a copy, so the caller can keep changing its own instance without altering
			// stored state; an existing entry with the same ID is replaced.
			controllers.put(controllerConfiguration.getId(), copy(controllerConfiguration));
		}

		@Override
		public void addListener(StorageConfigurationListener storageConfigurationListener) {
			listeners.add(storageConfigurationListener);
		}

		@Override
		public boolean removeController(String id) {
			// True only when a controller with that ID was present and has now been removed.
			return controllers.remove(id) != null;
		}

		@Override
		public void updateAllControllers(Collection<ControllerConfiguration> controllerConfigurations) {
			// Clearing first drops every controller that is missing from the new collection.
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
				// A later entry with the same ID replaces an earlier one.
				controllers.put(config.getId(), config);
			}
		}

		@Override
		public void updateController(ControllerConfiguration controllerConfiguration) {
			controllers.put(controllerConfiguration.getId(), controllerConfiguration);
		}

		@Override
		public void updateController(String id, VolumeWrapperPolicy volumeWrapperPolicy) {
			/* no-op in hosted mode */
		}

		@Override
		public void updateController(String id, UsageControls usageControls) {
			/* no-op in hosted mode */
		}

		@Override
		public String toString() {
			return new ArrayList<>(controllers.values()).toString();
		}
	}
	
	class VSpherePrivilegeValidatorDummyImpl implements VSpherePrivilegeValidator {

	  private static final String DUMMY_ENTITY_NAME = "<entity name>";
    private static final String DUMMY_ROOT_FOLDER_MOREF = "group-d1";
    private static final String DUMMY_ROOT_FOLDER_NAME = "root object";

    /**
     * Every check in this class succeeds regardless of URL, session or entity, so hosted mode
     * never reports a permission failure.
     */
    @Override
	  public boolean hasPrivilege(URL serviceUrl, String sessionStr, String moref, String privilegeId)
	      throws VSpherePrivilegeValidationException {
	      return true;
	  }

	  @Override
	  public VSpherePrivilegeValidationResult hasPrivileges(URL serviceUrl, String sessionStr, String moref,
	      String... privilegeIds) throws VSpherePrivilegeValidationException {
	    // Duplicate privilege IDs collapse into one set, which is passed for both set arguments of
	    // the result.
	    Set<String> privilegeSet = new HashSet<>(Arrays.asList(privilegeIds));
      ManagedEntityReference entity = new ManagedEntityReference(moref, DUMMY_ENTITY_NAME);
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
      Set<String> privilegeSet = new HashSet<>(Arrays.asList(privilegeIds));
      // The root folder is a fixed placeholder moref and name, since no server is queried.
      ManagedEntityReference entity = new ManagedEntityReference(DUMMY_ROOT_FOLDER_MOREF, DUMMY_ROOT_FOLDER_NAME);
      return new VSpherePrivilegeValidationResult(entity, privilegeSet, privilegeSet);
	  }

    @Override
    public PrivilegeValidationResponse hasPrivileges(PrivilegeValidationRequest validationRequest)
        throws VSpherePrivilegeValidationException {
      // Each requested moref becomes an entity with the placeholder name; duplicate morefs
      // collapse, and the same set is passed twice to the response.
      Set<ManagedEntityReference> entities = new HashSet<>();
      for (String moref : validationRequest.getEntityMorefs()) {
        entities.add(new ManagedEntityReference(moref, DUMMY_ENTITY_NAME));
      }
      return new PrivilegeValidationResponse(validationRequest.getRequiredPrivilegeId(), entities, entities);
    }
	}
	
	class FailedPrivilegeFormatterDummyImpl implements FailedPrivilegeFormatter {
		
		@Override
		public String formatMessage(String action, VSpherePrivilegeValidationResult validationResult) {
			// Separates parts with <br><br>, e.g. action Mount starts "[Hosted mode] - Action:
			// Mount<br><br>entity:  "; the entity and privilege set are rendered by their
			// toString.
			return "[Hosted mode] - " +
					"Action: " + action + "<br><br>" +
					"entity:  " + validationResult.getManagedEntityReference() + "<br><br>" +
					"missingPrivs: " + validationResult.getUnsatisfiedPrivileges();
		}

		@Override
		public PermissionErrorMessage formatMessage(String action,
				PrivilegeValidationResponse privilegeValidationResponse) {
			String messageText = "[Hosted mode] - " +
					"Action: " + action + "<br><br>" +
					"privilege: " + privilegeValidationResponse.getRequiredPrivilegeId() + "<br><br>" +
					"entitiesMissingPrivilege: " + privilegeValidationResponse.getUnsatisfiedEntities();
			// Names come from the same unsatisfied entities shown in the text, in the set's
			// iteration order.
			List<String> entityNames = new LinkedList<>();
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
