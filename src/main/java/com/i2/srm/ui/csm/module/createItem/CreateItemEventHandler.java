/*
 * Handles events for an item-creation UI component. The three create events each insert a chain of
 * rows on the request's saved connection, which is set to manual commit. Each chain starts with a
 * supplemental row whose class is named by a request parameter, then inserts an item row, reads
 * back that row's object ID and CDM_ITEM_ID, and inserts link rows whose pointer property gets the
 * object ID. A failed insert rolls back and returns a new CreateItemModel holding the error, so
 * later rows are never written. Only a chain in which every insert succeeds is committed and
 * reports the item ID. Any other event returns a model stored for the state, or for the component
 * in the session.
 */
package com.i2.srm.ui.csm.module.createItem;

import com.i2.explore.xdapi.XDCommitModeENC;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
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

/**
 * The fields _handler (the owning component) and _util (model lookup) are not declared here, so
 * they come from ExcaliburEventHandler.
 */
public class CreateItemEventHandler extends ExcaliburEventHandler
{
                 
  public CreateItemEventHandler(ExcaliburComponent handler)
  {
    // Keeps the component in the superclass, which exposes it as _handler for parameter lookup and
    // model retrieval below.
    super(handler);
  }

  /**
   * Events aimed at another component get the stored model back unchanged. Event names are
   * compared ignoring case. Any exception, including one from a failed cast, is printed, the rows
   * a flow has written so far on the saved connection are rolled back, and the exception is
   * rethrown wrapped in an ExcaliburException whose message carries the cause's message.
   */
  public ExcaliburComponentModel handleEvent(String event, String stateID, PageRequest request)
    throws ExcaliburException
  {
    // Stays null only when an exception is thrown or the load event is handled, since doInitModel
    // returns null.
    CreateItemModel model = null;
    
    if (DiscoveryConstants.DEBUG)
      CommonFunc.debug("Inside CreateItemHandler.handleEvent curStateId=" + stateID + " event=" + event);
    try
    {
      // Leaves stored state untouched for events aimed at another component on the page.
      if (!eventTargetedForThisComponent(request))
        return getModel(stateID, request);

      // The three create events each build a new CreateItemModel rather than reusing the stored
      // one, so their result carries only this request's outcome.
      if (event.equalsIgnoreCase("createInternalItem"))
      {
        model = (CreateItemModel) newInternalItem(stateID, request);
      }
      else if (event.equalsIgnoreCase("createManufacturerItem"))
    	  
      {
        model = (CreateItemModel) newManufacturerItem(stateID, request);
      }
      else if (event.equalsIgnoreCase("createSupplierItem"))
    	  
      {
        model = (CreateItemModel) newSupplierItem(stateID, request);
      }
      else if (event.equalsIgnoreCase("load"))
      {
        // doInitModel returns null, so a load event returns a null model to the caller.
        model = (CreateItemModel) doInitModel(stateID, request);
      }
      
      else
      {
        // Unknown event names fall through to the stored model, the same as events aimed at other
        // components.
        if (DiscoveryConstants.DEBUG)
          CommonFunc.debug("returning saved model for curStateId=" + stateID);
        model = getModel(stateID, request);
      }
      return model;
    } catch (Exception ex)
    {
      ex.printStackTrace();
      try
      {
        // The create flows roll back only when executeEdit reports failure. An exception thrown
        // part way through a chain, such as an unknown class name, is undone here instead. The
        // rollback is attempted even when no rows were written.
        UIHelper.getSavedXDConnection(request).rollback();
      } catch (XDException rollbackException)
      {
        rollbackException.printStackTrace();
      }
      // A rollback failure is only printed, so the caller always sees the original exception here,
      // never the rollback one.
      throw new ExcaliburException(ex,
          "eXcalibur: " + ex.getMessage());
    } 
     
    }

  /**
   * Looks up the model stored for this state and component first. If none is found, it falls back
   * to the lookup by component name alone, and it may still return null when both miss.
   */
  private CreateItemModel getModel(String stateId, PageRequest request)
    throws ExcaliburException, XDException
  {
    CreateItemModel model = (CreateItemModel) _util.getModel(stateId,
        _handler.getComponentName(), request);

    if (model == null)
    {
      model = (CreateItemModel) _util.getModel(_handler.getComponentName(),
          request);
      // This message is logged whenever the state lookup misses, even when the session fallback
      // then finds a model.
      if (DiscoveryConstants.DEBUG)
        CommonFunc.debug("Could not get CreateItemModel for state="
            + stateId);
      if ((model != null) && (DiscoveryConstants.DEBUG))
        CommonFunc.debug("Retrieved CreateItemModel from the session");
    }
    return model;
  }
  
  //For internal item creation Table link to plm creation Functionality

  public ExcaliburComponentModel newInternalItem(String state, PageRequest request)
  throws Exception
{
  // Creates an internal item as four dependent inserts on one transaction: a supplemental row, a
  // CDM_INTERNAL_ITEM row, a consumer-organization link, a PLM item link and a PLM project link.
  // The item row's object ID feeds the two item links, and the PLM item link's object ID feeds the
  // project link. The item's CDM_ITEM_ID is returned in the model on success.
  XDForm xdform1 = null;
  XDForm xdform2 = null;
  XDForm xdform3 = null;
  XDForm xdform4 = null;
  String itemId = "";
  String objectID="";
  // The request names the class for the first row. Each flow inserts a row in this class before
  // the fixed item class.
  String supplementalClassName = ExcaliburUtil.getParameter(request, this._handler,
      "e_supplemental_info_CLS_NAME");
  System.out.println("value of the class name is :: >> " + supplementalClassName);
  XDConnection connection2 = UIHelper.getSavedXDConnection(request);
  // Manual mode holds every insert in one transaction. That lets a later failure undo earlier rows
  // through rollback, and the commit at the end makes the whole chain visible at once.
  connection2.setCommitMode(XDCommitModeENC.MANUAL);
  CreateItemModel createItemModel = new CreateItemModel(connection2,
      "CreatePage");
  // Uses the class's detail form. Its item set is the buffer the new row is built in and written
  // from.
  XDForm xdform6 = connection2.getXDClassByDBName(supplementalClassName)
      .getDetailXDForm();
  XDItemSet itemSet6 = xdform6.getXDItemSet();
  // Inserts a new row at index 0. Every later setStringValue and getXDItem call addresses row 0.
  itemSet6.insertRow(0);
  XDFormProperty[] properties6 = xdform6.getExpandedXDFormProperties(true);
  // Builds each parameter name by adding the property's unique identification string to a fixed
  // prefix; a property with ID "P" is read from "e_supplemental_info_P". Each row below uses its
  // own prefix.
  for (int index = 0; index < properties6.length; ++index)
  {
    XDFormProperty property2 = properties6[index];
    String propertyId6 = property2.getUniqueIdentificationString();
    String attributeKey6 = "e_supplemental_info_" + propertyId6;
    String attributeValue = ExcaliburUtil.getParameter(request,
        this._handler, attributeKey6);
    // A missing or empty parameter leaves the column unset, so the request cannot clear a column
    // by sending an empty value.
    if ((attributeValue != null) && (!(attributeValue.equals(""))))
    {
      System.out.println(new StringBuffer().append(
          "value of the property is :: ").append(property2).append(
          " and value of the string >> ").append(attributeValue)
          .toString());
      itemSet6.setStringValue(0, property2, attributeValue);
    }
  }
  itemSet6.setEditOperation(XDEditOperationENC.INSERT);
  // executeEdit returns false when the store rejects the insert. That triggers the rollback path
  // instead of throwing.
  boolean isEditSuccessful6 = itemSet6.executeEdit();
  
  if (!(isEditSuccessful6))
  {
    connection2.rollback();
	// The success flag is a string, "false" here and "true" after commit, not a boolean.
	createItemModel.setCreateSuccessful("false");
    String editMessage = itemSet6.getEditMessage(0);
    // A failure with a blank row message falls back to the row's edit exception. This branch takes
    // for granted that such an exception exists.
    if ((editMessage == null) || (editMessage.equals(""))) {
      XDException editException = itemSet6.getEditXDException(0);
      editMessage  = editException.getLocalizedMessage();
    }
    createItemModel.setErrorMessage(editMessage);
    
    		  
    return createItemModel;
	
  }
  
  System.out.println(new StringBuffer().append(
      "item inserted +++++++++ ").append(isEditSuccessful6)
      .toString());
  // Built only after the supplemental row is written. A failure from here on rolls back that row
  // as well.
  xdform1 = connection2.getXDClassByDBName("CDM_INTERNAL_ITEM")
      .getDetailXDForm();
  XDItemSet itemSet1 = xdform1.getXDItemSet();
  itemSet1.insertRow(0);
  XDFormProperty[] properties1 = xdform1.getExpandedXDFormProperties(true);
  for (int index = 0; index < properties1.length; ++index)
  {
    System.out.println("came in here as wel... CDM_INTERNAL_ITEM");
    XDFormProperty property1 = properties1[index];
    String propertyId1 = property1.getUniqueIdentificationString();
    String attributeKey1 = "e_internal_item_" + propertyId1;
    String attributeValue1 = ExcaliburUtil.getParameter(request,
        this._handler, attributeKey1);
    if ((attributeValue1 != null) && (!(attributeValue1.equals(""))))
    {
      System.out.println(new StringBuffer().append(
          "value of the property is :: ").append(property1).append(
          " and value of the string >> ").append(attributeValue1)
          .toString());
      itemSet1.setStringValue(0, property1, attributeValue1);
      // For the CDM_ITEM_ID key column this only logs the value.
      if ((!(property1.isPrimaryKey()))
          || (!(property1.getDBName().equals("CDM_ITEM_ID"))) || 
          (property1.isUnderPointer()))
        continue;
      System.out.println(new StringBuffer().append(
          "property >>> ").append(property1).append(
          " property value >> ").append(attributeValue1)
          .toString());
    }
  }
  itemSet1.setEditOperation(XDEditOperationENC.INSERT);
  boolean isEditSuccessful1 = itemSet1.executeEdit();
  if (!(isEditSuccessful1))
  {
	connection2.rollback();  
    createItemModel.setCreateSuccessful("false");
    String editMessage = itemSet1.getEditMessage(0);
    if ((editMessage == null) || (editMessage.equals(""))) {
      XDException editException = itemSet1.getEditXDException(0);
      editMessage  = editException.getLocalizedMessage();
    }
    createItemModel.setErrorMessage(editMessage);
    return createItemModel;
  }
  
  System.out.println(new StringBuffer().append(
      "item inserted +++++++++ ").append(isEditSuccessful1)
      .toString());
  // The inserted item's object ID links the next rows to it.
  objectID  = itemSet1.getXDItem(0).getObjectID();
  XDFormProperty xdproperty1 = xdform1.getXDFormPropertyByDBName("CDM_ITEM_ID");
  // Refreshes the row after the insert before CDM_ITEM_ID is read. The returned ID then reflects
  // the written row and not only the request parameters.
  itemSet1.getXDItem(0).fetchValues();
  itemId = itemSet1.getXDItem(0).getStringValue(xdproperty1);
  
  
  
  
  
  
  
  //Row2
  xdform2 = connection2.getXDClassByDBName("CDM_ITEM_TO_CONS_ORG").getDetailXDForm();
  XDItemSet itemSet2 = xdform2.getXDItemSet();
  itemSet2.insertRow(0);
  XDFormProperty[] properties2 = xdform2.getExpandedXDFormProperties(true);
  for (int index = 0; index < properties2.length; ++index)
  {
    System.out.println("came in here as wel... CDM_ITEM_TO_CONS_ORG");
    XDFormProperty property2 = properties2[index];
    String propertyId2 = property2.getUniqueIdentificationString();
    String attributeKey2 = "e_item_consumer_organization_" + propertyId2;
    String attributeValue2 = ExcaliburUtil.getParameter(request,
        this._handler, attributeKey2);
    if ((attributeValue2 != null) && (!(attributeValue2.equals(""))))
    {
      System.out.println(new StringBuffer().append(
          "value of the property is :: ").append(property2).append(
          " and value of the string >> ").append(attributeValue2)
          .toString());
      itemSet2.setStringValue(0, property2, attributeValue2);
    }
  }
  // Set after the request loop, so the item's object ID replaces any request value for
  // CDM_ITEM_PTR. If the form has no such property, the row is inserted without the link.
  XDFormProperty xdproperty2 = xdform2.getXDFormPropertyByDBName("CDM_ITEM_PTR");
  if (xdproperty2 != null) itemSet2.setStringValue(0, xdproperty2, objectID); 
  itemSet2.setEditOperation(XDEditOperationENC.INSERT);
  boolean isEditSuccessful2 = itemSet2.executeEdit();
  if (!(isEditSuccessful2))
  {
  
	// Undoes both the supplemental and item rows already inserted on this connection.
	connection2.rollback();
    createItemModel.setCreateSuccessful("false");
    String editMessage = itemSet2.getEditMessage(0);
    if ((editMessage == null) || (editMessage.equals(""))) {
      XDException editException = itemSet2.getEditXDException(0);
      editMessage  = editException.getLocalizedMessage();
    }
    createItemModel.setErrorMessage(editMessage);
    return createItemModel;
  }
  System.out.println(new StringBuffer().append(
      "item inserted +++++++++ ").append(isEditSuccessful2)
      .toString());
  
  
  
  
  
  
  
//Row3

  
  xdform3 = connection2.getXDClassByDBName("SDM_ITEM_TO_PLM_ITEM").getDetailXDForm();
  XDItemSet itemSet3 = xdform3.getXDItemSet();
  itemSet3.insertRow(0);
  XDFormProperty[] properties3 = xdform3.getExpandedXDFormProperties(true);
  for (int index = 0; index < properties3.length; ++index)
  {
    System.out.println("came in here as wel... SDM_ITEM_TO_PLM_ITEM");
    XDFormProperty property3 = properties3[index];
    String propertyId3 = property3.getUniqueIdentificationString();
    String attributeKey3 = "e_item_plm_item_" + propertyId3;
    String attributeValue3 = ExcaliburUtil.getParameter(request,
        this._handler, attributeKey3);
    if ((attributeValue3 != null) && (!(attributeValue3.equals(""))))
    {
      System.out.println(new StringBuffer().append(
          "value of the property is :: ").append(property3).append(
          " and value of the string >> ").append(attributeValue3)
          .toString());
      itemSet3.setStringValue(0, property3, attributeValue3);
    }
  }
  XDFormProperty xdproperty3 = xdform3.getXDFormPropertyByDBName("SDM_ITEM_PTR");
  // Points this link at the CDM_INTERNAL_ITEM row through objectID, which still holds that item's
  // object ID here.
  if (xdproperty3 != null) itemSet3.setStringValue(0, xdproperty3, objectID); 
  itemSet3.setEditOperation(XDEditOperationENC.INSERT);
  boolean isEditSuccessful3 = itemSet3.executeEdit();
  if (!(isEditSuccessful3))
  {
    connection2.rollback();
    createItemModel.setCreateSuccessful("false");
    String editMessage = itemSet3.getEditMessage(0);
    if ((editMessage == null) || (editMessage.equals(""))) {
      XDException editException = itemSet3.getEditXDException(0);
      editMessage  = editException.getLocalizedMessage();
    }
    createItemModel.setErrorMessage(editMessage);
    return createItemModel;
  }
  
  System.out.println(new StringBuffer().append(
      "item inserted +++++++++ ").append(isEditSuccessful3)
      .toString());
  // Reassigns objectID to this link row's own object ID. The project link below therefore points
  // at the SDM_ITEM_TO_PLM_ITEM row, not at the item.
  objectID  = itemSet3.getXDItem(0).getObjectID();
  
  //ROW 4
 
   
  xdform4 = connection2.getXDClassByDBName("PLM_LINK_TO_PLM_PROJECT").getDetailXDForm();
  XDItemSet itemSet4 = xdform4.getXDItemSet();
  itemSet4.insertRow(0);
  XDFormProperty[] properties4 = xdform4.getExpandedXDFormProperties(true);
  for (int index = 0; index < properties4.length; ++index)
  {
    System.out.println("came in here as wel... PLM_LINK_TO_PLM_PROJECT");
    XDFormProperty property4 = properties4[index];
    String propertyId4 = property4.getUniqueIdentificationString();
    String attributeKey4 = "e_plm_link_plm_project_" + propertyId4;
    String attributeValue4 = ExcaliburUtil.getParameter(request,
        this._handler, attributeKey4);
    if ((attributeValue4 != null) && (!(attributeValue4.equals(""))))
    {
      System.out.println(new StringBuffer().append(
          "value of the property is :: ").append(property4).append(
          " and value of the string >> ").append(attributeValue4)
          .toString());
      itemSet4.setStringValue(0, property4, attributeValue4);
    }
  }
  XDFormProperty xdproperty4 = xdform4.getXDFormPropertyByDBName("PLM_LINK_PTR");
  // Writes the object ID of the SDM_ITEM_TO_PLM_ITEM row taken just above.
  if (xdproperty4 != null) itemSet4.setStringValue(0, xdproperty4, objectID); 
  itemSet4.setEditOperation(XDEditOperationENC.INSERT);
  boolean isEditSuccessful4 = itemSet4.executeEdit();
  if (!(isEditSuccessful4))
  {
	  // Rolling back here discards all four earlier inserts, including the item, so a failed
	  // project link leaves no partial item.
	  connection2.rollback();
    createItemModel.setCreateSuccessful("false");
    String editMessage = itemSet4.getEditMessage(0);
    if ((editMessage == null) || (editMessage.equals(""))) {
      XDException editException = itemSet4.getEditXDException(0);
      editMessage  = editException.getLocalizedMessage();
    }
    createItemModel.setErrorMessage(editMessage);
    return createItemModel;
  }
  System.out.println(new StringBuffer().append(
      "item inserted +++++++++ ").append(isEditSuccessful4)
      .toString());
  
  System.out.println("***********************");
  
  // Reached only after all five inserts succeeded. Nothing written by this method is committed
  // before this point.
  connection2.commit();
	createItemModel.setCreateSuccessful("true");
	// itemId is the CDM_ITEM_ID read after the item insert. It may be null if the class has no
	// such property value.
	createItemModel.setInternalItemId(itemId);
  return createItemModel;
}






  
  
  //For Manufacturer creation
  
  public ExcaliburComponentModel newManufacturerItem(String state, PageRequest request)
  throws Exception
{
// Same flow as newInternalItem with a shorter chain: a supplemental row, a CDM_MANUFACTURER_ITEM
// row and one manufacturer-organization link that points at the item. It returns the item's
// CDM_ITEM_ID on success.
XDForm xdform1 = null;
XDForm xdform2 = null;
String itemId = "";
String objectID="";
String supplementalClassName = ExcaliburUtil.getParameter(request, this._handler,
    "e_supplemental_info_CLS_NAME");
System.out.println("value of the class name is :: >> " + supplementalClassName);
XDConnection connection2 = UIHelper.getSavedXDConnection(request);
// Manual commit keeps the three inserts in one transaction, so the rollback in any failure branch
// also removes the rows already written.
connection2.setCommitMode(XDCommitModeENC.MANUAL);
CreateItemModel createItemModel = new CreateItemModel(connection2,
    "CreatePage");
XDForm xdform6 = connection2.getXDClassByDBName(supplementalClassName)
    .getDetailXDForm();
XDItemSet itemSet6 = xdform6.getXDItemSet();
// The row is built at index 0 and filled from "e_supplemental_info_" parameters. Empty values are
// skipped as in the internal flow.
itemSet6.insertRow(0);
XDFormProperty[] properties6 = xdform6.getExpandedXDFormProperties(true);
for (int index = 0; index < properties6.length; ++index)
{
  XDFormProperty property2 = properties6[index];
  String propertyId6 = property2.getUniqueIdentificationString();
  String attributeKey6 = "e_supplemental_info_" + propertyId6;
  String attributeValue = ExcaliburUtil.getParameter(request,
      this._handler, attributeKey6);
  if ((attributeValue != null) && (!(attributeValue.equals(""))))
  {
    System.out.println(new StringBuffer().append(
        "value of the property is :: ").append(property2).append(
        " and value of the string >> ").append(attributeValue)
        .toString());
    itemSet6.setStringValue(0, property2, attributeValue);
  }
}
itemSet6.setEditOperation(XDEditOperationENC.INSERT);
boolean isEditSuccessful6 = itemSet6.executeEdit();
if (!(isEditSuccessful6))
{
   connection2.rollback();
   createItemModel.setCreateSuccessful("false");
   String editMessage = itemSet6.getEditMessage(0);
   if ((editMessage == null) || (editMessage.equals(""))) {
     XDException editException = itemSet6.getEditXDException(0);
     editMessage  = editException.getLocalizedMessage();
   }
   createItemModel.setErrorMessage(editMessage);
   return createItemModel;
	
}
System.out.println(new StringBuffer().append(
    "item inserted +++++++++ ").append(isEditSuccessful6)
    .toString());
// Unlike the internal flow, this loop sets request values only and has no special handling of key
// columns.
xdform1 = connection2.getXDClassByDBName("CDM_MANUFACTURER_ITEM")
    .getDetailXDForm();
XDItemSet itemSet1 = xdform1.getXDItemSet();
itemSet1.insertRow(0);
XDFormProperty[] properties1 = xdform1.getExpandedXDFormProperties(true);
for (int index = 0; index < properties1.length; ++index)
{
  System.out.println("came in here as wel... CDM_MANUFACTURER_ITEM");
  XDFormProperty property1 = properties1[index];
  String propertyId1 = property1.getUniqueIdentificationString();
  // Manufacturer item properties are read from parameters prefixed "e_manufacturer_item_".
  String attributeKey1 = "e_manufacturer_item_" + propertyId1;
  String attributeValue1 = ExcaliburUtil.getParameter(request,
      this._handler, attributeKey1);
  if ((attributeValue1 != null) && (!(attributeValue1.equals(""))))
  {
    System.out.println(new StringBuffer().append(
        "value of the property is :: ").append(property1).append(
        " and value of the string >> ").append(attributeValue1)
        .toString());
    itemSet1.setStringValue(0, property1, attributeValue1);
  }
}
itemSet1.setEditOperation(XDEditOperationENC.INSERT);
boolean isEditSuccessful1 = itemSet1.executeEdit();
if (!(isEditSuccessful1))
{
	connection2.rollback();
	createItemModel.setCreateSuccessful("false");
  String editMessage = itemSet1.getEditMessage(0);
  if ((editMessage == null) || (editMessage.equals(""))) {
    XDException editException = itemSet1.getEditXDException(0);
    editMessage  = editException.getLocalizedMessage();
  }
  createItemModel.setErrorMessage(editMessage);
  return createItemModel;
}
System.out.println(new StringBuffer().append(
"item inserted +++++++++ ").append(isEditSuccessful1)
.toString());
// Object ID of the new manufacturer item, used as the CDM_MI_PTR value of the organization link.
objectID  = itemSet1.getXDItem(0).getObjectID();
XDFormProperty xdproperty1 = xdform1.getXDFormPropertyByDBName("CDM_ITEM_ID");
// Refreshes the stored row before reading CDM_ITEM_ID, as in the internal flow.
itemSet1.getXDItem(0).fetchValues();
itemId = itemSet1.getXDItem(0).getStringValue(xdproperty1);

//Row2
xdform2 = connection2.getXDClassByDBName("CDM_MI_TO_MFR_ORG").getDetailXDForm();
XDItemSet itemSet2 = xdform2.getXDItemSet();
itemSet2.insertRow(0);
XDFormProperty[] properties2 = xdform2.getExpandedXDFormProperties(true);
for (int index = 0; index < properties2.length; ++index)
{
  System.out.println("came in here as wel... CDM_MI_TO_MFR_ORG");
  XDFormProperty property2 = properties2[index];
  String propertyId2 = property2.getUniqueIdentificationString();
  String attributeKey2 = "e_man_item_man_organization_" + propertyId2;
  String attributeValue2 = ExcaliburUtil.getParameter(request,
      this._handler, attributeKey2);
  if ((attributeValue2 != null) && (!(attributeValue2.equals(""))))
  {
    System.out.println(new StringBuffer().append(
        "value of the property is :: ").append(property2).append(
        " and value of the string >> ").append(attributeValue2)
        .toString());
    itemSet2.setStringValue(0, property2, attributeValue2);
  }
}
XDFormProperty xdproperty2 = xdform2.getXDFormPropertyByDBName("CDM_MI_PTR");
// Set after the request loop, so it overrides any request value for CDM_MI_PTR. It is skipped when
// the form lacks that property.
if (xdproperty2 != null) itemSet2.setStringValue(0, xdproperty2, objectID); 
itemSet2.setEditOperation(XDEditOperationENC.INSERT);
boolean isEditSuccessful2 = itemSet2.executeEdit();
if (!(isEditSuccessful2))
{
	// Removes the supplemental and manufacturer item rows inserted earlier in this transaction.
	connection2.rollback();
	createItemModel.setCreateSuccessful("false");
  String editMessage = itemSet2.getEditMessage(0);
  if ((editMessage == null) || (editMessage.equals(""))) {
    XDException editException = itemSet2.getEditXDException(0);
    editMessage  = editException.getLocalizedMessage();
  }
  createItemModel.setErrorMessage(editMessage);
  return createItemModel;
}
System.out.println(new StringBuffer().append(
    "item inserted +++++++++ ").append(isEditSuccessful2)
    .toString());

System.out.println("***********************");


// Commits only after all three inserts report success.
connection2.commit();
// The manufacturer item's ID is stored through the same setter the internal flow uses.
createItemModel.setInternalItemId(itemId);
createItemModel.setCreateSuccessful("true");
return createItemModel;
}

  
  
  
  
  
  
//Supplier Creation section

public ExcaliburComponentModel newSupplierItem(String state, PageRequest request)
throws Exception
{
// Same flow for supplier items: a supplemental row, a CDM_SUPPLIER_ITEM row and a
// supplier-organization link pointing at the item. It returns the item's CDM_ITEM_ID on success.
XDForm xdform1 = null;
XDForm xdform2 = null;
String itemId = "";
String objectID="";
String supplementalClassName = ExcaliburUtil.getParameter(request, this._handler,
"e_supplemental_info_CLS_NAME");
System.out.println("value of the class name is :: >> " + supplementalClassName);
XDConnection connection2 = UIHelper.getSavedXDConnection(request);
// One manual transaction again. The rollback in any failure branch discards every row this method
// has inserted so far.
connection2.setCommitMode(XDCommitModeENC.MANUAL);
CreateItemModel createItemModel = new CreateItemModel(connection2,
"CreatePage");
XDForm xdform6 = connection2.getXDClassByDBName(supplementalClassName)
.getDetailXDForm();
XDItemSet itemSet6 = xdform6.getXDItemSet();
// Row 0 of the supplemental class is filled from "e_supplemental_info_" parameters. Missing and
// empty values are skipped.
itemSet6.insertRow(0);
XDFormProperty[] properties6 = xdform6.getExpandedXDFormProperties(true);
for (int index = 0; index < properties6.length; ++index)
{
XDFormProperty property2 = properties6[index];
String propertyId6 = property2.getUniqueIdentificationString();
String attributeKey6 = "e_supplemental_info_" + propertyId6;
String attributeValue = ExcaliburUtil.getParameter(request,
  this._handler, attributeKey6);
if ((attributeValue != null) && (!(attributeValue.equals(""))))
{
System.out.println(new StringBuffer().append(
    "value of the property is :: ").append(property2).append(
    " and value of the string >> ").append(attributeValue)
    .toString());
itemSet6.setStringValue(0, property2, attributeValue);
}
}
itemSet6.setEditOperation(XDEditOperationENC.INSERT);
boolean isEditSuccessful6 = itemSet6.executeEdit();
if (!(isEditSuccessful6))
{
connection2.rollback();
createItemModel.setCreateSuccessful("false");
String editMessage = itemSet6.getEditMessage(0);
// A blank row message falls back to the localized message of the row's edit exception.
if ((editMessage == null) || (editMessage.equals(""))) {
	XDException editException = itemSet6.getEditXDException(0);
	editMessage  = editException.getLocalizedMessage();
}
createItemModel.setErrorMessage(editMessage);
return createItemModel;

}
System.out.println(new StringBuffer().append(
"item inserted +++++++++ ").append(isEditSuccessful6)
.toString());
xdform1 = connection2.getXDClassByDBName("CDM_SUPPLIER_ITEM")
.getDetailXDForm();
XDItemSet itemSet1 = xdform1.getXDItemSet();
itemSet1.insertRow(0);
XDFormProperty[] properties1 = xdform1.getExpandedXDFormProperties(true);
for (int index = 0; index < properties1.length; ++index)
{
System.out.println("came in here as wel... CDM_SUPPLIER_ITEM");
XDFormProperty property1 = properties1[index];
String propertyId1 = property1.getUniqueIdentificationString();
// Supplier item properties use the "e_supplier_item_" parameter prefix.
String attributeKey1 = "e_supplier_item_" + propertyId1;
String attributeValue1 = ExcaliburUtil.getParameter(request,
this._handler, attributeKey1);
if ((attributeValue1 != null) && (!(attributeValue1.equals(""))))
{
System.out.println(new StringBuffer().append(
    "value of the property is :: ").append(property1).append(
    " and value of the string >> ").append(attributeValue1)
    .toString());
itemSet1.setStringValue(0, property1, attributeValue1);
}
}
itemSet1.setEditOperation(XDEditOperationENC.INSERT);
boolean isEditSuccessful1 = itemSet1.executeEdit();
if (!(isEditSuccessful1))
{
connection2.rollback();
createItemModel.setCreateSuccessful("false");
String editMessage = itemSet1.getEditMessage(0);
if ((editMessage == null) || (editMessage.equals(""))) {
XDException editException = itemSet1.getEditXDException(0);
editMessage  = editException.getLocalizedMessage();
}
createItemModel.setErrorMessage(editMessage);
return createItemModel;
}
System.out.println(new StringBuffer().append(
"item inserted +++++++++ ").append(isEditSuccessful1)
.toString());
// Object ID of the new supplier item, written below into CDM_SI_PTR.
objectID  = itemSet1.getXDItem(0).getObjectID();
XDFormProperty xdproperty1 = xdform1.getXDFormPropertyByDBName("CDM_ITEM_ID");
// Refreshes the row before CDM_ITEM_ID is read for the returned model.
itemSet1.getXDItem(0).fetchValues();
itemId = itemSet1.getXDItem(0).getStringValue(xdproperty1);

//Row2
xdform2 = connection2.getXDClassByDBName("CDM_SI_TO_SUPP_ORG").getDetailXDForm();
XDItemSet itemSet2 = xdform2.getXDItemSet();
itemSet2.insertRow(0);
XDFormProperty[] properties2 = xdform2.getExpandedXDFormProperties(true);
for (int index = 0; index < properties2.length; ++index)
{
System.out.println("came in here as wel... CDM_SI_TO_SUPP_ORG");
XDFormProperty property2 = properties2[index];
String propertyId2 = property2.getUniqueIdentificationString();
// Organization link properties use the "e_sup_item_sup_organization_" parameter prefix.
String attributeKey2 = "e_sup_item_sup_organization_" + propertyId2;
String attributeValue2 = ExcaliburUtil.getParameter(request,
  this._handler, attributeKey2);
if ((attributeValue2 != null) && (!(attributeValue2.equals(""))))
{
System.out.println(new StringBuffer().append(
    "value of the property is :: ").append(property2).append(
    " and value of the string >> ").append(attributeValue2)
    .toString());
itemSet2.setStringValue(0, property2, attributeValue2);
}
}
XDFormProperty xdproperty2 = xdform2.getXDFormPropertyByDBName("CDM_SI_PTR");
// Overrides any request value for CDM_SI_PTR with the supplier item's object ID. Skipped if the
// form has no such property.
if (xdproperty2 != null) itemSet2.setStringValue(0, xdproperty2, objectID); 
itemSet2.setEditOperation(XDEditOperationENC.INSERT);
boolean isEditSuccessful2 = itemSet2.executeEdit();
if (!(isEditSuccessful2))
{
// Undoes both earlier inserts of this supplier chain.
connection2.rollback();
createItemModel.setCreateSuccessful("false");
String editMessage = itemSet2.getEditMessage(0);
if ((editMessage == null) || (editMessage.equals(""))) {
XDException editException = itemSet2.getEditXDException(0);
editMessage  = editException.getLocalizedMessage();
}
createItemModel.setErrorMessage(editMessage);
return createItemModel;
}
System.out.println(new StringBuffer().append(
"item inserted +++++++++ ").append(isEditSuccessful2)
.toString());

System.out.println("***********************");


// Reached only when the supplemental, item and link inserts have all succeeded.
connection2.commit();
createItemModel.setInternalItemId(itemId);
createItemModel.setCreateSuccessful("true");
return createItemModel;
}
  


  
  
	//Initialization section
	

  public ExcaliburComponentModel doInitModel(String state,
      PageRequest request) throws Exception
  {
    // No model is built, so handleEvent returns null for the load event.
    return null;
  }


  /**
   * Returns false for any URL, event and request without inspecting them.
   */
  public boolean handlRedirectEvents(String URL, String event, PageRequest request)
    throws Exception
  {
    return false;
  }
}
