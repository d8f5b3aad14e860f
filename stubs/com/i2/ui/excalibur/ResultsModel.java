/* Stand-in for the page framework: the model of a results list, an item set with an alert and an error. */
package com.i2.ui.excalibur;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDItemSet;

public class ResultsModel extends ExcaliburComponentModel
{
  private XDItemSet _itemSet;
  private String _alert = "";
  private XDException _exception;
  private boolean _hasError;

  public ResultsModel(XDConnection con, String stateId, String pageName) throws XDException
  {
    super(con, stateId, pageName);
  }

  public XDItemSet getXDItemSet()
  {
    return _itemSet;
  }

  public void setXDItemSet(XDItemSet itemSet)
  {
    _itemSet = itemSet;
  }

  public String getAlert()
  {
    return _alert;
  }

  public void setAlert(String alert)
  {
    _alert = alert;
  }

  public XDException getException()
  {
    return _exception;
  }

  public void setException(XDException exception)
  {
    _exception = exception;
  }

  public boolean getHasError()
  {
    return _hasError;
  }

  public void setHasError(boolean hasError)
  {
    _hasError = hasError;
  }
}
