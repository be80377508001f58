/*
 * Starts and stops the server either from a command line or as an Apache Commons Daemon. Both
 * paths use the NvpfServerFacade bean fetched from NvpfServerBeanFactory in the constructor. main
 * passes the real arguments, while the daemon start and stop callbacks each pass one fixed
 * command.
 */
package com.soltevo.nvpf.container.cli;

import com.soltevo.common.cli.invocation.CliInvocation;
import com.soltevo.nvpf.container.NvpfServerBeanFactory;

import org.apache.commons.daemon.Daemon;
import org.apache.commons.daemon.DaemonContext;
import org.apache.commons.daemon.DaemonInitException;
import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.beans.factory.ListableBeanFactory;

/**
 * Main entry point for the VSC server.
 *
 */
public class NvpfServerMain implements Daemon {

	private NvpfServerFacade facade ;
	//when false, a non-zero exit code does not terminate the JVM
	public static boolean exitOnError = true;

	public NvpfServerMain(){
		ListableBeanFactory beanFactory = NvpfServerBeanFactory.getBeanFactory();
		facade = BeanFactoryUtils.beanOfType(beanFactory, NvpfServerFacade.class);
	}

	public static void main(String[] args) {
		NvpfServerMain nvpfServerMain = new NvpfServerMain();
		nvpfServerMain.ExecuteCliCommand(args, nvpfServerMain.facade );
	}

	public void destroy() {
		// Ends the whole JVM with status 0 when the daemon is destroyed.
		System.exit(0);
	}

	/**
	 * Does nothing; the facade was already fetched in the constructor.
	 */
	public void init(DaemonContext context) throws DaemonInitException, Exception {
	}

	public void start() throws Exception {
		String[] args = {"start"};
		ExecuteCliCommand(args, facade);
	}

	public void stop() throws Exception {
		String[] args = {"stop"};
		ExecuteCliCommand(args, facade);
	}

	/**
	 * Exits the JVM with the command's code when it is non-zero and exitOnError is set. Otherwise
	 * it returns normally, including to the daemon callbacks.
	 */
	private void ExecuteCliCommand(String[] args, NvpfServerFacade nvpfserverfacade) {
		CliInvocation cliInvocation = new CliInvocation(args, nvpfserverfacade);
		int exitCode = cliInvocation.invoke();
		if (exitOnError && exitCode != 0)
			System.exit(exitCode);
	}
}
