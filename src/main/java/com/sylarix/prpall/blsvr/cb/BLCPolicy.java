package com.sylarix.prpall.blsvr.cb;

import com.sylarix.nyx.blsvr.BLInsureMainList;
import com.sylarix.nyx.blsvr.BLNyxEndorChgDetail;
import com.sylarix.nyx.blsvr.BLPlanting31EndorChgDetail;
import com.sylarix.nyx.blsvr.BLPlantingEndorChgDetail;
import com.sylarix.nyx.blsvr.BLZH03PPolicyList;
import com.sylarix.temblor.blsvr.misc.BLTemblorEndorChgDetail;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

/**
 * The endorsed copy of a policy (the PrpCP tables): the policy as its pending endorsement leaves
 * it, and the insured-list rows that endorsement changes. Approving the endorsement makes the copy
 * the policy (see BLPolicy.evaluateFromCPToC).
 */
public class BLCPolicy {
	/**
	 * Each holder is filled by getData or by a get*InsureListData method. An empty main, coverage
	 * or casualty holder tells BLPolicy.evaluateFromCPToC to leave that table as it was.
	 */
	private BLPrpCPmain blPrpCPmain = new BLPrpCPmain();
	private BLPrpCPinsured blPrpCPinsured = new BLPrpCPinsured();
	private BLPrpCPitemKind blPrpCPitemKind = new BLPrpCPitemKind();
	private BLPrpCPitemCar blPrpCPitemCar = new BLPrpCPitemCar();
	private BLPrpCPitemHouse blPrpCPitemHouse = new BLPrpCPitemHouse();
	private BLPrpCPengage blPrpCPengage = new BLPrpCPengage();
	private BLPrpCPmainCargo blPrpCPmainCargo = new BLPrpCPmainCargo();
	private BLPrpCPmainCasualty blPrpCPmainCasualty = new BLPrpCPmainCasualty();
	private BLPrpCPmainConstruct blPrpCPmainConstruct = new BLPrpCPmainConstruct();
	private BLPrpCPmainLoan blPrpCPmainLoan = new BLPrpCPmainLoan();
	private BLPrpCPmainProp blPrpCPmainProp = new BLPrpCPmainProp();
	private BLPlantingEndorChgDetail blPlantingEndorChgDetail = new BLPlantingEndorChgDetail();
	private BLPlanting31EndorChgDetail blPlanting31EndorChgDetail = new BLPlanting31EndorChgDetail();
	private BLNyxEndorChgDetail blNyxEndorChgDetail = new BLNyxEndorChgDetail();
	private BLZH03PPolicyList blZH03PPolicyList = new BLZH03PPolicyList();
	private BLTemblorEndorChgDetail blTemblorEndorChgDetail = new BLTemblorEndorChgDetail();
	private BLInsureMainList blInsureMainList = new BLInsureMainList();

	public BLCPolicy() {
	}

	/** Reads the endorsed copy of the policy through a connection of its own. */
	public void getData(String policyNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			getData(dbpool, policyNo);
		} finally {
			dbpool.close();
		}
	}

	/**
	 * Reads each PrpCP table of the policy on the caller's connection. Only the main, coverage and
	 * casualty rows are taken over by BLPolicy.evaluateFromCPToC; the rest are reached through the
	 * getters.
	 */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		blPrpCPmain.getData(dbpool, policyNo);
		blPrpCPinsured.getData(dbpool, policyNo);
		blPrpCPitemKind.getData(dbpool, policyNo);
		blPrpCPitemCar.getData(dbpool, policyNo);
		blPrpCPitemHouse.getData(dbpool, policyNo);
		blPrpCPengage.getData(dbpool, policyNo);
		blPrpCPmainCargo.getData(dbpool, policyNo);
		blPrpCPmainCasualty.getData(dbpool, policyNo);
		blPrpCPmainConstruct.getData(dbpool, policyNo);
		blPrpCPmainLoan.getData(dbpool, policyNo);
		blPrpCPmainProp.getData(dbpool, policyNo);
	}

	/**
	 * Deletes the endorsed copy of the policy: its main row and coverages, and with flag "Y" the
	 * rows of its subjects and clauses too.
	 */
	public void cancel(DbPool dbpool, String policyNo, String flag) throws Exception {
		blPrpCPmain.cancel(dbpool, policyNo);
		blPrpCPitemKind.cancel(dbpool, policyNo);
		// A null flag counts as not "Y"; the constant on the left keeps equals from throwing.
		if ("Y".equals(flag)) {
			blPrpCPinsured.cancel(dbpool, policyNo);
			blPrpCPitemCar.cancel(dbpool, policyNo);
			blPrpCPitemHouse.cancel(dbpool, policyNo);
			blPrpCPengage.cancel(dbpool, policyNo);
			blPrpCPmainCargo.cancel(dbpool, policyNo);
			blPrpCPmainCasualty.cancel(dbpool, policyNo);
			blPrpCPmainConstruct.cancel(dbpool, policyNo);
			blPrpCPmainLoan.cancel(dbpool, policyNo);
			blPrpCPmainProp.cancel(dbpool, policyNo);
		}
	}

	/** The rows of a list that its latest endorsement wrote into the given table, the list code given twice. */
	private static String latestOf(String table) {
		// The table name is part of the SQL text, not a bound value, so only the fixed names used
		// below are passed. Example: latestOf("NyxEndorChgDetail") selects the rows of the list
		// whose endorseNo is the greatest that table holds for that list.
		return "inusreListCode = ? And endorseNo = (Select Max(endorseNo) From " + table + " Where inusreListCode = ?)";
	}

	/** Reads the main row of the given insured list through a connection of its own. */
	private void getInsureMainListData(String inusreListCode) throws Exception {
		blInsureMainList.query("inusreListCode = ?", new String[] { inusreListCode });
	}

	/** Reads the herd list as its latest endorsement leaves it. */
	public void getInsureListData(String inusreListCode) throws Exception {
		// Only the InsureMainList row is read for this kind of list, and
		// BLPolicy.evaluateInsureListFromCPToC takes over only that row.
		getInsureMainListData(inusreListCode);
	}

	/** Reads the house list as its latest endorsement leaves it. */
	public void getHouseInsureListData(String inusreListCode) throws Exception {
		getInsureMainListData(inusreListCode);
	}

	/** Reads the medical list as its latest endorsement leaves it. */
	public void getMedicalInsureListData(String inusreListCode) throws Exception {
		getInsureMainListData(inusreListCode);
	}

	/** Reads the planting household rows that the latest endorsement of the list changed. */
	public void getPlantInsureListData(String inusreListCode) throws Exception {
		getInsureMainListData(inusreListCode);
		blPlantingEndorChgDetail.query(latestOf("PlantingEndorChgDetail"), new String[] { inusreListCode, inusreListCode });
	}

	/**
	 * Reads the main row of the list and the Planting31EndorChgDetail rows its latest endorsement
	 * wrote.
	 */
	public void getPlant31InsureListData(String inusreListCode) throws Exception {
		getInsureMainListData(inusreListCode);
		blPlanting31EndorChgDetail.query(latestOf("Planting31EndorChgDetail"), new String[] { inusreListCode, inusreListCode });
	}

	/**
	 * Reads the main row of the list and the NyxEndorChgDetail rows its latest endorsement wrote.
	 */
	public void getNyxInsureListData(String inusreListCode) throws Exception {
		getInsureMainListData(inusreListCode);
		blNyxEndorChgDetail.query(latestOf("NyxEndorChgDetail"), new String[] { inusreListCode, inusreListCode });
	}

	/**
	 * Reads the main row of the list and the ZH03PPolicyList rows its latest endorsement wrote.
	 */
	public void getZH03InsureListData(String inusreListCode) throws Exception {
		getInsureMainListData(inusreListCode);
		blZH03PPolicyList.query(latestOf("ZH03PPolicyList"), new String[] { inusreListCode, inusreListCode });
	}

	/**
	 * Reads the main row of the list and the TemblorEndorChgDetail rows its latest endorsement
	 * wrote.
	 */
	public void getTemblorInsureListData(String inusreListCode) throws Exception {
		getInsureMainListData(inusreListCode);
		blTemblorEndorChgDetail.query(latestOf("TemblorEndorChgDetail"), new String[] { inusreListCode, inusreListCode });
	}

	/** Deletes the pending planting household changes of the list. */
	public void cancelPlantInsurList(DbPool dbpool, String inusreListCode) throws Exception {
		// Deletes the rows of every endorsement of the list, not only the latest one that the get
		// methods read. The delete runs on the caller's connection.
		new com.sylarix.nyx.dbsvr.DBPlantingEndorChgDetail().delete(dbpool, "inusreListCode = ?", new String[] { inusreListCode });
	}

	/**
	 * Same as cancelPlantInsurList, on Planting31EndorChgDetail.
	 */
	public void cancelPlant31InsurList(DbPool dbpool, String inusreListCode) throws Exception {
		new com.sylarix.nyx.dbsvr.DBPlanting31EndorChgDetail().delete(dbpool, "inusreListCode = ?", new String[] { inusreListCode });
	}

	/**
	 * Same as cancelPlantInsurList, on NyxEndorChgDetail.
	 */
	public void cancelNyxInsurList(DbPool dbpool, String inusreListCode) throws Exception {
		new com.sylarix.nyx.dbsvr.DBNyxEndorChgDetail().delete(dbpool, "inusreListCode = ?", new String[] { inusreListCode });
	}

	/**
	 * Same as cancelPlantInsurList, on ZH03PPolicyList.
	 */
	public void cancelZH03InsurList(DbPool dbpool, String inusreListCode) throws Exception {
		new com.sylarix.nyx.dbsvr.DBZH03PPolicyList().delete(dbpool, "inusreListCode = ?", new String[] { inusreListCode });
	}

	/**
	 * Same as cancelPlantInsurList, on TemblorEndorChgDetail.
	 */
	public void cancelTemblorInsurList(DbPool dbpool, String inusreListCode) throws Exception {
		new com.sylarix.temblor.dbsvr.misc.DBTemblorEndorChgDetail().delete(dbpool, "inusreListCode = ?", new String[] { inusreListCode });
	}

	public BLPrpCPmain getBLPrpCPmain() {
		return blPrpCPmain;
	}

	public BLPrpCPinsured getBLPrpCPinsured() {
		return blPrpCPinsured;
	}

	public BLPrpCPitemKind getBLPrpCPitemKind() {
		return blPrpCPitemKind;
	}

	public BLPrpCPitemCar getBLPrpCPitemCar() {
		return blPrpCPitemCar;
	}

	public BLPrpCPitemHouse getBLPrpCPitemHouse() {
		return blPrpCPitemHouse;
	}

	public BLPrpCPengage getBLPrpCPengage() {
		return blPrpCPengage;
	}

	public BLPrpCPmainCargo getBLPrpCPmainCargo() {
		return blPrpCPmainCargo;
	}

	public BLPrpCPmainCasualty getBLPrpCPmainCasualty() {
		return blPrpCPmainCasualty;
	}

	public BLPrpCPmainConstruct getBLPrpCPmainConstruct() {
		return blPrpCPmainConstruct;
	}

	public BLPrpCPmainLoan getBLPrpCPmainLoan() {
		return blPrpCPmainLoan;
	}

	public BLPrpCPmainProp getBLPrpCPmainProp() {
		return blPrpCPmainProp;
	}

	/**
	 * These getters are package-private; BLPolicy reads them when it takes the endorsed list rows
	 * over.
	 */
	BLPlantingEndorChgDetail getBLPlantingEndorChgDetail() {
		return blPlantingEndorChgDetail;
	}

	BLPlanting31EndorChgDetail getBLPlanting31EndorChgDetail() {
		return blPlanting31EndorChgDetail;
	}

	BLNyxEndorChgDetail getBLNyxEndorChgDetail() {
		return blNyxEndorChgDetail;
	}

	BLZH03PPolicyList getBLZH03PPolicyList() {
		return blZH03PPolicyList;
	}

	BLTemblorEndorChgDetail getBLTemblorEndorChgDetail() {
		return blTemblorEndorChgDetail;
	}

	BLInsureMainList getBLInsureMainList() {
		return blInsureMainList;
	}
}
