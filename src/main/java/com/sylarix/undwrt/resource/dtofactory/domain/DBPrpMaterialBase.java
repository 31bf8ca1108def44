/*
 * Maps rows of the PrpMaterial table to and from PrpMaterialDto objects through one DBManager that
 * every method shares. The keyed methods build parameterized SQL over fourteen columns in a fixed
 * order and bind values by position. The same order drives the getter and setter calls, so column
 * N always pairs with the same DTO field. Condition-based methods append caller-supplied predicate
 * text after WHERE. When debug is on, the keyed methods log a copy of the statement with values
 * inlined, but only the placeholder version is executed.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.PrpMaterialDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBPrpMaterialBase {

	/**
	 * Every method prepares, binds and executes on this single manager, so each
	 * prepare-bind-execute sequence must stay unbroken within a call.
	 */
	protected DBManager dbManager = null;
	private static Log logger = LogFactory.getLog(DBPrpMaterialBase.class);

	/**
	 * The manager is stored unchecked; a null here surfaces as a NullPointerException on the first
	 * database call.
	 */
	public DBPrpMaterialBase(DBManager dbManager) {
		super();
		this.dbManager = dbManager;
	}

	/**
	 * Writes one row, taking all fourteen columns from the DTO, including both key parts,
	 * BusinessNo and SerialNO.
	 */
	public void insert(PrpMaterialDto prpMaterialDto) throws Exception {
		StringBuffer sql = new StringBuffer(200);

		sql.append("INSERT INTO PrpMaterial (");
		sql.append("BusinessNo,");
		sql.append("SerialNO,");
		sql.append("PolicyNo,");
		sql.append("TypeCode,");
		sql.append("PicName,");
		sql.append("SysFileName,");
		sql.append("FileName,");
		sql.append("FilePath,");
		sql.append("FileType,");
		sql.append("Description,");
		sql.append("OperatorCode,");
		sql.append("OperatorName,");
		sql.append("OperateTime,");
		sql.append("Flag ");
		sql.append(") ");

		// The log copy is built before the placeholder VALUES clause is appended, so it can reuse
		// the column list and add literal values instead.
		if (logger.isDebugEnabled()) {
			StringBuffer logSql = new StringBuffer(sql.length() * 4);

			logSql.append(sql);
			logSql.append("VALUES(");
			logSql.append("'").append(prpMaterialDto.getBusinessNo()).append(
					"',");
			// SerialNO is an int, so it is logged without quotes, unlike the string columns.
			logSql.append("").append(prpMaterialDto.getSerialNO()).append(",");
			logSql.append("'").append(prpMaterialDto.getPolicyNo()).append(
					"',");
			logSql.append("'").append(prpMaterialDto.getTypeCode()).append(
					"',");
			logSql.append("'").append(prpMaterialDto.getPicName()).append("',");
			logSql.append("'").append(prpMaterialDto.getSysFileName()).append(
					"',");
			logSql.append("'").append(prpMaterialDto.getFileName()).append(
					"',");
			logSql.append("'").append(prpMaterialDto.getFilePath()).append(
					"',");
			logSql.append("'").append(prpMaterialDto.getFileType()).append(
					"',");
			logSql
					.append("'").append(prpMaterialDto.getDescription()).append(
							"',");
			logSql.append("'").append(prpMaterialDto.getOperatorCode()).append(
					"',");
			logSql.append("'").append(prpMaterialDto.getOperatorName()).append(
					"',");
			logSql
					.append("'").append(prpMaterialDto.getOperateTime()).append(
							"',");
			logSql.append("'").append(prpMaterialDto.getFlag()).append("')");

			logger.debug(logSql.toString());
		}

		// Fourteen placeholders, one per column listed above; adding a column means extending the
		// list, this clause and the bindings together.
		sql.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

		dbManager.prepareStatement(sql.toString());

		// Parameter indexes follow the column list order exactly: index 2 is the int SerialNO, and
		// every other index is bound as a string.
		dbManager.setString(1, prpMaterialDto.getBusinessNo());
		dbManager.setInt(2, prpMaterialDto.getSerialNO());
		dbManager.setString(3, prpMaterialDto.getPolicyNo());
		dbManager.setString(4, prpMaterialDto.getTypeCode());
		dbManager.setString(5, prpMaterialDto.getPicName());
		dbManager.setString(6, prpMaterialDto.getSysFileName());
		dbManager.setString(7, prpMaterialDto.getFileName());
		dbManager.setString(8, prpMaterialDto.getFilePath());
		dbManager.setString(9, prpMaterialDto.getFileType());
		dbManager.setString(10, prpMaterialDto.getDescription());
		dbManager.setString(11, prpMaterialDto.getOperatorCode());
		dbManager.setString(12, prpMaterialDto.getOperatorName());
		dbManager.setString(13, prpMaterialDto.getOperateTime());
		dbManager.setString(14, prpMaterialDto.getFlag());

		dbManager.executePreparedUpdate();
	}

	/**
	 * Prepares the insert once and executes every DTO in a single batch rather than one statement
	 * per row; each element must be a PrpMaterialDto or the cast throws ClassCastException.
	 */
	public void insertAll(Collection prpMaterialDtos) throws Exception {
		StringBuffer sql = new StringBuffer(200);

		sql.append("INSERT INTO PrpMaterial (");
		sql.append("BusinessNo,");
		sql.append("SerialNO,");
		sql.append("PolicyNo,");
		sql.append("TypeCode,");
		sql.append("PicName,");
		sql.append("SysFileName,");
		sql.append("FileName,");
		sql.append("FilePath,");
		sql.append("FileType,");
		sql.append("Description,");
		sql.append("OperatorCode,");
		sql.append("OperatorName,");
		sql.append("OperateTime,");
		sql.append("Flag ");
		sql.append(") ");
		sql.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

		if (logger.isDebugEnabled()) {
			logger.debug(sql.toString());
		}

		dbManager.prepareStatement(sql.toString());

		PrpMaterialDto prpMaterialDto = null;
		// Each pass rebinds all fourteen parameters, so values from the previous element cannot
		// carry over into the next batched row.
		for (Iterator iter = prpMaterialDtos.iterator(); iter.hasNext();) {
			prpMaterialDto = (PrpMaterialDto) iter.next();

			dbManager.setString(1, prpMaterialDto.getBusinessNo());
			dbManager.setInt(2, prpMaterialDto.getSerialNO());
			dbManager.setString(3, prpMaterialDto.getPolicyNo());
			dbManager.setString(4, prpMaterialDto.getTypeCode());
			dbManager.setString(5, prpMaterialDto.getPicName());
			dbManager.setString(6, prpMaterialDto.getSysFileName());
			dbManager.setString(7, prpMaterialDto.getFileName());
			dbManager.setString(8, prpMaterialDto.getFilePath());
			dbManager.setString(9, prpMaterialDto.getFileType());
			dbManager.setString(10, prpMaterialDto.getDescription());
			dbManager.setString(11, prpMaterialDto.getOperatorCode());
			dbManager.setString(12, prpMaterialDto.getOperatorName());
			dbManager.setString(13, prpMaterialDto.getOperateTime());
			dbManager.setString(14, prpMaterialDto.getFlag());

			// Queues the current bindings; nothing reaches the table until the batch is executed
			// after the loop.
			dbManager.addBatch();
		}

		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * Removes the single row identified by the composite key BusinessNo plus SerialNO.
	 */
	public void delete(String businessNo, int serialNO) throws Exception {
		StringBuffer sql = new StringBuffer(100);

		sql.append("DELETE FROM PrpMaterial ");
		if (logger.isDebugEnabled()) {
			StringBuffer logSql = new StringBuffer(sql.length() * 4);

			logSql.append(sql);
			logSql.append("WHERE ");
			logSql.append("BusinessNo=").append("'").append(businessNo).append(
					"' AND ");
			logSql.append("SerialNO=").append("").append(serialNO).append("");

			logger.debug(logSql.toString());
		}

		sql.append("WHERE ");
		sql.append("BusinessNo = ? And ");
		sql.append("SerialNO = ?");

		dbManager.prepareStatement(sql.toString());

		dbManager.setString(1, businessNo);
		dbManager.setInt(2, serialNO);

		dbManager.executePreparedUpdate();
	}

	/**
	 * Rewrites every non-key column of the row matched by the DTO's BusinessNo and SerialNO; the
	 * key columns cannot be changed through this method.
	 */
	public void update(PrpMaterialDto prpMaterialDto) throws Exception {
		StringBuffer sql = new StringBuffer(200);

		sql.append("UPDATE PrpMaterial SET ");
		sql.append("PolicyNo = ?, ");
		sql.append("TypeCode = ?, ");
		sql.append("PicName = ?, ");
		sql.append("SysFileName = ?, ");
		sql.append("FileName = ?, ");
		sql.append("FilePath = ?, ");
		sql.append("FileType = ?, ");
		sql.append("Description = ?, ");
		sql.append("OperatorCode = ?, ");
		sql.append("OperatorName = ?, ");
		sql.append("OperateTime = ?, ");
		sql.append("Flag = ? ");

		if (logger.isDebugEnabled()) {
			StringBuffer logSql = new StringBuffer(sql.length() * 4);

			logSql.append(sql);
			logSql.append("WHERE ");
			logSql.append("BusinessNo=").append("'").append(
					prpMaterialDto.getBusinessNo()).append("' AND ");
			logSql.append("SerialNO=").append("").append(
					prpMaterialDto.getSerialNO()).append("");

			logger.debug(logSql.toString());
		}

		sql.append("WHERE ");
		sql.append("BusinessNo = ? And ");
		sql.append("SerialNO = ?");

		dbManager.prepareStatement(sql.toString());

		// SET values take indexes 1 to 12 in the order of the SET list above.
		dbManager.setString(1, prpMaterialDto.getPolicyNo());
		dbManager.setString(2, prpMaterialDto.getTypeCode());
		dbManager.setString(3, prpMaterialDto.getPicName());
		dbManager.setString(4, prpMaterialDto.getSysFileName());
		dbManager.setString(5, prpMaterialDto.getFileName());
		dbManager.setString(6, prpMaterialDto.getFilePath());
		dbManager.setString(7, prpMaterialDto.getFileType());
		dbManager.setString(8, prpMaterialDto.getDescription());
		dbManager.setString(9, prpMaterialDto.getOperatorCode());
		dbManager.setString(10, prpMaterialDto.getOperatorName());
		dbManager.setString(11, prpMaterialDto.getOperateTime());
		dbManager.setString(12, prpMaterialDto.getFlag());
		// The key values are bound last, at 13 and 14, because their placeholders come after all
		// SET placeholders in the WHERE clause.
		dbManager.setString(13, prpMaterialDto.getBusinessNo());
		dbManager.setInt(14, prpMaterialDto.getSerialNO());

		dbManager.executePreparedUpdate();
	}

	/**
	 * Looks up one row by composite key and returns it as a new DTO, or null when no row matches.
	 */
	public PrpMaterialDto findByPrimaryKey(String businessNo, int serialNO)
			throws Exception {
		StringBuffer sql = new StringBuffer(200);

		sql.append("SELECT ");
		sql.append("BusinessNo,");
		sql.append("SerialNO,");
		sql.append("PolicyNo,");
		sql.append("TypeCode,");
		sql.append("PicName,");
		sql.append("SysFileName,");
		sql.append("FileName,");
		sql.append("FilePath,");
		sql.append("FileType,");
		sql.append("Description,");
		sql.append("OperatorCode,");
		sql.append("OperatorName,");
		sql.append("OperateTime,");
		sql.append("Flag ");
		sql.append("FROM PrpMaterial ");
		if (logger.isDebugEnabled()) {
			StringBuffer logSql = new StringBuffer(sql.length() * 4);

			logSql.append(sql);
			logSql.append("WHERE ");
			logSql.append("BusinessNo=").append("'").append(businessNo).append(
					"' AND ");
			logSql.append("SerialNO=").append("").append(serialNO).append("");

			logger.debug(logSql.toString());
		}

		sql.append("WHERE ");
		sql.append("BusinessNo = ? And ");
		sql.append("SerialNO = ?");

		dbManager.prepareStatement(sql.toString());

		dbManager.setString(1, businessNo);
		dbManager.setInt(2, serialNO);

		ResultSet rs = dbManager.executePreparedQuery();
		PrpMaterialDto prpMaterialDto = null;

		// Only the first row is read; with a unique key there is at most one.
		if (rs.next()) {
			prpMaterialDto = new PrpMaterialDto();

			prpMaterialDto.setBusinessNo(dbManager.getString(rs, 1));
			prpMaterialDto.setSerialNO(dbManager.getInt(rs, 2));
			prpMaterialDto.setPolicyNo(dbManager.getString(rs, 3));
			prpMaterialDto.setTypeCode(dbManager.getString(rs, 4));
			prpMaterialDto.setPicName(dbManager.getString(rs, 5));
			prpMaterialDto.setSysFileName(dbManager.getString(rs, 6));
			prpMaterialDto.setFileName(dbManager.getString(rs, 7));
			prpMaterialDto.setFilePath(dbManager.getString(rs, 8));
			prpMaterialDto.setFileType(dbManager.getString(rs, 9));
			prpMaterialDto.setDescription(dbManager.getString(rs, 10));
			prpMaterialDto.setOperatorCode(dbManager.getString(rs, 11));
			prpMaterialDto.setOperatorName(dbManager.getString(rs, 12));
			prpMaterialDto.setOperateTime(dbManager.getString(rs, 13));
			prpMaterialDto.setFlag(dbManager.getString(rs, 14));

		} else {
			// A miss is logged at info level and the method returns null, so callers must check
			// the result before using it.
			logger.info("DBPrpMaterialBase.findByPrimaryKey() failure!");
		}

		// The result set is closed before returning in both the found and not-found cases.
		rs.close();

		return prpMaterialDto;
	}

	/**
	 * Returns the rows matching a raw predicate, optionally limited to one page; pageNo 0 means no
	 * paging.
	 */
	public Collection findByConditions(String conditions, int pageNo,
			int rowsPerPage) throws Exception {
		StringBuffer sql = new StringBuffer(200);
		sql.append("SELECT ");
		sql.append("BusinessNo,");
		sql.append("SerialNO,");
		sql.append("PolicyNo,");
		sql.append("TypeCode,");
		sql.append("PicName,");
		sql.append("SysFileName,");
		sql.append("FileName,");
		sql.append("FilePath,");
		sql.append("FileType,");
		sql.append("Description,");
		sql.append("OperatorCode,");
		sql.append("OperatorName,");
		sql.append("OperateTime,");
		sql.append("Flag ");
		sql.append("FROM PrpMaterial WHERE ");
		// The conditions text is appended verbatim, so it must be a complete, valid predicate;
		// placeholders cannot be used here.
		sql.append(conditions);

		if (logger.isDebugEnabled()) {
			logger.debug(sql.toString());
		}

		ResultSet rs = dbManager.executeQuery(sql.toString());
		int recordCounter = 0;

		// The row offset passed to locate is rowsPerPage times (pageNo - 1): for pageNo 3 and
		// rowsPerPage 10, the offset is 20, the number of rows before page 3.
		if (pageNo > 1) {
			dbManager.locate(rs, rowsPerPage * (pageNo - 1));
		}

		// rowsPerPage is used as the initial capacity, so a negative value makes the ArrayList
		// constructor throw IllegalArgumentException.
		Collection prpMaterialDtos = new ArrayList(rowsPerPage);
		PrpMaterialDto prpMaterialDto = null;

		while (rs.next()) {
			recordCounter++;

			// recordCounter counts rows read after the offset. With rowsPerPage 10, the eleventh
			// row triggers the break, so at most 10 DTOs are returned. When pageNo is 0 this check
			// never applies and every row is read. When pageNo is positive and rowsPerPage is 0,
			// the first row triggers the break and the result is empty.
			if ((pageNo > 0) && (recordCounter > rowsPerPage)) {
				break;
			}

			prpMaterialDto = new PrpMaterialDto();

			prpMaterialDto.setBusinessNo(dbManager.getString(rs, 1));
			prpMaterialDto.setSerialNO(dbManager.getInt(rs, 2));
			prpMaterialDto.setPolicyNo(dbManager.getString(rs, 3));
			prpMaterialDto.setTypeCode(dbManager.getString(rs, 4));
			prpMaterialDto.setPicName(dbManager.getString(rs, 5));
			prpMaterialDto.setSysFileName(dbManager.getString(rs, 6));
			prpMaterialDto.setFileName(dbManager.getString(rs, 7));
			prpMaterialDto.setFilePath(dbManager.getString(rs, 8));
			prpMaterialDto.setFileType(dbManager.getString(rs, 9));
			prpMaterialDto.setDescription(dbManager.getString(rs, 10));
			prpMaterialDto.setOperatorCode(dbManager.getString(rs, 11));
			prpMaterialDto.setOperatorName(dbManager.getString(rs, 12));
			prpMaterialDto.setOperateTime(dbManager.getString(rs, 13));
			prpMaterialDto.setFlag(dbManager.getString(rs, 14));

			prpMaterialDtos.add(prpMaterialDto);
		}

		rs.close();

		return prpMaterialDtos;
	}

	/**
	 * Passes pageNo 0, which disables both the offset and the row limit, so every matching row is
	 * returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Deletes every row matching the raw predicate and returns the affected-row count reported by
	 * executeUpdate.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		StringBuffer sql = new StringBuffer(100);

		sql.append("DELETE FROM PrpMaterial WHERE ");
		sql.append(conditions);

		if (logger.isDebugEnabled()) {
			logger.debug(sql.toString());
		}

		int updateCounter = dbManager.executeUpdate(sql.toString());

		return updateCounter;
	}

	/**
	 * Counts the rows matching the raw predicate with a single count(*) query.
	 */
	public int getCount(String conditions) throws Exception {
		int count = -1;
		StringBuffer sql = new StringBuffer(100);

		sql.append("SELECT count(*) FROM PrpMaterial WHERE ");
		sql.append(conditions);

		if (logger.isDebugEnabled()) {
			logger.debug(sql.toString());
		}

		ResultSet rs = dbManager.executeQuery(sql.toString());
		// A count(*) query without GROUP BY returns exactly one row, so the result of next() is
		// not checked and the initial -1 is always overwritten.
		rs.next();
		count = dbManager.getInt(rs, 1);
		rs.close();

		return count;
	}

}
