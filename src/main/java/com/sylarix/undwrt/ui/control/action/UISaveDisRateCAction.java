/*
 * Loads a PrpCmainDto by business number and saves one back, each call building a fresh command
 * and running it at once, with nothing kept between calls.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.undwrt.ui.model.PrpCmainFindByPrimaryKeyCommand;
import com.sylarix.undwrt.ui.model.PrpCmainUpdateCommand;

public class UISaveDisRateCAction {

	/**
	 * find
	 */
	public PrpCmainDto findByPrimaryKey(String strBusinessNo) throws Exception {
		PrpCmainFindByPrimaryKeyCommand tCommand = new PrpCmainFindByPrimaryKeyCommand(
				strBusinessNo);

		// The execute result is cast, so a non-null result of another type throws
		// ClassCastException here.
		return (PrpCmainDto) tCommand.execute();
	}
	
	/**
	 * 保存/修改
	 */
	public void update(PrpCmainDto prpCcMainDto) throws Exception {
		PrpCmainUpdateCommand tCommand = new PrpCmainUpdateCommand(
				prpCcMainDto);
		tCommand.execute();
	}

}
