/*
 * Maps rows of the UwRedList table to and from UwRedListDto objects through a DBManager passed in
 * at construction. The keyed methods (insert, insertAll, update, delete, findByPrimaryKey) follow
 * the same order: prepare a statement on the manager, bind each parameter by position, then
 * execute. The setters and execute calls take no statement argument, so they act on the statement
 * this manager prepared last. The condition-based methods (findByConditions, deleteByConditions,
 * getCount) instead append a caller-supplied SQL predicate after "Where" and run it as plain text.
 * When debug logging is on, the keyed methods also log a readable copy of their SQL with the
 * values inlined, but only the placeholder form is executed.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwRedListDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * DB Class For Entity
 * Changed by Tables:UwRedList
 * VO Class:UwRedListDto
 */
public class DBUwRedListBase{
    /**
     * Set once by the constructor and protected so subclasses can run their own statements on the
     * same manager; each method here prepares and executes on it within a single call.
     */
    protected DBManager dbManager = null;
    private static Log logger = LogFactory.getLog(DBUwRedListBase.class);

    /**
     * constructor
     */
    public DBUwRedListBase(DBManager dbManager){
        this.dbManager = dbManager;
    }
    /**
     * insert a new record to database
     * @param uwRedListDto
     */
    public void insert( UwRedListDto uwRedListDto )
            throws Exception{
        // prepare statement
        String mainStatement = " Insert Into UwRedList"+
                " ( RedlistNo, InsuredCode, InsuredName, IdentifyNumber,"+
                " Redlistlevel, MakeCom, OperatorCode, InputDate,"+
                " PhoneNumber, Remark, Flag)";
        // Eleven placeholders, one per listed column and in the same order; the setters below bind
        // by these positions, so adding a column means changing the column list, the placeholders
        // and every later index together.
        String statement = mainStatement  +
                " values(?,?,?,?,?,?,?,?,?,?,?)";
        // The inlined copy is built only when debug is enabled, which avoids eleven getter calls
        // and string joins otherwise; RedlistNo is left unquoted because it is bound as an int.
        if (logger.isDebugEnabled()){
            String debugStatement = mainStatement +
                    " values(" +
                    "" + uwRedListDto.getRedlistNo() + "," +
                    "'" + uwRedListDto.getInsuredCode() + "'," +
                    "'" + uwRedListDto.getInsuredName() + "'," +
                    "'" + uwRedListDto.getIdentifyNumber() + "'," +
                    "'" + uwRedListDto.getRedlistlevel() + "'," +
                    "'" + uwRedListDto.getMakeCom() + "'," +
                    "'" + uwRedListDto.getOperatorCode() + "'," +
                    "'" + uwRedListDto.getInputDate() + "'," +
                    "'" + uwRedListDto.getPhoneNumber() + "'," +
                    "'" + uwRedListDto.getRemark() + "'," +
                    "'" + uwRedListDto.getFlag() + "'" +
                    ")";
            logger.debug(debugStatement);
        }
        // precompile scrap
        dbManager.prepareStatement(statement);

        // set paramters
        dbManager.setInt(1, uwRedListDto.getRedlistNo());
        dbManager.setString(2, uwRedListDto.getInsuredCode());
        dbManager.setString(3, uwRedListDto.getInsuredName());
        dbManager.setString(4, uwRedListDto.getIdentifyNumber());
        dbManager.setString(5, uwRedListDto.getRedlistlevel());
        dbManager.setString(6, uwRedListDto.getMakeCom());
        dbManager.setString(7, uwRedListDto.getOperatorCode());
        // InputDate is bound as a DateTime at position 8, the only non-text value besides the int
        // key.
        dbManager.setDateTime(8, uwRedListDto.getInputDate());
        dbManager.setString(9, uwRedListDto.getPhoneNumber());
        dbManager.setString(10, uwRedListDto.getRemark());
        dbManager.setString(11, uwRedListDto.getFlag());

        // execute update
        dbManager.executePreparedUpdate();
        // Reached only if the execute did not throw; a database failure propagates as the declared
        // Exception and this line is skipped.
        logger.info("DBUwRedListBase.insert() success!");
    }

    /**
     * persist all uwRedListDto to the database
     * @param uwRedListCollection
     */
    public void insertAll( Collection uwRedListCollection)
            throws Exception{
        // prepare statement
        String mainStatement = " Insert Into UwRedList"+
                " ( RedlistNo, InsuredCode, InsuredName, IdentifyNumber,"+
                " Redlistlevel, MakeCom, OperatorCode, InputDate,"+
                " PhoneNumber, Remark, Flag)";
        // Same column list and placeholders as insert, but prepared once here and reused for every
        // element of the collection.
        String statement = mainStatement  +
                " values(?,?,?,?,?,?,?,?,?,?,?)";
        // Only the placeholder form is logged, since no per-element inlined copy is built.
        logger.debug(statement);
        // precompile scrap
        dbManager.prepareStatement(statement);
        UwRedListDto uwRedListDto = null;
        // Each element must be a UwRedListDto, or the cast throws ClassCastException; rows are
        // only queued inside the loop. An empty collection skips the loop and still reaches the
        // batch execute with nothing queued.
        for (Iterator i = uwRedListCollection.iterator(); i.hasNext();){
            uwRedListDto = (UwRedListDto)i.next();
            // set paramters
            dbManager.setInt(1, uwRedListDto.getRedlistNo());
            dbManager.setString(2, uwRedListDto.getInsuredCode());
            dbManager.setString(3, uwRedListDto.getInsuredName());
            dbManager.setString(4, uwRedListDto.getIdentifyNumber());
            dbManager.setString(5, uwRedListDto.getRedlistlevel());
            dbManager.setString(6, uwRedListDto.getMakeCom());
            dbManager.setString(7, uwRedListDto.getOperatorCode());
            dbManager.setDateTime(8, uwRedListDto.getInputDate());
            dbManager.setString(9, uwRedListDto.getPhoneNumber());
            dbManager.setString(10, uwRedListDto.getRemark());
            dbManager.setString(11, uwRedListDto.getFlag());
            // Queues the current eleven bindings; the next pass overwrites the same positions
            // before queuing again.
            dbManager.addBatch();
        }
        // execute batch
        dbManager.executePreparedUpdateBatch();
        // Logged once for the whole batch, not once per row.
        logger.info("DBUwRedListBase.insertAll() success!");
    }
    /**
     * delete by primary key
     * @param redlistNo
     */
    public void delete( int redlistNo)
            throws Exception{
        // prepare statement
        String statement = " Delete From UwRedList"+
                " Where "+
                " RedlistNo = ?";
        // The row is chosen by RedlistNo alone; the affected-row count is not read, so a key with
        // no matching row returns normally, just like a successful delete.
        if (logger.isDebugEnabled()){
            String debugStatement ="Delete From UwRedList"+
                " Where "+
                " RedlistNo = "+ redlistNo + "";
            logger.debug(debugStatement);
        }
        // prepare statement
        dbManager.prepareStatement(statement);

        // set paramters
        dbManager.setInt(1, redlistNo);

        // execute update
        dbManager.executePreparedUpdate();
        logger.info("DBUwRedListBase.delete() success!");
    }

    /**
     * update
     * @param uwRedListDto
     */
    public void update( UwRedListDto uwRedListDto)
            throws Exception{

        // prepare statement
        String statement = " Update UwRedList"+
                " Set InsuredCode = ?,"+
                " InsuredName = ?,"+
                " IdentifyNumber = ?,"+
                " Redlistlevel = ?,"+
                " MakeCom = ?,"+
                " OperatorCode = ?,"+
                " InputDate = ?,"+
                " PhoneNumber = ?,"+
                " Remark = ?,"+
                " Flag = ?"+
                " Where  RedlistNo = ?";
        // The key RedlistNo appears only in the Where clause, so this update can change every
        // other column but never the key itself.
        if (logger.isDebugEnabled()){
            String debugStatement = "Update UwRedList"+
                " Set "+
                " RedlistNo = "+ uwRedListDto.getRedlistNo() + "," +
                " InsuredCode = " +"'"+ uwRedListDto.getInsuredCode() + "'," +
                " InsuredName = " +"'"+ uwRedListDto.getInsuredName() + "'," +
                " IdentifyNumber = " +"'"+ uwRedListDto.getIdentifyNumber() + "'," +
                " Redlistlevel = " +"'"+ uwRedListDto.getRedlistlevel() + "'," +
                " MakeCom = " +"'"+ uwRedListDto.getMakeCom() + "'," +
                " OperatorCode = " +"'"+ uwRedListDto.getOperatorCode() + "'," +
                " InputDate = " +"'"+ uwRedListDto.getInputDate() + "'," +
                " PhoneNumber = " +"'"+ uwRedListDto.getPhoneNumber() + "'," +
                " Remark = " +"'"+ uwRedListDto.getRemark() + "'," +
                " Flag = " +"'"+ uwRedListDto.getFlag() + "'"+
                " Where "+
                " RedlistNo = "+ uwRedListDto.getRedlistNo() + "";
            logger.debug(debugStatement);
        }
        // prepare statement
        dbManager.prepareStatement(statement);

        // set paramters
        dbManager.setString(1, uwRedListDto.getInsuredCode());
        // All ten non-key columns are overwritten from the DTO. A caller changing one field should
        // start from a fully loaded DTO, for example from findByPrimaryKey, so the other columns
        // keep their stored values.
        dbManager.setString(2, uwRedListDto.getInsuredName());
        dbManager.setString(3, uwRedListDto.getIdentifyNumber());
        dbManager.setString(4, uwRedListDto.getRedlistlevel());
        dbManager.setString(5, uwRedListDto.getMakeCom());
        dbManager.setString(6, uwRedListDto.getOperatorCode());
        dbManager.setDateTime(7, uwRedListDto.getInputDate());
        dbManager.setString(8, uwRedListDto.getPhoneNumber());
        dbManager.setString(9, uwRedListDto.getRemark());
        dbManager.setString(10, uwRedListDto.getFlag());
        // The key is bound last, at position 11, because its placeholder follows the ten Set
        // placeholders.
        dbManager.setInt(11, uwRedListDto.getRedlistNo());
        // execute update
        dbManager.executePreparedUpdate();
        logger.info("DBUwRedListBase.update() success!");
    }

    /****
     *  Find UwRedListDto  according to the primary key below
     * @param redlistNo
     * @return UwRedListDto
     */
    public UwRedListDto findByPrimaryKey( int redlistNo )
            throws Exception{
        // Stays null unless a row is found, so a missing key is reported to the caller as a null
        // return.
        UwRedListDto uwRedListDto = null;
        String mainStatement =  " Select RedlistNo, InsuredCode, InsuredName, IdentifyNumber,"+
                " Redlistlevel, MakeCom, OperatorCode, InputDate,"+
                " PhoneNumber, Remark, Flag From UwRedList";
        String statement = mainStatement + " Where "+
                " RedlistNo = ?";
        if (logger.isDebugEnabled()){
            String debugStatement =  mainStatement + " Where "+
                " RedlistNo = " + redlistNo + "";
            logger.debug(debugStatement);
        }
        // prepare statement
        dbManager.prepareStatement(statement);

        // set paramter
        dbManager.setInt(1, redlistNo);

        // execute query
        ResultSet resultSet = dbManager.executePreparedQuery();
        // Only the first row is read; since the lookup is on the key, at most one row is expected.
        if (resultSet.next()){
            uwRedListDto = new UwRedListDto();
            uwRedListDto.setRedlistNo(dbManager.getInt(resultSet, 1));
            uwRedListDto.setInsuredCode(dbManager.getString(resultSet, 2));
            uwRedListDto.setInsuredName(dbManager.getString(resultSet, 3));
            uwRedListDto.setIdentifyNumber(dbManager.getString(resultSet, 4));
            uwRedListDto.setRedlistlevel(dbManager.getString(resultSet, 5));
            uwRedListDto.setMakeCom(dbManager.getString(resultSet, 6));
            uwRedListDto.setOperatorCode(dbManager.getString(resultSet, 7));
            // InputDate is read back as a DateTime at YEAR_TO_SECOND precision, while the other
            // columns are read as text or int.
            uwRedListDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND ,8));
            uwRedListDto.setPhoneNumber(dbManager.getString(resultSet, 9));
            uwRedListDto.setRemark(dbManager.getString(resultSet, 10));
            uwRedListDto.setFlag(dbManager.getString(resultSet, 11));
            logger.info("DBUwRedListBase.findByPrimaryKey() success!");
        }else{
            logger.info("DBUwRedListBase.findByPrimaryKey() failure!");
        }
        // Closed on both the found and not-found branches before returning.
        resultSet.close();
        return uwRedListDto;
    }

    /**
     *	Find UwRedList  by conditions defined by the user
     * @parameter conditions not null
     * @return Collection contains UwRedListDto
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage)
            throws Exception{
        // conditions is appended verbatim after "Where", so it must be a complete SQL predicate
        // such as "Flag = '1'".
        String statement = "Select RedlistNo, InsuredCode, InsuredName, IdentifyNumber, "+
                "Redlistlevel, MakeCom, OperatorCode, InputDate, "+
                "PhoneNumber, Remark, Flag From UwRedList Where "+
                conditions;
        logger.debug(statement);
        Collection uwRedListDtoCollection = new ArrayList();
        UwRedListDto uwRedListDto = null;
        ResultSet resultSet = dbManager.executeQuery(statement);
        int count = 0;
        // For pageNo above 1, the offset rowsPerPage*(pageNo-1) is passed to locate before
        // reading; pageNo 3 with rowsPerPage 10 gives an offset of 20.
        if(pageNo>1)
        {
            dbManager.locate(resultSet, rowsPerPage*(pageNo-1));
        }
        while(resultSet.next()){
            count++;
            // With pageNo above 0, the loop breaks on the row after the first rowsPerPage, so page
            // 3 of 10 keeps ten rows. With pageNo 0 or below, neither locate nor this limit
            // applies and every row is kept. pageNo 1 with rowsPerPage 0 breaks on the first row
            // and returns an empty collection.
            if(pageNo>0 && count>rowsPerPage) break;
            uwRedListDto = new UwRedListDto();
            uwRedListDto.setRedlistNo(dbManager.getInt(resultSet, 1));
            uwRedListDto.setInsuredCode(dbManager.getString(resultSet, 2));
            uwRedListDto.setInsuredName(dbManager.getString(resultSet, 3));
            uwRedListDto.setIdentifyNumber(dbManager.getString(resultSet, 4));
            uwRedListDto.setRedlistlevel(dbManager.getString(resultSet, 5));
            uwRedListDto.setMakeCom(dbManager.getString(resultSet, 6));
            uwRedListDto.setOperatorCode(dbManager.getString(resultSet, 7));
            uwRedListDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND ,8));
            uwRedListDto.setPhoneNumber(dbManager.getString(resultSet, 9));
            uwRedListDto.setRemark(dbManager.getString(resultSet, 10));
            uwRedListDto.setFlag(dbManager.getString(resultSet, 11));
            uwRedListDtoCollection.add(uwRedListDto);
        }
        // The returned collection holds only this page; getCount gives the total for the same
        // conditions.
        resultSet.close();
        logger.info("DBUwRedListBase.findByConditions() success!");
        return uwRedListDtoCollection;
    }
    /**
     *	Find UwRedList  by conditions defined by the user
     * @parameter conditions not null
     * @return Collection contains UwRedListDto
     */
    public Collection findByConditions(String conditions)
            throws Exception{
        // Page number 0 disables both the locate and the row limit, so every row matching
        // conditions is returned.
        return findByConditions(conditions, 0, 0);
    }
    /**
     * delete the records in table UwRedList matching the conditions
     * @param conditions
     * @return int the number of record successfully deleted.
     */
    public int deleteByConditions(String conditions)
            throws Exception{

        // Every row matching the appended predicate is removed, and the count returned by
        // executeUpdate is passed back to the caller.
        String statement = "Delete From UwRedList Where "+conditions;
        logger.debug(statement);
        int count = dbManager.executeUpdate(statement);
        logger.info("DBUwRedListBase.deleteByConditions() success!");
        return count;
    }

    /**
     *	Get the number of records of UwRedList conditioned by the user
     * @param conditions
     * @return int
     */
    public int getCount(String conditions)
            throws Exception
    {
        // The -1 is only a starting value; it is replaced by the count read from the result row.
        int count = -1;
        String statement = "Select count(*) from UwRedList Where "+conditions;
        logger.debug(statement);
        ResultSet resultSet = dbManager.executeQuery(statement);
        // count(*) without grouping yields exactly one row, so the result of next() is not checked
        // before reading column 1.
        resultSet.next();
        count=dbManager.getInt(resultSet,1);
        resultSet.close();
        logger.info("DBUwRedListBase.getCount() success!");
        return count;
    }

}
