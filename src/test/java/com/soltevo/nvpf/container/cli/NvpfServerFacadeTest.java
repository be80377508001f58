package com.soltevo.nvpf.container.cli;

import com.soltevo.nvpf.restapi.AuthenticationChecks;
import com.soltevo.nvpf.restapi.ExportLogsChecks;
import com.soltevo.nvpf.restapi.InterceptorChecks;
import com.soltevo.nvpf.restapi.RegistrationChecks;
import com.soltevo.nvpf.restapi.RestApiWiringChecks;
import com.soltevo.nvpf.restapi.TaskStatusChecks;
import com.soltevo.nvpf.restapi.VspherePrivilegeChecks;

import org.junit.AfterClass;
import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.junit.runners.Suite.SuiteClasses;

/**
 * vsc_server in this JVM (ServerUnderTest), and every test class that needs it, in this order: the
 * container is one per JVM (NvpfServerBeanFactory), started without a vCenter credential by the first
 * class and stopped by the last. The classes are named *Checks so that surefire, which runs *Test,
 * runs them only here.
 */
@RunWith(Suite.class)
@SuiteClasses({
    NvpfServerStartChecks.class,
    // the REST API (/vsc/api/rest) over HTTPS; RegistrationChecks unregisters and registers again
    RestApiWiringChecks.class,
    AuthenticationChecks.class,
    TaskStatusChecks.class,
    VspherePrivilegeChecks.class,
    ExportLogsChecks.class,
    InterceptorChecks.class,
    RegistrationChecks.class,
    // the backup sub-plugin deployed into the running server; it registers the extension again
    com.soltevo.smvi.server.SmviSubPluginChecks.class,
    NvpfServerStopChecks.class})
public class NvpfServerFacadeTest {

    @AfterClass
    public static void closeContainer() throws Exception {
        ServerUnderTest.close();
    }
}
