/*
 * Handles the events of a page that syncs a list of user names with the user class of a discovery
 * connection. "load" builds a model that marks each name New or Existing by querying users with a
 * pipe-joined name filter. "sync" inserts or modifies users from parallel request columns and
 * fills the password, locale and group from configured defaults. "updateSync" modifies users that
 * already exist, matched by name. Both edits commit and then rebuild the model, so the statuses
 * reflect the stored rows; any other event returns the saved model.
 */
package com.i2.srm.ui.csm.module.sdmposync;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.srm.ui.csm.common.ConstantsFactory;
import com.i2.srm.ui.csm.common.DiscoveryConstants;
import com.i2.srm.ui.csm.module.exdkm.SessionUtils;
import com.i2.srm.ui.csm.module.misc.CommonFunc;
import com.i2.srm.ui.csm.module.misc.ModelManager;
import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ExcaliburEventHandler;
import com.i2.ui.excalibur.ExcaliburException;
import com.i2.ui.excalibur.ExcaliburUtil;
import com.i2.webdriver.rwadmin.pages.PageRequest;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

public class SDMPOSyncEventHandler extends ExcaliburEventHandler {

    public SDMPOSyncEventHandler(ExcaliburComponent handler) {
        super(handler);
    }

    /**
     * Event names are matched case-insensitively, and any failure is printed and rethrown as an
     * ExcaliburException, so callers see a single exception type. A failed sync throws before the
     * model is rebuilt.
     */
    public ExcaliburComponentModel handleEvent(String event, String curStateId,
            PageRequest request) throws ExcaliburException {

        ExcaliburComponentModel model = null;
        try {

            if (event.equalsIgnoreCase("load"))
                model = doInitModel(curStateId, request);
            else if (event.equalsIgnoreCase("sync")) {
                // The edit runs before the rebuild because doInitModel reads the user statuses
                // back from the store.
                doHandleSync(curStateId, request);
                model = doInitModel(curStateId, request);
            } else if (event.equalsIgnoreCase("updateSync")) {
                doHandleUpdateSync(curStateId, request);
                model = doInitModel(curStateId, request);
            } else {
                if (DiscoveryConstants.DEBUG)
                    CommonFunc.debug("returning saved model for curStateId=" + curStateId);
                // This may return null when neither the state nor the session holds a model.
                model = getModel(curStateId, request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ExcaliburException(e, "eXcalibur: " + e.getMessage());
        }
        return model;
    }

    /*
     * Helper method to construct the model
     */
    public ExcaliburComponentModel doInitModel(String curStateId,
            PageRequest request) throws Exception {

        // If the request carries no S_USR_NAME values, the names saved in this state's model are
        // reused instead.
        String[] userNames = ExcaliburUtil.getParameterValues(request,
                _handler, "S_USR_NAME");
        String simpleConcatenatedNames = "";
        if (null == userNames) {
            SDMPOSyncModel model = (SDMPOSyncModel) getModel(curStateId,
                    request);
            userNames = model.getUserNames();
        }
        // Every name starts as New, and a duplicate name collapses into one key. The names are
        // joined with "|" between entries only, so ["a","b","c"] gives "a|b|c" and an empty array
        // gives "" with an empty table.
        Hashtable userStatus = new Hashtable(userNames.length);
        for (int i = 0; i < userNames.length; i++) {
            simpleConcatenatedNames += userNames[i];
            userStatus.put(userNames[i], "New");
            if (i == userNames.length - 1)
                continue;
            simpleConcatenatedNames += "|";
        }

        _modelManager = getModelManager(request);
        XDConnection conn = _modelManager.getConnection();
        // The server cache is cleared so that users committed by a preceding sync show up in this
        // query.
        conn.invalidateServerCache();
        XDForm form = _modelManager.getDiscoveryClasses().getXDClass(conn,
                "CSM_CLASS_USER").getDefaultXDForm();
        XDFormProperty pName = _modelManager.getHrefCollection().getXDFormProperty(
                form, "CSM_PROP_USER_NAME");

        // The joined string becomes the filter value of the name property. Each name the query
        // returns overwrites its entry with Existing, and a returned name that was not submitted
        // is added as a new key.
        pName.setStringValue(simpleConcatenatedNames);
        XDItemSet is = form.getXDItemSet();
        is.executeQuery();
        boolean leave = true;
        // A do-while loop reads the first page before paging. getNextPage returning zero or less
        // ends the loop.
        do {
            for (int i = 0; i < is.getNumberOfRows(); i++) {
                userStatus.put(is.getStringValue(i, pName), "Existing");
            }
            leave = (is.getNextPage() <= 0);
        } while (!leave);

        //预填充数据
        SDMPOSyncModel model = new SDMPOSyncModel(conn, curStateId, ExcaliburUtil.getParameter(request, _handler, "page"));
        // The model is stored under the state id and the component name so that getModel can find
        // it on later events.
        model.setUserStatus(userStatus);
        model.setUserNames(userNames);

        ExcaliburUtil.setModel(curStateId, _handler.getComponentName(), request,
                model);
        return model;

    }

    /*
     * Inserts or modifies users from the submitted discovery values,
     * filling in the default password, locale and user group.
     */
    public void doHandleSync(String curStateId, PageRequest request) throws Exception {

        _modelManager = getModelManager(request);
        XDConnection conn = _modelManager.getConnection();
        XDForm userForm = _modelManager.getDiscoveryClasses().getXDClass(conn,
                "CSM_CLASS_USER").getDetailEditXDForm();

        // Rows are staged in this item set and sent in a single edit after the loop.
        XDItemSet insert = userForm.getXDItemSet();
        // SDMPODBNAMES lists column DB names. Each name is itself a parameter that holds one value
        // per submitted row.
        String[] mappings = ExcaliburUtil.getParameterValues(request, _handler,
                "SDMPODBNAMES");

        Hashtable map = new Hashtable();
        int numRows = -1;
        for (int i = 0; i < mappings.length; i++) {
            String[] value = ExcaliburUtil.getParameterValues(request, _handler,
                    mappings[i]);
            if (null == value)
                continue;
            map.put(mappings[i], value);
            // The row count comes from the first column present, so the other columns must have at
            // least as many values or value[index] fails. With no column present numRows stays -1
            // and nothing is inserted. For example, S_USR_NAME and S_EMAIL with three values each
            // give numRows 3.
            numRows = (numRows == -1) ? value.length : numRows;
        }

        XDFormProperty[] userFormProperties = userForm.getXDFormProperties();

        String defaultPasswd = ConstantsFactory.getConsts("DEFAULT_PASSWORD");
        String defaultLocale = ConstantsFactory.getConsts("DEFAULT_LOCALE");
        XDForm localeForm = conn.getXDClassByDBName(ConstantsFactory.getConsts("LOCALEDATA_CLASS_DBNAME"))
                .getDefaultXDForm();
        XDFormProperty localeProperty = localeForm.getXDFormPropertyByDBName(ConstantsFactory.getConsts("LOCALEID_DBNAME"));
        XDItemSet localeItemSet = localeForm.getXDItemSet();
        // The configured locale id must match exactly one locale object, or the method throws
        // before any user is staged.
        localeProperty.setStringValue(defaultLocale);
        localeItemSet.executeQuery();

        String localeObjectId = null;

        if (localeItemSet.getNumberOfRows() != 1) {
            throw (new Exception("The Default value of the User Locale, DEFAULT_LOCALE, specified in discovery.xml is INVALID"));
        }

        localeObjectId = localeItemSet.getXDItem(0).getObjectID();
        String group = ExcaliburUtil.getParameter(request, _handler, "GROUP");
        String defaultGroup = "";
        // An empty GROUP parameter falls back to the configured default group name, which must
        // also match exactly one group.
        if (group.equals(""))
            defaultGroup = ConstantsFactory.getConsts("DEFAULT_USERGROUP");
        else
            defaultGroup = group;

        XDForm userGroupForm = conn.getXDClassByDBName(ConstantsFactory.getConsts("USERGROUP_CLASS_DBNAME"))
                .getDefaultXDForm();
        XDFormProperty userGroupProperty = userGroupForm.getXDFormPropertyByDBName(ConstantsFactory.getConsts("USERGROUPNAME_DBNAME"));
        XDItemSet userGroupItemSet = userGroupForm.getXDItemSet();
        userGroupProperty.setStringValue(defaultGroup);
        userGroupItemSet.executeQuery();
        String userGroupObjectId = null;

        if (userGroupItemSet.getNumberOfRows() != 1) {
            throw (new Exception("The Default value of the User Group, DEFAULT_USERGROUP, specified in discovery.xml is INVALID"));
        }

        userGroupObjectId = userGroupItemSet.getXDItem(0).getObjectID();

        for (int index = 0; index < numRows; index++) {
            // Each new row is inserted at the front, so index 0 is always the row being filled.
            insert.insertRowAtBeginning();
            for (int i = 0; i < userFormProperties.length; i++) {
                XDFormProperty field = userFormProperties[i];

                // The password, locale and group fields always take the defaults or pointers, even
                // if a column with that DB name was submitted.
                if (field.getDBName().equals(ConstantsFactory.getConsts("USER_PASSWORD_DBNAME"))) {
                    insert.setStringValue(0, field, defaultPasswd);
                } else if (field.getDBName().equals(
                        ConstantsFactory.getConsts("USER_LOCALE_POINTER_DBNAME"))) {
                    insert.setPointerValue(0, field, conn.getXDObject(localeObjectId));
                } else if (field.getDBName().equals(
                        ConstantsFactory.getConsts("USER_USERGROUP_POINTER_DBNAME"))) {
                    insert.setPointerValue(0, field, conn.getXDObject(userGroupObjectId));
                } else if (map.get(field.getDBName()) != null) {
                    String value = ((String[]) map.get(field.getDBName()))[index];
                    // A blank value takes the field default. If that is still null and the field
                    // is required, "UNKNOWN" is stored.
                    if ((value == null) || ((value.trim().length() == 0))) {
                        value = field.getDefaultStringValue();
                    }

                    if ((value == null) && (field.isRequired())) {
                        value = "UNKNOWN";
                    }

                    // An overlong value is cut to two less than the storage length. For example, a
                    // 12-character value with storage 10 keeps its first 8 characters.
                    if (null != value && value.length() > field.getStorageLength()) {
                        value = value.substring(0, field.getStorageLength() - 2);
                    }
                    insert.setStringValue(0, field, value);
                }

            }
        }

        // The insert-or-modify operation is applied to every staged row in one edit, and the edit
        // is committed before the statuses are read.
        insert.setEditOperation(XDEditOperationENC.INSERTORMODIFY);
        insert.executeEdit();
        conn.commit();
        String failedMessages = "";
        for (int index = 0; index < numRows; index++) {
            if (insert.getEditStatus(index) == XDEditStatusENC.FAILED) {
                String message = insert.getEditMessage(index);
                // An empty edit message is replaced by the message of the row's exception.
                if ((message == null) || (message.equals("")))
                    message = insert.getEditXDException(index).getLocalizedMessage();
                System.out.println("   Failed message :" + message);
                failedMessages += " " + message;
            }
        }
        // The cache is cleared before the failures are thrown, so the next load still sees the
        // committed rows.
        conn.invalidateServerCache();
        if (failedMessages.length() > 0)
            throw new Exception("Failed message :" + failedMessages);
    }

    public void doHandleUpdateSync(String curStateId, PageRequest request)
            throws Exception {
        // This uses the same column collection as doHandleSync, but it loads and modifies existing
        // rows instead of inserting new ones.
        _modelManager = getModelManager(request);
        XDConnection conn = _modelManager.getConnection();
        XDForm userForm = _modelManager.getDiscoveryClasses().getXDClass(conn,
                "CSM_CLASS_USER").getDetailEditXDForm();

        XDItemSet insert = userForm.getXDItemSet();
        String[] mappings = ExcaliburUtil.getParameterValues(request, _handler,
                "SDMPODBNAMES");

        Hashtable map = new Hashtable();
        int numRows = -1;
        for (int i = 0; i < mappings.length; i++) {
            String[] value = ExcaliburUtil.getParameterValues(request, _handler,
                    mappings[i]);
            if (null == value)
                continue;
            map.put(mappings[i], value);
            numRows = (numRows == -1) ? value.length : numRows;
        }

        XDFormProperty[] userFormProperties = userForm.getXDFormProperties();

        // query the users to modify by their concatenated names
        String userNames[] = ExcaliburUtil.getParameterValues(request, _handler,
                "S_USR_NAME");
        String simpleConcatenatedNames = "";
        XDFormProperty pName = userForm.getXDFormPropertyByDBName("S_USR_NAME");
        for (int i = 0; i < userNames.length; i++) {
            simpleConcatenatedNames += userNames[i];
            if (i == userNames.length - 1)
                continue;
            simpleConcatenatedNames += "|";
        }
        // Querying the edit item set with the joined names loads the users to be modified into it.
        pName.setStringValue(simpleConcatenatedNames);
        insert.executeQuery();
        for (int index = 0; index < numRows; index++) {
            // The row whose name equals the index-th submitted name is found by scanning from row
            // 0. That name is paired with the index-th value of every column.
            int row = 0;
            while (!userNames[index].equals(insert.getStringValue(row, pName)))
                row++;
            for (int i = 0; i < userFormProperties.length; i++) {
                XDFormProperty field = userFormProperties[i];
                if (map.get(field.getDBName()) == null)
                    continue;

                String value[] = (String[]) map.get(field.getDBName());

                // The name column is skipped, so the key used for matching is never rewritten.
                if (field.getDBName().equals("S_USR_NAME"))
                    continue;
                String value1 = value[index];
                // The blank, default, UNKNOWN and truncation rules are the same as in
                // doHandleSync.
                if ((value1 == null) || ((value1.trim().length() == 0)))
                    value1 = field.getDefaultStringValue();
                if ((value1 == null) && field.isRequired())
                    value1 = "UNKNOWN";
                if (null != value1 && value1.length() > field.getStorageLength())
                    value1 = value1.substring(0, field.getStorageLength() - 2);
                insert.setStringValue(row, field, value1);
            }
        }

        insert.setEditOperation(XDEditOperationENC.MODIFY);
        insert.executeEdit();
        conn.commit();
        // Failures here are only printed, not thrown, so handleEvent still rebuilds the model.
        for (int index = 0; index < numRows; index++) {
            if (insert.getEditStatus(index) == XDEditStatusENC.FAILED)
                System.out.println("   Failed message :" + insert.getEditMessage(index));
        }
        conn.invalidateServerCache();
    }

    /**
     * The state-scoped model is tried first, then the model saved for the component in the
     * session. Null is returned if both are absent.
     */
    private SDMPOSyncModel getModel(String curStateId, PageRequest request)
            throws ExcaliburException, XDException {
        SDMPOSyncModel model = (SDMPOSyncModel) ExcaliburUtil.getModel(
                curStateId, _handler.getComponentName(), request);
        if (model == null) {
            model = (SDMPOSyncModel) ExcaliburUtil.getModel(_handler.getComponentName(),
                    request);
            if (model != null) {
                if (DiscoveryConstants.DEBUG)
                    CommonFunc.debug("Retrieved SDMPOSyncModel from the session");
            } else {
                if (DiscoveryConstants.DEBUG)
                    CommonFunc.debug("Could not get SDMPOSyncModel for state=" + curStateId);
            }
        }
        return model;
    }

    /**
     * Always returns false, meaning that no event of this handler redirects.
     */
    public boolean handlRedirectEvents(String event, String curStateId,
            PageRequest request) throws Exception {

        return false;
    }

    /**
     * The model manager is read from the servlet request's session. A lookup failure is printed
     * and rethrown unchanged.
     */
    private ModelManager getModelManager(PageRequest request) throws Exception {
        HttpServletRequest httpreq = request.getServletRequest();
        ModelManager mediator = null;
        try {
            mediator = SessionUtils.getModelManager(httpreq);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return mediator;
    }

    /**
     * This field is reassigned at the start of each operation and then used for that operation's
     * connection and class lookups.
     */
    private ModelManager _modelManager;
}
