/*
 * Inspects the Spring wiring of the running server. It takes the web app context and the "restApi"
 * servlet from ServerUnderTest, then searches that context together with its ancestors through
 * BeanFactoryUtils. Each listed type must resolve to exactly one bean name, which catches a bean
 * defined both in the web app context and in its parent. The interceptor classes are compared in
 * the iteration order of the MappedInterceptor beans found. The API-docs check goes through
 * RestApi without a session.
 */
package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.VpApiService;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.container.vsphere.VSphereEntityService;
import com.soltevo.nvpf.register.VSphereCredentialService;
import com.soltevo.nvpf.restapi.common.ApplianceManagementUserValidator;
import com.soltevo.nvpf.restapi.common.PrivilegeCheckInterceptor;
import com.soltevo.nvpf.restapi.common.RequiredParametersInterceptor;
import com.soltevo.nvpf.restapi.common.SessionInterceptor;
import com.soltevo.nvpf.restapi.common.VersionCheckValidator;
import com.soltevo.nvpf.restapi.controllers.authentication.AuthenticationController;
import com.soltevo.nvpf.restapi.exception.ExceptionControllerAdvice;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.subplugin.tools.vsphere.VSpherePrivilegeServiceFactory;
import com.soltevo.nvpf.wsapi.common.util.ConnectionManager;
import com.soltevo.nvpf.wsapi.framework.ServiceMediator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dozer.Mapper;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.DelegatingWebMvcConfiguration;
import org.springframework.web.servlet.handler.MappedInterceptor;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * The REST API in the product web app: one context (the web app's, the container's as parent) that
 * the DispatcherServlet uses, each bean once in it and its parent, the interceptors in order, and the
 * API documentation open without a session.
 */
public class RestApiWiringChecks {

    /**
     * The web app context, fetched once before the tests and shared by them.
     */
    private static WebApplicationContext context;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        context = ServerUnderTest.webAppContext();
    }

    @Test
    public void dispatcherServletUsesTheWebAppContext() throws Exception {
        // Assumes the servlet registered as "restApi" is a DispatcherServlet; any other type fails
        // with a ClassCastException.
        DispatcherServlet servlet = (DispatcherServlet) ServerUnderTest.servlet("restApi");
        // Identity, not equality: the servlet must hold this exact context object.
        assertSame(context, servlet.getWebApplicationContext());
    }

    @Test
    public void eachBeanOnce() {
        for (Class<?> type : Arrays.asList(VSphereCredentialService.class, VSpherePrivilegeServiceFactory.class,
                VSphereEntityService.class, Mapper.class, VpApiService.class, NvpfVSphereSessionHolder.class,
                ConnectionManager.class, ServiceMediator.class, ApiUtil.class, AuthenticationController.class,
                ExceptionControllerAdvice.class, Docket.class, DelegatingWebMvcConfiguration.class)) {
            // Names from parent contexts count too, so a type defined in both the web app and the
            // container context yields two names and fails, and a missing type yields zero.
            String[] names = BeanFactoryUtils.beanNamesForTypeIncludingAncestors(context, type);
            assertEquals(type + ": " + Arrays.toString(names), 1, names.length);
        }
    }

    @Test
    public void interceptorsInOrder() {
        List<Class<?>> interceptors = new ArrayList<Class<?>>();
        // The list follows the returned map's iteration order, so the assertion pins the order in
        // which the interceptor beans are found.
        for (MappedInterceptor mapped : BeanFactoryUtils.beansOfTypeIncludingAncestors(context, MappedInterceptor.class).values()) {
            // The wrapper is unwrapped so that the concrete interceptor classes are compared.
            interceptors.add(mapped.getInterceptor().getClass());
        }
        assertEquals(Arrays.<Class<?>>asList(VersionCheckValidator.class, SessionInterceptor.class,
                PrivilegeCheckInterceptor.class, ApplianceManagementUserValidator.class,
                RequiredParametersInterceptor.class), interceptors);
    }

    @Test
    public void apiDocumentationNeedsNoSession() throws Exception {
        // A null session means no session header is sent; the 200 shows the docs are served
        // without login.
        JsonNode docs = json(200, call("GET", "/v2/api-docs", null, null));
        // The document must declare Swagger 2.0 and list paths of both API versions.
        assertEquals("2.0", docs.get("swagger").asText());
        assertTrue(docs.get("paths").has("/1.0/user/login"));
        assertTrue(docs.get("paths").has("/2.0/tasks/{id}"));
        JsonNode resources = json(200, call("GET", "/swagger-resources", null, null));
        // /swagger-resources returns an array whose first entry points at the same docs path.
        assertEquals("/v2/api-docs", resources.get(0).get("location").asText());
    }
}
