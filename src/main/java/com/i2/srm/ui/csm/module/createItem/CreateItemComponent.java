/*
 * Builds no model of its own and creates one config data object lazily, reusing it afterwards.
 * Events go to a new CreateItemEventHandler, and whatever model it receives is rendered as
 * CreateItemXMLData. Invocation is left to the parent class, and final exit only prints a message.
 */
package com.i2.srm.ui.csm.module.createItem;

import com.i2.explore.xdapi.XDConnection;
import com.i2.ui.excalibur.DefaultExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ExcaliburConfigData;
import com.i2.ui.excalibur.ExcaliburEventHandler;
import com.i2.ui.excalibur.ExcaliburException;
import com.i2.ui.excalibur.ExcaliburXMLData;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

public class CreateItemComponent extends DefaultExcaliburComponent 
{
 
  /**
   * Returns null for any input.
   */
  public ExcaliburComponentModel createModel(XDConnection xdb, String str, String str1)
      throws ExcaliburException 
  {
	
    return null;
  }
 
  public ExcaliburConfigData getConfigDataSource() 
  {
    // Created on the first call and reused on later calls, so every caller gets the same config
    // object.
    if(_configData == null) 
    {
      _configData = new ExcaliburConfigData(this);
    }
    return _configData;
 
  }
 
  public ExcaliburEventHandler getEventHandler() 
  {
	// A new handler is built on each call.
	return new CreateItemEventHandler(this);
  }
 
  public ExcaliburXMLData getXMLDataSource(XMLData xml,
ExcaliburConfigData configData, ExcaliburComponentModel model,
      String curStateId, PageRequest request) throws ExcaliburException 
  {
    
        try 
        {
          // The model must be a CreateItemModel. A failed cast or any construction error is
          // rethrown wrapped in an ExcaliburException.
          return new CreateItemXMLData(request,(CreateItemModel)model,this);
        } 
        catch (Exception e) 
        {
          throw new ExcaliburException(e);
        }
  }
  public void invoke(PageRequest request) 
  throws ExcaliburException 
  {
	  super.invoke(request);
  }
  
  public void onFinalExit(PageRequest request)
  throws ExcaliburException
{
  System.out.println("********* got into the doFinalExit method *******");
}

}
