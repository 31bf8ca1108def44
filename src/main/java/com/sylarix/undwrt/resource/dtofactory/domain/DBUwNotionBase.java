/*
 * Reads and writes UwNotion rows, keyed by FlowID, LogNo and LineNo and carried in UwNotionDto
 * objects with HandleText and Flag. The keyed methods prepare a statement on the shared DBManager,
 * bind parameters by position and then execute, so the bind calls must come between
 * prepareStatement and the execute call. The conditions-based methods append caller SQL after
 * Where and run it directly. Each method logs its statement and lets any database failure escape
 * as an Exception.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBUwNotionBase {
	/**
	 * Shared with subclasses; the bind calls take no statement argument, so the manager holds the
	 * statement between prepareStatement and the execute call.
	 */
	protected DBManager dbManager = null;

    private static Log logger = LogFactory.getLog(DBUwNotionBase.class);

    public DBUwNotionBase(DBManager dbManager) {
    	this.dbManager = dbManager;
    }

    /**
     * Parameter positions 1 to 5 follow the column list, so reordering the columns means
     * renumbering every setter.
     */
    public void insert(UwNotionDto uwNotionDto) throws Exception {
        String main = " Insert Into UwNotion ( FlowID, LogNo, LineNo, HandleText, Flag)";
        String stmt = main + " values(?,?,?,?,?)";
        // The quoted literal text is only built when debug logging is on, and is for reading only;
        // it is never executed.
        if (logger.isDebugEnabled()) {
          String strLog =  main + " values(" +
        "'"+uwNotionDto.getFlowID()+"'," +
        ""+uwNotionDto.getLogNo()+"," +
        ""+uwNotionDto.getLineNo()+"," +
        "'"+uwNotionDto.getHandleText()+"'," +
        "'"+uwNotionDto.getFlag()+"')";
          logger.debug(strLog);
        }
        dbManager.prepareStatement(stmt);
        dbManager.setString(1, uwNotionDto.getFlowID());
    	dbManager.setInt(2, uwNotionDto.getLogNo());
    	dbManager.setInt(3, uwNotionDto.getLineNo());
    	dbManager.setString(4, uwNotionDto.getHandleText());
    	dbManager.setString(5, uwNotionDto.getFlag());
        dbManager.executePreparedUpdate();
        logger.info("DBUwNotionBase.insert() success!");
    }

    /**
     * Prepares once, rebinds all five parameters and adds a batch entry per element, then runs the
     * batch once. A non-UwNotionDto element throws ClassCastException, and because nothing runs
     * until the loop ends, the batch is never executed by that call.
     */
    public void insertAll(Collection uwNotionDtoList) throws Exception {
        String main = " Insert Into UwNotion ( FlowID, LogNo, LineNo, HandleText, Flag)";
        String stmt = main + " values(?,?,?,?,?)";
        logger.debug(stmt);
        dbManager.prepareStatement(stmt);
        Iterator iterator=uwNotionDtoList.iterator();
        while (iterator.hasNext()) {
        UwNotionDto uwNotionDto= (UwNotionDto) iterator.next();
        dbManager.setString(1, uwNotionDto.getFlowID());
    	dbManager.setInt(2, uwNotionDto.getLogNo());
    	dbManager.setInt(3, uwNotionDto.getLineNo());
    	dbManager.setString(4, uwNotionDto.getHandleText());
    	dbManager.setString(5, uwNotionDto.getFlag());
        dbManager.addBatch();
        }
        // The data-log line before and after the batch lets a log with only the first line show
        // that the batch did not finish.
        UndwrtLogger.printData("[车险核批bug查找E]"+"	"+stmt);
        dbManager.executePreparedUpdateBatch();
        UndwrtLogger.printData("[车险核批bug查找O]"+"	"+stmt);
        logger.info("DBUwNotionBase.insertAll() success!");
    }

    /**
     * Deletes by full key; the affected-row count is discarded, so a missing row goes unnoticed.
     */
    public void delete(String FlowID,int LogNo,int LineNo) throws Exception {
        String stmt = " Delete From UwNotion Where " +
        " FlowID = ?" +
        " And " +
        " LogNo = ?" +
        " And " +
        " LineNo = ?";
        if (logger.isDebugEnabled()) {
            String strLog = "Delete From UwNotion Where " +
        " FlowID = '"+FlowID+"'" +
        " And " +
        " LogNo = "+LogNo+"" +
        " And " +
        " LineNo = "+LineNo+"";
            logger.debug(strLog);
        }
        dbManager.prepareStatement(stmt);
        dbManager.setString(1, FlowID);
        dbManager.setInt(2, LogNo);
        dbManager.setInt(3, LineNo);
        dbManager.executePreparedUpdate();
        logger.info("DBUwNotionBase.delete() success!");
    }

    /**
     * Only HandleText and Flag change; the key fields of the DTO just select the row, so a key
     * cannot be changed here.
     */
    public void update(UwNotionDto uwNotionDto)  throws Exception {
        String stmt = " Update UwNotion Set " +
        "HandleText = ?," +
        " Flag = ?" +
        " Where " +
        " FlowID = ?" +
        " And " +
        " LogNo = ?" +
        " And " +
        " LineNo = ?";
        // Unlike the executed statement, this text lists all five columns in its Set clause.
        if (logger.isDebugEnabled()) {
            String str =
        "Update UwNotion Set " +
        " FlowID = '"+uwNotionDto.getFlowID()+"'," +
        " LogNo = "+uwNotionDto.getLogNo()+"," +
        " LineNo = "+uwNotionDto.getLineNo()+"," +
        " HandleText = '"+uwNotionDto.getHandleText()+"'," +
        " Flag = '"+uwNotionDto.getFlag()+"'" +
        " Where " +
        " FlowID = '"+uwNotionDto.getFlowID()+"'" +
        " And " +
        " LogNo = "+uwNotionDto.getLogNo()+"" +
        " And " +
        " LineNo = "+uwNotionDto.getLineNo()+"";
            logger.debug(str);
        }

            dbManager.prepareStatement(stmt);
                    	dbManager.setString(1, uwNotionDto.getHandleText());
                    	dbManager.setString(2, uwNotionDto.getFlag());
                        dbManager.setString(3, uwNotionDto.getFlowID());
                    	dbManager.setInt(4, uwNotionDto.getLogNo());
                    	dbManager.setInt(5, uwNotionDto.getLineNo());
            dbManager.executePreparedUpdate();

        logger.info("DBUwNotionBase.update() success!");
    }

    /**
     * Returns a new DTO from the first matching row, with columns read by position in Select
     * order, or null when no row matches.
     */
    public UwNotionDto findByPrimaryKey(String FlowID,int LogNo,int LineNo) throws Exception {
        String main = "" +
        " Select FlowID, LogNo, LineNo, HandleText, Flag From UwNotion";
        String where = " Where " +
        " FlowID = ?" +
        " And " +
        " LogNo = ?" +
        " And " +
        " LineNo = ?";

        String stmt = main + where;
        UwNotionDto uwNotionDto = null;

        if (logger.isDebugEnabled()) {
            String strLog = main + " Where " +
        " FlowID = '"+FlowID+"'" +
        " And " +
        " LogNo = "+LogNo+"" +
        " And " +
        " LineNo = "+LineNo+"";
            logger.debug(strLog);
        }
        dbManager.prepareStatement(stmt);
        dbManager.setString(1, FlowID);
    	dbManager.setInt(2, LogNo);
    	dbManager.setInt(3, LineNo);
        ResultSet rs = dbManager.executePreparedQuery();
        if (rs.next()) {
        uwNotionDto = new UwNotionDto();
        uwNotionDto.setFlowID(dbManager.getString(rs, 1));
        uwNotionDto.setLogNo(dbManager.getInt(rs, 2));
        uwNotionDto.setLineNo(dbManager.getInt(rs, 3));
        uwNotionDto.setHandleText(dbManager.getString(rs, 4));
        uwNotionDto.setFlag(dbManager.getString(rs, 5));
            logger.info("DBUwNotionBase.findByPrimaryKey() success!");
        } else {
            logger.info("DBUwNotionBase.findByPrimaryKey() failure!");
        }
        rs.close();
        return uwNotionDto;
    }


    /**
     * Appends the caller's conditions as raw SQL after Where. pageNo 0 returns every row; a pageNo
     * p above 0 returns at most rowsPerPage rows after the first rowsPerPage*(p-1). For pageNo 3
     * and rowsPerPage 10, locate gets 20 and the loop stops when n reaches 11, keeping ten.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception
    {
        String stmt = "Select FlowID, LogNo, LineNo, HandleText, Flag From UwNotion Where " + conditions;
        logger.debug(stmt);
        Collection collUwNotion = new ArrayList();
        UwNotionDto uwNotionDto = null;
        ResultSet rs = dbManager.executeQuery(stmt);
        int n = 0;
        // skip the rows of the earlier pages; pageNo 0 reads all rows
        if (pageNo > 1) {
            dbManager.locate(rs, (rowsPerPage * (pageNo - 1)));
        }
        while (rs.next()) {
            n++;
            // The row that pushes n past rowsPerPage is fetched but dropped by the break. With
            // pageNo 1 nothing is skipped.
            if (pageNo > 0) {
                if (n > rowsPerPage) {
                    break;
                }
            }
        uwNotionDto = new UwNotionDto();
        uwNotionDto.setFlowID(dbManager.getString(rs, 1));
        uwNotionDto.setLogNo(dbManager.getInt(rs, 2));
        uwNotionDto.setLineNo(dbManager.getInt(rs, 3));
        uwNotionDto.setHandleText(dbManager.getString(rs, 4));
        uwNotionDto.setFlag(dbManager.getString(rs, 5));
        collUwNotion.add(uwNotionDto);
  	}
        rs.close();
        logger.info("DBUwNotionBase.findByConditions() success!");
        return collUwNotion;
    }

    /**
     * pageNo 0 turns off both the skip and the row limit.
     */
    public Collection findByConditions(String conditions) throws Exception
    {
        return findByConditions(conditions, 0, 0);
    }

    /**
     * Returns the count from executeUpdate; conditions must be a whole predicate, such as 1=1 to
     * match every row.
     */
    public int deleteByConditions(String conditions) throws Exception {
        int n = 0;
        String stmt = "Delete From UwNotion Where " + conditions;
        logger.debug(stmt);
        n = dbManager.executeUpdate(stmt);
        logger.info("DBUwNotionBase.deleteByConditions() success!");
        return n;
    }

    /**
     * count(*) always yields one row, so its value replaces the starting -1.
     */
    public int getCount(String conditions) throws Exception {
        int count = -1;
        String sql = "Select count(*) from UwNotion Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        rs.next();
        count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBUwNotionBase.getCount() success!");
        return count;
    }

}
