/*
 * Maps the start and stop commands of the vsc_server tool straight onto the injected NvpfServer
 * bean.
 */
package com.soltevo.nvpf.container.cli;

import com.soltevo.common.cli.CliCommand;
import com.soltevo.common.cli.invocation.AbstractCliInvocable;
import com.soltevo.nvpf.container.NvpfServer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NvpfServerFacade extends AbstractCliInvocable {
	@Autowired
	private NvpfServer nvpfServer;

	/**
	 * Start VSC
	 */
	@CliCommand(command="start")
	public void start(){
		nvpfServer.start();
	}
	
	/**
	 * Stop VSC
	 */
	@CliCommand(command="stop")
	public void stop(){
		nvpfServer.stop();
	}
	
	@Override
	protected String getExecutableName() {
		return "vsc_server";
	}

	@Override
	public int exitCode() {
		// Constant 0, whatever start or stop did.
		return 0;
	}
}
