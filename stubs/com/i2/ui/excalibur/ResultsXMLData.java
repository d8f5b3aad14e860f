/* Stand-in for the page framework: writes a results model as <Results> with a <Row> per item. */
package com.i2.ui.excalibur;

import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

import java.util.Hashtable;

public class ResultsXMLData extends ExcaliburXMLData
{
  protected ResultsConfigData _configData;
  protected ResultsModel _model;

  public ResultsXMLData(XMLData xmlData, ResultsConfigData configData, ResultsModel model, String stateId,
      ResultsComponent component, PageRequest request)
  {
    super(component, request);
    _configData = configData;
    _model = model;
  }

  /** Takes the configuration from the component. */
  public ResultsXMLData(XMLData xmlData, ResultsModel model, String stateId, ResultsComponent component,
      PageRequest request)
  {
    this(xmlData, (ResultsConfigData) component.getConfigDataSource(), model, stateId, component, request);
  }

  public void toXML(XMLData xml) throws Exception
  {
    XDItemSet itemSet = _model.getXDItemSet();
    XDException exception = _model.getException();
    Hashtable attributes = new Hashtable();
    attributes.put("rows", String.valueOf(itemSet.getNumberOfRows()));
    attributes.put("alert", _model.getAlert() == null ? "" : _model.getAlert());
    attributes.put("hasError", String.valueOf(_model.getHasError()));
    attributes.put("error", exception == null ? "" : exception.getMessage());
    xml.addStartTag("Results", attributes);
    // a results page shows its alert and its error once
    _model.setAlert("");
    _model.setException(null);
    _model.setHasError(false);
    XDFormProperty[] properties = itemSet.getXDForm().getExpandedXDFormProperties(true);
    for (int row = 0; row < itemSet.getNumberOfRows(); row++)
    {
      Hashtable rowAttributes = new Hashtable();
      rowAttributes.put("objId", String.valueOf(itemSet.getXDItem(row).getObjectID()));
      rowAttributes.put("rowNum", String.valueOf(row));
      xml.addStartTag("Row", rowAttributes);
      for (int i = 0; i < properties.length; i++)
        addColumn(xml, itemSet, properties[i], row);
      xml.addEndTag("Row");
    }
    xml.addEndTag("Results");
  }

  /** Writes <Col alias=… dbname=…>value</Col>. */
  public void addColumn(XMLData xml, XDItemSet itemSet, XDFormProperty fp, int row) throws Exception
  {
    Hashtable attributes = new Hashtable();
    attributes.put("alias", fp.getUniqueIdentificationString());
    attributes.put("dbname", fp.getDBName());
    String value = itemSet.getStringValue(row, fp);
    xml.addStartTag("Col", attributes);
    xml.addString(value == null ? "" : value);
    xml.addEndTag("Col");
  }

  /** Turns each line break into the two characters \n. */
  public String escapeNewLineCharacter(String text)
  {
    return text.replace("\r\n", "\n").replace("\n", "\\n");
  }
}
