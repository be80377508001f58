package com.soltevo.nvpf.restapi.common;

import com.soltevo.appliance.management.service.ApplianceManagementErrorCodes;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.resource.ResourceHttpRequestHandler;

/*
 * RequiredParamsCodes holds comma separated 'header:errorCodeName' pairs; each error code name is resolved from
 * ApplianceManagementErrorCodes or NvpfApplicationErrorCodes.
 */
public class RequiredParametersInterceptor implements HandlerInterceptor {

    private static final String COLON = ":";
    private static final String COMMA = ",";

    /*
     * This method generates a list of lowercase header names from an endpoint that have the required value set to true
     */
    private List<String> generateListOfRequiredTrueHeaders(HandlerMethod resourceMethod) {
        // Only parameters with @RequestHeader and required=true count. Names are lowercased to
        // compare with the lowercased request header names.
        return Arrays.stream(resourceMethod.getMethodParameters()).map(e -> e.getParameterAnnotation(RequestHeader.class)).filter(e -> e != null && e.required()).map(e -> e.name().toLowerCase()).collect(Collectors.toList());
    }

    /*
     * Validates that all required headers exist and are not null or empty in a request and throws an exception if they don't
     */
    private void checkAllRequiredHeadersPresent(List<String> requiredHeaderValues,Map<String, Long> headerErrorCodesMap, HttpServletRequest request) throws InvalidRequestException {
        // HTTP header names are case-insensitive, so both sides are lowercased before contains().
        List<String> requestHeaders = Collections.list(request.getHeaderNames()).stream().map(e -> e.toLowerCase()).collect(Collectors.toList());
        for (String header : requiredHeaderValues
        ) {
            // getHeader matches names without regard to case, so the lowercased name still finds
            // the header. A present but blank value counts as missing.
            if (!requestHeaders.contains(header) || StringUtil.emptyOrNull(request.getHeader(header))) {
                // Null when RequiredParamsCodes has no entry for this header; the exception then
                // carries a null code.
                Long code = headerErrorCodesMap.get(header);
                throw new InvalidRequestException(code, MsgKey.APP_MANAGEMENT_SET_NULL_VALUE_ERROR.localize(header));
            }
        }
    }

    /*
     * Converts a string of characters in a specific form to a list of string arrays grouping the characters on either side of the colon into distinct array elements
     */
    private List<String[]> spiltString(String string){
        List<String[]> stringKVpairs = new ArrayList<String[]>();
        // Null or empty input gives an empty list.
        if(StringUtil.notEmptyOrNull(string)) {
            for (String keyValuePairs : string.split(COMMA)) {
                String[] keyVal = keyValuePairs.split(COLON);
                // Example: "X-Token: InvalidRequestException, host" gives one pair, [X-Token,
                // InvalidRequestException]. A part without exactly one colon is dropped silently.
                if (keyVal.length == 2) {
                    keyVal[0] = keyVal[0].trim();
                    keyVal[1] = keyVal[1].trim();
                    stringKVpairs.add(keyVal);
                }
            }
        }
        return stringKVpairs;

    }

    /*
     * Generates a header name to error code map from an endpoint method annotated with the RequiredParamsCodes annotation. Returns empty map if no such
     * annotation exists on the method
     */
    private Map<String, Long> generateHeaderNameErrorCodeMap(HandlerMethod resourceMethod) {
        Map<String, Long> headerErrorCodesMap = new HashMap<>();
        RequiredParamsCodes requiredParamsCodes = resourceMethod.getMethodAnnotation(RequiredParamsCodes.class);
        if (requiredParamsCodes != null) {
            String headerCodes = requiredParamsCodes.value();
            // Keys are lowercased to match generateListOfRequiredTrueHeaders. toMap throws
            // IllegalStateException when two pairs name the same header. A code name unknown to
            // both enums throws from findErrorCode.
            headerErrorCodesMap = spiltString(headerCodes).stream().collect(Collectors.toMap(e -> e[0].toLowerCase(), e -> findErrorCode(e[1])));
        }
        return headerErrorCodesMap;
    }

    /*
     * Attempts to resolve an incoming error code to an error code from ApplianceManagementErrorCodes first and then from NvpfApplicationErrorCodes
     */
    private long findErrorCode(String errorCodeName) {
        try {
            // An unknown name throws IllegalArgumentException, which is caught to try the second
            // enum. A name present in both enums resolves to ApplianceManagementErrorCodes.
            ApplianceManagementErrorCodes appMgmtErrorCode = ApplianceManagementErrorCodes.valueOf(errorCodeName);
            return appMgmtErrorCode.errorCode();
        } catch (NullPointerException | IllegalArgumentException npe) {
            // An unknown name here is not caught and propagates out of preHandle.
            NvpfApplicationErrorCodes nvpfErrorCode = NvpfApplicationErrorCodes.valueOf(errorCodeName);
            return nvpfErrorCode.errorCodeLevel();
        }
    }


    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // Static resources have no handler method to inspect.
        if (handler instanceof ResourceHttpRequestHandler) {
            return true;
        }

        HandlerMethod resourceMethod = (HandlerMethod) handler;
        RequiredParamsCodes annotation = resourceMethod.getMethod().getAnnotation(RequiredParamsCodes.class);

        // Endpoints without RequiredParamsCodes get no check here and are left to Spring's own
        // header binding.
        if (annotation != null) {
            List<String> requiredHeaderValues = generateListOfRequiredTrueHeaders(resourceMethod);
            // With nothing required, the annotation value is not parsed, so a malformed value
            // cannot fail these requests.
            if(requiredHeaderValues.isEmpty()){
                return true;
            }
            Map<String, Long> headerErrorCodesMap = generateHeaderNameErrorCodeMap(resourceMethod);
            checkAllRequiredHeadersPresent(requiredHeaderValues, headerErrorCodesMap, request);
        }
        return true;
    }

    @Override
    public void postHandle(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object o, ModelAndView modelAndView) throws Exception {

    }

    @Override
    public void afterCompletion(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object o, Exception e) throws Exception {

    }
}
