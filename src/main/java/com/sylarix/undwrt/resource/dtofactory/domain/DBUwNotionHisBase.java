/*
 * Gives the UwNotionHis table the same row operations as the UwNotion class above, moving
 * UwNotionHisDto objects that carry FlowID, LogNo and LineNo as the key and HandleText and Flag as
 * data. Keyed operations run a fixed sequence on the shared DBManager: prepareStatement,
 * positional setters, then one execute call. Condition-based queries, counts and deletes instead
 * splice caller text after Where and call executeQuery or executeUpdate. Failures propagate
 * unchanged as Exception.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwNotionHisDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBUwNotionHisBase {
	/**
	 * Protected so subclasses such as DBUwNotionHis reuse it; the statement being bound lives
	 * inside it from prepare until execute.
	 */
	protected DBManager dbManager = null;

    private static Log logger = LogFactory.getLog(DBUwNotionHisBase.class);

    public DBUwNotionHisBase(DBManager dbManager) {
    	this.dbManager = dbManager;
    }

    /**
     * Writes one UwNotionHis row; setter index n binds the nth column of the Insert list.
     */
    public void insert(UwNotionHisDto uwNotionHisDto) throws Exception {
        String main = " Insert Into UwNotionHis ( FlowID, LogNo, LineNo, HandleText, Flag)";
        String stmt = main + " values(?,?,?,?,?)";
        // Builds a readable version with the values inlined, only when debug is enabled, purely
        // for the log.
        if (logger.isDebugEnabled()) {
          String strLog =  main + " values(" +
        "'"+uwNotionHisDto.getFlowID()+"'," +
        ""+uwNotionHisDto.getLogNo()+"," +
        ""+uwNotionHisDto.getLineNo()+"," +
        "'"+uwNotionHisDto.getHandleText()+"'," +
        "'"+uwNotionHisDto.getFlag()+"')";
          logger.debug(strLog);
        }
        dbManager.prepareStatement(stmt);
        dbManager.setString(1, uwNotionHisDto.getFlowID());
    	dbManager.setInt(2, uwNotionHisDto.getLogNo());
    	dbManager.setInt(3, uwNotionHisDto.getLineNo());
    	dbManager.setString(4, uwNotionHisDto.getHandleText());
    	dbManager.setString(5, uwNotionHisDto.getFlag());
        dbManager.executePreparedUpdate();
        logger.info("DBUwNotionHisBase.insert() success!");
    }

    /**
     * Binds and batches each element in turn on a single prepared statement, sending all rows in
     * one executePreparedUpdateBatch call at the end. An element of another type stops the loop
     * with ClassCastException before anything is executed; an empty collection adds no entries.
     */
    public void insertAll(Collection uwNotionHisDtoList) throws Exception {
        String main = " Insert Into UwNotionHis ( FlowID, LogNo, LineNo, HandleText, Flag)";
        String stmt = main + " values(?,?,?,?,?)";
        logger.debug(stmt);
        dbManager.prepareStatement(stmt);
        Iterator iterator=uwNotionHisDtoList.iterator();
        while (iterator.hasNext()) {
        UwNotionHisDto uwNotionHisDto= (UwNotionHisDto) iterator.next();
        dbManager.setString(1, uwNotionHisDto.getFlowID());
    	dbManager.setInt(2, uwNotionHisDto.getLogNo());
    	dbManager.setInt(3, uwNotionHisDto.getLineNo());
    	dbManager.setString(4, uwNotionHisDto.getHandleText());
    	dbManager.setString(5, uwNotionHisDto.getFlag());
        dbManager.addBatch();
        }
        dbManager.executePreparedUpdateBatch();
        logger.info("DBUwNotionHisBase.insertAll() success!");
    }

    /**
     * Removes the row with this exact key; how many rows were removed is not returned.
     */
    public void delete(String FlowID,int LogNo,int LineNo) throws Exception {
        String stmt = " Delete From UwNotionHis Where " +
        " FlowID = ?" +
        " And " +
        " LogNo = ?" +
        " And " +
        " LineNo = ?";
        if (logger.isDebugEnabled()) {
            String strLog = "Delete From UwNotionHis Where " +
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
        logger.info("DBUwNotionHisBase.delete() success!");
    }

    /**
     * Rewrites HandleText and Flag for the keyed row; FlowID, LogNo and LineNo appear only in the
     * Where clause.
     */
    public void update(UwNotionHisDto uwNotionHisDto)  throws Exception {
        String stmt = " Update UwNotionHis Set " +
        "HandleText = ?," +
        " Flag = ?" +
        " Where " +
        " FlowID = ?" +
        " And " +
        " LogNo = ?" +
        " And " +
        " LineNo = ?";
        // The logged Set clause shows all five columns, though only two are bound for the real
        // update.
        if (logger.isDebugEnabled()) {
            String str =
        "Update UwNotionHis Set " +
        " FlowID = '"+uwNotionHisDto.getFlowID()+"'," +
        " LogNo = "+uwNotionHisDto.getLogNo()+"," +
        " LineNo = "+uwNotionHisDto.getLineNo()+"," +
        " HandleText = '"+uwNotionHisDto.getHandleText()+"'," +
        " Flag = '"+uwNotionHisDto.getFlag()+"'" +
        " Where " +
        " FlowID = '"+uwNotionHisDto.getFlowID()+"'" +
        " And " +
        " LogNo = "+uwNotionHisDto.getLogNo()+"" +
        " And " +
        " LineNo = "+uwNotionHisDto.getLineNo()+"";
            logger.debug(str);
        }

            // Indexes 1 and 2 fill the Set clause, and 3 to 5 fill the key in the Where clause.
            dbManager.prepareStatement(stmt);
                    	dbManager.setString(1, uwNotionHisDto.getHandleText());
                    	dbManager.setString(2, uwNotionHisDto.getFlag());
                    	dbManager.setString(3, uwNotionHisDto.getFlowID());
                    	dbManager.setInt(4, uwNotionHisDto.getLogNo());
                    	dbManager.setInt(5, uwNotionHisDto.getLineNo());
            dbManager.executePreparedUpdate();

        logger.info("DBUwNotionHisBase.update() success!");
    }

    /**
     * Null means no row had this key; otherwise the first row is copied field by field, column n
     * to the nth field of the Select list.
     */
    public UwNotionHisDto findByPrimaryKey(String FlowID,int LogNo,int LineNo) throws Exception {
        String main = "" +
        " Select FlowID, LogNo, LineNo, HandleText, Flag From UwNotionHis";
        String where = " Where " +
        " FlowID = ?" +
        " And " +
        " LogNo = ?" +
        " And " +
        " LineNo = ?";

        String stmt = main + where;
        UwNotionHisDto uwNotionHisDto = null;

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
        uwNotionHisDto = new UwNotionHisDto();
        uwNotionHisDto.setFlowID(dbManager.getString(rs, 1));
        uwNotionHisDto.setLogNo(dbManager.getInt(rs, 2));
        uwNotionHisDto.setLineNo(dbManager.getInt(rs, 3));
        uwNotionHisDto.setHandleText(dbManager.getString(rs, 4));
        uwNotionHisDto.setFlag(dbManager.getString(rs, 5));
            logger.info("DBUwNotionHisBase.findByPrimaryKey() success!");
        } else {
            logger.info("DBUwNotionHisBase.findByPrimaryKey() failure!");
        }
        rs.close();
        return uwNotionHisDto;
    }


    /**
     * Paged read over raw conditions. The offset given to locate is rowsPerPage*(pageNo-1), and
     * only when pageNo exceeds 1; after that n counts fetched rows and the loop quits once n
     * passes rowsPerPage. For pageNo 2 and rowsPerPage 5 it skips 5 and keeps rows 6 to 10; pageNo
     * 0 keeps all.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception
    {
        String stmt = "Select FlowID, LogNo, LineNo, HandleText, Flag From UwNotionHis Where " + conditions;
        logger.debug(stmt);
        Collection collUwNotionHis = new ArrayList();
        UwNotionHisDto uwNotionHisDto = null;
        ResultSet rs = dbManager.executeQuery(stmt);
        int n = 0;
        // skip the rows of the earlier pages; pageNo 0 reads all rows
        if (pageNo > 1) {
            dbManager.locate(rs, (rowsPerPage * (pageNo - 1)));
        }
        while (rs.next()) {
            n++;
            // A positive pageNo with rowsPerPage 0 breaks on the first row and returns an empty
            // collection.
            if (pageNo > 0) {
                if (n > rowsPerPage) {
                    break;
                }
            }
        uwNotionHisDto = new UwNotionHisDto();
        uwNotionHisDto.setFlowID(dbManager.getString(rs, 1));
        uwNotionHisDto.setLogNo(dbManager.getInt(rs, 2));
        uwNotionHisDto.setLineNo(dbManager.getInt(rs, 3));
        uwNotionHisDto.setHandleText(dbManager.getString(rs, 4));
        uwNotionHisDto.setFlag(dbManager.getString(rs, 5));
        collUwNotionHis.add(uwNotionHisDto);
  	}
        rs.close();
        logger.info("DBUwNotionHisBase.findByConditions() success!");
        return collUwNotionHis;
    }

    /**
     * Unpaged form: with pageNo 0 the size check and the skip never apply, so rowsPerPage is
     * ignored.
     */
    public Collection findByConditions(String conditions) throws Exception
    {
        return findByConditions(conditions, 0, 0);
    }

    /**
     * conditions goes in verbatim after Where; the number returned is whatever executeUpdate
     * reports for the delete.
     */
    public int deleteByConditions(String conditions) throws Exception {
        int n = 0;
        String stmt = "Delete From UwNotionHis Where " + conditions;
        logger.debug(stmt);
        n = dbManager.executeUpdate(stmt);
        logger.info("DBUwNotionHisBase.deleteByConditions() success!");
        return n;
    }

    /**
     * Reads the single count(*) row; -1 is only a placeholder that a successful query always
     * overwrites.
     */
    public int getCount(String conditions) throws Exception {
        int count = -1;
        String sql = "Select count(*) from UwNotionHis Where " + conditions;
        logger.debug(sql);
        ResultSet rs = dbManager.executeQuery(sql);
        rs.next();
        count = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBUwNotionHisBase.getCount() success!");
        return count;
    }

}
