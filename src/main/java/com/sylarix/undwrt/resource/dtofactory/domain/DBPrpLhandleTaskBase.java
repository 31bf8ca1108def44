/*
 * Stores and fetches PrpLhandleTask rows as PrpLhandleTaskDto through the DBManager given at
 * construction, keyed by registNo, nodeType and lossItemCode together. Keyed methods call
 * prepareStatement, bind parameters by position and then execute; binding before preparing would
 * not target the intended statement. The condition-based methods take a raw predicate string, and
 * their paged reads skip earlier pages with locate. inputDate is written as a DateTime and read
 * back with YEAR_TO_SECOND.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.PrpLhandleTaskDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLhandleTask.
 */
public class DBPrpLhandleTaskBase {
	/**
	 * One manager is shared by all methods and by subclasses; committing and closing stay with
	 * whoever created it.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLhandleTaskBase.class);

	public DBPrpLhandleTaskBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Binds the five columns in list order, with inputDate at position 5 through setDateTime.
	 */
	public void insert(PrpLhandleTaskDto prpLhandleTaskDto) throws Exception {
		String statement = "Insert Into PrpLhandleTask ( registNo, nodeType, lossItemCode, handleFlag, inputDate) values(?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpLhandleTaskDto.getRegistNo());
		dbManager.setString(2, prpLhandleTaskDto.getNodeType());
		dbManager.setString(3, prpLhandleTaskDto.getLossItemCode());
		dbManager.setString(4, prpLhandleTaskDto.getHandleFlag());
		dbManager.setDateTime(5, prpLhandleTaskDto.getInputDate());
		dbManager.executePreparedUpdate();
	}

	/**
	 * The statement is prepared once; each element is cast to PrpLhandleTaskDto, bound and
	 * batched, and a single executePreparedUpdateBatch runs all of them. An element of another
	 * type throws ClassCastException.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into PrpLhandleTask ( registNo, nodeType, lossItemCode, handleFlag, inputDate) values(?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			PrpLhandleTaskDto prpLhandleTaskDto = (PrpLhandleTaskDto) i.next();
			dbManager.setString(1, prpLhandleTaskDto.getRegistNo());
			dbManager.setString(2, prpLhandleTaskDto.getNodeType());
			dbManager.setString(3, prpLhandleTaskDto.getLossItemCode());
			dbManager.setString(4, prpLhandleTaskDto.getHandleFlag());
			dbManager.setDateTime(5, prpLhandleTaskDto.getInputDate());
			dbManager.addBatch();
		}
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * All three key parts are required, so this removes at most the row for that exact
	 * combination.
	 */
	public void delete(String registNo, String nodeType, String lossItemCode) throws Exception {
		String statement = "Delete From PrpLhandleTask Where registNo = ? And nodeType = ? And lossItemCode = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registNo);
		dbManager.setString(2, nodeType);
		dbManager.setString(3, lossItemCode);
		dbManager.executePreparedUpdate();
	}

	/**
	 * Only handleFlag and inputDate can change; the three key values go last to fill the Where
	 * clause, and a DTO with an unmatched key updates no row.
	 */
	public void update(PrpLhandleTaskDto prpLhandleTaskDto) throws Exception {
		String statement = "Update PrpLhandleTask Set handleFlag = ?, inputDate = ? Where registNo = ? And nodeType = ? And lossItemCode = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpLhandleTaskDto.getHandleFlag());
		dbManager.setDateTime(2, prpLhandleTaskDto.getInputDate());
		dbManager.setString(3, prpLhandleTaskDto.getRegistNo());
		dbManager.setString(4, prpLhandleTaskDto.getNodeType());
		dbManager.setString(5, prpLhandleTaskDto.getLossItemCode());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Yields null when nothing matches the three-part key; otherwise the first row is mapped.
	 */
	public PrpLhandleTaskDto findByPrimaryKey(String registNo, String nodeType, String lossItemCode) throws Exception {
		String statement = "Select registNo, nodeType, lossItemCode, handleFlag, inputDate From PrpLhandleTask Where registNo = ? And nodeType = ? And lossItemCode = ?";
		logger.debug(statement);
		PrpLhandleTaskDto prpLhandleTaskDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registNo);
		dbManager.setString(2, nodeType);
		dbManager.setString(3, lossItemCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpLhandleTaskDto = new PrpLhandleTaskDto();
			prpLhandleTaskDto.setRegistNo(dbManager.getString(resultSet, 1));
			prpLhandleTaskDto.setNodeType(dbManager.getString(resultSet, 2));
			prpLhandleTaskDto.setLossItemCode(dbManager.getString(resultSet, 3));
			prpLhandleTaskDto.setHandleFlag(dbManager.getString(resultSet, 4));
			prpLhandleTaskDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 5));
		}
		resultSet.close();
		return prpLhandleTaskDto;
	}

	/**
	 * The conditions string follows Where verbatim, so it must be valid SQL on its own. Paging is
	 * off when pageNo is 0 or less. Example: pageNo 4 and rowsPerPage 5 give locate 15, and the
	 * loop stops when count hits 6, so rows 16 to 20 are returned.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select registNo, nodeType, lossItemCode, handleFlag, inputDate From PrpLhandleTask Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpLhandleTaskDto prpLhandleTaskDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// The offset is needed only past page 1, since page 1 begins at the first row.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// Because the check comes before mapping, the extra row that ends the page is never
			// turned into a DTO.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpLhandleTaskDto = new PrpLhandleTaskDto();
			prpLhandleTaskDto.setRegistNo(dbManager.getString(resultSet, 1));
			prpLhandleTaskDto.setNodeType(dbManager.getString(resultSet, 2));
			prpLhandleTaskDto.setLossItemCode(dbManager.getString(resultSet, 3));
			prpLhandleTaskDto.setHandleFlag(dbManager.getString(resultSet, 4));
			prpLhandleTaskDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 5));
			collection.add(prpLhandleTaskDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Uses pageNo 0 so every matching row is returned, however many there are.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * The predicate is used verbatim; the return value is what executeUpdate reports.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpLhandleTask Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}

	/**
	 * count(*) produces one row even for zero matches, so the unconditional next() is sound.
	 */
	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from PrpLhandleTask Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
