package com.soltevo.nvpf.restapi.controllers.datastore;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningMessage;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetAggregate;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetController;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetControllerDetail;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetVolume;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.StorageCapabilityProfileV2;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.exception.AggregateException;
import com.soltevo.nvpf.restapi.exception.DatastoreListException;
import com.soltevo.nvpf.restapi.exception.DatastoreProvisioningException;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.modelv2.DatastoreType;
import com.soltevo.nvpf.restapi.modelv2.Protocol;
import com.soltevo.nvpf.restapi.modelv2.datastore.TraditionalDatastoreRequest;
import com.soltevo.nvpf.restapi.util.DatastoreUtil;

import io.swagger.annotations.Api;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;

@Controller
@Api(tags = {"Datastore"}, description = "Datastore provisioning and its capabilities.")
public class DatastoreController {

	@Autowired
	KaminoApiService kaminoService;

	@Autowired
	protected NvpfVSphereSessionHolder sessionHolder;
	
	@Autowired
	DatastoreUtil datastoreUtil;

	private static Logger logger = Logger.getLogger(DatastoreController.class);

	private static final Long MINIMUM_DS_SIZE = 1024L;


	private void validateDatastoreTypeProtocolInfo(
			TraditionalDatastoreRequest traditionalDSRequest)
					throws VscApiException, ApiException {

		// Only "NFS" and "VMFS" pass this method; any other type is rejected before the protocol
		// checks further down.
		if (!traditionalDSRequest.getDatastoreType().toString().equals("NFS")
				&& !traditionalDSRequest.getDatastoreType().toString().equals("VMFS")) {
			String msg = MsgKey.DATASTORECLUSTERS_INVALID_DATASTORETYPE_ERROR.localize();
			logger.error(msg);
			throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);

		} else if (traditionalDSRequest.getDatastoreType().toString().equals("NFS")) {
			if (StringUtils.isBlank(traditionalDSRequest.getNfsVersion()))
			{
				String msg = MsgKey.NFS_VERSION_REQUIRED.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);

			} else if (!traditionalDSRequest.getNfsVersion().equals("NFS3")
					&& !traditionalDSRequest.getNfsVersion().equals("NFS41"))		{
				String msg = MsgKey.NFS_VERSION_INVALID.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);

			}
			// A VMFS file system on an NFS request is rejected with its own error code instead of
			// the generic invalid-input code.
			if (StringUtils.isNotBlank(traditionalDSRequest.getVmfsFileSystem())) {
				String msg = MsgKey.NFS_FILESYSTEM_INVALID.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.NFSNOTVMFSFILESYSTEM.errorCodeLevel(), msg);

			}
		}
		// This is a separate if rather than an else, but NFS requests can never reach it, so
		// exactly one of the two blocks runs for a valid type.
		if (traditionalDSRequest.getDatastoreType().toString().equals("VMFS")) 
		{
			if (StringUtils.isBlank(traditionalDSRequest.getVmfsFileSystem()))
			{
				String msg = MsgKey.VMFS_FILE_SYSTEM_REQUIRED.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);

			}
			else if (!traditionalDSRequest.getVmfsFileSystem().equals("VMFS5") && 
					!traditionalDSRequest.getVmfsFileSystem().equals("VMFS6")) 
			{
				String msg = MsgKey.VMFS_FILESYSTEM_INVALID.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
			}

			// The reverse of the NFS rule: a VMFS request must not carry an NFS version.
			if (StringUtils.isNotBlank(traditionalDSRequest.getNfsVersion())) {
				String msg = MsgKey.VMFS_NFS_VERSION_INVALID.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.VMFSNOTNFSVERSION.errorCodeLevel(), msg);

			}
		}
		// Protocol must match type: NFS datastores need the NFS protocol, and VMFS datastores need
		// FCP or iSCSI. These checks throw InvalidRequestException rather than ApiException.
		if (traditionalDSRequest.getDatastoreType().toString().equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.NFS.toString())
                && !traditionalDSRequest.getProtocol().toString().equals(Protocol.NFS.toString())) {            
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                    MsgKey.SS_PROVISIONING_INVALID_NFS_PROTOCOL.localize());
        }
        if (traditionalDSRequest.getDatastoreType().toString().equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.VMFS.toString())
                && (!traditionalDSRequest.getProtocol().toString().equals(Protocol.FCP.toString()) &&
                !traditionalDSRequest.getProtocol().toString().equals(Protocol.ISCSI.toString()))) {            
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                    MsgKey.SS_PROVISIONING_INVALID_VMFS_PROTOCOL.localize());
        }
	}

	// Asks the service for host licensing errors on the target and fails with all matching
	// messages at once. At most one branch below applies, picked by type, file system and
	// protocol.
	private void validateLicenseErrorsInfo(TraditionalDatastoreRequest traditionalDSRequest)
					throws VscApiException, ApiException, DatastoreListException {
		
		List<String> allErrors = new ArrayList<String>();
		// The map is keyed by fixed names such as "hostWithNFSLicensingErrors". A missing key
		// gives null, which CollectionUtils.isNotEmpty treats as empty.
		Map<String, List<ProvisioningMessage>> licencingErrors = kaminoService.getLicensingErrors(sessionHolder.getSession(),
				traditionalDSRequest.getTargetMoref());
		
		if (traditionalDSRequest.getDatastoreType().toString().equals("NFS")
				&& CollectionUtils
				.isNotEmpty(licencingErrors.get("hostWithNFSLicensingErrors"))) {
			// NFS licensing errors on host
			allErrors.addAll(getLicenseError(
					licencingErrors.get("hostWithNFSLicensingErrors"), "NFS"));

		} else if (traditionalDSRequest.getDatastoreType().toString().equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.VMFS.toString())
				&& traditionalDSRequest.getVmfsFileSystem().equals("VMFS6") 
				&& CollectionUtils.isNotEmpty(
						licencingErrors.get("hostWithVMFS6LicensingErrors")) 
						&& traditionalDSRequest.getProtocol().toString().equals(Protocol.ISCSI.toString())) {
			// VMFS6 over iSCSI licensing errors on host
			allErrors.addAll(getLicenseError(licencingErrors.get("hostWithVMFS6LicensingErrors"), "VMFS6"));

		} else if (traditionalDSRequest.getDatastoreType().toString().equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.VMFS.toString())
				&& traditionalDSRequest.getVmfsFileSystem().equals("VMFS5") 
				&& CollectionUtils.isNotEmpty(
						licencingErrors.get("hostWithISCSILicensingErrors")) 
						&& traditionalDSRequest.getProtocol().toString().equals(Protocol.ISCSI.toString())) {
			// VMFS5 over iSCSI licensing errors on host
			allErrors.addAll(getLicenseError(licencingErrors.get("hostWithISCSILicensingErrors"), "VMFS"));
		} else if (traditionalDSRequest.getDatastoreType().toString().equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.VMFS.toString())
				&& traditionalDSRequest.getProtocol().toString().equals(Protocol.FCP.toString())
				&& CollectionUtils.isNotEmpty(
						licencingErrors.get("hostWithFCPLicensingErrors"))) {
			// VMFS over FCP licensing errors on host
			allErrors.addAll(getLicenseError(licencingErrors.get("hostWithFCPLicensingErrors"), "VMFS"));
		}
		logger.debug("Licensing error on ESXi host: " + allErrors);
		if (CollectionUtils.isNotEmpty(allErrors)) {
			throw new DatastoreListException(NvpfApplicationErrorCodes.GetLicenceError.errorCodeLevel(), allErrors);
		}		
	}
	
	
	// Each message's argument list must hold at least two entries, because indexes 0 and 1 are
	// passed to the localized text. Any type other than "NFS" gets the VMFS warning text.
	private List<String> getLicenseError(List<ProvisioningMessage> list, String type)
			throws VscApiException, DatastoreListException {
		List<String> errors = new ArrayList<String>();
		List<String> licenseError = new ArrayList<String>();
		for (ProvisioningMessage message : list) {
			// This overwrites the list each time; it only holds the current message's arguments.
			errors = message.getArgList();
			if (type.equals("NFS")) {
				licenseError.add(MsgKey.HOST_TYPE_SUPPORTED_WARNING.localize(errors.get(0), errors.get(1)));
			} else {
				licenseError.add(MsgKey.V_M_F_S_NOT_SUPPORTED_WARNING.localize(errors.get(0), errors.get(1)));
			}
		}
		return licenseError;
	}


	// Checks that must pass before any storage lookup: no provisioning already running, a name not
	// in use on the target, and a size of at least MINIMUM_DS_SIZE MB.
	private void validateWorkflowPrerequisites(TraditionalDatastoreRequest traditionalDSRequest) throws ApiException, VscApiException {

		if (kaminoService.isProvisioning()) {
			String msg = MsgKey.DATASTORE_PROVISIONING_INPROGRESS.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.AlreadyProvisioning.errorCodeLevel(), msg);
		}

		if (kaminoService.checkDatastoreNameExists(traditionalDSRequest.getName(), traditionalDSRequest.getTargetMoref(), sessionHolder.getSession())) {
			String msg = MsgKey.DATASTORE_NAME_FOUND.localize(traditionalDSRequest.getName());
			throw new ApiException(NvpfApplicationErrorCodes.DuplicateDatastoreName.errorCodeLevel(), msg);	
		}
		
		// The bound is inclusive, so exactly 1024 MB passes and 1023 MB fails.
		if(traditionalDSRequest.getDatastoreSizeInMB() < MINIMUM_DS_SIZE){
			String msg = MsgKey.DATASTRE_SIZE_MINIMUM_INVALID.localize();
			logger.error(msg);
			throw new ApiException(NvpfApplicationErrorCodes.MinimumDSSize.errorCodeLevel(), msg);	
		}
			
	}

	// Finds the requested SVM among the controllers that can be provisioned and returns it. When
	// clustered controllers are listed, the SVM must be a child of the requested cluster.
	private ProvisioningTargetController validateProvisioningTargetControllerInfo(
			TraditionalDatastoreRequest traditionalDSRequest, StorageCapabilityProfileV2 storageCapabilityProfile) throws ApiException, VscApiException
	{

		// Check if provisioning is available for the combination of target
		// cluster and svm
		
        ProvisioningTargetController targetCluster = null;
        ProvisioningTargetController targetSVM =
                new ProvisioningTargetController();
		List<ProvisioningTargetController> targetControllers =
                new ArrayList<ProvisioningTargetController>();

		// A profile ID that is null or 0 means no storage capability profile. Otherwise
		// storageCapabilityProfile must be non-null, because its name picks the controller list.
		if(traditionalDSRequest.getProfileID() == null || traditionalDSRequest.getProfileID() == 0){
			targetControllers = kaminoService.getProvisionableControllers(traditionalDSRequest.getDatastoreType().toString(), traditionalDSRequest.getProtocol().toString());

		}else{
			targetControllers = kaminoService.getProvisionableControllersForPolicy(traditionalDSRequest.getDatastoreType().toString(), traditionalDSRequest.getProtocol().toString(), storageCapabilityProfile.getName());
		}

		Iterator<ProvisioningTargetController> itr =
                targetControllers.iterator();

		boolean provisionableControllerFound = false;
        boolean provisionableSVMFound = false;
        // This is set as soon as any cluster entry is seen, even one that does not match. It makes
        // an unmatched cluster ID an error of its own, separate from a missing SVM.
        boolean isCluster = false;
		while (itr.hasNext()) {
			ProvisioningTargetController element = itr.next();
			if (element.getControllerType().name().equals("CLUSTER"))
			{
				isCluster = true;
				// A blank cluster ID never matches. Only the matching cluster's children are
				// searched for the SVM.
				if(!StringUtils.isBlank(traditionalDSRequest.getClusterID()) && traditionalDSRequest.getClusterID().equals(element.getId())){
					provisionableControllerFound = true;
					targetCluster = element;
					// A cluster that is not provisionable only throws here when it also carries
					// error messages with text. Otherwise the search continues.
					if(!CollectionUtils.isEmpty(targetCluster.getErrors()) || !targetCluster.isProvisionable()){
						thrownProvisionableErrors(targetCluster, "Cluster");
					}					
					Iterator iterator = targetCluster.getChildren().iterator();
                    while (iterator.hasNext()) {
                        ProvisioningTargetController next =
                                (ProvisioningTargetController)iterator.next();
                        if (next.getId().equals(traditionalDSRequest.getSvmID())) {
                            provisionableSVMFound = true;
                            targetSVM = next;
                            if (!CollectionUtils.isEmpty(targetSVM
                                    .getErrors())
                                    || !targetSVM.isProvisionable()) {
                                thrownProvisionableErrors(targetSVM, "SVM");
                            }
                            break;
                        }
                    }
        			// The loop stops at the matched cluster even when the SVM is not among its
        			// children; the missing SVM is reported below.
        			break;
				}
			}
			else if ((element.getControllerType().name().equalsIgnoreCase("VSERVER")
                    || element.getControllerType().name().equalsIgnoreCase("DirectVServer")) &&
					traditionalDSRequest.getSvmID().equals(element.getId())) 
			{
				provisionableSVMFound = true;
				targetSVM = element;
				break;
			}
		}

		if (isCluster && !provisionableControllerFound) {
			String msg = MsgKey.CLUSTER_PROVISIONABLE_NOT_FOUND.localize(traditionalDSRequest.getClusterID());
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.InvalidClusterId.errorCodeLevel(), msg);
		}

		if (!provisionableSVMFound) 
		{
			String msg = MsgKey.SVM_PROVISIONABLE_NOT_FOUND.localize(traditionalDSRequest.getSvmID());
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.InvalidSVMId.errorCodeLevel(), msg);
		}
		
		return targetSVM;
		
	}

	// Checks the requested size against thin-provisioning limits and free space, and checks that
	// any named aggregate or existing volume exists on the chosen SVM.
	private void validateAggregateAndVolumeInfo(
			TraditionalDatastoreRequest traditionalDSRequest, StorageCapabilityProfileV2 storageCapabilityProfile) throws ApiException, VscApiException
	{

		ProvisioningTargetControllerDetail ProvisioningTargetControllerDetail =	new ProvisioningTargetControllerDetail();
		boolean aggregateMaches = false;
		boolean volumeMaches = false;

		if (traditionalDSRequest.getProfileID() == null || traditionalDSRequest.getProfileID() == 0)
		{
			ProvisioningTargetControllerDetail = kaminoService.getProvisioningTargetControllerDetail(traditionalDSRequest.getSvmID(), traditionalDSRequest.getClusterID(),
					traditionalDSRequest.getTargetMoref(), traditionalDSRequest.getDatastoreType().toString(), traditionalDSRequest.getProtocol().toString(), sessionHolder.getSession());

		}else {
			ProvisioningTargetControllerDetail = kaminoService.getProvisioningTargetControllerDetailForPolicy(traditionalDSRequest.getSvmID(), traditionalDSRequest.getClusterID(),
					traditionalDSRequest.getTargetMoref(), traditionalDSRequest.getDatastoreType().toString(), traditionalDSRequest.getProtocol().toString(), storageCapabilityProfile.getName(), sessionHolder.getSession());			
		}

		// The MB size is widened to double so it can be compared with the double limits from the
		// controller detail.
		double datastoreSizeDouble = traditionalDSRequest.getDatastoreSizeInMB();


		// Without a profile, the request's space reserve decides thin or thick. With a profile,
		// the profile's space efficiency decides.
		if (traditionalDSRequest.getProfileID() ==null || traditionalDSRequest.getProfileID() == 0)
		{
			if ((traditionalDSRequest.getSpaceReserve().equals("Thin")) && (datastoreSizeDouble > ProvisioningTargetControllerDetail.getThinProvisionMaxSize()))
			{
				String msg = MsgKey.DATASTORE_SIZE_EXCEED_THIN_PROVISIONING_SIZE.localize(traditionalDSRequest.getDatastoreSizeInMB(),
						new DecimalFormat(".##").format(ProvisioningTargetControllerDetail.getThinProvisionMaxSize()));
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.DatastoreSizeExceedThinProvSize.errorCodeLevel(), msg);
			}
		}
		else {
			if (((storageCapabilityProfile.getCapabilities().getSpaceEfficiency().equals("Thin")) && (datastoreSizeDouble > ProvisioningTargetControllerDetail.getThinProvisionMaxSize())))
			{
				String msg = MsgKey.DATASTORE_SIZE_EXCEED_THIN_PROVISIONING_SIZE.localize(traditionalDSRequest.getDatastoreSizeInMB(),
						new DecimalFormat(".##").format(ProvisioningTargetControllerDetail.getThinProvisionMaxSize()));
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.DatastoreSizeExceedThinProvSize.errorCodeLevel(), msg);
			}
		}

		// An aggregate is only validated when named. Free space only limits thick datastores,
		// since thin ones may exceed current free space.
		if (StringUtils.isNotBlank(traditionalDSRequest.getAggrName())) 
		{
               for (ProvisioningTargetAggregate provisioningTargetAggregateResponseData : ProvisioningTargetControllerDetail.getAggregates())
                {
                       if (provisioningTargetAggregateResponseData.getName().equals(traditionalDSRequest.getAggrName())) 
                       {
                               aggregateMaches = true;
                               // Here null decides which setting counts, while the checks above
                               // use the profile ID. A request with a profile ID must therefore
                               // arrive with a non-null profile.
                               if (storageCapabilityProfile == null)
                               {
                                       if (datastoreSizeDouble > provisioningTargetAggregateResponseData.getFreeSpaceInMB() && traditionalDSRequest.getSpaceReserve().equals("Thick"))
                                       {
                                               String msg = MsgKey.DATASTORE_AGGR_SIZE_EXCEED
                                                       .localize(traditionalDSRequest.getDatastoreSizeInMB(), provisioningTargetAggregateResponseData.getFreeSpaceInMB(), provisioningTargetAggregateResponseData.getName());
                                               logger.debug(msg); 
                                               throw new VscApiException(NvpfApplicationErrorCodes.DatastoreAggrSizeExceed.errorCodeLevel(), msg);
                                       }
                               }
                               else
                               {
                                       if (datastoreSizeDouble > provisioningTargetAggregateResponseData.getFreeSpaceInMB() && storageCapabilityProfile.getCapabilities().getSpaceEfficiency().equals("Thick"))
                                       {
                                               String msg = MsgKey.DATASTORE_AGGR_SIZE_EXCEED
                                                       .localize(traditionalDSRequest.getDatastoreSizeInMB(), provisioningTargetAggregateResponseData.getFreeSpaceInMB(), provisioningTargetAggregateResponseData.getName());
                                               logger.debug(msg); 
                                               throw new VscApiException(NvpfApplicationErrorCodes
                                                       .DatastoreAggrSizeExceed.errorCodeLevel(), msg);
                                       }
                               }
                               break;
                       }
                }

			// A named aggregate that is missing from the SVM's aggregates fails even when the size
			// would fit.
			if (!aggregateMaches) 
			{
				String msg = MsgKey.INVALID_AGGREGATE.localize(traditionalDSRequest.getAggrName());
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.InvalidAggregate.errorCodeLevel(), msg);
			}
		}
		// Existing FlexVol names are only checked for VMFS. For NFS the name is ignored here but
		// still passed to the name check below.
		if (traditionalDSRequest.getDatastoreType().toString().equals("VMFS") &&
				StringUtils.isNotBlank(traditionalDSRequest.getExistingFlexVolName())) {
			for (ProvisioningTargetVolume provisioningTargetVolumeResponseData : ProvisioningTargetControllerDetail.getVolumes())
			{
				if (provisioningTargetVolumeResponseData.getName().equals(traditionalDSRequest.getExistingFlexVolName()))
				{
					volumeMaches = true;

					// This follows the same thin/thick rule as the aggregate check, but picks the
					// source by profile ID rather than by profile nullness.
					if (traditionalDSRequest.getProfileID() != null
							&& traditionalDSRequest.getProfileID() != 0) {
						if ((datastoreSizeDouble > provisioningTargetVolumeResponseData.getFreeSpaceInMB()) 
								&& (storageCapabilityProfile.getCapabilities().getSpaceEfficiency().equals("Thick"))) {
							String msg = MsgKey.DATASTORE_EXITING_VOLUME_SIZE_EXCEED.localize(traditionalDSRequest.getDatastoreSizeInMB(),
									provisioningTargetVolumeResponseData.getFreeSpaceInMB(), provisioningTargetVolumeResponseData.getName());
							logger.debug(msg);
							throw new VscApiException(NvpfApplicationErrorCodes.DatastoreSizeExceedThinProvSizeVolume.errorCodeLevel(), msg);
						}
					} else {
						if (datastoreSizeDouble > provisioningTargetVolumeResponseData.getFreeSpaceInMB()
								&& traditionalDSRequest.getSpaceReserve().equals("Thick")) {
							String msg = MsgKey.DATASTORE_EXITING_VOLUME_SIZE_EXCEED.localize(traditionalDSRequest.getDatastoreSizeInMB(),
									provisioningTargetVolumeResponseData.getFreeSpaceInMB(), provisioningTargetVolumeResponseData.getName());
							logger.debug(msg);
							throw new VscApiException(NvpfApplicationErrorCodes.DatastoreSizeExceedThinProvSizeVolume.errorCodeLevel(), msg);
						}
					}

					break;
				}

			}
			if (!volumeMaches) 
			{
				String msg = MsgKey.INVALID_VOLUME_NAME.localize(traditionalDSRequest.getExistingFlexVolName());
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.VolumeNameInvalid.errorCodeLevel(), msg);
			}
		}

	}

	// Fails when the service reports that the name clashes with storage on the SVM. The message
	// says volume for NFS and LUN for VMFS, and both use the same error code.
	private void validateDatastoreNameAgainstVolumeAndLunNamesInfo(
			TraditionalDatastoreRequest traditionalDSRequest) throws ApiException, VscApiException
	{

		Boolean check = kaminoService.validateDatastoreNameAgainstVolumeAndLunNames(traditionalDSRequest.getName(), traditionalDSRequest.getSvmID(),
				traditionalDSRequest.getDatastoreType().toString(), traditionalDSRequest.getExistingFlexVolName(), traditionalDSRequest.getTargetMoref(), sessionHolder.getSession());

		// A null result from the service would throw while unboxing, so it must return true or
		// false.
		if (check) 
		{ 
			if(traditionalDSRequest.getDatastoreType().toString().equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.NFS.toString()))
			{
				String msg = MsgKey.VALIDATE_DATASTORE_VOLUME_MESSAGE.localize();
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.ValidateLunVolume.errorCodeLevel(), msg);	
			}
			else if(traditionalDSRequest.getDatastoreType().toString().equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.VMFS.toString()))
			{
				String msg = MsgKey.VALIDATE_DATASTORE_LUN_MESSAGE.localize();
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.ValidateLunVolume.errorCodeLevel(), msg);
			}
		}
	}



	/************************************************************************************************\
	 ****************| Common Functions to validate errors|**************************************
	 *************************************************************************************/

	private void thrownProvisionableErrors(ProvisioningTargetController element, String type) throws VscApiException
	{
		String errorReason = "";
		String msg = "";
		if (!CollectionUtils.isEmpty(element.getErrors()))
		{
			logErrors(element.getErrors());
			for (ProvisioningMessage errors : element.getErrors()) 
			{
				errorReason = datastoreUtil.generateProvisioningMessage(errors);

			}
			if (StringUtils.isNotBlank(errorReason)) 
			{
				// Types other than "Cluster" and "SVM" throw with an empty message.
				if(type.equals("Cluster"))
				{
					msg = MsgKey.CLUSTER_NOT_PROVISIONABLE.localize(element.getId(), errorReason);
				}
				else if(type.equals("SVM"))
				{
					msg = MsgKey.SVM_NOT_PROVISIONABLE.localize(element.getId(), errorReason);
				}
				logger.debug(msg);
				throw new DatastoreProvisioningException(NvpfApplicationErrorCodes.NotProvisionableError.errorCodeLevel(), msg);
			}
		}

	}

	// The same rule as for controllers: only the last error message's text becomes the reason, and
	// the type argument does not change the message.
	private void throwAggrProvisionableErrors(ProvisioningTargetAggregate element, String type) throws VscApiException
	{
		String errorReason = "";
		String msg = "";
		if (!CollectionUtils.isEmpty(element.getErrors()))
		{
			logErrors(element.getErrors());
			for (ProvisioningMessage errors : element.getErrors()) 
			{
				errorReason = datastoreUtil.generateProvisioningMessage(errors);

			}
			if (StringUtils.isNotBlank(errorReason)) 
			{			
				msg = MsgKey.AGGREGATE_NOT_PROVISIONABLE.localize(element.getId(), errorReason);
				logger.debug(msg);
				throw new AggregateException(NvpfApplicationErrorCodes.NotProvisionableError.errorCodeLevel(), msg);
			}
		}

	}

}
