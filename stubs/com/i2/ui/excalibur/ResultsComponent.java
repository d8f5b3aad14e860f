/* Stand-in for the page framework: a component that shows a model's item set as a list of rows. */
package com.i2.ui.excalibur;

import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

public abstract class ResultsComponent extends DefaultExcaliburComponent
{
  public ExcaliburConfigData getConfigDataSource()
  {
    if (_configData == null)
      _configData = new ResultsConfigData(this);
    return _configData;
  }

  public ExcaliburXMLData getXMLDataSource(XMLData xml, ExcaliburConfigData configData,
      ExcaliburComponentModel model, String stateId, PageRequest request) throws ExcaliburException
  {
    return new ResultsXMLData(xml, (ResultsConfigData) configData, (ResultsModel) model, stateId, this, request);
  }
}
