package com.i2.srm.ui.csm.module.edit.iitem;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.srm.ui.csm.common.DiscoveryConstants;
import com.i2.srm.ui.csm.module.edit.EditMappingModel;
import com.i2.srm.ui.csm.module.exdkm.SessionUtils;
import com.i2.srm.ui.csm.module.misc.CommonFunc;
import com.i2.srm.ui.csm.module.misc.ModelManager;
import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ExcaliburEventHandler;
import com.i2.ui.excalibur.ExcaliburException;
import com.i2.ui.excalibur.ExcaliburUtil;
import com.i2.ui.utils.LocalizationHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Handles the events of an internal item's qualified manufacturers list: "load" shows the item's
 * qualified rows, "attachManufacturer" adds a row for each organization of a manufacturer item,
 * "save" stores the selected rows (doSave, in the page's handler).
 */
public abstract class QualifiedManufacturersEventHandler extends ExcaliburEventHandler
{
  public QualifiedManufacturersEventHandler(ExcaliburComponent comp)
  {
    super(comp);
  }

  /**
   * For "save", handleEvent returns this result as it is, without looking up the saved model.
   */
  public abstract EditMappingModel doSave(String curStateId, PageRequest request) throws Exception;

  /**
   * Events aimed at another component, and unknown events, get the saved model back.
   */
  public ExcaliburComponentModel handleEvent(String event, String curStateId, PageRequest request)
    throws ExcaliburException
  {
    if (DiscoveryConstants.DEBUG)
      CommonFunc.debug("Inside QualifiedManufacturersEventHandler.handleEvent curStateId=" + curStateId + " event=" + event);
    try
    {
      // Several components share a request, and only events meant for this one may change data.
      if (!eventTargetedForThisComponent(request))
        return getSavedModel(curStateId, request);
      // Event names compare without case. After "load" or "attachManufacturer" the saved model is
      // rendered, and an unknown event only renders it.
      if (event.equalsIgnoreCase("load"))
        attachQualifiedInfo(curStateId, request);
      else if (event.equalsIgnoreCase("attachManufacturer"))
        attachManufacturer(curStateId, request);
      else if (event.equalsIgnoreCase("save"))
        return doSave(curStateId, request);
      return getSavedModel(curStateId, request);
    }
    catch (Exception e)
    {
      // Any failure, checked or not, reaches the framework as an ExcaliburException that keeps the
      // message.
      e.printStackTrace();
      throw new ExcaliburException(e, "eXcalibur: " + e.getMessage());
    }
  }

  /**
   * The model saved for this state, else the component's latest.
   */
  protected ExcaliburComponentModel getSavedModel(String curStateId, PageRequest request)
  {
    // The per-state model comes first; the component-wide one covers a state that saved none.
    ExcaliburComponentModel model = ExcaliburUtil.getModel(curStateId, _handler.getComponentName(), request);
    if (model == null)
      model = ExcaliburUtil.getModel(_handler.getComponentName(), request);
    return model;
  }

  /** The DB name of the qualified list's class, CSM_CLASS_QML in discovery.xml. */
  protected String getXDClassDBName(String curStateId, PageRequest request, ModelManager manager)
    throws Exception
  {
    // Subclasses may override this and getFormName to query another class or form.
    return manager.getDiscoveryClasses().getXDClass(manager.getConnection(), "CSM_CLASS_QML").getDBName();
  }

  protected String getFormName(String curStateId, PageRequest request, ModelManager manager)
    throws Exception
  {
    return "DetailEdit";
  }

  /**
   * Saves a new model of the qualified rows of the internal item whose CDM_ITEM_ID is the field
   * itemId; true when the item has rows.
   */
  public boolean attachQualifiedInfo(String curStateId, PageRequest request) throws Exception
  {
    ModelManager manager = SessionUtils.getModelManager(request.getServletRequest());
    String itemId = ExcaliburUtil.getParameter(request, _handler, "itemId");
    XDForm form = manager.getConnection().getXDClassByDBName(getXDClassDBName(curStateId, request, manager))
        .getXDFormByName(getFormName(curStateId, request, manager));
    // Only rows whose CDM_ITEM_PTR points at the item with this CDM_ITEM_ID are fetched.
    form.getXDFormPropertyByDBName("CDM_ITEM_PTR").getPointedPrimaryKeyByDBName("CDM_ITEM_ID").setStringValue(itemId);
    EditMappingModel model = new EditMappingModel(manager.getConnection(), curStateId,
        _handler.getComponentName(), manager, itemId);
    model.setXDItemSet(form.getXDItemSet());
    int rows = executeQuery(model);
    // Must be saved before setToExcludeObjIdList, which reads the model back through
    // getSavedModel.
    ExcaliburUtil.setModel(curStateId, _handler.getComponentName(), request, model);
    setToExcludeObjIdList(curStateId, request);
    return rows > 0;
  }

  /**
   * Adds a qualified row for the model's item for each organization row (CDM_MI_TO_MFR_ORG) of the
   * manufacturer item whose CDM_ITEM_ID is the field mfrItemId, but those already attached; all in
   * one edit. Returns the edit's result.
   */
  public boolean attachManufacturer(String curStateId, PageRequest request) throws Exception
  {
    // "load" must have run for this state first, or this model is missing or of another type.
    EditMappingModel model = (EditMappingModel) getSavedModel(curStateId, request);
    XDConnection conn = model.getModelManager().getConnection();
    XDForm mfrForm = conn.getXDClassByDBName("CDM_MI_TO_MFR_ORG").getDefaultXDForm();
    mfrForm.getXDFormPropertyByDBName("CDM_MI_PTR").getPointedPrimaryKeyByDBName("CDM_ITEM_ID")
        .setStringValue(ExcaliburUtil.getParameter(request, _handler, "mfrItemId"));
    XDItemSet mfrItemSet = mfrForm.getXDItemSet();
    mfrItemSet.executeQuery();
    XDItemSet itemSet = model.getXDItemSet();
    XDForm form = itemSet.getXDForm();
    XDFormProperty itemIdProperty = form.getXDFormPropertyByDBName("CDM_ITEM_PTR").getPointedPrimaryKeyByDBName("CDM_ITEM_ID");
    XDFormProperty qualifiedProperty = form.getXDFormPropertyByDBName("CDM_QUALIFIED_ITEM_PTR");
    // "a|b" gives [a, b]. The list is fixed-size and is only read here.
    List exclude = Arrays.asList(model.getExcludeObjIdList().split("\\|"));
    for (int i = 0; i < mfrItemSet.getNumberOfRows(); i++)
    {
      // The id of the organization link row. CDM_QUALIFIED_ITEM_PTR stores this id, and the
      // exclude list holds it.
      String objId = mfrItemSet.getXDItem(i).getObjectID();
      // Skipping links already attached keeps the item from being qualified twice by the same
      // link.
      if (exclude.contains(objId))
        continue;
      // Each new row goes to index 0 and pushes earlier new rows down, so every set below
      // addresses row 0. Three links end as rows 0 to 2 in reverse order.
      itemSet.insertRowAtBeginning();
      itemSet.setStringValue(0, itemIdProperty, model.getItemId());
      itemSet.setStringValue(0, qualifiedProperty, objId);
      itemSet.setEditOperation(0, XDEditOperationENC.INSERT);
    }
    // All inserted rows go to the database in one edit.
    boolean success = itemSet.executeEdit();
    if (success)
    {
      // Requery so the model shows the stored rows, then rebuild the exclude list so these links
      // cannot be attached again.
      executeQuery(model);
      setToExcludeObjIdList(curStateId, request);
    }
    else
    {
      // Every failed row's exception goes to the model, and then the general edit-failure alert is
      // set.
      for (int i = 0; i < itemSet.getNumberOfRows(); i++)
        if (itemSet.getEditStatus(i) == XDEditStatusENC.FAILED)
          model.setException(itemSet.getEditXDException(i));
      model.setAlert(LocalizationHelper.getLocalizedAlertMessage(request, "Excalibur.GroupEditComponent.EDIT_FAILURE"));
      model.setHasError(true);
    }
    return success;
  }

  /** Sets the saved model's exclude list to its rows' CDM_QUALIFIED_ITEM_PTR values, "a|b". */
  public void setToExcludeObjIdList(String curStateId, PageRequest request) throws Exception
  {
    EditMappingModel model = (EditMappingModel) getSavedModel(curStateId, request);
    XDItemSet itemSet = model.getXDItemSet();
    XDFormProperty pointer = itemSet.getXDForm().getXDFormPropertyByDBName("CDM_QUALIFIED_ITEM_PTR");
    // Rows pointing at 11 and 12 give "11|12"; no rows give "".
    String exclude = "";
    for (int i = 0; i < itemSet.getNumberOfRows(); i++)
      exclude += (i == 0 ? "" : "|") + itemSet.getStringValue(i, pointer);
    model.setExcludeObjIdList(exclude);
  }

  protected int executeQuery(EditMappingModel model) throws XDException
  {
    return model.getXDItemSet().executeQuery();
  }

  /** Stores the field selectedObjIds, "a|b", as the model's selected object ids. */
  protected void setSelectedObjIds(EditMappingModel model, PageRequest request)
  {
    String selected = ExcaliburUtil.getParameter(request, _handler, "selectedObjIds");
    // A missing field gives no ids; "a|b" gives [a, b].
    model.setSelectedObjIds(selected == null ? new String[0] : selected.split("\\|"));
  }

  /** Stores the row numbers, as strings, and the object id to XDItem map of the selected rows. */
  protected void storeSelectedObjIdsAndItems(EditMappingModel model, PageRequest request)
  {
    List selected = Arrays.asList(model.getSelectedObjIds());
    Vector rowNums = new Vector();
    Hashtable items = new Hashtable();
    XDItemSet itemSet = model.getXDItemSet();
    for (int i = 0; i < itemSet.getNumberOfRows(); i++)
    {
      XDItem item = itemSet.getXDItem(i);
      if (selected.contains(item.getObjectID()))
      {
        // Row numbers are stored in item-set order.
        rowNums.add(String.valueOf(i));
        items.put(item.getObjectID(), item);
      }
    }
    model.setSelectedRowNums(rowNums);
    model.setSelectedObjIdsAndItems(items);
  }

  /**
   * Sets the row's value of the property from the field "<alias>_<row>". An absent field leaves the
   * value unchanged; a value the property refuses puts its exception on the model and gives false.
   */
  protected boolean mergeColumnValue(EditMappingModel model, XDFormProperty fp, PageRequest request, int row)
  {
    // An identification string X on row 3 reads the field "X_3".
    String value = ExcaliburUtil.getParameter(request, _handler, fp.getUniqueIdentificationString() + "_" + row);
    if (value == null)
      return true;
    try
    {
      model.getXDItemSet().setStringValue(row, fp, value);
      return true;
    }
    catch (XDException e)
    {
      model.setException(e);
      return false;
    }
  }
}
