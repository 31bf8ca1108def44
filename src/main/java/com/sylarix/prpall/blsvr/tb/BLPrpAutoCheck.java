/*
 * Keeps the results of automatic rule checks in PrpAutoCheck, on the data source named by the
 * DDCCDATASOURCE setting. save gives each new row a serial number one above the highest serialNo
 * already stored for its businessNo, and inserts it in one transaction. findByConditions reads
 * rows back as PrpAutoCheckDto objects without a transaction. Each method opens and closes its own
 * DbPool.
 */
package com.sylarix.prpall.blsvr.tb;

import com.sylarix.prpall.interf.PrpAutoCheckDto;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * The results of the automatic underwriting rules (table PrpAutoCheck), numbered one after
 * another for each business number.
 */
public class BLPrpAutoCheck {
	public BLPrpAutoCheck() {
	}

	/** Stores the result under the next serial number of its business number, with the given flag. */
	public void save(PrpAutoCheckDto prpAutoCheckDto, String flag) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			dbpool.beginTransaction();
			dbpool.prepareStatement("Select Max(serialNo) From PrpAutoCheck Where businessNo = ?");
			dbpool.setString(1, prpAutoCheckDto.getBusinessNo());
			ResultSet resultSet = dbpool.executePreparedQuery();
			// Max over no rows still yields one row holding NULL, which getInt reads as 0, so the
			// first result of a businessNo gets 1; with serials 1 to 3 already stored, the new row
			// gets 4.
			int serialNo = resultSet.next() ? resultSet.getInt(1) + 1 : 1;
			resultSet.close();
			dbpool.closePreparedStatement();
			// The caller's DTO is changed in place, so after the call it carries the serial number
			// and flag that were written.
			prpAutoCheckDto.setSerialNo(serialNo);
			prpAutoCheckDto.setFlag(flag);
			dbpool.prepareStatement("Insert Into PrpAutoCheck (businessNo, serialNo, proposalNoJQX, ruleCode, ruleName, ruleContent, flag)"
					+ " Values (?, ?, ?, ?, ?, ?, ?)");
			dbpool.setString(1, prpAutoCheckDto.getBusinessNo());
			dbpool.setInt(2, serialNo);
			dbpool.setString(3, prpAutoCheckDto.getProposalNoJQX());
			dbpool.setString(4, prpAutoCheckDto.getRuleCode());
			dbpool.setString(5, prpAutoCheckDto.getRuleName());
			dbpool.setString(6, prpAutoCheckDto.getRuleContent());
			dbpool.setString(7, flag);
			dbpool.executePreparedUpdate();
			dbpool.closePreparedStatement();
			dbpool.commitTransaction();
		} catch (Exception exception) {
			// Any failure between reading the maximum and the commit undoes the transaction before
			// the exception is passed on to the caller.
			dbpool.rollbackTransaction();
			throw exception;
		} finally {
			dbpool.close();
		}
	}

	/** The results that the WHERE part selects. */
	public Vector findByConditions(String conditions) throws Exception {
		Vector rows = new Vector();
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			// The conditions are appended after Where exactly as given, so they must be a complete
			// WHERE body; no ORDER BY is added, so rows come back in whatever order the database
			// returns them.
			ResultSet resultSet = dbpool.query("Select businessNo, serialNo, proposalNoJQX, ruleCode, ruleName, ruleContent, flag"
					+ " From PrpAutoCheck Where " + conditions);
			while (resultSet.next()) {
				PrpAutoCheckDto prpAutoCheckDto = new PrpAutoCheckDto();
				prpAutoCheckDto.setBusinessNo(StringUtils.trimToEmpty(resultSet.getString(1)));
				prpAutoCheckDto.setSerialNo(resultSet.getInt(2));
				prpAutoCheckDto.setProposalNoJQX(StringUtils.trimToEmpty(resultSet.getString(3)));
				prpAutoCheckDto.setRuleCode(StringUtils.trimToEmpty(resultSet.getString(4)));
				prpAutoCheckDto.setRuleName(StringUtils.trimToEmpty(resultSet.getString(5)));
				prpAutoCheckDto.setRuleContent(StringUtils.trimToEmpty(resultSet.getString(6)));
				prpAutoCheckDto.setFlag(StringUtils.trimToEmpty(resultSet.getString(7)));
				rows.add(prpAutoCheckDto);
			}
			resultSet.close();
		} finally {
			dbpool.close();
		}
		return rows;
	}
}
