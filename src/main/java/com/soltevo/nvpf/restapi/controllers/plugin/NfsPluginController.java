/*
 * Exposes REST endpoints for the NFS VAAI plug-in: reading the stored plug-in version, listing
 * hosts that can take it, installing it on chosen hosts, and uploading a new VIB file. Each
 * endpoint except upload first calls checkForVaaiPluginFile, so no host listing or patching
 * happens unless the service reports a non-blank plug-in version. All work is delegated to
 * HostApiService. Each endpoint catches every exception and rethrows it as a VscApiException,
 * keeping a non-zero error code from the cause and otherwise substituting an endpoint-specific
 * default code and message.
 */
package com.soltevo.nvpf.restapi.controllers.plugin;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.HostApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.host.Host;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.model.plugin.FileUploadResponse;
import com.soltevo.nvpf.restapi.model.plugin.NfsPluginHostListResponse;
import com.soltevo.nvpf.restapi.model.plugin.NfsPluginPatchHostResponse;
import com.soltevo.nvpf.restapi.model.plugin.NfsPluginPatchHostsRequest;
import com.soltevo.nvpf.restapi.model.plugin.NfsVaaiPluginVersionResponse;
import com.soltevo.nvpf.restapi.model.plugin.PluginFileUploadRequest;
import com.soltevo.nvpf.restapi.modelv2.host.HostDetailResponse;
import com.soltevo.nvpf.restapi.util.DatastoreUtil;
import com.soltevo.nvpf.restapi.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(tags = "NFS VAAI Plug-in", description = "APIs related to NFS VAAI Plug-in")
public class NfsPluginController {

	private static Logger logger = Logger.getLogger(NfsPluginController.class.getName());

	/**
	 * Injected by Spring; every endpoint and helper depends on it, so the controller cannot serve
	 * requests before injection.
	 */
	@Autowired
	private HostApiService hostApiService;
	/**
	 * Dozer mapper obtained from a shared singleton, used only to convert Host objects into
	 * HostDetailResponse.
	 */
	private Mapper mapper = DozerBeanMapperSingletonWrapper.getInstance();
	/**
	 * Exact name an uploaded VIB must have; the comparison in uploadNfsVaaiPlugin is
	 * case-sensitive.
	 */
	private final String NFS_VAAI_FILE_NAME = "NetAppNasPlugin.vib";

	/**
	 * This method checks & validates NFS VAAI plugin
	 * VIB file.
	 * 
	 * @return Version - String type
	 * @throws VscApiException
	 * @throws ApiException
	 */
	private String checkForVaaiPluginFile() throws VscApiException, ApiException {
		// The version string doubles as the presence test for the VIB: a null, empty or
		// whitespace-only value is treated as "file not found".
		String version = hostApiService.getNfsVaaiPluginVersion();
		if (StringUtils.isNotBlank(version)) {
			logger.info("NFS VAAI plugin version retrieved successfully");
			return version;
		} else {
			logger.error("Failed to retrieve NFS VAAI plugin version");
			// Thrown as a VscApiException so callers' catch blocks can tell a missing VIB apart
			// from an ApiException raised by the service.
			throw new VscApiException(NvpfApplicationErrorCodes.NfsVibPluginFileError.errorCodeLevel(),
					MsgKey.PLUGIN_NFSVAAI_VIB_NOT_FOUND.localize());
		}
	}

	/**
	 * Get current version of NFS VAAI plugin.
	 * 
	 * @param sessionId
	 * @throws VscApiException
	 */
	@ApiOperation(value = "Get current version of NFS VAAI Plug-in", response = NfsVaaiPluginVersionResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/admin/plugin/nfs_vaai/version", method = RequestMethod.GET)
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	@ResponseBody
	public NfsVaaiPluginVersionResponse getNfsVaaiPluginVersion(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
			throws VscApiException {
		try {
			NfsVaaiPluginVersionResponse response = new NfsVaaiPluginVersionResponse();

			// Throws if no plug-in version is available, so a successful response always carries a
			// non-blank version.
			String version = checkForVaaiPluginFile();

			response.setResponseMessage(MsgKey.PLUGIN_NFSVAAI_VERSION_RETRIEVAL_SUCCESS.localize());
			response.setVersion(version);
			logger.info("NFS VAAI plugin version retrieved successfully");

			return response;
		} catch (Exception e) {
			// An ApiException whose error code is 0 has no specific code, so the version-fetch
			// error code is used instead while its message is kept.
			if (e instanceof ApiException) {
				ApiException apiex = (ApiException) e;
				logger.error("Encountered ApiException : " + apiex.getLocalizedMessage(), apiex);
				throw new VscApiException(
						apiex.getErrorCode() == 0L ? NvpfApplicationErrorCodes.PluginNfsVaaiVersionFetchError.errorCodeLevel()
								: apiex.getErrorCode(),
						apiex.getLocalizedMessage());
			} else if (e instanceof VscApiException) {
				// Rewrapped with the same code and message, which keeps the missing-VIB error from
				// checkForVaaiPluginFile intact for the client.
				logger.error("Vib file error: " + e.getLocalizedMessage(), e);
				throw new VscApiException(
						((VscApiException) e).getErrorCode(), e.getLocalizedMessage());
			} else {
				// Any other failure, such as a runtime exception, is reported with a fixed code
				// and a localized failure message, so internal details stay out of the response.
				logger.error("Encountered Exception : " + e.getLocalizedMessage(), e);
				throw new VscApiException(NvpfApplicationErrorCodes.PluginNfsVaaiVersionFetchError.errorCodeLevel(),
						MsgKey.PLUGIN_NFSVAAI_VERSION_RETRIEVAL_FAIL.localize());
			}
		}
	}

	/**
	 * Get list of hosts on which NFS VAAI plugin can be patched.
	 * 
	 * @param sessionId
	 * @throws VscApiException
	 */
	@ApiOperation(value = "Get list of ESXi host(s) on which the NFS VAAI Plugin can be installed.", response = NfsPluginHostListResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/admin/plugin/hosts", method = RequestMethod.GET)
	@PrivilegesValidator(privilegeKey = "NETAPP_ESX_VAAI_PLUGIN")
	@ResponseBody
	public NfsPluginHostListResponse getHostsForVaaiPluginInstall(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
			throws VscApiException {
		try {
			// Called only for its exception: listing hosts is refused while no VIB version is
			// available, and the returned version is discarded.
			checkForVaaiPluginFile();

			NfsPluginHostListResponse response = new NfsPluginHostListResponse();

			List<Host> hosts = hostApiService.getHostsForVaaiPluginInstall();
			if (!CollectionUtils.isEmpty(hosts)) {
				// Keeps only hosts marked patch compatible, so the record count can be smaller
				// than the number of hosts the service returned.
				List<HostDetailResponse> hostConverted = hosts.stream()
				.filter(hostObj -> hostObj.isPatchCompatible())
				.map(hostOj -> {
					// Strips the moref down to its unqualified form before mapping, so clients
					// receive short morefs; this changes the Host objects returned by the service
					// in place.
					if (StringUtils.isNotEmpty(hostOj.getMoref())) {
						hostOj.setMoref(DatastoreUtil.unQualifyMoref(hostOj.getMoref()));
					}
					HostDetailResponse host = mapper.map(hostOj, HostDetailResponse.class);
					return host;
				}).collect(Collectors.toList());
	
				response.setHosts(hostConverted);
				// Record count is set only on this branch; when the service returns null or an
				// empty list it is left unset.
				response.setRecordCount(hostConverted.size());
				logger.info("NFS VAAI plugin hosts retrieved successfully." + hostConverted.size());
			} else {
				logger.info("No host found");
				// An empty list rather than null keeps the response's hosts field present for
				// clients when no host is found.
				response.setHosts(new ArrayList<HostDetailResponse>(1));
			}

			return response;
		} catch (Exception e) {
			if (e instanceof ApiException) {
				ApiException apiex = (ApiException) e;
				logger.error("Encountered ApiException : " + apiex.getLocalizedMessage(), apiex);
				throw new VscApiException(
						apiex.getErrorCode() == 0L ? NvpfApplicationErrorCodes.PluginNfsVaaiHostsRetrievalError.errorCodeLevel()
								: apiex.getErrorCode(),
						apiex.getLocalizedMessage());
			} else if (e instanceof VscApiException) {
				logger.error("Vib file error: " + e.getLocalizedMessage(), e);
				throw new VscApiException(
						((VscApiException) e).getErrorCode(), e.getLocalizedMessage());
			} else {
				logger.error("Encountered ApiException : ", e);
				throw new VscApiException(NvpfApplicationErrorCodes.PluginNfsVaaiHostsRetrievalError.errorCodeLevel(),
						MsgKey.PLUGIN_NFSVAAI_HOSTS_RETRIEVAL_FAIL.localize());
			}
		}
	}

	/**
	 * Returns a host for the given moref after checking that the host exists
	 * and is patch compatible.
	 * 
	 * @param hostMoref
	 * @throws  ApiException 
	 * @throws InvalidRequestException
	 */
	private Host getHostByMoref(String hostMoref) throws  ApiException, InvalidRequestException {
		// Records whether the ApiException caught below was raised here for an incompatible host,
		// as opposed to coming from a service call.
		boolean patchCompitible = true;
		try {
			// The returned details are ignored; this call only matters if it throws, in which case
			// the catch reports the moref as invalid.
			hostApiService.getHostDetails(hostMoref);
			List<Host> hosts = hostApiService.getHostList();
			Optional<Host> host = hosts.stream().filter(h1 -> h1.getMoref().equals(hostMoref)).findFirst();
			// A moref missing from the host list is not rejected here; only a host that is found
			// and marked incompatible fails this check.
			if (host.isPresent() && !host.get().isPatchCompatible()) {
				patchCompitible = false;
				throw new ApiException(NvpfApplicationErrorCodes.GetHostDetails.errorCodeLevel(),
						MsgKey.HOST_PATCH_INCOMPATIBLE.localize(DatastoreUtil.unQualifyMoref(hostMoref)));
			}
			// Returns a new Host carrying only the moref, so the patch call receives identifiers
			// rather than the full host data fetched above.
			Host h = new Host();
			h.setMoref(hostMoref);
			return h;
			
		} catch (ApiException e) {
			// For the incompatibility error thrown above, its code and message are passed on
			// unchanged; any ApiException from the service calls is instead replaced by an
			// invalid-moref error naming the unqualified moref.
			if (!patchCompitible)
				throw new ApiException(e.getErrorCode(), e.getLocalizedMessage());
			throw new ApiException(NvpfApplicationErrorCodes.GetHostDetails.errorCodeLevel(),
					MsgKey.INVALID_HOST_MOREF.localize(DatastoreUtil.unQualifyMoref(hostMoref)));
		} 

	}

	/**
	 * Patch ESXi hosts with NFS VAAI plugin.
	 * 
	 * @param sessionId
	 * @param patchHostsRequest
	 * @param httpRequest
	 * @return NfsPluginPatchHostResponse
	 * @throws VscApiException
	 */
	@ApiOperation(value = "Patch selected ESXi Hosts with VAAI Plugin", response = NfsPluginPatchHostResponse.class, notes = "API to patch number of host with NFS VAAI plugin.<br> "
			+ "On successfully patched, response contains 'isPatchedSuccess' will be true", consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "2.0/admin/plugin/nfs_vaai/patch/hosts/", method = RequestMethod.PUT)
	@PrivilegesValidator(privilegeKey = "NETAPP_ESX_VAAI_PLUGIN")
	@ResponseBody
	public NfsPluginPatchHostResponse patchEsxHostsWithVaaiPlugin(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestBody(required = true) NfsPluginPatchHostsRequest patchHostsRequest,
			HttpServletRequest httpRequest) throws VscApiException {
		// A null or empty moref list is rejected before the plug-in check or any host lookup takes
		// place.
		if (CollectionUtils.isEmpty(patchHostsRequest.getHostsMoref())) {
			throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					MsgKey.INVALID_REQUEST.localize());
		}
		List<Host> hosts = new ArrayList<Host>(patchHostsRequest.getHostsMoref().size());
		NfsPluginPatchHostResponse response = new NfsPluginPatchHostResponse();
		try {
			checkForVaaiPluginFile();


			// Each moref is fully qualified before lookup, so clients may send short or qualified
			// forms; the first invalid or incompatible host aborts the whole request before any
			// patching starts.
			for (String moref : patchHostsRequest.getHostsMoref()) {
				moref = DatastoreUtil.fullyQualifyMorefWithException(moref);
				hosts.add(getHostByMoref(moref));
			}
			URL mhcContextURL = new URL(httpRequest.getScheme(), 
										httpRequest.getServerName(),
										httpRequest.getServerPort(),
										"/vsc/");

			Boolean isPatched = hostApiService.patchEsxHostsWithVaaiPlugin(hosts,mhcContextURL.toString());

			// A null result is handled like false, so patching counts as successful only on an
			// explicit true.
			if (isPatched == null || !isPatched) {
				logger.error("Failed to patch host with NFS VAAI plugin");
				throw new VscApiException(NvpfApplicationErrorCodes.HostPatchToPluginNfsVaaiError.errorCodeLevel(),
						MsgKey.HOST_PATCH_PLUGIN_NFSVAAI_FAIL.localize());
			} else {
				response.setResponseMessage(MsgKey.HOST_PATCH_PLUGIN_NFSVAAI_SUCCESS.localize());
				response.setIsPatchedSuccess(isPatched);
				logger.info(String.format("ESXi host patched successfully with NFS VAAI plugin"));
				return response;
			}
		} catch (Exception e) {
			// Tested before ApiException so the request-validation error code is passed through as
			// is, without the zero-code substitution applied to ApiException.
			if (e instanceof InvalidRequestException) {
				InvalidRequestException invalidex = (InvalidRequestException) e;
				logger.error("Encountered ApiException : " + e.getLocalizedMessage(), invalidex);
				throw new VscApiException(invalidex.getErrorCode(), e.getLocalizedMessage());
			} else if (e instanceof ApiException) {
				ApiException apiex = (ApiException) e;
				logger.error("Encountered ApiException : " + apiex.getLocalizedMessage(), apiex);
				throw new VscApiException(
						apiex.getErrorCode() == 0L ? NvpfApplicationErrorCodes.HostPatchToPluginNfsVaaiError.errorCodeLevel()
								: apiex.getErrorCode(),
						apiex.getLocalizedMessage());
			} else if (e instanceof VscApiException) {
				logger.error("Vib file error: " + e.getLocalizedMessage(), e);
				throw new VscApiException(
						((VscApiException) e).getErrorCode(), e.getLocalizedMessage());
			} else {
				logger.error("Encountered Exception : " + e.getLocalizedMessage(), e);
				throw new VscApiException(NvpfApplicationErrorCodes.HostPatchToPluginNfsVaaiError.errorCodeLevel(),
						MsgKey.HOST_PATCH_PLUGIN_NFSVAAI_FAIL.localize());
			}
		}
	} 

	/**
	 * Upload NFS VAAI plugin.
	 * 
	 * @param sessionId
	 * @param uploadRequest
	 * @return VscApiResponse
	 * @throws ApiException
	 * @throws Exception
	 */
	@ApiOperation(value = "Upload NFS Plug-in for VMware VAAI", response = FileUploadResponse.class, notes = "API to upload NFS Plug-in VIB for VMware VAAI. "
			+ "File to upload should be '.vib' file & file name should be 'NetAppNasPlugin.vib' <br> "
			+ "On successful upload, response contains key 'isFileUploadSuccess' will be true with file name", consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@PostMapping(value = "2.0/admin/plugin/nfs_vaai/upload")
	@PrivilegesValidator(privilegeKey = "NETAPP_ESX_VAAI_PLUGIN")
	@ResponseBody
	public VscApiResponse uploadNfsVaaiPlugin(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestBody(required = true) PluginFileUploadRequest uploadRequest) throws ApiException, Exception {
		try {
			// Both the content and the name are required; StringUtil.emptyOrNull decides what
			// counts as a blank name.
			if (uploadRequest.getFileContent() == null || StringUtil.emptyOrNull(uploadRequest.getFileName())) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
						MsgKey.PLUGIN_NFSVAAI_VIB_UPLOAD_CONTENT_NAME_NULL_BLANK.localize());
			}


			// Wraps the bytes as a resource whose filename is the requested name, so FilenameUtils
			// can read the extension and contentLength can give the size.
			ByteArrayResource c = new ByteArrayResource(uploadRequest.getFileContent()) {
				@Override
				public String getFilename() {
					return uploadRequest.getFileName();
				}
			};

			String fileExtension = FilenameUtils.getExtension(c.getFilename());
			// Checked before the exact-name test so a file of another type gets the
			// unsupported-file message; the test is case-sensitive, so "plugin.VIB" yields "VIB"
			// and is rejected.
			if (!fileExtension.equals("vib")) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
						MsgKey.PLUGIN_NFSVAAI_VIB_UPLOAD_UNSUPPORTED_FILE.localize());
			}
			// Even a ".vib" file is refused unless its name matches NFS_VAAI_FILE_NAME exactly.
			if (!uploadRequest.getFileName().equals(NFS_VAAI_FILE_NAME)) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
						MsgKey.PLUGIN_NFSVAAI_VIB_FILENAME_ERROR.localize());
			}
			// Converts bytes to MiB by dividing by 1048576 and rejects content above 5120 MiB,
			// which is 5 GiB.
			if (((c.contentLength() / (1024 * 1024D)) > 5120D)) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
						MsgKey.PLUGIN_NFSVAAI_VIB_UPLOAD_FILE_SIZE.localize());
			}

			FileUploadResponse response = new FileUploadResponse();
			// Only the raw bytes are sent to the service; the file name is used solely for
			// validation and for the response.
			Boolean isUploadSuccess = hostApiService.uploadNfsVaaiPlugin(uploadRequest.getFileContent());
			// As with patching, a null result is treated as failure, so success requires an
			// explicit true.
			if (isUploadSuccess == null || !isUploadSuccess) {
				logger.error("Failed to upload NFS VAAI .vib file");
				throw new VscApiException(NvpfApplicationErrorCodes.PluginNfsVaaiFileUploadError.errorCodeLevel(),
						MsgKey.PLUGIN_NFSVAAI_VIB_UPLOAD_FAIL.localize());
			} else {
				response.setResponseMessage(MsgKey.PLUGIN_NFSVAAI_VIB_UPLOAD_SUCCESS.localize());
				response.setFileName(uploadRequest.getFileName());
				response.setFileUploadSuccess(true);
				logger.info("NFS VAAI plugin .vib file uploaded successfully");
				return response;
			}
		} catch (Exception e) {
			// Same order as the patch endpoint: validation errors keep their own code before the
			// general ApiException branch, and a VscApiException raised for a failed upload falls
			// through to the generic upload-failure code and message.
			if (e instanceof InvalidRequestException) {
				InvalidRequestException invalidex = (InvalidRequestException) e;
				logger.error("Encountered ApiException : " + e.getLocalizedMessage(), invalidex);
				throw new VscApiException(invalidex.getErrorCode(), e.getLocalizedMessage());
			} else if (e instanceof ApiException) {
				ApiException apiex = (ApiException) e;
				logger.error("Encountered ApiException : " + apiex.getLocalizedMessage(), apiex);
				throw new VscApiException(
						apiex.getErrorCode() == 0L ? NvpfApplicationErrorCodes.PluginNfsVaaiFileUploadError.errorCodeLevel()
								: apiex.getErrorCode(),
						apiex.getLocalizedMessage());
			} else {
				logger.error("Encountered Exception : " + e.getLocalizedMessage(), e);
				throw new VscApiException(NvpfApplicationErrorCodes.PluginNfsVaaiFileUploadError.errorCodeLevel(),
						MsgKey.PLUGIN_NFSVAAI_VIB_UPLOAD_FAIL.localize());
			}
		}
	}
}
