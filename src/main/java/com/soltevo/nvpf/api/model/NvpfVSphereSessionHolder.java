/*
 * Keeps one NvpfVSphereSession per thread. getSession creates and stores an empty one on a
 * thread's first call, so it never returns null.
 */
package com.soltevo.nvpf.api.model;

public class NvpfVSphereSessionHolder
{
	protected ThreadLocal<NvpfVSphereSession> session;

	public NvpfVSphereSessionHolder()
	{
		this.session = new ThreadLocal<NvpfVSphereSession>();

	}

	public void setSession( NvpfVSphereSession session )
	{
		this.session.set( session );
	}

	public NvpfVSphereSession getSession()
	{
		if ( session.get() == null )
		{
			session.set( new NvpfVSphereSession() );
		}
		return this.session.get();
	}

}
