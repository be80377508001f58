/*
 * Manages remote syslog forwarding for the appliance over REST. Each configured server is a log4j
 * SyslogAppender attached to the root logger and named by a random UUID. The same UUID keys an
 * entry in a JSON file and the kaminoService enable and disable calls. Create validates the
 * request, rejects a host an appender already uses, checks the host is reachable, attaches the
 * appender, then enables and persists it, detaching it again if that fails. Reads come from the
 * JSON file. Modify and delete need the UUID both in the file and among the root logger's
 * appenders.
 */
package com.soltevo.nvpf.restapi.controllers.logManagement;

import com.google.gson.Gson;
import com.soltevo.common.util.StringUtils;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.model.logManagement.SyslogDetails;
import com.soltevo.nvpf.restapi.model.logManagement.SyslogRequest;
import com.soltevo.nvpf.restapi.model.logManagement.SyslogResponse;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.SysLogServerDetails;
import com.soltevo.nvpf.restapi.util.ApiUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.UUID;

import org.apache.log4j.Appender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.net.SyslogAppender;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * The set of configured servers lives in two process-wide places, the root logger's appenders and
 * the JSON file, and no field here holds it. Every create, modify and delete must therefore update
 * both. The 1.0 routes take the uuid in a header and report a message in the body. The 2.0 routes
 * take it in the path and return SysLogServerDetails or no body.
 */
@Controller
@Api(tags = "Appliance Management")
public class LogManagementController  {
	private static final String SYSLOG = "SYSLOG" ;
	private static final String PATTERN = "_Pattern" ;
	private static final String THRESHOLD = "_Threshold" ;
	private static final String PORT = "_Port" ;
	private static final String HOSTNAME = "_Hostname" ;
	/**
	 * syslog.json, the setting syslog.config.file. Every read and write in this class goes through
	 * this one name.
	 */
	@Value("${syslog.config.file}")
	private String VSCLOG_PROPERTIES;

	/**
	 * Receives enableSyslog with host, port, pattern, level and uuid on create and modify, and
	 * disableSyslog with the uuid on delete.
	 */
	@Autowired 
	KaminoApiService kaminoService;
	/**
	 * validateSyslogRequestParameters runs first in every create and modify endpoint, before
	 * validateLevel and before any appender, service or file work.
	 */
	@Autowired
    protected ApiUtil apiUtil;

	private static Logger logger = Logger.getLogger(LogManagementController.class.getName());

	/** This Method is used to get syslog configuration
	 *
	 * @param sessionId: for user authentication
	 * @param uuid: specific uuid, optional
	 *
	 * @throws VscApiException
	 * @return SyslogDetails
	 *
	 */
	@RequestMapping(value = "/1.0/appliance-management/log-config/sys-log", method = RequestMethod.GET)
	@ResponseBody 
	@ApiOperation(value = "Get syslog details", notes = "Get all/specific syslog server details that are configured for this appliance(Syslog client). "
			+ "For a specific syslog server provide uuid.", response = SyslogDetails.class, consumes = "application/json, application/xml",
	produces = "application/json, application/xml")
	public SyslogDetails getSyslogDetails(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestHeader(value = "uuid", required = false) String uuid) throws VscApiException {
		// Replaced by the file contents when no uuid is given; otherwise it ends up holding
		// exactly one entry.
		SyslogDetails syslogServers = new SyslogDetails();
		// isBlank treats an absent, empty or whitespace-only header alike, so any of them returns
		// every stored server.
		if(StringUtils.isBlank(uuid)) {
			syslogServers = getAllSyslogDetails();
		}else {
			SyslogResponse response = new SyslogResponse();
			// The root logger is checked first, so a uuid the file lists but no live appender
			// carries still fails as not found; getSyslogDetailsForUuid then also requires the
			// file to list it.
			SyslogAppender syslogAppender = (SyslogAppender) Logger.getRootLogger().getAppender(uuid);
			if(syslogAppender == null) {
				throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
						MsgKey.SYSLOG_SERVER_NOT_FOUND.localize(uuid));
			}
			// Host, port, level and pattern come from the stored JSON entry, not from the live
			// appender.
			response = getSyslogDetailsForUuid(uuid);
			syslogServers.getSyslogServerList().add(response);
		}
		return syslogServers;
	}
	
	/** This Method is used to get all configured remote logging servers details
	 *
	 * @param sessionId: for user authentication
	 *
	 * @throws VscApiException
	 * @return SyslogDetails
	 *
	 */
	@RequestMapping(value = "/2.0/logs/syslog/servers", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get all Configured remote logging servers details", notes = "Get all syslog server details that are configured for this appliance(Syslog client)", response = SyslogDetails.class, consumes = "application/json, application/xml",
	produces = "application/json, application/xml")
	public SyslogDetails getAllSysLogServers(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId) throws VscApiException {
		// The list comes from the JSON file alone; a missing or empty file raises
		// SyslogDetailsNotFound rather than returning an empty list.
		return getAllSyslogDetails();
	}
	
	/** This Method is used to get specific configured remote logging servers details
	 *
	 * @param sessionId: for user authentication
	 * @param uuid: specific uuid
	 *
	 * @throws VscApiException
	 * @return SyslogDetails
	 *
	 */
	@RequestMapping(value = "/2.0/logs/syslog/servers/{uuid}", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get specific configured remote logging servers details", notes = "Get specific syslog server details that are configured for this appliance(Syslog client). "
			+ "For a specific syslog server provide uuid.", response = SyslogDetails.class, consumes = "application/json, application/xml",
	produces = "application/json, application/xml")
	public SyslogDetails getSyslogDetailsV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@PathVariable(name = "uuid", required = true) String uuid) throws VscApiException {
		SyslogDetails syslogServers = new SyslogDetails();
		SyslogResponse response = new SyslogResponse();
		// Same two checks as the header form of getSyslogDetails, appender first and then file,
		// but the uuid comes from the path so the result always holds one server.
		SyslogAppender syslogAppender = (SyslogAppender) Logger.getRootLogger().getAppender(uuid);
		if(syslogAppender == null) {
			throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
					MsgKey.SYSLOG_SERVER_NOT_FOUND.localize(uuid));
		}
		response = getSyslogDetailsForUuid(uuid);
		syslogServers.getSyslogServerList().add(response);
		return syslogServers;
	}

	/** This Method is used to configure the remote log forwarding server to write sys-log
	 *
	 * @param sessionId: for user authentication
	 * @param request: server details
	 *
	 * @throws VscApiException
	 * @return SyslogResponse
	 *
	 */
	@RequestMapping(value = "1.0/appliance-management/log-config/sys-log", method = RequestMethod.POST)
	@ResponseBody
	@ApiOperation(value = "Set syslog config", notes = "Start logging to remote linux machine(syslog server) by setting syslog configuration.<br> Hostname: Remote linux machine(Syslog server)."
			+ "Logs will be redirected to this machine.<br>Port: Port no on which syslog server is configured. Acceptable port range is from 1 to 65535.<br>logLevel: Acceptable log levels are: INFO, DEBUG, ERROR, TRACE, WARN, FATAL, OFF and ALL.<br>pattern: Log pattern. example pattern: '%d (%t) %-5p [%c{1}] - %m%n'", response = SyslogResponse.class,
	consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public SyslogResponse setSyslogDetails(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId, @RequestBody SyslogRequest request) 
			throws VscApiException {
		SyslogResponse response = new SyslogResponse();
        // Field validation and the level check both run before the duplicate and reachability
        // checks, so a malformed request never costs a network round trip.
        apiUtil.validateSyslogRequestParameters(request);
		validateLevel(request.getLogLevel());
		// Only the host is compared, so the same host on a different port is still refused.
		if(checkForDuplicatehost(request.getHostname())) {
			throw new VscApiException(NvpfApplicationErrorCodes.SyslogDuplicateHost.errorCodeLevel(),
					MsgKey.SYSLOG_SERVER_DUPLICATE_HOST.localize(request.getHostname()));
		}
		try {
			// getByName throws UnknownHostException, an IOException, for an unresolvable name, and
			// the catch below turns that into the general VSCApiException code. isReachable waits
			// up to 5000 ms before reporting the host as unreachable.
			InetAddress inet = InetAddress.getByName(request.getHostname());
			if(!inet.isReachable(5000)) {
				String msg =  "Specified host: " + request.getHostname() + " is not reachable.";
				logger.error(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.SyslogHostNotPingable.errorCodeLevel(),msg);
			}else {
				logger.info("Host is reachable");

			}
			logger.info("Syslog wil be enabled now and all logs will be redricted to Hostname:" + request.getHostname() + ", Port:" + request.getPort().toString());
			// The random UUID becomes the appender name, the key in the JSON file and the id given
			// to kaminoService; clients use it in every later get, modify and delete.
			String uuid = UUID.randomUUID().toString();
			SyslogAppender syslogAppender = new SyslogAppender();
			syslogAppender.setName(uuid);
			// Facility printing makes the appender prefix each message with its facility name.
			syslogAppender.setFacilityPrinting(true);
			// validateLevel has already accepted the text, and Level.toLevel matches names without
			// regard to case. For example "warn" yields WARN, which is later stored as "WARN".
			syslogAppender.setThreshold(Level.toLevel(request.getLogLevel()));
			syslogAppender.setLayout(new PatternLayout(request.getPattern()));
			syslogAppender.setSyslogHost(request.getHostname()+":"+request.getPort().toString());
			// activateOptions applies the threshold, layout and host set above, so it must come
			// after them and before the appender is attached.
			syslogAppender.activateOptions();
			// From here on, events reaching the root logger at or above the threshold are
			// forwarded, even before the service and file know the server; enableAndPersistSyslog
			// detaches the appender if those later steps fail.
			Logger.getRootLogger().addAppender(syslogAppender);
			// On failure the appender is already detached and closed by the time the exception
			// reaches the catch blocks below.
			enableAndPersistSyslog(request, uuid, syslogAppender);
			// The response is read back from the file just written, so it shows the stored form,
			// with the level upper-cased from the appender threshold.
			response = getSyslogDetailsForUuid(uuid);
			// The 1.0 route carries the success text in the body; setSyslogDetailsV2 only logs it
			// at debug.
			response.setResponseMessage(MsgKey.SYSLOG_SERVER_CONF_SAVED.localize());
		}catch(ApiException e) {
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		}catch(IOException e) {
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		}
		return response;
	}

	/** This Method is used to configure the remote log forwarding server to write sys-log
	 *
	 * @param sessionId: for user authentication
	 * @param request: server details
	 *
	 * @throws VscApiException
	 * @return SysLogServerDetails
	 *
	 */
	@RequestMapping(value = "/2.0/logs/syslog/servers", method = RequestMethod.POST)
	@ResponseBody
	@ApiOperation(value = "Configure the remote sys-log log forwarding server", notes = "Start logging to remote linux machine(syslog server) by setting syslog configuration.<br> Hostname: Remote linux machine(Syslog server)."
			+ "Logs will be redirected to this machine.<br>Port: Port no on which syslog server is configured. Acceptable port range is from 1 to 65535.<br>logLevel: Acceptable log levels are: INFO, DEBUG, ERROR, TRACE, WARN, FATAL, OFF and ALL.<br>pattern: Log pattern. example pattern: '%d (%t) %-5p [%c{1}] - %m%n'", response = SysLogServerDetails.class,
	consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public SysLogServerDetails setSyslogDetailsV2(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId, @RequestBody SyslogRequest request) 
			throws VscApiException {
		// Same create steps and order as setSyslogDetails: validate, duplicate check,
		// reachability, attach, then enable and persist. Only the response type differs, and the
		// success text goes to the debug log instead of the body.
		SysLogServerDetails response = new SysLogServerDetails();
        apiUtil.validateSyslogRequestParameters(request);
		validateLevel(request.getLogLevel());
		if(checkForDuplicatehost(request.getHostname())) {
			throw new VscApiException(NvpfApplicationErrorCodes.SyslogDuplicateHost.errorCodeLevel(),
					MsgKey.SYSLOG_SERVER_DUPLICATE_HOST.localize(request.getHostname()));
		}
		try {
			// An unresolvable host throws UnknownHostException, which the IOException catch wraps
			// with the general error code; reachability waits up to 5000 ms.
			InetAddress inet = InetAddress.getByName(request.getHostname());
			if(!inet.isReachable(5000)) {
				String msg =  "Specified host: " + request.getHostname() + " is not reachable.";
				logger.error(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.SyslogHostNotPingable.errorCodeLevel(),msg);
			}else {
				logger.info("Host is reachable");

			}
			logger.info("Syslog wil be enabled now and all logs will be redricted to Hostname:" + request.getHostname() + ", Port:" + request.getPort().toString());
			// Each call makes a fresh id, so a retried request that got past the duplicate check
			// would create a second entry.
			String uuid = UUID.randomUUID().toString();
			SyslogAppender syslogAppender = new SyslogAppender();
			syslogAppender.setName(uuid);
			syslogAppender.setFacilityPrinting(true);
			syslogAppender.setThreshold(Level.toLevel(request.getLogLevel()));
			syslogAppender.setLayout(new PatternLayout(request.getPattern()));
			syslogAppender.setSyslogHost(request.getHostname()+":"+request.getPort().toString());
			// The options set above take effect here; the appender must be fully configured before
			// it joins the root logger.
			syslogAppender.activateOptions();
			Logger.getRootLogger().addAppender(syslogAppender);
			enableAndPersistSyslog(request, uuid, syslogAppender);
			// Reads the new entry back from the file into the 2.0 response shape.
			response = getSyslogDetailsForUuidV2(uuid);
			logger.debug(MsgKey.SYSLOG_SERVER_CONF_SAVED.localize());
		}catch(ApiException e) {
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		}catch(IOException e) {
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		}
		return response;
	}

	/**
	 * Enables the syslog server and stores its details; if either fails, the appender just attached
	 * to the root logger is detached and closed again.
	 */
	private void enableAndPersistSyslog(SyslogRequest request, String uuid, SyslogAppender syslogAppender) throws ApiException, VscApiException {
		// saved turns true only after both the service call and the file write succeed. Any
		// exception from either, checked or runtime, leaves it false, so the finally block
		// detaches the appender from the root logger and closes it. The exception still propagates
		// to the caller.
		boolean saved = false;
		try {
			logger.info("Syslog enabled and redirecting logs to Hostname:" + request.getHostname() + ", Port:" + request.getPort().toString());
			// The service gets the level and pattern exactly as sent, while the file below gets
			// the values read back from the appender, whose threshold text is upper-case; for
			// example "debug" is sent as "debug" but stored as "DEBUG".
			kaminoService.enableSyslog(request.getHostname(), request.getPort().toString(), request.getPattern(), request.getLogLevel(), uuid);
			persistSyslogDetails(uuid, request.getHostname(), request.getPort().toString(), syslogAppender.getThreshold().toString(), ((PatternLayout) syslogAppender.getLayout()).getConversionPattern());
			saved = true;
		} finally {
			if(!saved) {
				Logger.getRootLogger().removeAppender(syslogAppender);
				syslogAppender.close();
			}
		}
	}

	/**
	 * Accepts the eight log4j level names INFO, DEBUG, ERROR, TRACE, WARN, FATAL, OFF and ALL,
	 * compared after upper-casing the input. So "Warn" passes as "WARN", while "VERBOSE" or
	 * "warning" raises SYSLOG_INVALID_LOG_LEVEL.
	 */
	private void validateLevel(String logLevel) throws VscApiException {
		if(!Arrays.asList(Level.INFO.toString(), Level.DEBUG.toString(), Level.ERROR.toString(), 
				Level.TRACE.toString(), Level.WARN.toString(), Level.FATAL.toString(), 
				Level.OFF.toString(), Level.ALL.toString()).contains(logLevel.toUpperCase())) {
			logger.info("Invalid log level set");
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
					MsgKey.SYSLOG_INVALID_LOG_LEVEL.localize());
		}
	}

	/** This Method is used to modify configured remote log forwarding server used to write sys-log
	 *
	 * @param sessionId: for user authentication
	 * @param uuid:server uuid
	 * @param request: server details
	 *
	 * @throws VscApiException
	 * @return SyslogResponse
	 *
	 */
	@RequestMapping(value = "1.0/appliance-management/log-config/sys-log", method = RequestMethod.PUT)
	@ResponseBody
	@ApiOperation(value = "Modify syslog config.", notes = "Modify syslog server configuration by changing value of the key that needs modification.<br>"
			+ "Hostname: Remote linux machine(Syslog server).Logs will be redirected to this machine.<br>Port: Port no on which syslog server is configured."
			+ " Acceptable port range is from 1 to 65535.<br>logLevel: Acceptable log levels are: INFO, DEBUG, ERROR, TRACE, WARN, FATAL, OFF and ALL.<br>pattern: Log pattern."
			+ " example pattern: '%d (%t) %-5p [%c{1}] - %m%n'", response = SyslogResponse.class,
	consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public SyslogResponse modifySyslogDetails(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestHeader(value = "uuid", required = true) String uuid,
			@RequestBody SyslogRequest request) throws VscApiException {
		// The uuid header is required, but an empty or whitespace value still gets through
		// binding; the isBlank check turns it into SYSLOG_SERVER_UUID_REQUIRED.
		SyslogResponse response = new SyslogResponse();
		if(StringUtils.isBlank(uuid)) {
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
					MsgKey.SYSLOG_SERVER_UUID_REQUIRED.localize());
		}
        // Validation runs before any lookup, so a malformed body fails even for an unknown uuid.
        apiUtil.validateSyslogRequestParameters(request);
		validateLevel(request.getLogLevel());
		try {
			// The returned entry is discarded; the call only throws SyslogDetailsNotFound when the
			// file is missing, empty or lacks the uuid.
			getSyslogDetailsForUuid(uuid);
			// After the file check, the live appender must also exist under the same name.
			SyslogAppender syslogAppender = (SyslogAppender) Logger.getRootLogger().getAppender(uuid);
			if(syslogAppender == null) {
				logger.error("modifySyslogDetails: Syslog server with specified uuid does not exist");
				throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
						MsgKey.SYSLOG_SERVER_NOT_FOUND.localize(uuid));
			}else {
				// The new host must answer within 5000 ms before the live appender is touched.
				InetAddress inet = InetAddress.getByName(request.getHostname());
				if(!inet.isReachable(5000)) {
					String msg =  "Specified host: " + request.getHostname() + " is not reachable.";
					logger.error(msg);
					throw new VscApiException(NvpfApplicationErrorCodes.SyslogHostNotPingable.errorCodeLevel(),msg);
				}else {
					logger.info("Host is reachable");

				}
				// The existing appender is changed in place and keeps its name, so the uuid stays
				// valid. activateOptions then applies the new host, layout and threshold.
				syslogAppender.setLayout(new PatternLayout(request.getPattern()));
				syslogAppender.setThreshold(Level.toLevel(request.getLogLevel()));
				syslogAppender.setSyslogHost(request.getHostname()+":"+request.getPort().toString());
				syslogAppender.activateOptions();
				// The appender is already attached to the root logger; log4j's addAppender does
				// not add an instance it already holds.
				Logger.getRootLogger().addAppender(syslogAppender);
				// Both the service and the file receive the pattern and level read back from the
				// appender, so the stored level is the upper-case level name.
				kaminoService.enableSyslog(request.getHostname(), request.getPort().toString(), ((PatternLayout) syslogAppender.getLayout()).getConversionPattern(), syslogAppender.getThreshold().toString(), uuid);
				// With five String arguments this call goes to the private file helper
				// modifySyslogDetails below, not to this endpoint.
				modifySyslogDetails(uuid, request.getHostname(), request.getPort().toString(), syslogAppender.getThreshold().toString(), ((PatternLayout) syslogAppender.getLayout()).getConversionPattern());
				// Read back after the rewrite so the response reflects the stored values.
				response = getSyslogDetailsForUuid(uuid);
				response.setResponseMessage(MsgKey.SYSLOG_SERVER_CONF_MODIFIED.localize(uuid));
			}
		}catch(ApiException e) {
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		}catch(IOException e) {
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		}
		return response;
	}
	
	/** This Method is used to modify configured remote log forwarding server used to write sys-log
	 *
	 * @param sessionId: for user authentication
	 * @param uuid:server uuid
	 * @param request: server details
	 *
	 * @throws VscApiException
	 * @return SysLogServerDetails
	 *
	 */
	@RequestMapping(value = "/2.0/logs/syslog/servers/{uuid}", method = RequestMethod.PUT)
	@ResponseBody
	@ApiOperation(value = "Update the configured remote log forwarding server (used to write sys-log ) ", notes = "Modify syslog server configuration by changing value of the key that needs modification.<br>"
			+ "Hostname: Remote linux machine(Syslog server).Logs will be redirected to this machine.<br>Port: Port no on which syslog server is configured."
			+ " Acceptable port range is from 1 to 65535.<br>logLevel: Acceptable log levels are: INFO, DEBUG, ERROR, TRACE, WARN, FATAL, OFF and ALL.<br>pattern: Log pattern."
			+ " example pattern: '%d (%t) %-5p [%c{1}] - %m%n'", response = SysLogServerDetails.class,
	consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public SysLogServerDetails modifySyslogDetailsV2(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@PathVariable(value = "uuid", required = true) String uuid,
			@RequestBody SyslogRequest request) throws VscApiException {
		// Same steps and order as the header form of modifySyslogDetails, with the uuid taken from
		// the path and the result returned as SysLogServerDetails.
		SysLogServerDetails response = new SysLogServerDetails();
		if(StringUtils.isBlank(uuid)) {
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
					MsgKey.SYSLOG_SERVER_UUID_REQUIRED.localize());
		}
        apiUtil.validateSyslogRequestParameters(request);
		validateLevel(request.getLogLevel());
		try {
			// Used only for its not-found exception; the entry it returns is dropped.
			getSyslogDetailsForUuidV2(uuid);
			SyslogAppender syslogAppender = (SyslogAppender) Logger.getRootLogger().getAppender(uuid);
			if(syslogAppender == null) {
				logger.error("modifySyslogDetails: Syslog server with specified uuid does not exist");
				throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
						MsgKey.SYSLOG_SERVER_NOT_FOUND.localize(uuid));
			}else {
				// Reachability is checked against the new host before the live appender changes.
				InetAddress inet = InetAddress.getByName(request.getHostname());
				if(!inet.isReachable(5000)) {
					String msg =  "Specified host: " + request.getHostname() + " is not reachable.";
					logger.error(msg);
					throw new VscApiException(NvpfApplicationErrorCodes.SyslogHostNotPingable.errorCodeLevel(),msg);
				}else {
					logger.info("Host is reachable");

				}
				// Changing the appender in place keeps its name, so the uuid stays valid;
				// activateOptions applies the new settings.
				syslogAppender.setLayout(new PatternLayout(request.getPattern()));
				syslogAppender.setThreshold(Level.toLevel(request.getLogLevel()));
				syslogAppender.setSyslogHost(request.getHostname()+":"+request.getPort().toString());
				syslogAppender.activateOptions();
				Logger.getRootLogger().addAppender(syslogAppender);
				kaminoService.enableSyslog(request.getHostname(), request.getPort().toString(), ((PatternLayout) syslogAppender.getLayout()).getConversionPattern(), syslogAppender.getThreshold().toString(), uuid);
				// Goes to the private five-argument file helper, which rewrites the matching
				// entry.
				modifySyslogDetails(uuid, request.getHostname(), request.getPort().toString(), syslogAppender.getThreshold().toString(), ((PatternLayout) syslogAppender.getLayout()).getConversionPattern());
				response = getSyslogDetailsForUuidV2(uuid);
				logger.debug(MsgKey.SYSLOG_SERVER_CONF_MODIFIED.localize(uuid));
			}
		}catch(ApiException e) {
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		}catch(IOException e) {
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		}
		return response;
	}
	
	/** This Method is used to delete configured remote log forwarding server used to write sys-log
	 *
	 * @param sessionId: for user authentication
	 * @param uuid:server uuid
	 *
	 * @throws VscApiException
	 * @return VscApiResponse
	 *
	 */
	@RequestMapping(value = "1.0/appliance-management/log-config/sys-log", method = RequestMethod.DELETE)
	@ResponseBody
	@ApiOperation(value = "Delete syslog config.", notes = "Stop logging to remote machine by deleting syslog configuration.", response = VscApiResponse.class,
	consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public VscApiResponse deleteSyslogDetails(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestHeader(value = "uuid", required = true) String uuid) throws VscApiException {
		// A blank uuid header fails before any lookup.
		if(StringUtils.isBlank(uuid)) {
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
					MsgKey.SYSLOG_SERVER_UUID_REQUIRED.localize());
		}
		VscApiResponse response = new VscApiResponse();
		try {
			// The file must list the uuid and the root logger must hold an appender of that name,
			// or the call fails as not found.
			getSyslogDetailsForUuid(uuid);
			SyslogAppender syslogAppender = (SyslogAppender) Logger.getRootLogger().getAppender(uuid);
			if(syslogAppender == null) {
				logger.error("deleteSyslogDetails: Syslog server with specified uuid does not exist");
				throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
						MsgKey.SYSLOG_SERVER_NOT_FOUND.localize(uuid));
			}else {
				// Steps run in order: detach so no further events are forwarded, tell the service,
				// then drop the file entry.
				Logger.getRootLogger().removeAppender(syslogAppender);
				kaminoService.disableSyslog(uuid);
				// The single-argument call resolves to the private file helper, not to this
				// endpoint.
				deleteSyslogDetails(uuid);
				response.setResponseMessage(MsgKey.SYSLOG_SERVER_REMOVED_SUCCESSFULLY.localize(uuid));
			}
		}catch(ApiException e) {
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		}
		return response;
	}
	
	
	/** This Method is used to delete configured remote log forwarding server used to write sys-log
	 *
	 * @param sessionId: for user authentication
	 * @param uuid:server uuid
	 *
	 * @throws VscApiException
	 *
	 */
	@RequestMapping(value = "/2.0/logs/syslog/servers/{uuid}", method = RequestMethod.DELETE)
	@ApiOperation(value = "Delete the configured remote server (used to write sys-log )", notes = "Stop logging to remote machine by deleting syslog configuration.", 
	consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@ResponseStatus(HttpStatus.OK)
	public void deleteSyslogDetailsV2(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@PathVariable(name = "uuid", required = true) String uuid) throws VscApiException {
		// The 2.0 delete returns no body; @ResponseStatus sends 200 when no exception escapes.
		if(StringUtils.isBlank(uuid)) {
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
					MsgKey.SYSLOG_SERVER_UUID_REQUIRED.localize());
		}
		try {
			// Uses the same file lookup as the 1.0 routes only to raise not-found; the result is
			// ignored.
			getSyslogDetailsForUuid(uuid);
			SyslogAppender syslogAppender = (SyslogAppender) Logger.getRootLogger().getAppender(uuid);
			if(syslogAppender == null) {
				logger.error("deleteSyslogDetails: Syslog server with specified uuid does not exist");
				throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
						MsgKey.SYSLOG_SERVER_NOT_FOUND.localize(uuid));
			}else {
				// Same order as the header form of deleteSyslogDetails: detach, disable in the
				// service, then remove the file entry.
				Logger.getRootLogger().removeAppender(syslogAppender);
				kaminoService.disableSyslog(uuid);
				deleteSyslogDetails(uuid);
				logger.debug(MsgKey.SYSLOG_SERVER_REMOVED_SUCCESSFULLY.localize(uuid));
			}
		}catch(ApiException e) {
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		}
	}

	/**
	 * Appends one entry to the JSON list. When the file exists, the whole list is read first, and
	 * empty content, which Gson parses as null, becomes an empty list. When it is missing, the
	 * list starts empty and FileWriter creates the file. The writer is opened only after reading,
	 * because FileWriter truncates the file on open. For example, a file with two entries holds
	 * three after the call.
	 */
	private void persistSyslogDetails (String uuid, String hostName, String port, String level, String pattern) throws VscApiException {
		FileWriter writer = null;
		FileReader reader = null;
		try {
			SyslogDetails syslog = new SyslogDetails();
			Gson gson = new Gson();
			File file = new File(VSCLOG_PROPERTIES);
			if(file.exists()) {
				reader = new FileReader(file);
				syslog = gson.fromJson(reader, SyslogDetails.class);
				if(syslog == null) {
					syslog = new SyslogDetails();
				}
			}
			// Opening for write empties the file, so the list read above is the only copy until
			// the write below completes.
			writer = new FileWriter(file);
			SyslogResponse response = new SyslogResponse();
			response.setUuid(uuid);
			response.setHostname(hostName);
			response.setLogLevel(level);
			response.setPort(port);
			response.setPattern(pattern);
			// The new entry goes to the end of the list; no check for an existing uuid is made
			// here.
			syslog.getSyslogServerList().add(response);	
			writer.write(gson.toJson(syslog));
		}catch(FileNotFoundException e){
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
		}catch(IOException e) {
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
		}finally {
			// The writer is closed before the reader; FileWriter buffers, so the JSON is fully on
			// disk only after this close. A failure to close is rethrown as VscApiException.
			try {
				if(writer != null) {
					writer.close();
				}
				if(reader != null) {
					reader.close();
				}
			}catch(IOException e) {
				logger.error(e.getLocalizedMessage());
				throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
			}
		}
	}
	
	/**
	 * Returns a fresh SyslogResponse copied from the first file entry whose uuid matches. A
	 * missing file, content that parses to null, or no match all raise SyslogDetailsNotFound,
	 * which the callers rely on as their existence check. The copy has no response message set.
	 */
	private SyslogResponse getSyslogDetailsForUuid (String uuid) throws VscApiException{
		FileReader reader = null;
		SyslogResponse response = new SyslogResponse();
		try {
			SyslogDetails syslog = new SyslogDetails();
			Gson gson = new Gson();
			File file = new File(VSCLOG_PROPERTIES);
			if(file.exists()) {
				reader = new FileReader(file);
				syslog = gson.fromJson(reader, SyslogDetails.class);
				if(syslog == null) {
					logger.error("getSyslogDetailsForUuid: Syslog server with specified uuid does not exist");
					throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
							MsgKey.SYSLOG_SERVER_NOT_FOUND.localize(uuid));
				}
				boolean matchFound = false;
				for(SyslogResponse res : syslog.getSyslogServerList()) {
					// The match is an exact, case-sensitive string comparison on the uuid.
					if(res.getUuid().equals(uuid)) {
						matchFound = true;
						response.setHostname(res.getHostname());
						response.setUuid(res.getUuid());
						response.setLogLevel(res.getLogLevel());
						response.setPattern(res.getPattern());
						response.setPort(res.getPort());
						break;
					}
				}
				if(!matchFound) {
					logger.error("getSyslogDetailsForUuid: Syslog server with specified uuid does not exist");
					throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
							MsgKey.SYSLOG_SERVER_NOT_FOUND.localize(uuid));
				}

			}else {
				logger.error("getSyslogDetailsForUuid: Syslog server with specified uuid does not exist");
				throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
						MsgKey.SYSLOG_SERVER_NOT_FOUND.localize(uuid));
			}
		}catch(FileNotFoundException e){
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
		}finally {
			try {
				if(reader != null) {
					reader.close();
				}
			}catch(IOException e) {
				logger.error(e.getLocalizedMessage());
				throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
			}
		}
		return response;
	}
	
	/**
	 * Same lookup as getSyslogDetailsForUuid, including its three not-found cases, but copies the
	 * matching entry into the 2.0 SysLogServerDetails type.
	 */
	private SysLogServerDetails getSyslogDetailsForUuidV2 (String uuid) throws VscApiException{
		FileReader reader = null;
		SysLogServerDetails response = new SysLogServerDetails();
		try {
			SyslogDetails syslog = new SyslogDetails();
			Gson gson = new Gson();
			File file = new File(VSCLOG_PROPERTIES);
			if(file.exists()) {
				reader = new FileReader(file);
				syslog = gson.fromJson(reader, SyslogDetails.class);
				if(syslog == null) {
					logger.error("getSyslogDetailsForUuid: Syslog server with specified uuid does not exist");
					throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
							MsgKey.SYSLOG_SERVER_NOT_FOUND.localize(uuid));
				}
				boolean matchFound = false;
				for(SyslogResponse res : syslog.getSyslogServerList()) {
					// The first entry with an exactly equal uuid wins and the scan stops.
					if(res.getUuid().equals(uuid)) {
						matchFound = true;
						response.setHostname(res.getHostname());
						response.setUuid(res.getUuid());
						response.setLogLevel(res.getLogLevel());
						response.setPattern(res.getPattern());
						response.setPort(res.getPort());
						break;
					}
				}
				if(!matchFound) {
					logger.error("getSyslogDetailsForUuid: Syslog server with specified uuid does not exist");
					throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
							MsgKey.SYSLOG_SERVER_NOT_FOUND.localize(uuid));
				}

			}else {
				logger.error("getSyslogDetailsForUuid: Syslog server with specified uuid does not exist");
				throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
						MsgKey.SYSLOG_SERVER_NOT_FOUND.localize(uuid));
			}
		}catch(FileNotFoundException e){
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
		}finally {
			try {
				if(reader != null) {
					reader.close();
				}
			}catch(IOException e) {
				logger.error(e.getLocalizedMessage());
				throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
			}
		}
		return response;
	}
	
	/**
	 * Removes the first entry whose uuid matches and rewrites the whole file. Every not-found case
	 * throws before the writer is opened, so a failed delete leaves the file as it was.
	 */
	private void deleteSyslogDetails(String uuid ) throws VscApiException {
		FileWriter writer = null;
		FileReader reader = null;
		try {
			SyslogDetails syslog = new SyslogDetails();
			Gson gson = new Gson();
			File file = new File(VSCLOG_PROPERTIES);
			if(file.exists()) {
				reader = new FileReader(file);
				syslog = gson.fromJson(reader, SyslogDetails.class);
				if(syslog == null) {
					logger.error("getSyslogDetailsForUuid: Syslog server with specified uuid does not exist");
					throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
							MsgKey.SYSLOG_SERVER_NOT_FOUND.localize(uuid));
				}
				boolean matchFound = false;
				for(Iterator<SyslogResponse> itr = syslog.getSyslogServerList().iterator();itr.hasNext();) {
					SyslogResponse res = itr.next();
					if(res.getUuid().equals(uuid)) {
						matchFound = true;
						// the loop ends right after removal, so the iterator is not used again
						syslog.getSyslogServerList().remove(res);
						break;
					}
				}
				// Reached only when no entry matched; the file is still untouched.
				if(!matchFound) {
					logger.error("getSyslogDetailsForUuid: Syslog server with specified uuid does not exist");
					throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
							MsgKey.SYSLOG_SERVER_NOT_FOUND.localize(uuid));
				}
				// Truncates and rewrites the file with the remaining entries; an emptied list is
				// written as JSON, not as an empty file.
				writer = new FileWriter(file);
				writer.write(gson.toJson(syslog));

			}else {
				logger.error("getSyslogDetailsForUuid: Syslog server with specified uuid does not exist");
				throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
						MsgKey.SYSLOG_SERVER_NOT_FOUND.localize(uuid));
			}
		}catch(FileNotFoundException e){
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
		}catch(IOException e) {
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
		}finally {
			try {
				if(writer != null) {
					writer.close();
				}
				if(reader != null) {
					reader.close();
				}
			}catch(IOException e) {
				logger.error(e.getLocalizedMessage());
				throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
			}
		}
	}

	private boolean checkForDuplicatehost(String hostname) {
		boolean duplicateAppender = false;
		Enumeration appenders = Logger.getRootLogger().getAllAppenders(); 
		while(appenders.hasMoreElements()){
			Appender element = (Appender)appenders.nextElement(); 
			if(element instanceof SyslogAppender){
				// The host string is the "host:port" form set by the create and modify endpoints.
				String[] hostPort = ((SyslogAppender)element).getSyslogHost().split(":");
				if(hostPort[0].equals(hostname)){
					duplicateAppender = true;
					break;
				}
			}
		}
		return duplicateAppender;
	}

	/**
	 * Overwrites host, port, level and pattern of the first entry whose uuid matches, leaving the
	 * entry's position in the list unchanged. As in deleteSyslogDetails, every not-found case
	 * throws before the writer truncates the file.
	 */
	private void modifySyslogDetails(String uuid, String hostName, String port, String level, String pattern) throws VscApiException {
		FileWriter writer = null;
		FileReader reader = null;
		try {
			SyslogDetails syslog = new SyslogDetails();
			Gson gson = new Gson();
			File file = new File(VSCLOG_PROPERTIES);
			if(file.exists()) {
				reader = new FileReader(file);
				syslog = gson.fromJson(reader, SyslogDetails.class);
				if(syslog == null) {
					logger.error("getSyslogDetailsForUuid: Syslog server with specified uuid does not exist");
					throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
							MsgKey.SYSLOG_SERVER_NOT_FOUND.localize(uuid));
				}
				boolean matchFound = false;
				for(Iterator<SyslogResponse> itr = syslog.getSyslogServerList().iterator();itr.hasNext();) {
					SyslogResponse res = itr.next();
					if(res.getUuid().equals(uuid)) {
						matchFound = true;
						res.setHostname(hostName);
						// The uuid is set to the value it was matched on, so the key stays the
						// same.
						res.setUuid(uuid);
						res.setLogLevel(level);
						res.setPattern(pattern);
						res.setPort(port);
						break;
					}
				}
				if(!matchFound) {
					logger.error("getSyslogDetailsForUuid: Syslog server with specified uuid does not exist");
					throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
							MsgKey.SYSLOG_SERVER_NOT_FOUND.localize(uuid));
				}
				// The whole list, including untouched entries, is written back in one piece.
				writer = new FileWriter(file);
				writer.write(gson.toJson(syslog));

			}else {
				logger.error("getSyslogDetailsForUuid: Syslog server with specified uuid does not exist");
				throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
						MsgKey.SYSLOG_SERVER_NOT_FOUND.localize(uuid));
			}
		}catch(FileNotFoundException e){
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
		}catch(IOException e) {
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
		}finally {
			try {
				if(writer != null) {
					writer.close();
				}
				if(reader != null) {
					reader.close();
				}
			}catch(IOException e) {
				logger.error(e.getLocalizedMessage());
				throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
			}
		}
	}
	
	/**
	 * Returns the file's contents as parsed, without consulting the root logger. A missing file or
	 * content that parses to null raise SYSLOG_SERVERS_NOT_CONFIGURED. A file holding an empty
	 * list is returned as an empty list without error.
	 */
	private SyslogDetails getAllSyslogDetails ( ) throws VscApiException{
		FileReader reader = null;
		SyslogDetails syslog = new SyslogDetails();
		try {
			Gson gson = new Gson();
			File file = new File(VSCLOG_PROPERTIES);
			if(file.exists()) {
				reader = new FileReader(file);
				// The parsed object replaces the empty one created above and is what the caller
				// receives.
				syslog = gson.fromJson(reader, SyslogDetails.class);
				if(syslog == null) {
					logger.error("getSyslogDetailsForUuid: Syslog server with specified uuid does not exist");
					throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
							MsgKey.SYSLOG_SERVERS_NOT_CONFIGURED.localize());
				}

			}else {
				logger.error("getSyslogDetailsForUuid: Syslog server with specified uuid does not exist");
				throw new VscApiException (NvpfApplicationErrorCodes.SyslogDetailsNotFound.errorCodeLevel(),
						MsgKey.SYSLOG_SERVERS_NOT_CONFIGURED.localize());
			}
		}catch(FileNotFoundException e){
			logger.error(e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
		}finally {
			// The reader is closed whether parsing succeeded or a not-configured exception was
			// thrown; a close failure is rethrown as VscApiException.
			try {
				if(reader != null) {
					reader.close();
				}
			}catch(IOException e) {
				logger.error(e.getLocalizedMessage());
				throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
			}
		}
		return syslog;
	}
}
