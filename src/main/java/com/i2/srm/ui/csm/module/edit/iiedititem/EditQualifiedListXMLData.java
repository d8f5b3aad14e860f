/*
 * Renders qualified-list rows as XML, with each cell becoming a Col element. The element's
 * attributes describe the form property, including type, flags, editability and pointer details,
 * and its content is the cell value. Editability comes from the property's flags and the config's
 * useIsEditable setting, and CDM_PREFERENCE_SCORE is marked editable in every case. Columns named
 * CDM_PREFERENCE or CDM_STATUS also carry a ValidValues list from addPrefilledValues, but only
 * when that list holds at most 10 values. toXML only delegates to the parent.
 */
package com.i2.srm.ui.csm.module.edit.iiedititem;

import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDDataTypeENC;
import com.i2.explore.xdapi.XDEnumeratedVVSet;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDVVQueryTypeENC;
import com.i2.explore.xdapi.XDVVTypeENC;
import com.i2.srm.ui.csm.module.edit.QualifiedListXMLData;
import com.i2.ui.excalibur.ResultsComponent;
import com.i2.ui.excalibur.ResultsConfigData;
import com.i2.ui.excalibur.ResultsModel;
import com.i2.ui.utils.Output;
import com.i2.ui.utils.UIHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

import java.util.Hashtable;

public class EditQualifiedListXMLData extends QualifiedListXMLData 
{
    /**
     * Tag names for the valid-value list and for each entry in it.
     */
    public static final String VVS = "ValidValues";
    public static final String VV = "ValidValue";	

	   public EditQualifiedListXMLData(XMLData xmlData, ResultsConfigData resultsConfigData, ResultsModel model, String curStateId ,ResultsComponent component, PageRequest request) throws XDException {
	        super(xmlData,resultsConfigData,model, curStateId, component, request);
	    }
	    
	    public EditQualifiedListXMLData(XMLData xmlData, ResultsModel model, String curStateId ,ResultsComponent component, PageRequest request) throws XDException {
	        super(xmlData,  model, curStateId, component, request);
	    }
	    
	    public void toXML(XMLData xmlData) throws Exception {
	    	// Adds nothing beyond the parent's output.
	    	super.toXML(xmlData);
	    	
	    	
	    }
	    
	    /**
	     * Adds a Col element for the given row and form property, with attributes
	     * describing the property and the cell value as content. Preference and
	     * status columns also get their valid values.
	     */
		public void addColumn(XMLData xmlData, XDItemSet rs, XDFormProperty fp, int
			    rowIndex) throws Exception {
			    if (Output.Debug) {
			      Output.writeWithSessionId(this._request, "Start ResultsXMLData->"
			          + "addColumn()", 5);
			    }
			    Hashtable colElements = new Hashtable();
			    colElements.put("alias", fp.getUniqueIdentificationString());
			    colElements.put("dbname", fp.getDBName());
			    // dt is kept so the step below can choose between the formatted value and the
			    // plain string.
			    XDDataTypeENC dt = fp.getDisplayType();
			    colElements.put("displaytype", fp.getDisplayType().toString());
			    if (fp.isURL())
			      colElements.put("isUrl", "yes");
			    else
			      colElements.put("isUrl", "no");
			    if (fp.isPicture())
			      colElements.put("isPicture", "yes");
			    else
			      colElements.put("isPicture", "no");
			    if (fp.isSystem())
			      colElements.put("isSystem", "yes");
			    else
			      colElements.put("isSystem", "no");
			    int suggestedVisibleRows = fp.getSuggestedVisibleRows();
			    if (fp.isDerivedExternally()) {
			      colElements.put("isDerivedExternally", "yes");
			    } else {
			      colElements.put("isDerivedExternally", "no");
			    }

			    // preference score and allocation percentage are editable text input fields
			    if (fp.getDBName().equals("CDM_PREFERENCE_SCORE") 
			          || fp.getDBName().equals("CDM_ALLOCATION_PERCENTAGE")) {
			      colElements.put("isEditable", "yes");
			      colElements.put("isTextInputField", "yes");      
			    }
			    
			    // isEditable is rewritten here for every column, overriding the value set just
			    // above. With useIsEditable on, a column needs its own editable flag and must be
			    // neither externally derived nor cross-class. CDM_PREFERENCE_SCORE is editable
			    // either way.
			    if (_configData.useIsEditable()) {
			      if ( (fp.isEditable() && !fp.isDerivedExternally() && !fp.isCrossClass()) || 
			            fp.getDBName().equals("CDM_PREFERENCE_SCORE"))
			        colElements.put("isEditable", "yes");
			      else
			        colElements.put("isEditable", "no");
			    } else {
			      // With useIsEditable off, the property's own editable flag is ignored, and only
			      // the derived and cross-class flags decide.
			      if ( (!fp.isDerivedExternally() && !fp.isCrossClass()) || 
			            fp.getDBName().equals("CDM_PREFERENCE_SCORE"))
			        colElements.put("isEditable", "yes");
			      else
			        colElements.put("isEditable", "no");
			    }
			    if (fp.isPointer())
			      colElements.put("isPointer", "yes");
			    else
			      colElements.put("isPointer", "no");
			    if (fp.isUnderPointer())
			      colElements.put("isUnderPointer", "yes");
			    else
			      colElements.put("isUnderPointer", "no");

			    // For a column under a pointer, the attributes describe the top pointer: its
			    // alias, its value in this row ("0" when null), and the label and DB name of the
			    // class it points at.
			    if (fp.isUnderPointer()) {
			      XDFormProperty ofp = fp.getTopPointerXDProperty();
			      colElements.put("topPointerAlias", ofp.getUniqueIdentificationString());
			      String ptrValue = rs.getStringValue(rowIndex, ofp);
			      if (ptrValue == null)
			        ptrValue = "0";
			      colElements.put("topPointerValue", ptrValue);
			      XDClass pCls = ofp.getPointedAtXDClass();
			      colElements.put("pointedClass", pCls.getLabel());
			     if (null != pCls.getDBName()) {
			       colElements.put("pointedClassDBName", pCls.getDBName());
			      }
			    }
			    // These three flags are added only when true, so a missing attribute means false,
			    // unlike the yes/no flags above.
			    if (fp.isPrimaryKey()) {
			      colElements.put("isPrimaryKey", "true");
			    }
			    if (fp.isRequired() || fp.isMandatory()) {
			      colElements.put("isRequired", "true");
			    }
			    if (fp.isRecommended()){
			      colElements.put("isRecommended", "true");
			    }
			    
			    colElements.put("suggestedVisibleRows", suggestedVisibleRows + "");
			    String value = null;
			    
			    // Numeric columns use the formatted value and other columns the raw string. A null
			    // value becomes "" so the equals checks below are safe to call.
			    if (dt == XDDataTypeENC.FLOAT || dt == XDDataTypeENC.INTEGER) {
			      value = rs.getFormattedValue(rowIndex, fp);
			    } else {
			      value  = rs.getStringValue(rowIndex, fp);
			    }
			    if (value == null)
			      value = "";
				
				// picture values are resolved for the current request
			    if (fp.isPicture())
			    	value = UIHelper.parse(this._request, value);
			    
				// The cell is multi-line only when more than one visible row is suggested and the
				// value is not empty. For example, 3 rows with "a" gives true, and 3 rows with ""
				// gives false.
				if (suggestedVisibleRows > 1 && !value.equals("")) {
					colElements.put("multiLineText", "true");
				} else {
					colElements.put("multiLineText", "false");
				}
				xmlData.addStartTag("Col", colElements);
				// In the multi-line case the value is written twice: once as a ColumnValue element
				// with escaped newlines, then as plain content.
				if (suggestedVisibleRows > 1 && !value.equals("")) {
					xmlData.addxmlString("ColumnValue", escapeNewLineCharacter(value));
				}
				xmlData.addString(value);
			
    // Add Prefilled values
    String dbName = fp.getDBName();
    // The valid values are nested inside Col, before its end tag.
    if ( dbName.equals("CDM_PREFERENCE") || 
         dbName.equals("CDM_STATUS") ) {
      addPrefilledValues( xmlData, fp );
    }               
    xmlData.addEndTag("Col");  
 
    if (Output.Debug) {
      Output.writeWithSessionId(this._request, "End ResultsXMLData->addColumn()", 5);
    }    
  }


  /**
   *  generate ValidValue tags for the enumerated or range valid values of a
   *  drop down prompt selection; nothing is added when there are more than 10
   *  
   * @param xmlData
   * @param fp
   * @throws Exception
   */    
  void addPrefilledValues( XMLData xmlData, XDFormProperty fp ) throws Exception {
      // Only ENUM and RANGE valid-value types produce output; all other types add nothing.
      XDVVTypeENC vvt = fp.getValidValueType();
      
      if ( (vvt.equals(XDVVTypeENC.ENUM)) || (vvt.equals(XDVVTypeENC.RANGE))) {       
           XDEnumeratedVVSet enumVVSet = fp.getEnumeratedValidValues(XDVVQueryTypeENC.VALID, true, true);
               enumVVSet.setBatchSize(10);
               enumVVSet.executeQuery(); 
           // The row count read after the query sets the cutoff. With 11 or more values, no
           // ValidValues element is written at all.
           int numberOfValues = enumVVSet.getNumberOfRows();
           
           if (numberOfValues > 10) {
               return;
           }
           
           xmlData.addStartTag(VVS);
           for (int i=0; i < enumVVSet.getNumberOfRows(); i++) {
               XDItem xdItem = enumVVSet.getXDItem(i);
               // Only the first column of each value row is used, written as the value attribute
               // of an empty ValidValue element.
               String value = xdItem.getStringValue(0); 
                
               final Hashtable hashTbl = new Hashtable();
               hashTbl.put("value",value);
               xmlData.addStartTag(VV, hashTbl);
               xmlData.addEndTag(VV);                   
           }
           xmlData.addEndTag(VVS);        
      } 
  }    
	
}
