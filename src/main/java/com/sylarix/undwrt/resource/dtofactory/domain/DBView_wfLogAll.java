/*
 * Reads rows of the workflow log view into View_wfLogAllDto objects, one page at a time.
 * findByStatement takes a query text from the caller, sorts it newest flow-in time first, runs it
 * through the inherited dbManager, moves to the page's first row and copies each row's forty
 * columns into a DTO by position.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.View_wfLogAllDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

public class DBView_wfLogAll extends DBView_wfLogAllBase {
    private static Logger logger = Logger.getLogger(DBView_wfLogAll.class);

    /**
     * The manager is passed to the base class; findByStatement uses the inherited dbManager rather
     * than a field of this class.
     */
    public DBView_wfLogAll(DBManager dbManager) {
        super(dbManager);
    }

    /**
     * A pageNo of zero or less returns every row, while a positive pageNo returns at most
     * rowsPerPage rows. For example, pageNo 3 with rowsPerPage 20 skips 40 rows and returns rows
     * 41 to 60.
     */
    public Collection findByStatement(String statement, int pageNo, int rowsPerPage,
            boolean blnAll) throws Exception {
        // The sort is appended as plain text, so the caller's statement must not already carry its
        // own order by clause.
        statement = new StringBuffer(String.valueOf(statement)).append(" order by flowintime desc").toString();
        Collection coll = new ArrayList();
        View_wfLogAllDto dto = null;
        ResultSet rst = dbManager.executeQuery(statement);
        int i = 0; // record count
        // jump to the first record of the page
        if (pageNo > 1) {
            // For page 1 no skip is needed, so the cursor starts at the first row.
            dbManager.locate(rst, rowsPerPage * (pageNo - 1));
        }
        while (rst.next()) {
            i++;
            // i counts rows read for this page, so the loop stops on reading row rowsPerPage plus
            // one; when pageNo is zero or less this limit never applies.
            if (pageNo > 0 && i > rowsPerPage) {
                break;
            }

            dto = new View_wfLogAllDto();

            // Columns are read by position, so the query must select the view's columns in exactly
            // this order, from 1 through 40.
            dto.setFlowID(dbManager.getString(rst, 1));
            dto.setLogNo(dbManager.getLong(rst, 2));
            dto.setModelNo(dbManager.getLong(rst, 3));
            dto.setNodeNo(dbManager.getLong(rst, 4));
            dto.setNodeName(dbManager.getString(rst, 5));
            dto.setDeptCode(dbManager.getString(rst, 6));
            dto.setDeptName(dbManager.getString(rst, 7));
            dto.setOperatorCode(dbManager.getString(rst, 8));
            dto.setOperatorName(dbManager.getString(rst, 9));
            dto.setFlowInTime(dbManager.getString(rst, 10));
            dto.setTimeLimit(dbManager.getLong(rst, 11));
            dto.setHandleTime(dbManager.getString(rst, 12));
            dto.setSubmitTime(dbManager.getString(rst, 13));
            dto.setNodeStatus(dbManager.getString(rst, 14));
            dto.setFlowStatus(dbManager.getString(rst, 15));
            dto.setPackageID(dbManager.getString(rst, 16));
            dto.setBusinessType(dbManager.getString(rst, 17));
            dto.setBusinessNo(dbManager.getString(rst, 18));
            dto.setContractNo(dbManager.getString(rst, 19));
            dto.setClassCode(dbManager.getString(rst, 20));
            dto.setRiskCode(dbManager.getString(rst, 21));
            dto.setMakeCom(dbManager.getString(rst, 22));
            dto.setComCode(dbManager.getString(rst, 23));
            dto.setHandlerCode(dbManager.getString(rst, 24));
            dto.setHandler1Code(dbManager.getString(rst, 25));
            dto.setRelateFlowID(dbManager.getString(rst, 26));
            dto.setRelateLogNo(dbManager.getLong(rst, 27));
            dto.setPosX(dbManager.getLong(rst, 28));
            dto.setPosY(dbManager.getLong(rst, 29));
            dto.setFlag(dbManager.getString(rst, 30));
            dto.setLicenseNo(dbManager.getString(rst,31));
            dto.setRelateContractNo(dbManager.getString(rst,32));
            dto.setRiskCategory(dbManager.getString(rst,33));
            dto.setInsuredCode(dbManager.getString(rst,34));
            dto.setInsuredName(dbManager.getString(rst,35));
            dto.setIdentifyType(dbManager.getString(rst,36));
            dto.setIdentifyNumber(dbManager.getString(rst,37));
            dto.setReinsStatus(dbManager.getString(rst,38));
            dto.setPolicyNo(dbManager.getString(rst,39));
            dto.setClaimNo(dbManager.getString(rst,40));
            
            coll.add(dto);
        }

        // A page with fewer rows than rowsPerPage gives a shorter collection, and no rows give an
        // empty one.
        rst.close();

        return coll;
    }

    
}
