package com.i2.srm.ui.csm.module.createItem;

import com.i2.ui.excalibur.ExcaliburXMLData;
import com.i2.ui.utils.Output;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

import java.util.Hashtable;

public class CreateItemXMLData extends ExcaliburXMLData {

	protected CreateItemModel _model;
	
	   public CreateItemXMLData(PageRequest pageRequest, CreateItemModel model, CreateItemComponent component) {
	        super(component, pageRequest);
	        _model = model;
	      }
	 
	   /** writes the create status, error message and item id as attributes of a CreateSuccess tag
	     * @param xml an XMLData object
	     * @exception Exception
	     * @see XMLData
	     */
	    
	    public void toXML(XMLData xml) throws Exception {
	      Output.write(" in CreateItemXMLData generateXML", 5);

	      String createSuccess = _model.getCreateSuccessful();
	      String errorMsg  = _model.getErrorMessage();
	      String itemId = _model.getInternalItemId(); 
	      // A Hashtable rejects null values, so a null set on the model makes put throw here.
	      final Hashtable hashTbl = new Hashtable();
	      hashTbl.put("Status",createSuccess);
	      hashTbl.put("ErrorMessage",errorMsg);
	      hashTbl.put("ItemId",itemId);
	      // The tag is empty; all data is carried in its attributes.
	      xml.addStartTag("CreateSuccess",hashTbl);
	      xml.addEndTag("CreateSuccess");
	    }
}
