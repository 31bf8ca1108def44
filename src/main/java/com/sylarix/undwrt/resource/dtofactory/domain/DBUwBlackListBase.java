/*
 * Maps rows of the UwBlackList table to and from UwBlackListDto objects through the DBManager
 * given to the constructor. It offers single and batch insert, update and delete by BlacklistNo,
 * lookup by BlacklistNo, and free-form WHERE-clause queries, deletes and counts. Every method
 * prepares or runs its SQL on that one manager, so calls on an instance share its current
 * statement and must not be interleaved. The thirteen columns appear in one fixed order in every
 * INSERT and SELECT, and the setters and getters use positions 1 to 13 in that order, so adding or
 * moving a column means changing every list together. Paging in findByConditions is done by
 * skipping and counting result-set rows, not in the SQL text.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwBlackListDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;


public class DBUwBlackListBase{
	/**
	 * Set once by the constructor and protected so that subclasses run their own statements on the
	 * same manager.
	 */
	protected DBManager dbManager = null;
	private static Log logger = LogFactory.getLog(DBUwBlackListBase.class);
	
	public DBUwBlackListBase(DBManager db){
		this.dbManager = db;
	}
	
	/**
	 * Binds every DTO field, including the key, by position: indexes 1 to 13 must follow the
	 * column list in mainStatement, with CheatDate (7) and InputDate (10) bound as DateTime values
	 * and BlacklistNo as an int.
	 */
	public void insert(UwBlackListDto blackListDto)throws Exception{
		String mainStatement = " Insert Into UwBlackList ( BlacklistNo, InsuredCode, InsuredName, IdentifyNumber, Blacklistlevel, CheatMeans, CheatDate, MakeCom, OperatorCode, InputDate, PhoneNumber, Remark, Flag)";
		String statement = mainStatement + " values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// The literal SQL with quoted values is built only when debug logging is on and is used
		// only for the log; the statement that runs uses placeholders.
		if (logger.isDebugEnabled()){
			String debugStatement = mainStatement + " values(" + ""  + blackListDto.getBlacklistNo() + "," + "'" + blackListDto.getInsuredCode()  + "'" + "," + "'" + blackListDto.getInsuredName()  + "'" + "," + "'" + blackListDto.getIdentifyNumber()  + "'" + "," + "'" + blackListDto.getBlacklistlevel()  + "'" + "," + "'" + blackListDto.getCheatMeans()  + "'" + "," + "'" + blackListDto.getCheatDate()  + "'" + "," + "'" + blackListDto.getMakeCom()  + "'" + "," + "'" + blackListDto.getOperatorCode()  + "'" + "," + "'" + blackListDto.getInputDate()  + "'" + "," + "'" + blackListDto.getPhoneNumber()  + "'" + "," + "'" + blackListDto.getRemark()  + "'" + "," + "'" + blackListDto.getFlag()  + "'" + ")";
			logger.debug(debugStatement);
		}
		dbManager.prepareStatement(statement);
		dbManager.setInt(1,blackListDto.getBlacklistNo());
		dbManager.setString(2,blackListDto.getInsuredCode());
		dbManager.setString(3,blackListDto.getInsuredName());
		dbManager.setString(4,blackListDto.getIdentifyNumber());
		dbManager.setString(5,blackListDto.getBlacklistlevel());
		dbManager.setString(6,blackListDto.getCheatMeans());
		dbManager.setDateTime(7,blackListDto.getCheatDate());
		dbManager.setString(8,blackListDto.getMakeCom());
		dbManager.setString(9,blackListDto.getOperatorCode());
		dbManager.setDateTime(10,blackListDto.getInputDate());
		dbManager.setString(11,blackListDto.getPhoneNumber());
		dbManager.setString(12,blackListDto.getRemark());
		dbManager.setString(13,blackListDto.getFlag());
		dbManager.executePreparedUpdate();
		logger.info("DBUwBlackListBase.insert() success!");
	}
	
	/**
	 * Prepares the INSERT once and adds one batch entry per element, then sends all entries
	 * together with executePreparedUpdateBatch. Every element must be a UwBlackListDto, or the
	 * cast throws ClassCastException before anything is executed. With an empty collection no
	 * entries are added, but the batch call is still made.
	 */
	public void insertAll(Collection collection) throws Exception {
		String mainStatement = " Insert Into UwBlackList ( BlacklistNo, InsuredCode, InsuredName, IdentifyNumber, Blacklistlevel, CheatMeans, CheatDate, MakeCom, OperatorCode, InputDate, PhoneNumber, Remark, Flag)";
		String statement = mainStatement + " values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		for(Iterator i = collection.iterator();i.hasNext();){
			UwBlackListDto blackListDto = (UwBlackListDto) i.next();
			// Parameters are overwritten for each element before addBatch copies them into the
			// batch, so the positions must match insert exactly.
			dbManager.setInt(1,blackListDto.getBlacklistNo());
			dbManager.setString(2,blackListDto.getInsuredCode());
			dbManager.setString(3,blackListDto.getInsuredName());
			dbManager.setString(4,blackListDto.getIdentifyNumber());
			dbManager.setString(5,blackListDto.getBlacklistlevel());
			dbManager.setString(6,blackListDto.getCheatMeans());
			dbManager.setDateTime(7,blackListDto.getCheatDate());
			dbManager.setString(8,blackListDto.getMakeCom());
			dbManager.setString(9,blackListDto.getOperatorCode());
			dbManager.setDateTime(10,blackListDto.getInputDate());
			dbManager.setString(11,blackListDto.getPhoneNumber());
			dbManager.setString(12,blackListDto.getRemark());
			dbManager.setString(13,blackListDto.getFlag());
			dbManager.addBatch();
		}
		dbManager.executePreparedUpdateBatch();
		logger.info("DBUwBlackListBase.insertAll() success!");
	}
	
	/**
	 * Deletes by key only; the method does not look at how many rows changed, so a number with no
	 * matching row completes without error.
	 */
	public void delete(int blacklistNo)throws Exception{
		String statement = " Delete From UwBlackList Where "+" BlacklistNo = ?";
		if (logger.isDebugEnabled()){
			String debugStatement = "Delete From UwBlackList Where "+" BlacklistNo = "+""+ blacklistNo + "";
			logger.debug(debugStatement);
		}
		dbManager.prepareStatement(statement);
		dbManager.setInt(1,blacklistNo);
		dbManager.executePreparedUpdate();
		logger.info("DBUwBlackListBase.delete() success!");
	}
	
	/**
	 * Sets the twelve non-key columns and matches the row by BlacklistNo. The key is bound last at
	 * index 13, so every other field sits one position lower than in insert: for example,
	 * CheatDate is 6 here but 7 there.
	 */
	public void update(UwBlackListDto blackListDto)throws Exception{
		String statement = " Update UwBlackList Set"+" InsuredCode = ?,"+" InsuredName = ?,"+" IdentifyNumber = ?,"+" Blacklistlevel = ?,"+" CheatMeans = ?,"+" CheatDate = ?,"+" MakeCom = ?,"+" OperatorCode = ?,"+" InputDate = ?,"+" PhoneNumber = ?,"+" Remark = ?,"+" Flag = ?"+ " Where "+" BlacklistNo = ?";
		if (logger.isDebugEnabled()){
			String debugStatement = "Update UwBlackList Set "+" BlacklistNo = " + "" + blackListDto.getBlacklistNo() + "" + "," + " InsuredCode = " + "'" + blackListDto.getInsuredCode() + "'" + "," + " InsuredName = " + "'" + blackListDto.getInsuredName() + "'" + "," + " IdentifyNumber = " + "'" + blackListDto.getIdentifyNumber() + "'" + "," + " Blacklistlevel = " + "'" + blackListDto.getBlacklistlevel() + "'" + "," + " CheatMeans = " + "'" + blackListDto.getCheatMeans() + "'" + "," + " CheatDate = " + "'" + blackListDto.getCheatDate() + "'" + "," + " MakeCom = " + "'" + blackListDto.getMakeCom() + "'" + "," + " OperatorCode = " + "'" + blackListDto.getOperatorCode() + "'" + "," + " InputDate = " + "'" + blackListDto.getInputDate() + "'" + "," + " PhoneNumber = " + "'" + blackListDto.getPhoneNumber() + "'" + "," + " Remark = " + "'" + blackListDto.getRemark() + "'" + "," + " Flag = " + "'" + blackListDto.getFlag() + "'"+ " Where "+" BlacklistNo = "+""+blackListDto.getBlacklistNo()+"";
			logger.debug(debugStatement);
		}
		dbManager.prepareStatement(statement);
		dbManager.setString(1,blackListDto.getInsuredCode());
		dbManager.setString(2,blackListDto.getInsuredName());
		dbManager.setString(3,blackListDto.getIdentifyNumber());
		dbManager.setString(4,blackListDto.getBlacklistlevel());
		dbManager.setString(5,blackListDto.getCheatMeans());
		dbManager.setDateTime(6,blackListDto.getCheatDate());
		dbManager.setString(7,blackListDto.getMakeCom());
		dbManager.setString(8,blackListDto.getOperatorCode());
		dbManager.setDateTime(9,blackListDto.getInputDate());
		dbManager.setString(10,blackListDto.getPhoneNumber());
		dbManager.setString(11,blackListDto.getRemark());
		dbManager.setString(12,blackListDto.getFlag());
		dbManager.setInt(13,blackListDto.getBlacklistNo());
		dbManager.executePreparedUpdate();
		logger.info("DBUwBlackListBase.update() success!");
	}
		
		/**
		 * Returns null when no row matches, so callers must test the result. Only the first row of
		 * the result is read. Both date columns are read at YEAR_TO_SECOND precision.
		 */
		public UwBlackListDto findByPrimaryKey(int blacklistNo)throws Exception{
			String mainStatement = " Select BlacklistNo, InsuredCode, InsuredName, IdentifyNumber, Blacklistlevel, CheatMeans, CheatDate, MakeCom, OperatorCode, InputDate, PhoneNumber, Remark, Flag From UwBlackList";
			String statement = mainStatement + " Where "+" BlacklistNo = ?";
			UwBlackListDto blackListDto = null;
			if (logger.isDebugEnabled()){
				String debugStatement = mainStatement + " Where "+" BlacklistNo = " + "" + "" + blacklistNo + "";
				logger.debug(debugStatement);
			}
			dbManager.prepareStatement(statement);
			dbManager.setInt(1,blacklistNo);
			ResultSet resultSet = dbManager.executePreparedQuery();
			if(resultSet.next()){
				blackListDto = new UwBlackListDto();
				blackListDto.setBlacklistNo(dbManager.getInt(resultSet,1));
				blackListDto.setInsuredCode(dbManager.getString(resultSet,2));
				blackListDto.setInsuredName(dbManager.getString(resultSet,3));
				blackListDto.setIdentifyNumber(dbManager.getString(resultSet,4));
				blackListDto.setBlacklistlevel(dbManager.getString(resultSet,5));
				blackListDto.setCheatMeans(dbManager.getString(resultSet,6));
				blackListDto.setCheatDate(dbManager.getDateTime(resultSet,DateTime.YEAR_TO_SECOND,7));
				blackListDto.setMakeCom(dbManager.getString(resultSet,8));
				blackListDto.setOperatorCode(dbManager.getString(resultSet,9));
				blackListDto.setInputDate(dbManager.getDateTime(resultSet,DateTime.YEAR_TO_SECOND,10));
				blackListDto.setPhoneNumber(dbManager.getString(resultSet,11));
				blackListDto.setRemark(dbManager.getString(resultSet,12));
				blackListDto.setFlag(dbManager.getString(resultSet,13));
				logger.info("DBUwBlackListBase.findByPrimaryKey() success!");
			}else{
				logger.info("DBUwBlackListBase.findByPrimaryKey() failure!");
			}
			resultSet.close();
			return blackListDto;
		}
		
		/**
		 * conditions is appended unchanged after Where, so it must be a complete SQL condition and
		 * may carry its own ORDER BY, which also fixes which rows fall on which page.
		 */
		public Collection findByConditions(String conditions, int pageNo, int rowsPerPage)throws Exception{
			String statement = "Select BlacklistNo, InsuredCode, InsuredName, IdentifyNumber, Blacklistlevel, CheatMeans, CheatDate, MakeCom, OperatorCode, InputDate, PhoneNumber, Remark, Flag From UwBlackList Where " + conditions;
			logger.debug(statement);
			Collection collection = new ArrayList();
			UwBlackListDto blackListDto = null;
			ResultSet resultSet = dbManager.executeQuery(statement);
			int count =0;
			// Skips earlier pages before reading. With pageNo 3 and rowsPerPage 20, locate is
			// given offset 40, and up to 20 rows are read from there.
			if(pageNo > 1){
				dbManager.locate(resultSet,rowsPerPage*(pageNo-1));
			}
			while(resultSet.next()) {
				count = count + 1;
				// count numbers the rows read after the skip. In the example above, the 21st read
				// makes count 21 and ends the loop. A pageNo of 0 or less turns paging off and
				// returns every row, while pageNo 1 skips nothing but still stops after
				// rowsPerPage rows.
				if(pageNo>0 && count > rowsPerPage){ 
					break;
				}
				blackListDto = new UwBlackListDto();
				blackListDto.setBlacklistNo(dbManager.getInt(resultSet,1));
				blackListDto.setInsuredCode(dbManager.getString(resultSet,2));
				blackListDto.setInsuredName(dbManager.getString(resultSet,3));
				blackListDto.setIdentifyNumber(dbManager.getString(resultSet,4));
				blackListDto.setBlacklistlevel(dbManager.getString(resultSet,5));
				blackListDto.setCheatMeans(dbManager.getString(resultSet,6));
				blackListDto.setCheatDate(dbManager.getDateTime(resultSet,DateTime.YEAR_TO_SECOND,7));
				blackListDto.setMakeCom(dbManager.getString(resultSet,8));
				blackListDto.setOperatorCode(dbManager.getString(resultSet,9));
				blackListDto.setInputDate(dbManager.getDateTime(resultSet,DateTime.YEAR_TO_SECOND,10));
				blackListDto.setPhoneNumber(dbManager.getString(resultSet,11));
				blackListDto.setRemark(dbManager.getString(resultSet,12));
				blackListDto.setFlag(dbManager.getString(resultSet,13));
				collection.add(blackListDto);
			}
			resultSet.close();
			logger.info("DBUwBlackListBase.findByConditions() success!");
			return collection;
		}

		
		/**
		 * Passes pageNo 0, so no rows are skipped and the page-size check never breaks the loop.
		 */
		public Collection findByConditions(String conditions) throws Exception {
			return findByConditions(conditions, 0, 0);
			
		}
		
		/**
		 * Returns the row count that executeUpdate reports for the delete, which may be zero when
		 * the condition matches nothing.
		 */
		public int deleteByConditions(String conditions) throws Exception {
			String statement = "Delete From UwBlackList Where " + conditions;
			logger.debug(statement);
			int count = dbManager.executeUpdate(statement);
			logger.info("DBUwBlackListBase.deleteByConditions() success!");
			return count;
		}
		
		/**
		 * count(*) always yields exactly one row, so the single next() lands on it and column 1
		 * holds the count, replacing the initial -1.
		 */
		public int getCount(String conditions) throws Exception {
			int count  = -1;
			String statement = "Select count(*) from UwBlackList Where " + conditions;
			logger.debug(statement);
			ResultSet resultSet= dbManager.executeQuery(statement);
			resultSet.next();
			count = dbManager.getInt(resultSet,1);
			resultSet.close();
			logger.info("DBUwBlackListBase.getCount() success!");
			return count;
		}

}
