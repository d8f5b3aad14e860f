package com.i2.srm.ui.csm.module.edit;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.srm.ui.csm.module.misc.ModelManager;
import com.i2.ui.excalibur.ResultsModel;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Model of an item's editable mapping list: the rows of the item, the rows selected for a save, and
 * the object ids that may not be attached again.
 */
public class EditMappingModel extends ResultsModel
{
  private ModelManager _modelManager;
  private String _itemId;
  /**
   * Starts empty, not null, so a model never given a selection reads as nothing selected.
   */
  private String[] _selectedObjIds = new String[0];
  /**
   * Holds strings, as the handler adds them with String.valueOf.
   */
  private Vector _selectedRowNums = new Vector();
  private Hashtable _selectedObjIdsAndItems = new Hashtable();
  /**
   * Stays empty until the handler builds it from the loaded rows.
   */
  private String _excludeObjIdList = "";

  /**
   * The item id is kept to fill CDM_ITEM_PTR of rows added later.
   */
  public EditMappingModel(XDConnection con, String stateId, String pageName, ModelManager manager, String itemId)
      throws XDException
  {
    super(con, stateId, pageName);
    _modelManager = manager;
    _itemId = itemId;
  }

  public ModelManager getModelManager()
  {
    return _modelManager;
  }

  /** The item id (CDM_ITEM_ID) of the item whose rows these are. */
  public String getItemId()
  {
    return _itemId;
  }

  public String[] getSelectedObjIds()
  {
    return _selectedObjIds;
  }

  public void setSelectedObjIds(String[] selectedObjIds)
  {
    _selectedObjIds = selectedObjIds;
  }

  /** The item-set row numbers of the selected rows, as strings. */
  public Vector getSelectedRowNums()
  {
    return _selectedRowNums;
  }

  public void setSelectedRowNums(Vector selectedRowNums)
  {
    _selectedRowNums = selectedRowNums;
  }

  /** Object id to XDItem of the selected rows. */
  public Hashtable getSelectedObjIdsAndItems()
  {
    return _selectedObjIdsAndItems;
  }

  public void setSelectedObjIdsAndItems(Hashtable selectedObjIdsAndItems)
  {
    _selectedObjIdsAndItems = selectedObjIdsAndItems;
  }

  /** The object ids already attached, "a|b". */
  public String getExcludeObjIdList()
  {
    return _excludeObjIdList;
  }

  public void setExcludeObjIdList(String excludeObjIdList)
  {
    _excludeObjIdList = excludeObjIdList;
  }
}
