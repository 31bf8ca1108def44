/*
 * Maps rows of the UwGreyList table to and from UwGreyListDto objects through the DBManager
 * supplied at construction. The write methods (insert, insertAll, update, delete) prepare a
 * statement, bind DTO fields to its positional placeholders and then execute it, so each
 * prepareStatement must be followed by all its setX calls before the execute call. The read
 * methods select the twenty columns in a fixed order and copy them into a new DTO by column
 * position, and findByPrimaryKey and findByConditions use the same order. The condition-based
 * methods append a caller-supplied string as the Where clause and run it as plain text. getCount
 * can be paired with the paged findByConditions to show one page together with a total.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwGreyListDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Instances keep no state beyond dbManager, and no method here commits or rolls back, so
 * transaction control stays with whoever owns the manager.
 */
public class DBUwGreyListBase {

    /**
     * DataBase, JDBC Object
     */
    protected DBManager dbManager = null;

    /**
     * logger object, output the logger info of DB operation.
     */
    private static Log logger = LogFactory.getLog(DBUwGreyListBase.class);

    /**
     * Constructor
     * @param dbManager DBManager
     */
    public DBUwGreyListBase(DBManager dbManager) {
        // Every method goes through this manager and none checks it for null, so a null manager
        // shows up as a NullPointerException on the first database call.
        this.dbManager = dbManager;
    }

    /**
     * Insert
     * @param uwGreyListDto UwGreyListDto
     * @throws Exception
     */
    public void insert(UwGreyListDto uwGreyListDto) throws Exception {

        // The columns are listed in the exact order of the twenty placeholders, and the setX
        // indices 1..20 below follow this order. A column added here needs a placeholder and a
        // matching index in every binding block.
        String mainStatement =
                " Insert Into UwGreyList ( GreyListNo, InsuredCode, InsuredName, IdentifyNumber, LicenseNo, HKLicenseNo, LicenseColorCode, CarKindCode, EngineNo, FrameNo, GreylistLevel, ClaimTimes, ClaimRate, GreylistYear, MakeCom, OperatorCode, InputDate, PhoneNumber, Remark, Flag)";

        String statement = mainStatement + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        // The debug text is built only when debug logging is on, so the twenty getter
        // concatenations cost nothing otherwise. It inlines the values in quotes for reading and
        // is never executed.
        if (logger.isDebugEnabled()) {
            String debugStatement =
                    mainStatement
                            + " values("
                            + ""
                            + uwGreyListDto.getGreyListNo()
                            + ","
                            + "'"
                            + uwGreyListDto.getInsuredCode()
                            + "',"
                            + "'"
                            + uwGreyListDto.getInsuredName()
                            + "',"
                            + "'"
                            + uwGreyListDto.getIdentifyNumber()
                            + "',"
                            + "'"
                            + uwGreyListDto.getLicenseNo()
                            + "',"
                            + "'"
                            + uwGreyListDto.getHKLicenseNo()
                            + "',"
                            + "'"
                            + uwGreyListDto.getLicenseColorCode()
                            + "',"
                            + "'"
                            + uwGreyListDto.getCarKindCode()
                            + "',"
                            + "'"
                            + uwGreyListDto.getEngineNo()
                            + "',"
                            + "'"
                            + uwGreyListDto.getFrameNo()
                            + "',"
                            + "'"
                            + uwGreyListDto.getGreylistLevel()
                            + "',"
                            + ""
                            + uwGreyListDto.getClaimTimes()
                            + ","
                            + "'"
                            + uwGreyListDto.getClaimRate()
                            + "',"
                            + "'"
                            + uwGreyListDto.getGreylistYear()
                            + "',"
                            + "'"
                            + uwGreyListDto.getMakeCom()
                            + "',"
                            + "'"
                            + uwGreyListDto.getOperatorCode()
                            + "',"
                            + "'"
                            + uwGreyListDto.getInputDate()
                            + "',"
                            + "'"
                            + uwGreyListDto.getPhoneNumber()
                            + "',"
                            + "'"
                            + uwGreyListDto.getRemark()
                            + "',"
                            + "'"
                            + uwGreyListDto.getFlag() + "'" + ")";
            logger.debug(debugStatement);
        }
        // The statement is prepared first because the setX calls below bind to the statement it
        // creates, and executePreparedUpdate runs that same statement.
        dbManager.prepareStatement(statement);

        // The insert supplies GreyListNo itself from the DTO as an int, because the key column is
        // part of the column list.
        dbManager.setInt(1, uwGreyListDto.getGreyListNo());

        dbManager.setString(2, uwGreyListDto.getInsuredCode());

        dbManager.setString(3, uwGreyListDto.getInsuredName());

        dbManager.setString(4, uwGreyListDto.getIdentifyNumber());

        dbManager.setString(5, uwGreyListDto.getLicenseNo());

        dbManager.setString(6, uwGreyListDto.getHKLicenseNo());

        dbManager.setString(7, uwGreyListDto.getLicenseColorCode());

        dbManager.setString(8, uwGreyListDto.getCarKindCode());

        dbManager.setString(9, uwGreyListDto.getEngineNo());

        dbManager.setString(10, uwGreyListDto.getFrameNo());

        dbManager.setString(11, uwGreyListDto.getGreylistLevel());

        dbManager.setInt(12, uwGreyListDto.getClaimTimes());

        // ClaimRate is bound with setDouble and InputDate with setDateTime, matching the getDouble
        // and getDateTime used when columns 13 and 17 are read back.
        dbManager.setDouble(13, uwGreyListDto.getClaimRate());

        dbManager.setString(14, uwGreyListDto.getGreylistYear());

        dbManager.setString(15, uwGreyListDto.getMakeCom());

        dbManager.setString(16, uwGreyListDto.getOperatorCode());

        dbManager.setDateTime(17, uwGreyListDto.getInputDate());

        dbManager.setString(18, uwGreyListDto.getPhoneNumber());

        dbManager.setString(19, uwGreyListDto.getRemark());

        dbManager.setString(20, uwGreyListDto.getFlag());
        // Any database error is thrown from this call, so the success message below is logged only
        // when the update returns normally.
        dbManager.executePreparedUpdate();

        logger.info("DBUwGreyListBase.insert() success!");
    }

    /**
     * Insert all the data
     * @param collection Collection
     * @throws Exception
     */
    public void insertAll(Collection collection) throws Exception {

        // This uses the same column list and placeholder order as insert, so both binding blocks
        // must be kept in step.
        String mainStatement =
                " Insert Into UwGreyList ( GreyListNo, InsuredCode, InsuredName, IdentifyNumber, LicenseNo, HKLicenseNo, LicenseColorCode, CarKindCode, EngineNo, FrameNo, GreylistLevel, ClaimTimes, ClaimRate, GreylistYear, MakeCom, OperatorCode, InputDate, PhoneNumber, Remark, Flag)";

        String statement = mainStatement + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        logger.debug(statement);
        // The statement is prepared once and reused for every element, and only the bound values
        // change between rows.
        dbManager.prepareStatement(statement);

        Iterator i = collection.iterator();

        while (i.hasNext()) {
            // Each element is cast to UwGreyListDto, so an element of any other type throws
            // ClassCastException. That ends the method before executePreparedUpdateBatch runs, and
            // the rows already queued are not sent.
            UwGreyListDto uwGreyListDto = (UwGreyListDto) i.next();

            dbManager.setInt(1, uwGreyListDto.getGreyListNo());

            dbManager.setString(2, uwGreyListDto.getInsuredCode());

            dbManager.setString(3, uwGreyListDto.getInsuredName());

            dbManager.setString(4, uwGreyListDto.getIdentifyNumber());

            dbManager.setString(5, uwGreyListDto.getLicenseNo());

            dbManager.setString(6, uwGreyListDto.getHKLicenseNo());

            dbManager.setString(7, uwGreyListDto.getLicenseColorCode());

            dbManager.setString(8, uwGreyListDto.getCarKindCode());

            dbManager.setString(9, uwGreyListDto.getEngineNo());

            dbManager.setString(10, uwGreyListDto.getFrameNo());

            dbManager.setString(11, uwGreyListDto.getGreylistLevel());

            dbManager.setInt(12, uwGreyListDto.getClaimTimes());

            dbManager.setDouble(13, uwGreyListDto.getClaimRate());

            dbManager.setString(14, uwGreyListDto.getGreylistYear());

            dbManager.setString(15, uwGreyListDto.getMakeCom());

            dbManager.setString(16, uwGreyListDto.getOperatorCode());

            dbManager.setDateTime(17, uwGreyListDto.getInputDate());

            dbManager.setString(18, uwGreyListDto.getPhoneNumber());

            dbManager.setString(19, uwGreyListDto.getRemark());

            dbManager.setString(20, uwGreyListDto.getFlag());
            // addBatch queues the current bindings as one row, and the next iteration overwrites
            // all twenty parameters for the following row.
            dbManager.addBatch();
        }
        // All queued rows are sent together after the loop. With an empty collection nothing has
        // been queued when this is called.
        dbManager.executePreparedUpdateBatch();
        logger.info("DBUwGreyListBase.insertAll() success!");
    }

    /**
     * delete by the primary key
     * @param greyListNo int
     * @throws Exception
     */
    public void delete(int greyListNo) throws Exception {

        // This deletes by key only, with the key bound through setInt, whereas deleteByConditions
        // below takes raw Where text.
        String statement = " Delete From UwGreyList Where  GreyListNo = ?";

        if (logger.isDebugEnabled()) {
            String debugStatement =
                    "Delete From UwGreyList Where " + " GreyListNo = " + greyListNo + "";
            logger.debug(debugStatement);
        }
        dbManager.prepareStatement(statement);
        dbManager.setInt(1, greyListNo);
        dbManager.executePreparedUpdate();

        logger.info("DBUwGreyListBase.delete() success!");
    }

    /**
     * update data by the primary key
     * @param uwGreyListDto UwGreyListDto
     * @throws Exception
     */
    public void update(UwGreyListDto uwGreyListDto) throws Exception {

        // The Set list covers nineteen columns and GreyListNo appears only in the Where clause, so
        // the key is never changed. Because of this the binding indices are shifted by one
        // compared with insert: InsuredCode is 1 here but 2 there, and the key moves to 20.
        String statement =
                " Update UwGreyList Set InsuredCode = ?, InsuredName = ?, IdentifyNumber = ?, LicenseNo = ?, HKLicenseNo = ?, LicenseColorCode = ?, CarKindCode = ?, EngineNo = ?, FrameNo = ?, GreylistLevel = ?, ClaimTimes = ?, ClaimRate = ?, GreylistYear = ?, MakeCom = ?, OperatorCode = ?, InputDate = ?, PhoneNumber = ?, Remark = ?, Flag = ? Where  GreyListNo = ?";

        if (logger.isDebugEnabled()) {
            // The logged text also shows GreyListNo inside the Set part, which the executed
            // statement does not contain; it is only a log string.
            String debugStatement =
                    "Update UwGreyList Set " + " GreyListNo = " + uwGreyListDto.getGreyListNo() + ","
                            + " InsuredCode = " + "'" + uwGreyListDto.getInsuredCode() + "'" + ","
                            + " InsuredName = " + "'" + uwGreyListDto.getInsuredName() + "'" + ","
                            + " IdentifyNumber = " + "'" + uwGreyListDto.getIdentifyNumber() + "'" + ","
                            + " LicenseNo = " + "'" + uwGreyListDto.getLicenseNo() + "'" + ","
                            + " HKLicenseNo = " + "'" + uwGreyListDto.getHKLicenseNo() + "'" + ","
                            + " LicenseColorCode = " + "'" + uwGreyListDto.getLicenseColorCode() + "'" + ","
                            + " CarKindCode = " + "'" + uwGreyListDto.getCarKindCode() + "'" + ","
                            + " EngineNo = " + "'" + uwGreyListDto.getEngineNo() + "'" + ","
                            + " FrameNo = " + "'" + uwGreyListDto.getFrameNo() + "'" + ","
                            + " GreylistLevel = " + "'" + uwGreyListDto.getGreylistLevel() + "'" + ","
                            + " ClaimTimes = " + uwGreyListDto.getClaimTimes() + ","
                            + " ClaimRate = " + "'" + uwGreyListDto.getClaimRate() + "'" + ","
                            + " GreylistYear = " + "'" + uwGreyListDto.getGreylistYear() + "'" + ","
                            + " MakeCom = " + "'" + uwGreyListDto.getMakeCom() + "'" + ","
                            + " OperatorCode = " + "'" + uwGreyListDto.getOperatorCode() + "'" + ","
                            + " InputDate = " + "'" + uwGreyListDto.getInputDate() + "'" + ","
                            + " PhoneNumber = " + "'" + uwGreyListDto.getPhoneNumber() + "'" + ","
                            + " Remark = " + "'" + uwGreyListDto.getRemark() + "'" + ","
                            + " Flag = " + "'" + uwGreyListDto.getFlag() + "'"
                            + " Where " + " GreyListNo = " + uwGreyListDto.getGreyListNo() + "";
            logger.debug(debugStatement);
        }
        dbManager.prepareStatement(statement);

        dbManager.setString(1, uwGreyListDto.getInsuredCode());

        dbManager.setString(2, uwGreyListDto.getInsuredName());

        dbManager.setString(3, uwGreyListDto.getIdentifyNumber());

        dbManager.setString(4, uwGreyListDto.getLicenseNo());

        dbManager.setString(5, uwGreyListDto.getHKLicenseNo());

        dbManager.setString(6, uwGreyListDto.getLicenseColorCode());

        dbManager.setString(7, uwGreyListDto.getCarKindCode());

        dbManager.setString(8, uwGreyListDto.getEngineNo());

        dbManager.setString(9, uwGreyListDto.getFrameNo());

        dbManager.setString(10, uwGreyListDto.getGreylistLevel());

        dbManager.setInt(11, uwGreyListDto.getClaimTimes());

        dbManager.setDouble(12, uwGreyListDto.getClaimRate());

        dbManager.setString(13, uwGreyListDto.getGreylistYear());

        dbManager.setString(14, uwGreyListDto.getMakeCom());

        dbManager.setString(15, uwGreyListDto.getOperatorCode());

        dbManager.setDateTime(16, uwGreyListDto.getInputDate());

        dbManager.setString(17, uwGreyListDto.getPhoneNumber());

        dbManager.setString(18, uwGreyListDto.getRemark());

        dbManager.setString(19, uwGreyListDto.getFlag());
        // The key is bound last because its placeholder is the one in the Where clause. The return
        // of executePreparedUpdate is not checked, so a GreyListNo with no row simply updates
        // nothing.
        dbManager.setInt(20, uwGreyListDto.getGreyListNo());
        dbManager.executePreparedUpdate();

        logger.info("DBUwGreyListBase.update() success!");
    }

    /**
     * find by the primary key
     * @param greyListNo int
     * @throws Exception
     * @return UwGreyListDto
     */
    public UwGreyListDto findByPrimaryKey(int greyListNo) throws Exception {

        // The columns are selected in the same order as the insert list, so result column n fills
        // the same field as insert parameter n.
        String mainStatement =
                " Select GreyListNo, InsuredCode, InsuredName, IdentifyNumber, LicenseNo, HKLicenseNo, LicenseColorCode, CarKindCode, EngineNo, FrameNo, GreylistLevel, ClaimTimes, ClaimRate, GreylistYear, MakeCom, OperatorCode, InputDate, PhoneNumber, Remark, Flag From UwGreyList";

        String statement =
                mainStatement + " Where " + " GreyListNo = ?";
        UwGreyListDto uwGreyListDto = null;

        if (logger.isDebugEnabled()) {
            String debugStatement =
                    mainStatement + " Where " + " GreyListNo = " + greyListNo + "";
            logger.debug(debugStatement);
        }
        dbManager.prepareStatement(statement);

        dbManager.setInt(1, greyListNo);
        // Only the first row is read; any further rows in the result are left unread.
        ResultSet resultSet = dbManager.executePreparedQuery();
        // When no row matches, uwGreyListDto stays null and null is returned. In that case a
        // failure message is logged at info level and no exception is thrown.
        if (resultSet.next()) {
            uwGreyListDto = new UwGreyListDto();

            uwGreyListDto.setGreyListNo(dbManager.getInt(resultSet, 1));

            uwGreyListDto.setInsuredCode(dbManager.getString(resultSet, 2));

            uwGreyListDto.setInsuredName(dbManager.getString(resultSet, 3));

            uwGreyListDto.setIdentifyNumber(dbManager.getString(resultSet, 4));

            uwGreyListDto.setLicenseNo(dbManager.getString(resultSet, 5));

            uwGreyListDto.setHKLicenseNo(dbManager.getString(resultSet, 6));

            uwGreyListDto.setLicenseColorCode(dbManager.getString(resultSet, 7));

            uwGreyListDto.setCarKindCode(dbManager.getString(resultSet, 8));

            uwGreyListDto.setEngineNo(dbManager.getString(resultSet, 9));

            uwGreyListDto.setFrameNo(dbManager.getString(resultSet, 10));

            uwGreyListDto.setGreylistLevel(dbManager.getString(resultSet, 11));

            uwGreyListDto.setClaimTimes(dbManager.getInt(resultSet, 12));

            uwGreyListDto.setClaimRate(dbManager.getDouble(resultSet, 13));

            uwGreyListDto.setGreylistYear(dbManager.getString(resultSet, 14));

            uwGreyListDto.setMakeCom(dbManager.getString(resultSet, 15));

            uwGreyListDto.setOperatorCode(dbManager.getString(resultSet, 16));

            // InputDate is read with YEAR_TO_SECOND precision, the same call used in
            // findByConditions.
            uwGreyListDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 17));

            uwGreyListDto.setPhoneNumber(dbManager.getString(resultSet, 18));

            uwGreyListDto.setRemark(dbManager.getString(resultSet, 19));

            uwGreyListDto.setFlag(dbManager.getString(resultSet, 20));

            logger.info("DBUwGreyListBase.findByPrimaryKey() success!");
        } else {
            logger.info("DBUwGreyListBase.findByPrimaryKey() failure!");
        }
        // Both the found and the not-found branch fall through to this close.
        resultSet.close();
        return uwGreyListDto;
    }

    /**
     * find data by the condition with pagination
     * @param conditions String
     * @param pageNo int
     * @param rowsPerPage int
     * @throws Exception
     * @return Collection
     */
    public Collection findByConditions(String conditions, int pageNo,
            int rowsPerPage) throws Exception {

        // conditions is appended verbatim after Where, so the caller must pass a complete
        // predicate, for example 1=1 to match every row.
        String statement =
                "Select GreyListNo, InsuredCode, InsuredName, IdentifyNumber, LicenseNo, HKLicenseNo, LicenseColorCode, CarKindCode, EngineNo, FrameNo, GreylistLevel, ClaimTimes, ClaimRate, GreylistYear, MakeCom, OperatorCode, InputDate, PhoneNumber, Remark, Flag From UwGreyList Where "
                        + conditions;
        logger.debug(statement);
        Collection collection = new ArrayList();
        UwGreyListDto uwGreyListDto = null;
        // This runs as plain text rather than as a prepared statement, because the Where clause
        // arrives as a ready string.
        ResultSet resultSet = dbManager.executeQuery(statement);
        int count = 0;
        // Pages are numbered from 1, and page 1 starts at the first row. For page 3 with 10 rows
        // per page, locate is called with an offset of 10 * (3 - 1) = 20. A pageNo of 1 or below
        // skips this step.
        if (pageNo > 1)
            dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
        while (resultSet.next()) {
            count++;
            // count counts the rows read on this page. With rowsPerPage 10, rows 1..10 are mapped,
            // then the 11th next() makes count 11 and stops the loop. A pageNo of 0 or below turns
            // the limit off, so every remaining row is mapped. A positive pageNo with rowsPerPage
            // 0 breaks on the first row and gives an empty list.
            if (pageNo > 0 && count > rowsPerPage)
                break;
            uwGreyListDto = new UwGreyListDto();

            uwGreyListDto.setGreyListNo(dbManager.getInt(resultSet, 1));

            uwGreyListDto.setInsuredCode(dbManager.getString(resultSet, 2));

            uwGreyListDto.setInsuredName(dbManager.getString(resultSet, 3));

            uwGreyListDto.setIdentifyNumber(dbManager.getString(resultSet, 4));

            uwGreyListDto.setLicenseNo(dbManager.getString(resultSet, 5));

            uwGreyListDto.setHKLicenseNo(dbManager.getString(resultSet, 6));

            uwGreyListDto.setLicenseColorCode(dbManager.getString(resultSet, 7));

            uwGreyListDto.setCarKindCode(dbManager.getString(resultSet, 8));

            uwGreyListDto.setEngineNo(dbManager.getString(resultSet, 9));

            uwGreyListDto.setFrameNo(dbManager.getString(resultSet, 10));

            uwGreyListDto.setGreylistLevel(dbManager.getString(resultSet, 11));

            uwGreyListDto.setClaimTimes(dbManager.getInt(resultSet, 12));

            uwGreyListDto.setClaimRate(dbManager.getDouble(resultSet, 13));

            uwGreyListDto.setGreylistYear(dbManager.getString(resultSet, 14));

            uwGreyListDto.setMakeCom(dbManager.getString(resultSet, 15));

            uwGreyListDto.setOperatorCode(dbManager.getString(resultSet, 16));

            uwGreyListDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 17));

            uwGreyListDto.setPhoneNumber(dbManager.getString(resultSet, 18));

            uwGreyListDto.setRemark(dbManager.getString(resultSet, 19));

            uwGreyListDto.setFlag(dbManager.getString(resultSet, 20));

            // When no row is read, the method returns an empty list, not null.
            collection.add(uwGreyListDto);
        }
        resultSet.close();
        logger.info("DBUwGreyListBase.findByConditions() success!");
        return collection;
    }

    /**
     * find data by the condition
     * @param conditions String
     * @throws Exception
     * @return Collection
     */
    public Collection findByConditions(String conditions) throws Exception {
        // Page 0 turns off both the locate step and the row limit, so this returns every row that
        // matches.
        return findByConditions(conditions, 0, 0);
    }

    /**
     * delete by conditions
     * @param conditions String
     * @throws Exception
     * @return int
     */
    public int deleteByConditions(String conditions) throws Exception {

        // conditions is appended as a complete predicate, as in findByConditions, and the method
        // returns the row count that executeUpdate reports.
        String statement = "Delete From UwGreyList Where " + conditions;
        logger.debug(statement);
        int count = dbManager.executeUpdate(statement);
        logger.info("DBUwGreyListBase.deleteByConditions() success!");
        return count;
    }

    /**
     * get count for pageination
     * @param conditions String
     * @throws Exception
     * @return int
     */
    public int getCount(String conditions) throws Exception {

        // The -1 is only a starting value and is replaced by the query result below.
        int count = -1;
        String statement = "Select count(*) from UwGreyList Where " + conditions;
        logger.debug(statement);

        ResultSet resultSet = dbManager.executeQuery(statement);
        // A count(*) query yields one row, so next() is called once, without checking its result,
        // before column 1 is read.
        resultSet.next();
        count = dbManager.getInt(resultSet, 1);
        resultSet.close();
        logger.info("DBUwGreyListBase.getCount() success!");
        return count;
    }
}
