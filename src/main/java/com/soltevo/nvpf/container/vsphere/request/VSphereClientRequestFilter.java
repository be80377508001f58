package com.soltevo.nvpf.container.vsphere.request;

import com.soltevo.nvpf.container.i18n.LocaleManager;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContext;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * The filter in front of every sub-plugin after the "requestContextFilter" (see
 * SubPluginContextFactory): while a vSphere client request that names its locale ("locale"
 * parameter) is served, that locale, read the way {@link LocaleManager} reads it, is the thread's
 * Spring locale, so a sub-plugin answers in the vSphere client's language rather than the browser's.
 */
public class VSphereClientRequestFilter extends OncePerRequestFilter {

    @Autowired
    private LocaleManager localeManager;

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        // Without a locale parameter the thread's Spring locale is left untouched.
        if (request.getParameter("locale") == null) {
            chain.doFilter(request, response);
            return;
        }
        // Saved before any change, so the finally block restores exactly what the thread had; a
        // pooled thread would otherwise carry this locale into its next request.
        LocaleContext previous = LocaleContextHolder.getLocaleContext();
        try {
            LocaleContextHolder.setLocale(localeManager.getLocale());
        } catch (IllegalStateException e) {
            // a locale parameter LocaleManager cannot read leaves the request's locale as it is
        }
        try {
            chain.doFilter(request, response);
        } finally {
            // Runs even when the chain throws; a null previous context clears the thread's locale
            // context.
            LocaleContextHolder.setLocaleContext(previous);
        }
    }
}
