/*
 * Renders a qualified-manufacturer list as XML: the inherited results output comes first, then one
 * ExcludeObjIds value holding the object ids already attached, joined by "|". Both constructors
 * only pass their arguments on to ResultsXMLData.
 */
package com.i2.srm.ui.csm.module.edit;

import com.i2.ui.excalibur.ResultsComponent;
import com.i2.ui.excalibur.ResultsConfigData;
import com.i2.ui.excalibur.ResultsModel;
import com.i2.ui.excalibur.ResultsXMLData;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

/**
 * Writes a qualified list: the results, then the object ids that may not be attached again.
 */
public class QualifiedListXMLData extends ResultsXMLData
{
  public QualifiedListXMLData(XMLData xmlData, ResultsConfigData resultsConfigData, ResultsModel model,
      String curStateId, ResultsComponent component, PageRequest request)
  {
    super(xmlData, resultsConfigData, model, curStateId, component, request);
  }

  public QualifiedListXMLData(XMLData xmlData, ResultsModel model, String curStateId, ResultsComponent component,
      PageRequest request)
  {
    super(xmlData, model, curStateId, component, request);
  }

  /**
   * The model must be an EditMappingModel or the cast fails; when no rows are attached, the
   * exclude value is the empty string.
   */
  public void toXML(XMLData xmlData) throws Exception
  {
    super.toXML(xmlData);
    xmlData.addxmlString("ExcludeObjIds", ((EditMappingModel) _model).getExcludeObjIdList());
  }
}
