/*
 * Loads a PrpTmainDto by business number and saves one back, each call building a fresh command
 * and running it at once, with nothing kept between calls.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.undwrt.ui.model.PrpTmainFindByPrimaryKeyCommand;
import com.sylarix.undwrt.ui.model.PrpTmainUpdateCommand;

public class UISaveDisRateTAction {

	/**
	 * find
	 */
	public PrpTmainDto findByPrimaryKey(String strBusinessNo) throws Exception {
		PrpTmainFindByPrimaryKeyCommand tCommand = new PrpTmainFindByPrimaryKeyCommand(
				strBusinessNo);

		return (PrpTmainDto) tCommand.execute();
	}
	
	/**
	 * 保存/修改
	 */
	public void update(PrpTmainDto prpTCarMainDto) throws Exception {
		PrpTmainUpdateCommand tCommand = new PrpTmainUpdateCommand(
				prpTCarMainDto);
		// The update command's execute result is ignored; any failure reaches the caller only as a
		// thrown exception.
		tCommand.execute();
	}

}
