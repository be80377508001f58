/*
 * Checks storage capability profile requests for create, modify and clone, and for modify and
 * clone merges the accepted values into the stored profile passed in. Create checks the name, the
 * description and the capability tuple, then clears the QoS fields that do not belong to the
 * chosen QoS type on the request's own tuple. Modify and clone first require the source to be the
 * latest version, then copy each non-blank or non-null request field onto oldProfile's
 * capabilities and finish with modifyQosSettings. Checks and copies are interleaved, so when a
 * later check throws, the earlier changes to oldProfile stay in place. Failures surface as
 * InvalidRequestException or VscApiException carrying localized messages.
 */
package com.soltevo.nvpf.restapi.util;

import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.CapabilityProfileDataTupleV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.StorageCapabilityProfileV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.StorageQualityOfService;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.modelv2.storagecapabilityprofile.CloneStorageCapabilitiyProfileV2Request;
import com.soltevo.nvpf.restapi.modelv2.storagecapabilityprofile.ModifyStorageCapabilitiyProfileV2Request;
import com.soltevo.nvpf.restapi.modelv2.storagecapabilityprofile.StorageCapabilitiyProfileV2Request;

import java.util.Arrays;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public final class SCPUtil {
    
    private static Logger logger = Logger.getLogger(SCPUtil.class);
    
    /**
     * Message passed to the exception thrown by the private constructor.
     */
    public static final String CANNOT_BE_INSTANTIATED = "This is a utility class and cannot be instantiated";
	
	/* Regex to validate SCP name */
    public static final String SCP_NAME_REGEX = "^[a-zA-Z](((?!__)[a-zA-Z0-9_-])*[a-zA-Z0-9])?$";
    
    public static final String ANY = "ANY";
    
    /**
     * Allowed adaptive QoS values; validateSCPAdaptiveQosValue compares against these names
     * case-sensitively.
     */
    public static enum StorageService {
    	VALUE,
    	PERFORMANCE,
    	EXTREME
    };
    
    /**
     * Allowed platform types, matched ignoring case; a FAS profile may not carry a positive
     * minimum IOPS.
     */
    public static enum PlatformType {
    	FAS,
    	AFF
    };
    
    /**
     * Validation compares requests against name(), so "thin" and "THIN" both pass; the stored
     * label is never consulted by the checks here.
     */
    public static enum SpaceEfficiency {
       
    	THIN("Thin"),
    	THICK("Thick");
    	
    	private SpaceEfficiency(String efficiency) {
    		this.efficiency=efficiency;
    	}
    	
    	private String efficiency;
    }
    
    /**
     * Allowed tiering policy names, matched ignoring case by validateSCPTieringPolicy.
     */
    public static enum TieringPolicy {
    	ANY,
    	NONE,
    	SNAPSHOT,
    	AUTO
    };
    
    /**
     * Throws even when the constructor is reached through reflection, so no instance can exist.
     */
    private SCPUtil() {
        throw new UnsupportedOperationException(CANNOT_BE_INSTANTIATED);
    }
    
    /**
     * Joins the constant names with commas and no spaces, e.g. PlatformType gives "FAS,AFF"; the
     * result fills the list of valid values in invalid-value messages.
     */
    private static String getNames(Class<? extends Enum<?>> e) {
        return String.join(",", Arrays.stream(e.getEnumConstants()).map(Enum::name).toArray(String[]::new));
    }
    
    /**
     * Checks the name, then the description, then the capabilities. When the capabilities are
     * null, only the name and description are checked. The QoS block of the request tuple is
     * normalised in place, so the caller sees the cleared fields.
     */
    public static void validateCreateSCPV2Params(final StorageCapabilitiyProfileV2Request profile) throws InvalidRequestException {
        logger.debug("validateCreateSCPV2Params: Validating request parameters.");
        
        // Name is required, must match SCP_NAME_REGEX and must be at most 45 characters.
        validateSCPName(profile.getName());
        validateSCPDescription(profile.getDescription());
        
        CapabilityProfileDataTupleV2 tuple = profile.getCapabilities();
        if (Objects.nonNull(tuple)) {
        	validateSCPSpaceEfficiency(tuple.getSpaceEfficiency());
        	validateSCPTieringPolicy(tuple.getTieringPolicy());
        	// Throws on a blank platform, so the platform is non-null when the FAS comparison
        	// below calls equalsIgnoreCase on it.
        	validateSCPPlatform(tuple.getPlatformType());
        	// Rejects type and value combinations that do not fit together; for example, type NONE
        	// with a positive max is rejected here before the normalisation below.
        	validateStorageQOSType(tuple.getStorageQualityOfService());
        	
        	// Throw exception and do not allow creation when minIops is set for FAS.
			if((tuple.getPlatformType().equalsIgnoreCase(PlatformType.FAS.toString()))
					&& (Objects.nonNull(tuple.getStorageQualityOfService())
							&& Objects.nonNull(tuple.getStorageQualityOfService().getMinThroughputIops()))
							&& (tuple.getStorageQualityOfService().getMinThroughputIops() >0)) {
                throw new InvalidRequestException(NvpfApplicationErrorCodes.SCPCannotSetMinQos.errorCodeLevel(), MsgKey.SCP_MIN_QOS_CANNOT_SET.localize());
			}
        	
	        // validateStorageQOSType already threw when any QoS field was set while the type was
	        // blank, so a non-null block with a null type here has all four fields null and needs
	        // no normalisation.
	        if(Objects.isNull(tuple.getStorageQualityOfService()) 				
		        || (Objects.nonNull(tuple.getStorageQualityOfService()) && Objects.isNull(tuple.getStorageQualityOfService().getType()))) {
	        	return;
	        }
	        
	        // Zero IOPS values pass the NONE check and are nulled here; for example, max 0 becomes
	        // null.
	        if(tuple.getStorageQualityOfService().getType().equalsIgnoreCase(StorageQualityOfService.Type.NONE.toString())) {
	        	tuple.getStorageQualityOfService().setMaxThroughputIops(null);
	        	tuple.getStorageQualityOfService().setMinThroughputIops(null);
	        	tuple.getStorageQualityOfService().setAdaptiveQoS(null);
	        
	        } else if(tuple.getStorageQualityOfService().getType().equalsIgnoreCase(StorageQualityOfService.Type.QOS.toString())) {
	        	// The QOS type check already required a non-null max; both values must also be
	        	// non-negative, and min must be 0 or null unless the platform is AFF. A blank
	        	// adaptive value is cleared.
	        	validateSCPMaxThroughput(tuple.getStorageQualityOfService().getMaxThroughputIops());
        		validateSCPMinThroughput(tuple.getStorageQualityOfService().getMinThroughputIops(), tuple.getPlatformType());
        		tuple.getStorageQualityOfService().setAdaptiveQoS(null);
	        
	        } else if(tuple.getStorageQualityOfService().getType().equalsIgnoreCase(StorageQualityOfService.Type.ADAPTIVE_QOS.toString())) {

	        	// A blank or null adaptive value passes; a non-blank one must be an exact
	        	// StorageService name. The IOPS values are dropped.
	        	validateSCPAdaptiveQosValue(tuple.getStorageQualityOfService().getAdaptiveQoS());
	        	tuple.getStorageQualityOfService().setMaxThroughputIops(null);
	        	tuple.getStorageQualityOfService().setMinThroughputIops(null);
	        	
	        }
        }
    }	
	
	/**
	 * Order matters: the version check, the has-something-to-change check and the name check all
	 * run before anything is copied. The platform type can never change, and oldProfile is updated
	 * in place field by field.
	 */
	public static void validateModifySCPV2Params(ModifyStorageCapabilitiyProfileV2Request newProfile, StorageCapabilityProfileV2 oldProfile)
            throws VscApiException, InvalidRequestException {
        logger.debug("validateModifySCPV2Params: Validating request parameters.");
        
        validateModifyCloneSCP(oldProfile.isLatestVpVersion());
        // Rejects a request with a blank description and null capabilities. A capabilities object
        // whose fields are all null still counts as something to change.
        validateFieldsForModify(newProfile.getDescription(), newProfile.getCapabilities());
        
        // The name is optional, but when given it must equal the stored name exactly, case
        // included.
        if(StringUtils.isNotBlank(newProfile.getName()) && (!oldProfile.getName().equals(newProfile.getName()))) {
        	throw new VscApiException(NvpfApplicationErrorCodes.SCPInvalidEditRequestException.errorCodeLevel(), MsgKey.SCP_NAME_NOT_MODIFIABLE.localize());
        }
        
        // A blank description leaves the stored one unchanged, so modify cannot clear a
        // description.
        if(StringUtils.isNotBlank(newProfile.getDescription())) {
        	validateSCPDescription(newProfile.getDescription());
        	oldProfile.setDescription(newProfile.getDescription());
        }
        
        CapabilityProfileDataTupleV2 tuple = newProfile.getCapabilities();
        if (Objects.nonNull(tuple)) {
        	validateSCPSpaceEfficiency(tuple.getSpaceEfficiency());
        	validateSCPTieringPolicy(tuple.getTieringPolicy());
        	// Runs before the copies below, so a platform mismatch throws before any capability
        	// field is written.
        	validateModifyPlatformType(oldProfile, tuple);
        	modifySpaceEfficiency(oldProfile, tuple);
        	modifyTieringPolicy(oldProfile, tuple);
        	modifyCompression(oldProfile, tuple);
        	modifyDeduplication(oldProfile, tuple);
        	modifyEncryption(oldProfile, tuple);
        	
	        // Unlike create, a QoS block with a null type is skipped here without any checks, even
	        // if it carries IOPS or adaptive values.
	        if(Objects.isNull(tuple.getStorageQualityOfService()) 				
		        || (Objects.nonNull(tuple.getStorageQualityOfService()) && Objects.isNull(tuple.getStorageQualityOfService().getType()))) {
	        	return;
	        }
	        
	        // modifyQosSettings calls equalsIgnoreCase on the tuple's platform and passes it on to
	        // validateSCPMinThroughput, so a null platform is filled from the stored profile
	        // first.
	        if(Objects.isNull(tuple.getPlatformType())) {
	        	tuple.setPlatformType(oldProfile.getCapabilities().getPlatformType());
	        }
	        
	        modifyQosSettings(oldProfile, tuple);
        }
    }	
	
	/**
	 * oldProfile is rewritten in place to hold the clone's content: the new name, then every
	 * supplied capability field, then QoS.
	 */
	public static void validateCloneSCPV2Params(CloneStorageCapabilitiyProfileV2Request newProfile, StorageCapabilityProfileV2 oldProfile)
            throws VscApiException, InvalidRequestException {
        logger.debug("validateCloneSCPV2Params: Validating request parameters.");
        
        validateModifyCloneSCP(oldProfile.isLatestVpVersion());
        // The clone must have a valid new name; this method does not compare it with the source's
        // name.
        validateSCPName(newProfile.getName());
        oldProfile.setName(newProfile.getName());
        
        if(StringUtils.isNotBlank(newProfile.getDescription())) {
        	validateSCPDescription(newProfile.getDescription());
        	oldProfile.setDescription(newProfile.getDescription());
        }
        
        CapabilityProfileDataTupleV2 tuple = newProfile.getCapabilities();
        if (Objects.nonNull(tuple)) {
        	validateSCPSpaceEfficiency(tuple.getSpaceEfficiency());
        	validateSCPTieringPolicy(tuple.getTieringPolicy());
        	
        	// Unlike modify, clone may change the platform type. A blank value keeps the source's
        	// value, and a non-blank value must be one of PlatformType.
        	if(StringUtils.isNotBlank(tuple.getPlatformType())) {
        		validateSCPPlatform(tuple.getPlatformType());
        	}
        	// A non-blank platform was validated above and replaces the source's platform.
        	modifyPlatformType(oldProfile, tuple);
        	modifySpaceEfficiency(oldProfile, tuple);
        	modifyTieringPolicy(oldProfile, tuple);
        	modifyCompression(oldProfile, tuple);
        	modifyDeduplication(oldProfile, tuple);
        	modifyEncryption(oldProfile, tuple);
        	
	        // Even without a QoS change, the platform may have changed. For example, an AFF source
	        // with min 500 cloned with platform "FAS" fails here.
	        if(Objects.isNull(tuple.getStorageQualityOfService()) 				
		        || (Objects.nonNull(tuple.getStorageQualityOfService()) && Objects.isNull(tuple.getStorageQualityOfService().getType()))) {
	        	validateClonedMinIops(oldProfile);
	        	return;
	        }
	        
	        // Fills a null platform from the stored profile, for the same reason as in modify.
	        if(Objects.isNull(tuple.getPlatformType())) {
	        	tuple.setPlatformType(oldProfile.getCapabilities().getPlatformType());
	        }
	        
	        modifyQosSettings(oldProfile, tuple);
	        // Rechecks the merged result, because modifyQosSettings looks only at the request's
	        // min. For example, on FAS a QOS request with only a max keeps the stored min 500, and
	        // this check then throws.
	        validateClonedMinIops(oldProfile);
        }
    }
	
	/**
	 * Checks the merged profile, not the request. It expects getCapabilities() to be non-null.
	 */
	private static void validateClonedMinIops(StorageCapabilityProfileV2 profile) throws InvalidRequestException {
		StorageQualityOfService qos = profile.getCapabilities().getStorageQualityOfService();
		if(PlatformType.FAS.toString().equalsIgnoreCase(profile.getCapabilities().getPlatformType())
				&& Objects.nonNull(qos) && Objects.nonNull(qos.getMinThroughputIops()) && qos.getMinThroughputIops() > 0) {
			throw new InvalidRequestException(NvpfApplicationErrorCodes.SCPCannotSetMinQos.errorCodeLevel(), MsgKey.SCP_MIN_QOS_CANNOT_SET.localize());
		}
	}
	
	/**
	 * A blank or null platform keeps the stored value.
	 */
	private static void modifyPlatformType(StorageCapabilityProfileV2 oldProfile, CapabilityProfileDataTupleV2 tuple) {
		
		if(StringUtils.isNotBlank(tuple.getPlatformType())) {
        	oldProfile.getCapabilities().setPlatformType(tuple.getPlatformType());
        }
	}


	/**
	 * Callers ensure the request QoS block and its type are non-null and that the platform is
	 * non-null. A blank type such as " " changes nothing. Fields are copied only after
	 * validateStorageQOSType accepts the request block.
	 */
	private static void modifyQosSettings(StorageCapabilityProfileV2 oldProfile, CapabilityProfileDataTupleV2 tuple) throws InvalidRequestException {
		
		if(StringUtils.isNotBlank(tuple.getStorageQualityOfService().getType())) {	        	
        	validateStorageQOSType(tuple.getStorageQualityOfService());
        	
        	// Throw exception and do not allow modify or clone when minIops is set for FAS.
			if((tuple.getPlatformType().equalsIgnoreCase(PlatformType.FAS.toString()))
					&& (Objects.nonNull(tuple.getStorageQualityOfService())
							&& Objects.nonNull(tuple.getStorageQualityOfService().getMinThroughputIops()))
							&& (tuple.getStorageQualityOfService().getMinThroughputIops() >0)) {
                throw new InvalidRequestException(NvpfApplicationErrorCodes.SCPCannotSetMinQos.errorCodeLevel(), MsgKey.SCP_MIN_QOS_CANNOT_SET.localize());
			}
        	        
		    // A stored profile without a QoS block gets one, and takes the requested type.
		    if(Objects.isNull(oldProfile.getCapabilities().getStorageQualityOfService())) {
		    	oldProfile.getCapabilities().setStorageQualityOfService(new StorageQualityOfService());
		    }
		    // The type is stored as written in the request, so "qos" stays lower case.
		    oldProfile.getCapabilities().getStorageQualityOfService().setType(tuple.getStorageQualityOfService().getType());
		    // NONE wipes every QoS value on the stored profile.
		    if(tuple.getStorageQualityOfService().getType().equalsIgnoreCase(StorageQualityOfService.Type.NONE.toString())) {
		    	oldProfile.getCapabilities().getStorageQualityOfService().setAdaptiveQoS(null);
	        	oldProfile.getCapabilities().getStorageQualityOfService().setMaxThroughputIops(null);
	        	oldProfile.getCapabilities().getStorageQualityOfService().setMinThroughputIops(null);	        	
		    } else if (tuple.getStorageQualityOfService().getType().equalsIgnoreCase(StorageQualityOfService.Type.QOS.toString())) {
	        	// Switching to QOS drops any adaptive value. Each IOPS value is replaced only when
	        	// supplied; for example, stored max 1000 and min 100 with a request max of 2000
	        	// give max 2000 and min 100. The min-versus-max check saw only request values, so
	        	// a kept stored min is not compared with the new max.
	        	oldProfile.getCapabilities().getStorageQualityOfService().setAdaptiveQoS(null);
	        	if(Objects.nonNull(tuple.getStorageQualityOfService().getMaxThroughputIops())) {
		    		validateSCPMaxThroughput(tuple.getStorageQualityOfService().getMaxThroughputIops());
		    		oldProfile.getCapabilities().getStorageQualityOfService().setMaxThroughputIops(tuple.getStorageQualityOfService().getMaxThroughputIops());
	        	}
	        	
	        	if(Objects.nonNull(tuple.getStorageQualityOfService().getMinThroughputIops())) {
	        		validateSCPMinThroughput(tuple.getStorageQualityOfService().getMinThroughputIops(),
					tuple.getPlatformType());
	        		oldProfile.getCapabilities().getStorageQualityOfService().setMinThroughputIops(tuple.getStorageQualityOfService().getMinThroughputIops());
	        	}
	        	
	        } else if (tuple.getStorageQualityOfService().getType().equalsIgnoreCase(StorageQualityOfService.Type.ADAPTIVE_QOS.toString())) {
	        	// A blank or null adaptive value passes validation and is stored as given,
	        	// replacing the old one.
	        	validateSCPAdaptiveQosValue(tuple.getStorageQualityOfService().getAdaptiveQoS());
	        	oldProfile.getCapabilities().getStorageQualityOfService().setMinThroughputIops(null);
	        	oldProfile.getCapabilities().getStorageQualityOfService().setMaxThroughputIops(null);
	        	oldProfile.getCapabilities().getStorageQualityOfService().setAdaptiveQoS(tuple.getStorageQualityOfService().getAdaptiveQoS());
	        }
        }
	}


	/**
	 * Only a null value leaves the stored compression unchanged; any non-null value overwrites it.
	 */
	private static void modifyCompression(StorageCapabilityProfileV2 oldProfile, CapabilityProfileDataTupleV2 tuple) {
		if(Objects.nonNull(tuple.getCompression())) {
			oldProfile.getCapabilities().setCompression(tuple.getCompression());
		}
	}


	/**
	 * Only a null value leaves the stored deduplication unchanged.
	 */
	private static void modifyDeduplication(StorageCapabilityProfileV2 oldProfile, CapabilityProfileDataTupleV2 tuple) {
		if(Objects.nonNull(tuple.getDeduplication())) {
			oldProfile.getCapabilities().setDeduplication(tuple.getDeduplication());
		}
	}
	
	/**
	 * Only a null value leaves the stored encryption unchanged.
	 */
	private static void modifyEncryption(StorageCapabilityProfileV2 oldProfile, CapabilityProfileDataTupleV2 tuple) {
		if(Objects.nonNull(tuple.getEncryption())) {
			oldProfile.getCapabilities().setEncryption(tuple.getEncryption());
		}
	}


	/**
	 * Values were checked against TieringPolicy by the caller; a blank value keeps the stored
	 * policy.
	 */
	private static void modifyTieringPolicy(StorageCapabilityProfileV2 oldProfile, CapabilityProfileDataTupleV2 tuple) {
		if(StringUtils.isNotBlank(tuple.getTieringPolicy())) {
			oldProfile.getCapabilities().setTieringPolicy(tuple.getTieringPolicy());
		}
		
	}


	/**
	 * Values were checked against SpaceEfficiency by the caller; a blank value keeps the stored
	 * setting.
	 */
	private static void modifySpaceEfficiency(StorageCapabilityProfileV2 oldProfile, CapabilityProfileDataTupleV2 tuple) {
		if(StringUtils.isNotBlank(tuple.getSpaceEfficiency())) {
			oldProfile.getCapabilities().setSpaceEfficiency(tuple.getSpaceEfficiency());
		}
	}


	/**
	 * The platform may be repeated but not changed. The comparison ignores case, so "aff" against
	 * a stored "AFF" passes; nothing is copied here.
	 */
	private static void validateModifyPlatformType(StorageCapabilityProfileV2 oldProfile, CapabilityProfileDataTupleV2 tuple) throws VscApiException {
		
		if(StringUtils.isNotBlank(tuple.getPlatformType())) {
			if(!(tuple.getPlatformType().equalsIgnoreCase(oldProfile.getCapabilities().getPlatformType()))) {
				throw new VscApiException(NvpfApplicationErrorCodes.SCPPlatformTypeModifyException.errorCodeLevel(), MsgKey.SCP_DONT_MODIFY_PLATFORM_TYPE.localize());
			}			
		}
		
	}

	/**
	 * Both parts absent means the request would change nothing.
	 */
	private static void validateFieldsForModify(String profileDescription, CapabilityProfileDataTupleV2 capalities) throws VscApiException {
		
		if(StringUtils.isBlank(profileDescription) && Objects.isNull(capalities)) {
       		throw new VscApiException(NvpfApplicationErrorCodes.SCPInvalidEditRequestException.errorCodeLevel(), MsgKey.SCP_NO_FIELD_TO_MODIFY.localize());
       	}
	}

	/**
	 * Editing and cloning are allowed only for a profile flagged as the latest version.
	 */
	private static void validateModifyCloneSCP(boolean isLatestVpVersion) throws VscApiException {
		
		if(! (isLatestVpVersion)) {
			throw new VscApiException(NvpfApplicationErrorCodes.SCPInvalidEditRequestException.errorCodeLevel(), MsgKey.SCP_EDIT_NOT_ALLOWED.localize());
		}
	}


	/**
	 * A null block, or one whose four fields are all null, passes untouched. Otherwise the type
	 * must be a known name, and the values must fit that type.
	 */
	private static void validateStorageQOSType(StorageQualityOfService storageQualityOfService)
			throws InvalidRequestException {
		
		if(Objects.isNull(storageQualityOfService)) {
			return;
		}
		
		if(Objects.nonNull(storageQualityOfService) && !(Objects.isNull(storageQualityOfService.getType()) 
				&& Objects.isNull(storageQualityOfService.getAdaptiveQoS())
				&& Objects.isNull(storageQualityOfService.getMinThroughputIops()) 
				&& Objects.isNull(storageQualityOfService.getMaxThroughputIops()))) {
			
			// Any value set without a type is an error rather than being ignored.
			if(StringUtils.isBlank(storageQualityOfService.getType())) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), MsgKey.SCP_QOS_TYPE_NOT_SPECIFIED.localize());
			}
	        
	        boolean isValidType = false;
	        // Matching ignores case, so "adaptive_qos" is accepted.
	        for(StorageQualityOfService.Type type: StorageQualityOfService.Type.values()) {
	            if(type.name().equalsIgnoreCase(storageQualityOfService.getType())) {
	                isValidType = true;
	                break;
	            }
	        }
	        
	        if(!isValidType) {
	            throw new InvalidRequestException(NvpfApplicationErrorCodes.SCPInvalidQosType.errorCodeLevel(), 
	            		MsgKey.SCP_QOS_TYPE_INVALID.localize(getNames(StorageQualityOfService.Type.class)));
	        }
	        
	        // Only positive IOPS or a non-blank adaptive value are rejected; max 0 or min 0 pass.
	        if(storageQualityOfService.getType().equalsIgnoreCase(StorageQualityOfService.Type.NONE.toString())) {
	        	if(StringUtils.isNotBlank(storageQualityOfService.getAdaptiveQoS()) ||
	        			(Objects.nonNull(storageQualityOfService.getMaxThroughputIops()) && storageQualityOfService.getMaxThroughputIops() > 0) ||
	        			(Objects.nonNull(storageQualityOfService.getMinThroughputIops()) && storageQualityOfService.getMinThroughputIops() > 0)) {
	        		throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), MsgKey.SCP_QOS_TYPE_NONE_INVALID.localize());
	        	}
	        } else if (storageQualityOfService.getType().equalsIgnoreCase(StorageQualityOfService.Type.ADAPTIVE_QOS.toString())) {
	        	// Any max of 0 or more is rejected. A min of 0 or more is rejected only when the
	        	// adaptive value is null; for example, adaptive "VALUE" with min 0 passes.
	        	if((Objects.nonNull(storageQualityOfService.getMaxThroughputIops()) && storageQualityOfService.getMaxThroughputIops() >= 0) ||
	        			(Objects.nonNull(storageQualityOfService.getMinThroughputIops()) && storageQualityOfService.getMinThroughputIops() >= 0 && Objects.isNull(storageQualityOfService.getAdaptiveQoS()))) {
	        		throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), MsgKey.SCP_QOS_TYPE_ADAPTIVE_INVALID.localize());
	        	}
	        } else if (storageQualityOfService.getType().equalsIgnoreCase(StorageQualityOfService.Type.QOS.toString())) {
	        	
	        	// QOS needs a max and no adaptive value; a null min is allowed.
	        	if(StringUtils.isNotBlank(storageQualityOfService.getAdaptiveQoS())) {
	        		throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), MsgKey.SCP_QOS_TYPE_QOS_INVALID.localize());
	        	}
	        	
	        	if(Objects.isNull(storageQualityOfService.getMaxThroughputIops())) {
	        		throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
	        				MsgKey.SCP_MAX_FIELD_NOTSET.localize());
	        	}
	        	
	        	if ((Objects.nonNull(storageQualityOfService.getMinThroughputIops())) && (Objects.nonNull(storageQualityOfService.getMaxThroughputIops()))) {
                  	// A max of 0 skips the comparison, so max 0 with min 500 passes. Max 1000 with
                  	// min 1000 fails, and min 999 passes.
                  	if((storageQualityOfService.getMaxThroughputIops() != 0)
                  			&& (storageQualityOfService.getMinThroughputIops() >= storageQualityOfService.getMaxThroughputIops())){		        	
				throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
						MsgKey.SCP_MINQOS_GREATER_MAXQOS.localize());
                  	}
                }
	        }
		}
	}


	/**
	 * The checks run in order: blank, then pattern, then length. The pattern needs a leading
	 * letter, allows letters, digits, "_" and "-", forbids "__" and must end in a letter or digit.
	 * So "a" and "gold_1" pass, while "gold__1" and "gold-" fail. A 46-character name that matches
	 * still fails on length, with its own error code.
	 */
	private static void validateSCPName(String profileName) throws InvalidRequestException {
		
		if(StringUtils.isBlank(profileName)) {
    		throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), MsgKey.SCP_NAME_REQUIRED.localize());
    	}
		
		if(!profileName.matches(SCP_NAME_REGEX)) {
    		throw new InvalidRequestException(NvpfApplicationErrorCodes.ScpCreateProfileInvalidRequest.errorCodeLevel(), MsgKey.SCP_NAME_INVALID.localize());
    	}
		
		if(StringUtils.isNotBlank(profileName) && profileName.length() > 45) {
        	throw new InvalidRequestException(NvpfApplicationErrorCodes.ScpCreateNameMaxLengthException.errorCodeLevel(), MsgKey.SCP_CREATE_MAX_LENGTH_ERROR.localize());
        }
	}


	/**
	 * Null or blank is accepted; anything longer than 250 characters is rejected.
	 */
	private static void validateSCPDescription(String profileDescription) throws InvalidRequestException {
		
		if(StringUtils.isNotBlank(profileDescription) && profileDescription.length() > 250) {
        	throw new InvalidRequestException(NvpfApplicationErrorCodes.ScpCreateDescMaxLengthException.errorCodeLevel(), MsgKey.SCP_CREATE_DESC_MAX_LENGTH_ERROR.localize());
        }
	}


	/**
	 * Required field: blank is rejected before the name match, which ignores case.
	 */
	private static void validateSCPPlatform(String sType) throws InvalidRequestException {
		
		if(StringUtils.isBlank(sType)) {
    		throw new InvalidRequestException(NvpfApplicationErrorCodes.ScpCreateProfilePlatformTypeException.errorCodeLevel(), MsgKey.SCP_CREATE_PLATFORM_TYPE_REQUIRED.localize());
    	}
        
        boolean isValidType = false;
        for(PlatformType type: PlatformType.values()) {
            if(type.name().equalsIgnoreCase(sType)) {
                isValidType = true;
                break;
            }
        }
        
        if(!isValidType) {
            throw new InvalidRequestException(NvpfApplicationErrorCodes.SCPInvalidPlatformType.errorCodeLevel(), 
            		MsgKey.SCP_INVALID_PLATFORM_TYPE.localize(getNames(PlatformType.class)));
        }
	}


	/**
	 * Optional: a blank value passes. Otherwise the name match ignores case, so "auto" is
	 * accepted.
	 */
	private static void validateSCPTieringPolicy(String sType) throws InvalidRequestException {
		
		if(StringUtils.isNotBlank(sType)) {
	        boolean isValidType = false;
	        for(TieringPolicy type: TieringPolicy.values()) {
	            if(type.name().equalsIgnoreCase(sType)) {
	                isValidType = true;
	                break;
	            }
	        }
	        
	        if(!isValidType) {
	            throw new InvalidRequestException(NvpfApplicationErrorCodes.SCPInvalidTieringPolicy.errorCodeLevel(), 
	            		MsgKey.SCP_INVALID_TIERING_POLICY.localize(getNames(TieringPolicy.class)));
	        }
		}
	}
	
	/**
	 * Optional, but the match is case-sensitive: "VALUE" passes and "value" is rejected.
	 */
	private static void validateSCPAdaptiveQosValue(String sAdaptiveQos) throws InvalidRequestException {
		
		if(StringUtils.isNotBlank(sAdaptiveQos)) {
	        boolean isValidType = false;
	        for(StorageService type: StorageService.values()) {
	            if(type.name().equals(sAdaptiveQos)) {
	                isValidType = true;
	                break;
	            }
	        }
	        
	        if(!isValidType) {
	            throw new InvalidRequestException(NvpfApplicationErrorCodes.SCPInvalidAdaptiveQos.errorCodeLevel(), 
	            		MsgKey.SCP_INVALID_ADAPTIVE_QOS.localize(getNames(StorageService.class)));
	        }
		}
	}


	/**
	 * Optional: a blank value passes; the match ignores case against THIN and THICK.
	 */
	private static void validateSCPSpaceEfficiency(String sType) throws InvalidRequestException {
		
		if(StringUtils.isNotBlank(sType)) {
	        boolean isValidType = false;
	        for(SpaceEfficiency type: SpaceEfficiency.values()) {
	            if(type.name().equalsIgnoreCase(sType)) {
	                isValidType = true;
	                break;
	            }
	        }
	        
	        if(!isValidType) {
	            throw new InvalidRequestException(NvpfApplicationErrorCodes.SCPInvalidSpaceEfficiency.errorCodeLevel(), 
	            		MsgKey.SCP_INVALID_SPACE_EFFICIENCY.localize(getNames(SpaceEfficiency.class)));
	        }
		}
	}
	
	/**
	 * Null and 0 pass; only a negative max is rejected.
	 */
	private static void validateSCPMaxThroughput(Long iMaxIops) throws InvalidRequestException {		
		
	     if(iMaxIops!=null && iMaxIops<0) {
	        throw new InvalidRequestException(NvpfApplicationErrorCodes.ScpCreateMaxIopsException.errorCodeLevel(), MsgKey.SCP_CREATE_MAX_IOPS_ERROR.localize());
	     }             
	}
	/**
	 * A negative min is always rejected. On any platform other than AFF (ignoring case), a
	 * non-zero min is also rejected; for example, FAS with min 0 passes and FAS with min 100
	 * throws. platformType must be non-null.
	 */
	private static void validateSCPMinThroughput(Long iMinIops, String platformType) throws InvalidRequestException {
		
	     if(iMinIops != null && iMinIops < 0) {
	        throw new InvalidRequestException(NvpfApplicationErrorCodes.ScpCreateMinIopsQosException.errorCodeLevel(), MsgKey.SCP_CREATE_MIN_IOPS_ERROR.localize());
	     }
	     if(!platformType.equalsIgnoreCase("AFF")) {
		     if(iMinIops != null && iMinIops != 0) {
		        throw new InvalidRequestException(NvpfApplicationErrorCodes.SCPCannotSetMinQos.errorCodeLevel(), MsgKey.SCP_MIN_QOS_CANNOT_SET.localize());
		     }
	     }
	}

	/**
	 * When an adaptive value is present, any non-zero max or min is rejected; null or zero IOPS
	 * pass.
	 */
	@SuppressWarnings("unused")
	private static void validateQosSettings(Long iMaxIops, Long iMinIops, String sAdaptiveQos) throws InvalidRequestException {
		
		if(StringUtils.isNotBlank(sAdaptiveQos)) {
			if((iMaxIops != null) && ((iMaxIops > 0)||(iMaxIops < 0))) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.ScpCreateMaxMinIopsException.errorCodeLevel(), MsgKey.SCP_CREATE_MIN_MAX_IOPS_QOS_ERROR.localize());
			}
			if((iMinIops != null) && ((iMinIops > 0)||(iMinIops < 0))) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.ScpCreateMaxMinIopsException.errorCodeLevel(), MsgKey.SCP_CREATE_MIN_MAX_IOPS_QOS_ERROR.localize());
			}
		}
		
	}

}
