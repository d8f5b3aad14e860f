package com.i2.srm.ui.csm.module.sdmposync;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.ui.excalibur.ExcaliburComponentModel;

import java.util.Hashtable;

/**
 * The users of a sync page: their names, in the posted order, and each name's status, New or Existing.
 */
public class SDMPOSyncModel extends ExcaliburComponentModel
{
	/**
	 * Empty, not null, so a model never given names renders an empty Users tag.
	 */
	private String[] userNames = new String[0];
	/**
	 * Keyed by user name. toXML needs an entry for every name in userNames.
	 */
	private Hashtable userStatus = new Hashtable();

	public SDMPOSyncModel( XDConnection con, String curStateId, String page ) throws XDException
	{
		super( con, curStateId, page );
	}

	public String[] getUserNames()
	{
		return userNames;
	}

	public void setUserNames( String[] userNames )
	{
		this.userNames = userNames;
	}

	public Hashtable getUserStatus()
	{
		return userStatus;
	}

	public void setUserStatus( Hashtable userStatus )
	{
		this.userStatus = userStatus;
	}
}
