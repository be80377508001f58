/*
 * Runs one vsc command. It builds the Spring context from nvpfContext.xml, finds the NvpfFacade
 * bean and hands it the arguments. It then exits the JVM with the returned code when that code is
 * non-zero.
 */
package com.soltevo.nvpf.container.cli;

import com.soltevo.common.cli.invocation.CliInvocation;

import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Main entry point for the NVPF CLI client
 * 
 * 
 */
public class NvpfMain {
	//when false, a non-zero exit code does not terminate the JVM
	public static boolean exitOnError = true;

    private NvpfMain() {
    }

    public static void main(String[] args) {
        AbstractApplicationContext context = null;
        int exitCode = 0;
        try {
            context = new ClassPathXmlApplicationContext("classpath:nvpfContext.xml");
            // Lets the JVM close the context if it shuts down before the finally block runs.
            context.registerShutdownHook();

            NvpfFacade nvpfFacade = BeanFactoryUtils.beanOfType(context, NvpfFacade.class);
            CliInvocation cliInvocation = new CliInvocation(args, nvpfFacade);
            exitCode = cliInvocation.invoke();
        }
        finally {
            // The context closes before any System.exit, so beans shut down first. An exception
            // from context creation or invocation still propagates after the close.
            if (context != null) {
                context.close();
            }
        }
		if (exitOnError && exitCode != 0)
			System.exit(exitCode);
    }
}
