package com.i2.srm.ui.csm.module.sdmposync;

import com.i2.ui.excalibur.ExcaliburXMLData;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

import java.util.Hashtable;

public class SDMPOSyncXMLData extends ExcaliburXMLData {

	protected SDMPOSyncModel _model;

	   public SDMPOSyncXMLData(PageRequest pageRequest, SDMPOSyncModel model, SDMPOSyncComponent component) {
	        super(component, pageRequest);
	        _model = model;
	      }

	   /** writes a User tag with the name and status of each user, in the order of the names
	     * @param xml an XMLData object
	     * @exception Exception
	     */
	    public void toXML(XMLData xml) throws Exception {
	      String[] userNames = _model.getUserNames();
	      xml.addStartTag("Users");
	      for (int i = 0; i < userNames.length; i++) {
	        // A fresh map for each user, so no attribute carries over from the previous one.
	        final Hashtable hashTbl = new Hashtable();
	        hashTbl.put("name", userNames[i]);
	        // Hashtable rejects a null value, so a null name, or a name without a status, throws
	        // NullPointerException.
	        hashTbl.put("status", _model.getUserStatus().get(userNames[i]));
	        xml.addStartTag("User", hashTbl);
	        xml.addEndTag("User");
	      }
	      xml.addEndTag("Users");
	    }
}
