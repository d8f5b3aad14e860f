/*
 * Holds the outcome of an item creation as three strings: success status, error message and
 * internal item id. Each starts empty until set, and CreateItemXMLData reads them back for output.
 */
package com.i2.srm.ui.csm.module.createItem;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.utils.Output;

public class CreateItemModel extends ExcaliburComponentModel
{
	/**
	 * These fields are public as well as reachable through the getters and setters below.
	 */
	public String createSuccess = "";
	public String errorMessage = "";
	public String internalItemId = "";
	
	public CreateItemModel( XDConnection con, String state ) throws XDException{
		// Only the connection and the state reach the parent constructor; the second argument is
		// passed as null.
		super( con, null, state );
		Output.write( "In CreateItemModel constructor" );
	}
	
	public String getCreateSuccessful()
	{
		return createSuccess;
	}
	
	public void setCreateSuccessful( String createSuccess)
	{
		this.createSuccess = createSuccess;
	}
	
	public String getErrorMessage()
	{
		return errorMessage;
	}
	
	public void setErrorMessage( String errorMessage )
	{
		this.errorMessage = errorMessage;
	}
	
	public String getInternalItemId()
	{
		return internalItemId;
	}
	
	public void setInternalItemId( String internalItemId )
	{
		this.internalItemId = internalItemId;
	}
	
	
}
