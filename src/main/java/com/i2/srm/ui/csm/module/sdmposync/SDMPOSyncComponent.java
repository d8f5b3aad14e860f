/*
 * Wires up the user sync page: it makes one config object per component on first request, a new
 * SDMPOSyncEventHandler on each call, and XML data that writes the model's users.
 */
package com.i2.srm.ui.csm.module.sdmposync;

import com.i2.ui.excalibur.DefaultExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ExcaliburConfigData;
import com.i2.ui.excalibur.ExcaliburEventHandler;
import com.i2.ui.excalibur.ExcaliburException;
import com.i2.ui.excalibur.ExcaliburXMLData;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

/**
 * Component for the user sync page: shows whether each posted user exists, and inserts or updates users.
 */
public class SDMPOSyncComponent extends DefaultExcaliburComponent
{
  public ExcaliburConfigData getConfigDataSource()
  {
    // Creating it lazily keeps the same config object for every later call on this component.
    if (_configData == null)
    {
      _configData = new ExcaliburConfigData(this);
    }
    return _configData;
  }

  public ExcaliburEventHandler getEventHandler()
  {
    return new SDMPOSyncEventHandler(this);
  }

  /**
   * The xml and configData arguments are ignored; the model must be an SDMPOSyncModel or the cast
   * throws.
   */
  public ExcaliburXMLData getXMLDataSource(XMLData xml, ExcaliburConfigData configData,
      ExcaliburComponentModel model, String curStateId, PageRequest request) throws ExcaliburException
  {
    return new SDMPOSyncXMLData(request, (SDMPOSyncModel) model, this);
  }
}
