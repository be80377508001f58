/*
 * Rejects requests whose URL carries an unsupported API version and lets every other request
 * through. The first piece of the full request URL that matches the version pattern, such as
 * "rest/2.0/", is checked against the supported list; URLs with no such piece pass unchecked.
 */
package com.soltevo.nvpf.restapi.common;

import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.restapi.exception.ResourceNotFoundException;
import com.soltevo.nvpf.restapi.util.StringUtil;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class VersionCheckValidator implements HandlerInterceptor {
    /**
     * Matches "rest/", one or more digits, any one character, one digit and a slash, so
     * ".../rest/1.0/..." yields "rest/1.0/".
     */
    private static final Pattern pattern = Pattern.compile("rest/[\\d]+.[\\d]/");
    private static final String[] supportedVersions = new String[] { "1.0", "2.0" };
	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		String requestUri = request.getRequestURL().toString();
		Matcher matcher = pattern.matcher(requestUri);
		String versNum = null;
		if(matcher.find()){
			versNum = matcher.group(0);
		}
		if (!StringUtil.emptyOrNull(versNum)) {
			// A match passes if it contains any supported version: "rest/2.0/" contains "2.0" and
			// passes, while "rest/3.0/" throws ResourceNotFoundException.
			if (!Arrays.stream(supportedVersions).parallel().anyMatch(versNum::contains)) {
				throw new ResourceNotFoundException(
						NvpfApplicationErrorCodes.ResourceNotFoundException.errorCodeLevel(),
						"Request does not contain acceptable versions in Content Type Header");
			}
		}
		
		return true;
	}

	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView)
			throws Exception {

	}

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex)
			throws Exception {

	}

}
