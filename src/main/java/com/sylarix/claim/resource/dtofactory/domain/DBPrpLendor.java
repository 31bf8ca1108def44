/*
 * Inserts, queries and deletes PrpLendor rows, each carried as a PrpLendorDto with fifteen
 * columns. Inserts reuse one prepared statement for the whole collection and send it as a single
 * batch. Lookups and deletes append caller text after Where in a plain statement. The insert
 * column list, the Select list and both index mappings share one column order, so a written row
 * reads back through the same numbers.
 */
package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpLendorDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLendor.
 */
public class DBPrpLendor {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLendor.class);

	public DBPrpLendor(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Prepares once, binds all fifteen parameters for each element, adds it to the batch, and
	 * executes the batch once after the loop. Each element must be a PrpLendorDto or the cast
	 * throws. An empty collection adds nothing before the batch is executed.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into PrpLendor ( compensateNo, claimNo, policyNo, endorseNo, endorType, itemKindNo, itemCode, itemName, kindCode, kindName, currency, endorAmount, endorGrossQuantity, inputDate, flag) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			PrpLendorDto prpLendorDto = (PrpLendorDto) i.next();
			dbManager.setString(1, prpLendorDto.getCompensateNo());
			dbManager.setString(2, prpLendorDto.getClaimNo());
			dbManager.setString(3, prpLendorDto.getPolicyNo());
			dbManager.setString(4, prpLendorDto.getEndorseNo());
			dbManager.setString(5, prpLendorDto.getEndorType());
			dbManager.setInt(6, prpLendorDto.getItemKindNo());
			dbManager.setString(7, prpLendorDto.getItemCode());
			dbManager.setString(8, prpLendorDto.getItemName());
			dbManager.setString(9, prpLendorDto.getKindCode());
			dbManager.setString(10, prpLendorDto.getKindName());
			dbManager.setString(11, prpLendorDto.getCurrency());
			dbManager.setDouble(12, prpLendorDto.getEndorAmount());
			dbManager.setDouble(13, prpLendorDto.getEndorGrossQuantity());
			dbManager.setDateTime(14, prpLendorDto.getInputDate());
			dbManager.setString(15, prpLendorDto.getFlag());
			// Queues the values bound for this element. The next iteration then overwrites the
			// parameters for the following row.
			dbManager.addBatch();
		}
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * The same paging rule applies here: pageNo 3 with rowsPerPage 8 passes 16 to locate and maps
	 * up to 8 rows.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select compensateNo, claimNo, policyNo, endorseNo, endorType, itemKindNo, itemCode, itemName, kindCode, kindName, currency, endorAmount, endorGrossQuantity, inputDate, flag From PrpLendor Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpLendorDto prpLendorDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpLendorDto = new PrpLendorDto();
			prpLendorDto.setCompensateNo(dbManager.getString(resultSet, 1));
			prpLendorDto.setClaimNo(dbManager.getString(resultSet, 2));
			prpLendorDto.setPolicyNo(dbManager.getString(resultSet, 3));
			prpLendorDto.setEndorseNo(dbManager.getString(resultSet, 4));
			prpLendorDto.setEndorType(dbManager.getString(resultSet, 5));
			prpLendorDto.setItemKindNo(dbManager.getInt(resultSet, 6));
			prpLendorDto.setItemCode(dbManager.getString(resultSet, 7));
			prpLendorDto.setItemName(dbManager.getString(resultSet, 8));
			prpLendorDto.setKindCode(dbManager.getString(resultSet, 9));
			prpLendorDto.setKindName(dbManager.getString(resultSet, 10));
			prpLendorDto.setCurrency(dbManager.getString(resultSet, 11));
			prpLendorDto.setEndorAmount(dbManager.getDouble(resultSet, 12));
			prpLendorDto.setEndorGrossQuantity(dbManager.getDouble(resultSet, 13));
			// inputDate is read with the YEAR_TO_DAY precision argument.
			prpLendorDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 14));
			prpLendorDto.setFlag(dbManager.getString(resultSet, 15));
			collection.add(prpLendorDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Deletes every row matching the appended conditions and returns the int that executeUpdate
	 * reports. An empty string leaves a bare Where, which is not valid SQL.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpLendor Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
