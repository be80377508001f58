/*
 * Base class for serializable model objects that carry an id and a vCenter server UUID. getURI
 * URL-encodes the id and passes it to getFormattedURIString. That method puts the scheme,
 * namespace, runtime type name and vCenter UUID in front of it. toString and getProperty add
 * readable output and reflective property reads.
 */
package com.soltevo.nvpf.api.model;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;

/**
 * The ModelObject is a base model object
 *
 */
public abstract class ModelObject implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final String SCHEME = "vsc"; //$NON-NLS-1$
	public static final String NAMESPACE = "vsc"; //$NON-NLS-1$
	public static final char URI_SEPARATOR = ':';
	public static final char FRAGMENT_SEPARATOR = '/';
	/**
	 * Evaluates to "vsc:vsc", the prefix every URI built by getFormattedURIString starts with.
	 */
	public static final String UID_PREFIX = SCHEME + URI_SEPARATOR + NAMESPACE;

	private String id;
	private String vcenterServerUuid;

	public URI getURI() throws URISyntaxException, UnsupportedEncodingException
	{
		// A null id skips encoding and reaches String.format as null, which prints the text
		// "null".
		String formattedId = id; // encode the id in case the id has chars that conflict with the URI format
		if ( id != null )
		{
			// Form encoding turns the id "a b/c" into "a+b%2Fc", so the slash before the id stays
			// the only one.
			formattedId = URLEncoder.encode( id, "UTF-8" );
		}
		return new URI( getFormattedURIString( formattedId ) );
	}

	protected String getFormattedURIString( String id )
	{
		// For a subclass named Host with vcenterServerUuid "vc1" and id "7", this gives
		// "vsc:vsc:Host:vc1/7". A null vcenterServerUuid appears as "null".
		return String.format( "%s%c%s%c%s%c%s/%s", SCHEME, URI_SEPARATOR, NAMESPACE, URI_SEPARATOR, getTypeStr(),
				URI_SEPARATOR, vcenterServerUuid, id );
	}

	public String getId()
	{
		return id;
	}

	public void setId( String id )
	{
		this.id = id;
	}

	public String getVcenterServerUuid()
	{
		return vcenterServerUuid;
	}

	public void setVcenterServerUuid( String vcenterServerUuid )
	{
		this.vcenterServerUuid = vcenterServerUuid;
	}

	public String getTypeStr()
	{
		// The runtime simple class name, so each subclass gets its own type segment unless it
		// overrides this method.
		String className = this.getClass().getSimpleName();
		return className;
	}

	@Override
	public String toString()
	{
		StringBuilder b = new StringBuilder();
		b.append( "id=" );
		b.append( id );
		b.append( ", type=" );
		b.append( getTypeStr() );
		// Both exceptions are swallowed, so a URI that cannot be built leaves the text ending in
		// ", URI=".
		try
		{
			b.append( ", URI=" );
			b.append( getURI() );
		}
		catch ( URISyntaxException e )
		{
		}
		catch ( UnsupportedEncodingException e )
		{
		}
		return b.toString();
	}

	public String formatAsString( List<String> listOfString )
	{
		StringBuffer sbOut = new StringBuffer();
		if ( listOfString != null )
		{
			int size = listOfString.size();
			// The separator goes only between items, so ["a","b"] gives "a, b"; a null or empty
			// list gives "".
			for ( int i = 0; i < size; i++ )
			{
				sbOut.append( listOfString.get( i ) );
				if ( i < size - 1 )
				{
					sbOut.append( ", " ); //$NON-NLS-1$
				}
			}
		}

		return sbOut.toString();
	}

	/**
	 * Returns the current value of the passed in property name
	 * @param propertyName
	 * @return Object value of the retrieved property
	 */
	public Object getProperty( String propertyName )
	{
		Object propertyValue = null;
		try
		{
			// The descriptor needs both a get or is reader and a set writer for the name. If
			// either is missing or the reader throws, the trace is printed and null is returned.
			PropertyDescriptor desc = new PropertyDescriptor( propertyName, this.getClass() );
			propertyValue = desc.getReadMethod().invoke( this );

			if ( propertyValue != null )
			{
				//if this is an enum, convert it to a String
				if ( propertyValue instanceof Enum )
				{
					// Enums come back as their toString text rather than the constant.
					Enum enumVal = (Enum)propertyValue;
					propertyValue = enumVal.toString();
				}
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		return propertyValue;
	}
}
