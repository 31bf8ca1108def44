/*
 * Gives UI code one entry point for reading policy data. Each public method builds a new command
 * object from its arguments, calls its execute() method once, and casts the untyped result to the
 * collection or DTO the caller expects. The class has no fields, so calls share no state and may
 * come in any order. Any exception thrown while building or executing a command reaches the caller
 * unchanged.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.undwrt.ui.model.PrpallGetCoinsListCommand;
import com.sylarix.undwrt.ui.model.PrpallGetDangerDetailCommand;
import com.sylarix.undwrt.ui.model.PrpallGetDangerItemListCommand;
import com.sylarix.undwrt.ui.model.PrpallGetDangerItemListDiffCommand;
import com.sylarix.undwrt.ui.model.PrpallGetExchangeRateCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpCmainCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpCoinsDetailListCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpDangerCoinsListCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpPheadCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpPlanCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpPmainCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpTmainCommand;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A single instance can be reused across calls, because every method creates its own command and
 * keeps nothing afterwards.
 */
public class UIPrpallAction {
	

	
	/**
	 * Unlike the list lookups below, this overload takes the business type before the business
	 * number; all three values go to the command in the order received.
	 */
	public Collection getExchRate(String businessType, String businessNo,
			String currencyType) throws Exception {
		PrpallGetExchangeRateCommand prpallGetExchangeRateCommand = new PrpallGetExchangeRateCommand(
				businessType, businessNo, currencyType);
		return (Collection) prpallGetExchangeRateCommand.execute();
	}
	
	/**
	 * Uses the command's two-argument constructor, so no currency type reaches the command.
	 */
	public Collection getExchRate(String businessType, String businessNo)
			throws Exception {
		PrpallGetExchangeRateCommand prpallGetExchangeRateCommand = new PrpallGetExchangeRateCommand(
				businessType, businessNo);
		return (Collection) prpallGetExchangeRateCommand.execute();
	}
	
	/**
	 * The Collection cast accepts any collection type and checks no element types; a null result
	 * from execute() is returned as null.
	 */
	public Collection getPrpCoinsList(String businessNo, String businessType)
			throws Exception {
		PrpallGetCoinsListCommand prpallGetCoinsListCommand = new PrpallGetCoinsListCommand(
				businessNo, businessType);
		return (Collection) prpallGetCoinsListCommand.execute();
	}
	
	public Collection getPrpCoinsDetailList(String businessNo,
			String businessType) throws Exception {
		PrpallGetPrpCoinsDetailListCommand prpallGetPrpCoinsDetailListCommand = new PrpallGetPrpCoinsDetailListCommand(
				businessNo, businessType);
		return (Collection) prpallGetPrpCoinsDetailListCommand.execute();
	}
	
	/**
	 * The danger number is an int here, whereas getDangerDetail takes it as a String.
	 */
	public Collection getPrpDangerCoinsList(String businessNo,
			String businessType,int dangerNo)
			throws Exception {
		PrpallGetPrpDangerCoinsListCommand prpallGetPrpDangerCoinsListCommand = new PrpallGetPrpDangerCoinsListCommand(
				businessNo, businessType, dangerNo);
		return (Collection) prpallGetPrpDangerCoinsListCommand.execute();
	}
	
	/**
	 * A null result from execute() is returned as null, while a result of any other class throws
	 * ClassCastException at this cast.
	 */
	public PrpPheadDto getPrpPhead(String businessNo) throws Exception {
		PrpallGetPrpPheadCommand prpallGetPrpPheadCommand = new PrpallGetPrpPheadCommand(
				businessNo);
		return (PrpPheadDto) prpallGetPrpPheadCommand.execute();
	}
	
	
	/**
	 * The command's second argument is the fixed string "T", so callers supply only the business
	 * number.
	 */
	public PrpTmainDto getPrpTmain(String businessNo) throws Exception {
		PrpallGetPrpTmainCommand prpallGetPrpTmainCommand = new PrpallGetPrpTmainCommand(
				businessNo, "T");
		return (PrpTmainDto) prpallGetPrpTmainCommand.execute();
	}
	
	public PrpCmainDto getPrpCmain(String businessNo) throws Exception {
		PrpallGetPrpCmainCommand prpallGetPrpCmainCommand = new PrpallGetPrpCmainCommand(
				businessNo);
		return (PrpCmainDto) prpallGetPrpCmainCommand.execute();
	}
	
	public PrpPmainDto getPrpPmain(String businessNo) throws Exception {
		PrpallGetPrpPmainCommand prpallGetPrpPmainCommand = new PrpallGetPrpPmainCommand(
				businessNo);
		return  (PrpPmainDto) prpallGetPrpPmainCommand.execute();
	}
	
	
	public Collection getDangerItemList(String businessNo,
			String itemNo, String businessType) throws Exception {
		PrpallGetDangerItemListCommand prpallGetDangerItemListCommand = new PrpallGetDangerItemListCommand(
				businessNo, itemNo, businessType);
		return  (Collection)prpallGetDangerItemListCommand.execute();
	}
	
	
	/**
	 * Like getExchRate, this takes the business type first, then the business number and danger
	 * number.
	 */
	public Collection getDangerDetail(String businessType,String businessNo, String dangerNo) throws Exception{
		PrpallGetDangerDetailCommand prpallGetDangerDetailCommand = new PrpallGetDangerDetailCommand(
				businessType, businessNo, dangerNo);
		return (Collection) prpallGetDangerDetailCommand.execute();
	}
	
	
	/**
	 * The cast is to ArrayList, which is narrower than the declared Collection return type, so any
	 * other Collection implementation from execute() throws ClassCastException here.
	 */
	public Collection getPrpPlan( String businessNo,
			String businessType) throws Exception {
		PrpallGetPrpPlanCommand prpallGetPrpPlanCommand = new PrpallGetPrpPlanCommand(
				businessNo, businessType);
		return (ArrayList) prpallGetPrpPlanCommand.execute();
	}
	

	/**
	 * Unlike getDangerItemList, no item number is passed; the command receives only the business
	 * number and type.
	 */
	public Collection getDangerItemDifference(String businessNo,
			String businessType) throws Exception {
		PrpallGetDangerItemListDiffCommand prpallGetDangerItemListCommand = new PrpallGetDangerItemListDiffCommand(
				businessNo, businessType);
		return  (Collection)prpallGetDangerItemListCommand.execute();
	}
	
}
