/*
 * Gathers a proposal's rows from sixteen tables into one object, keeping one BL object per table;
 * a caller fills them with getData and then reads each table through its getter. Both getData
 * forms read the same tables in the same order: one uses a pool the caller owns, the other opens
 * and closes a pool of its own. BLProposalPolicy reads a proposal this way before copying it into
 * a policy.
 */
package com.sylarix.prpall.blsvr.tb;

import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

/**
 * A proposal in the older generation: its main row and the rows of its subject, coverage and
 * clause tables, each held by the BL object of its table.
 */
public class BLProposal {
	/**
	 * Each table's BL object is made once with the proposal and reused by every later getData
	 * call. The getters hand out these same objects, not copies, so a change made through one is
	 * seen by every holder.
	 */
	private BLPrpTmain blPrpTmain = new BLPrpTmain();
	private BLPrpTinsured blPrpTinsured = new BLPrpTinsured();
	private BLPrpTitemKind blPrpTitemKind = new BLPrpTitemKind();
	private BLPrpTitemCar blPrpTitemCar = new BLPrpTitemCar();
	private BLPrpTitemHouse blPrpTitemHouse = new BLPrpTitemHouse();
	private BLPrpTengage blPrpTengage = new BLPrpTengage();
	private BLPrpTcarshipTax blPrpTcarshipTax = new BLPrpTcarshipTax();
	private BLPrpTmainCargo blPrpTmainCargo = new BLPrpTmainCargo();
	private BLPrpTmainCasualty blPrpTmainCasualty = new BLPrpTmainCasualty();
	private BLPrpTmainConstruct blPrpTmainConstruct = new BLPrpTmainConstruct();
	private BLPrpTmainLoan blPrpTmainLoan = new BLPrpTmainLoan();
	private BLPrpTmainProp blPrpTmainProp = new BLPrpTmainProp();
	private BLPrpTfee blPrpTfee = new BLPrpTfee();
	private BLPrpTplan blPrpTplan = new BLPrpTplan();
	private BLPrpTmainAgri blPrpTmainAgri = new BLPrpTmainAgri();
	private BLPrpTitemKindAgri blPrpTitemKindAgri = new BLPrpTitemKindAgri();

	public BLProposal() {
	}

	/** Reads the proposal through a connection of its own. */
	public void getData(String proposalNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			// The pool opened here is closed in finally, even when one of the sixteen reads
			// throws.
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			getData(dbpool, proposalNo);
		} finally {
			dbpool.close();
		}
	}

	/** Reads every table of the proposal; a proposal that does not exist leaves all of them empty. */
	public void getData(DbPool dbpool, String proposalNo) throws Exception {
		// The reads run one after another through the same pool. If one throws, the tables read
		// before it stay filled and those after it keep whatever they held before.
		blPrpTmain.getData(dbpool, proposalNo);
		blPrpTinsured.getData(dbpool, proposalNo);
		blPrpTitemKind.getData(dbpool, proposalNo);
		blPrpTitemCar.getData(dbpool, proposalNo);
		blPrpTitemHouse.getData(dbpool, proposalNo);
		blPrpTengage.getData(dbpool, proposalNo);
		blPrpTcarshipTax.getData(dbpool, proposalNo);
		blPrpTmainCargo.getData(dbpool, proposalNo);
		blPrpTmainCasualty.getData(dbpool, proposalNo);
		blPrpTmainConstruct.getData(dbpool, proposalNo);
		blPrpTmainLoan.getData(dbpool, proposalNo);
		blPrpTmainProp.getData(dbpool, proposalNo);
		blPrpTfee.getData(dbpool, proposalNo);
		blPrpTplan.getData(dbpool, proposalNo);
		blPrpTmainAgri.getData(dbpool, proposalNo);
		blPrpTitemKindAgri.getData(dbpool, proposalNo);
	}

	public BLPrpTmain getBLPrpTmain() {
		return blPrpTmain;
	}

	public BLPrpTinsured getBLPrpTinsured() {
		return blPrpTinsured;
	}

	public BLPrpTitemKind getBLPrpTitemKind() {
		return blPrpTitemKind;
	}

	public BLPrpTitemCar getBLPrpTitemCar() {
		return blPrpTitemCar;
	}

	public BLPrpTitemHouse getBLPrpTitemHouse() {
		return blPrpTitemHouse;
	}

	public BLPrpTengage getBLPrpTengage() {
		return blPrpTengage;
	}

	public BLPrpTcarshipTax getBLPrpTcarshipTax() {
		return blPrpTcarshipTax;
	}

	public BLPrpTmainCargo getBLPrpTmainCargo() {
		return blPrpTmainCargo;
	}

	public BLPrpTmainCasualty getBLPrpTmainCasualty() {
		return blPrpTmainCasualty;
	}

	public BLPrpTmainConstruct getBLPrpTmainConstruct() {
		return blPrpTmainConstruct;
	}

	public BLPrpTmainLoan getBLPrpTmainLoan() {
		return blPrpTmainLoan;
	}

	public BLPrpTmainProp getBLPrpTmainProp() {
		return blPrpTmainProp;
	}

	/**
	 * The getters from here down have package access, so only classes of this package, such as
	 * BLProposalPolicy, reach these four tables.
	 */
	BLPrpTfee getBLPrpTfee() {
		return blPrpTfee;
	}

	BLPrpTplan getBLPrpTplan() {
		return blPrpTplan;
	}

	BLPrpTmainAgri getBLPrpTmainAgri() {
		return blPrpTmainAgri;
	}

	BLPrpTitemKindAgri getBLPrpTitemKindAgri() {
		return blPrpTitemKindAgri;
	}
}
