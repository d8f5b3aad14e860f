/*
 * Edits qualified manufacturers as a group. The parent's config data and invocation are kept, but
 * events go to EditQualifiedManufacturersEventHandler and models are rendered with
 * EditQualifiedListXMLData, whose columns carry editability and valid-value details.
 */
package com.i2.srm.ui.csm.module.edit.iiedititem;

import com.i2.srm.ui.csm.module.edit.iitem.QualifiedManufacturersComponent;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ExcaliburConfigData;
import com.i2.ui.excalibur.ExcaliburEventHandler;
import com.i2.ui.excalibur.ExcaliburException;
import com.i2.ui.excalibur.ExcaliburXMLData;
import com.i2.ui.excalibur.ResultsModel;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

public class EditQualifiedManufacturersComponent 
                extends QualifiedManufacturersComponent   
{
	
	public ExcaliburConfigData getConfigDataSource(){
		return super.getConfigDataSource();
	}
	
	public ExcaliburEventHandler getEventHandler(){
		// A new handler is created on each call.
		return new EditQualifiedManufacturersEventHandler( this );
	}
	
	public ExcaliburXMLData getXMLDataSource(XMLData xmlData, 
											 ExcaliburConfigData data, 
											 ExcaliburComponentModel model, 
											 String stateId, 
											 PageRequest request
											) 
				throws ExcaliburException		{
		EditQualifiedListXMLData editQualifiedListXMLData =null;	 
        // If building the XML data throws, the exception reaches the caller wrapped in an
        // ExcaliburException.
        try {
        	// Uses the constructor without config data. The model must be a ResultsModel, and a
        	// failed cast is wrapped in the same way as any other error.
        	editQualifiedListXMLData = new EditQualifiedListXMLData(xmlData, (ResultsModel)model, stateId, this, request);
        } 
        catch (Exception e) { throw new ExcaliburException(e, "eXcalibur: " + e.getMessage()); }      
		return editQualifiedListXMLData;
		
	}
	
	public void invoke(PageRequest request) throws ExcaliburException{
	    super.invoke(request);
	}	
	
	
}
