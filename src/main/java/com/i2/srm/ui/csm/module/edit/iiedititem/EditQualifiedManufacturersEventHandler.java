/*
 * Saves group edits of qualified manufacturer rows. doSave loads the saved EditMappingModel,
 * records the selected rows, and merges the preference, status, preference score and allocation
 * columns from the request for each one. It then copies request values named InvokerComponent +
 * "_e_" + property id into editable properties that are neither externally derived nor
 * cross-class. Rows whose merges all succeed are marked MODIFY, and the set is saved only when
 * every row succeeded. The outcome is reported through the model's alert, error flag and
 * exceptions. The other overrides pass straight to the parent handler.
 */
package com.i2.srm.ui.csm.module.edit.iiedititem;

import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.srm.ui.csm.module.edit.EditMappingModel;
import com.i2.srm.ui.csm.module.edit.iitem.QualifiedManufacturersEventHandler;
import com.i2.srm.ui.csm.module.misc.HrefUtility;
import com.i2.srm.ui.csm.module.misc.ModelManager;
import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburUtil;
import com.i2.ui.utils.LocalizationHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;

import java.util.Vector;

/**
 * handles group edit events for qualified manufacturers
 */


public class EditQualifiedManufacturersEventHandler extends QualifiedManufacturersEventHandler
{


	/**
	 *  @param comp the owning component
	 */
	public EditQualifiedManufacturersEventHandler(ExcaliburComponent comp){
		super(comp);
	}	
	


    public EditMappingModel doSave(String curStateId, PageRequest request) 
    throws Exception
	{
	    // The model must already be saved under curStateId as an EditMappingModel. Its
	    // ModelManager resolves property identifiers to form properties.
	    EditMappingModel model = (EditMappingModel)getSavedModel(curStateId, request);
	    ModelManager manager = model.getModelManager();
		boolean result = true;	//assume success
		boolean rowResult;
		Vector selectedRowNums;
		XDItemSet itemSet;
		int rowNum;
		XDEditStatusENC editStatus;
		int i;
	
	
		// The selection must be stored in the model before getSelectedRowNums is read below.
		setSelectedObjIds(model, request);
		storeSelectedObjIdsAndItems(model, request);		
		model.getSelectedObjIdsAndItems();
		
		selectedRowNums = model.getSelectedRowNums();
		itemSet = model.getXDItemSet();
		XDItem item;
	
		String invokerComponent = ExcaliburUtil.getParameter(request, _handler, "InvokerComponent");	
		
		for(i=0; i<selectedRowNums.size(); i++){
			// Selected row numbers are held as strings and parsed here, so a non-numeric entry
			// throws NumberFormatException out of doSave.
			rowNum = Integer.parseInt((String)selectedRowNums.elementAt(i));
			rowResult = true;
			item = itemSet.getXDItem(rowNum);
			
		XDForm form = model.getXDItemSet().getXDForm();
			
			XDFormProperty fp;
			
			// Preference and status are merged without a null check, while score and allocation
			// are merged only when the form has them.
			fp = HrefUtility.getXDFormPropByIdentifier(form,"CSM_PROP_PREFERENCE",manager);
			// Using &= keeps rowResult false once any merge fails. For example, true, then false,
			// then true ends as false.
			rowResult &= mergeColumnValue(model, fp, request, rowNum);
			
			fp = HrefUtility.getXDFormPropByIdentifier(form,"CSM_PROP_STATUS",manager);
			rowResult &= mergeColumnValue(model, fp, request, rowNum);
			
			fp = HrefUtility.getXDFormPropByIdentifier(form,"CSM_PROP_PREF_SCORE",manager);
			if (fp != null) {
				rowResult &= mergeColumnValue(model, fp, request, rowNum);
			}
			
			fp = HrefUtility.getXDFormPropByIdentifier(form,"CSM_PROP_ALLOC",manager);
			if (fp != null) {
				rowResult &= mergeColumnValue(model, fp, request, rowNum);
			}

		
			XDFormProperty[] properties = form.getXDFormProperties();
			XDFormProperty prop;
			
			String name;
			String value;
			for (int j = 0; j < properties.length; j++) {
				prop = properties[j];
				
	 	// Read-only, externally derived and cross-class properties are skipped, the same rule
	 	// EditQualifiedListXMLData applies when useIsEditable is on.
	 	if (!prop.isEditable() || prop.isDerivedExternally() || prop.isCrossClass()) {
	 		continue;
	 	}
	 	// For example, invoker "QM" and property id "P1" give the parameter name "QM_e_P1". When
	 	// the parameter is absent, the item keeps its value.
	 	name = invokerComponent + "_e_" + prop.getUniqueIdentificationString();
	 	value = ExcaliburUtil.getParameter(request, _handler, name);
	 	if (value != null) {
	 		// These values are written even when rowResult is false; only the MODIFY marking below
	 		// depends on rowResult.
	 		item.setStringValue(prop, value);
	 	}
	

	if (prop.isPointer()) {
	    // pointer properties get no further handling
	}
    
			}  //end of field loop (j)
		
		
			if(rowResult)
				itemSet.setEditOperation(rowNum, XDEditOperationENC.MODIFY);				

			// result stays true only while every selected row succeeds, so one failed row blocks
			// the save for all rows.
			if(result)
				result = rowResult;
		}  //end for each row
		
		// With zero selected rows, result stays true and executeEdit still runs on the set.
		if(result){    //if all rows are OK 
			boolean success = itemSet.executeEdit();
			if(success){
				itemSet.removeDeletedRows();

				// After a successful save the set is reset to NOOP and queried again, so the model
				// shows the stored data.
				itemSet.setEditOperation(XDEditOperationENC.NOOP);
				executeQuery(model);
				model.setAlert(LocalizationHelper.getLocalizedAlertMessage(request,"Excalibur.GroupEditComponent.EDIT_SUCCESS"));
			}
			else{
				//keep the failed rows' exceptions and reset the other rows
				int numRows = itemSet.getNumberOfRows();
				XDItem uItem;
				// Each failed row's edit exception is passed to the model, once per failed row,
				// and every other row is reset to NOOP.
				for(i=0; i < numRows; i++){
					uItem = itemSet.getXDItem(i);
					editStatus = uItem.getEditStatus();
					if(editStatus == XDEditStatusENC.FAILED)
						model.setException(itemSet.getEditXDException(i));					
					else
						itemSet.setEditOperation(i, XDEditOperationENC.NOOP);
				
				}
				itemSet.removeDeletedRows();
				model.setAlert(LocalizationHelper.getLocalizedAlertMessage(request,"Excalibur.GroupEditComponent.EDIT_FAILURE"));
				model.setHasError(true);	
			}
		}
		else{
			// Reached when any row's merge failed; nothing is saved.
			model.setAlert(LocalizationHelper.getLocalizedAlertMessage(request,"Excalibur.GroupEditComponent.EDIT_FAILURE"));
			model.setHasError(true);
			
		}
	
		return model;
	}
	
	
  /**
   * Returns the XDClass DB name as determined by the parent handler.
   * 
   * @param curStateId  the current state
   * @param request  the page request
   */      
   
    protected String getXDClassDBName(String curStateId, PageRequest request,ModelManager manager) 
	throws Exception
	{
       return super.getXDClassDBName(curStateId, request, manager);
	}   	
 
    
  /**
   * Returns the form name as determined by the parent handler.
   * 
   * @param curStateId  the current state
   * @param request  the page request
   */    	

	protected String getFormName(String curStateId, PageRequest request,ModelManager manager) 
	throws Exception
	{
       return super.getFormName(curStateId, request, manager);
	}
	
	
	

	
	
	
 public boolean attachQualifiedInfo(final String curStateId, final PageRequest request)
   throws Exception {
      // Delegates unchanged to the parent handler, as attachManufacturer and setToExcludeObjIdList
      // also do.
      return super.attachQualifiedInfo(curStateId, request);
    }
 
 
 public boolean attachManufacturer( String curStateId, final PageRequest request )
     throws Exception {
     return super.attachManufacturer(curStateId, request);
   }
 
 public void setToExcludeObjIdList( String curStateId, PageRequest request  ) throws Exception {
       super.setToExcludeObjIdList(curStateId, request);
     }   

}
