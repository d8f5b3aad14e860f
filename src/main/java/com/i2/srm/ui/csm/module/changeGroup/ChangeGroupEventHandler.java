/*
 * Handles the "changegroup" event by querying the CDM_QML1 detail rows named in the request and
 * joining each row's CDM_QUALIFIED_ITEM_PTR value into a pipe-separated id list. That list then
 * loads rows of CDM_MI_TO_MFR_ORG. Each loaded row gets the request's manufacturerOrgId written
 * into the key reached through CDM_MANUFACTURER_PTR, and the set is saved with a MODIFY edit. The
 * edited set is returned inside a ChangeGroupModel. handleEvent dispatches to doInitModel, and one
 * saved XDConnection from the request serves both queries and the edit.
 */
package com.i2.srm.ui.csm.module.changeGroup;

import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.srm.ui.csm.common.DiscoveryConstants;
import com.i2.srm.ui.csm.module.misc.CommonFunc;
import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ExcaliburEventHandler;
import com.i2.ui.excalibur.ExcaliburException;
import com.i2.ui.excalibur.ExcaliburUtil;
import com.i2.ui.utils.UIHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;

public class ChangeGroupEventHandler extends ExcaliburEventHandler {
	
	public ChangeGroupEventHandler(ExcaliburComponent comp) {
		super(comp);
	    }

  /**
   * Event names match case-insensitively, and any event other than "changegroup" yields a null
   * model. Any exception, including one thrown by doInitModel, is printed and then rethrown
   * wrapped in an ExcaliburException that carries its message.
   */
  public ExcaliburComponentModel handleEvent(String eventType, String curStateId, PageRequest request) throws ExcaliburException{
    ChangeGroupModel model = null;
   
    if (DiscoveryConstants.DEBUG) {
    	CommonFunc.debug("Inside ChangeGroupEventHandler.handleEvent " +
    			"curStateId=" + curStateId + " event=" + eventType);
    }
    try {
        if (eventType.equalsIgnoreCase("changegroup")) {
            model = (ChangeGroupModel) doInitModel(curStateId, request);
          }
        return model;
      }
      catch (Exception e) {
        e.printStackTrace();
        throw new ExcaliburException(e, "eXcalibur: " + e.getMessage());
      }
  
  }
  public ExcaliburComponentModel  doInitModel(  
  String curStateId,
  PageRequest request) throws ExcaliburException, XDException, Exception { 
	  XDItemSet detailItemSet = null;
	  XDItemSet defaultItemSet = null;
	  String qmlItemObjectIds = ExcaliburUtil.getParameter(request, _handler, "qmlItemObjectIds");
	  String manufacturerOrgId = ExcaliburUtil.getParameter(request, _handler, "manufacturerOrgId");
		String state = ExcaliburUtil.getParameter(request, _handler, "STATE");
		XDConnection con = UIHelper.getSavedXDConnection(request);
		XDClass qml1cls = con.getXDClassByDBName("CDM_QML1"); 
		XDForm detailXDForm = qml1cls.getDetailXDForm();
		// The first query is limited to the object ids passed in the qmlItemObjectIds parameter.
		detailXDForm.setObjectIDProperty(qmlItemObjectIds);
		detailItemSet = detailXDForm.getXDItemSet();
		XDFormProperty qualifiedItemPtr = detailXDForm.getXDFormPropertyByDBName("CDM_QUALIFIED_ITEM_PTR");
        // The value returned by executeQuery is used as the row count for the loop below.
        int retVal = detailItemSet.executeQuery();
		XDItem item = null;
		XDForm defaultForm = null;
		System.out.println("no of items in the qml1 class are >> "+retVal);
		String mimoObjectPtrs = "";
		// Adds one entry per row, each followed by "|". For example, pointers 11 and 12 give
		// "11|12|".
		for( int c = 0; c < retVal; c++ ) {
		    item = detailItemSet.getXDItem(c);
		    mimoObjectPtrs += item.getStringValue( qualifiedItemPtr )+"|";
            }
        System.out.println("value of the mimoObjectPtrs ... is this.... :::: "+mimoObjectPtrs );
        // With zero rows there is nothing to change, and the caller gets null back.
        if (retVal == 0)
            return null;
        // Drops the trailing separator, so "11|12|" becomes "11|12". The zero-row check above
        // keeps this line from running on an empty string.
        mimoObjectPtrs = mimoObjectPtrs.substring(0,mimoObjectPtrs.length()-1);
        XDClass mitoMfr = con.getXDClassByDBName( "CDM_MI_TO_MFR_ORG" );
		defaultForm = mitoMfr.getDefaultXDForm();
		// The second query is limited to the pointer ids collected from the first.
		defaultForm.setObjectIDProperty(mimoObjectPtrs);
        defaultItemSet = defaultForm.getXDItemSet();
        int retVal1  = defaultItemSet.executeQuery();
        XDFormProperty manufacturerPtr = defaultForm.getXDFormPropertyByDBName("CDM_MANUFACTURER_PTR");
        // The value written to each row is the CDM_ORGANIZATION_CODE key reached through the
        // manufacturer pointer, not the pointer property itself.
        XDFormProperty orgIdProp = manufacturerPtr.getPointedPrimaryKeyByDBName("CDM_ORGANIZATION_CODE");
        for( int c1 = 0; c1 < retVal1; c1++ ) {
            // Every loaded row gets the same manufacturerOrgId value.
            defaultItemSet.setStringValue(c1,orgIdProp, manufacturerOrgId);
            }
        // MODIFY is set on the whole set only after all values are in place, and executeEdit then
        // saves every row in one call.
        defaultItemSet.setEditOperation(XDEditOperationENC.MODIFY);
    	defaultItemSet.executeEdit();
        System.out.println("number of items updated are... :: ");
        // The model holds the connection, the STATE parameter and the page name "ChangeGroupPage",
        // plus the edited item set.
        ChangeGroupModel model = new ChangeGroupModel(con, state, "ChangeGroupPage");
		    model.setXDItemSet(defaultItemSet);
            return model;
      }
	/**
	 * Returns false for every event without reading its arguments.
	 */
	public boolean handlRedirectEvents(String eventType, String curStateId, PageRequest request) throws Exception {
        return false;  
      }

}
