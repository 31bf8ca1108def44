/*
 * Exposes one reinsurance step: updateDisFee passes a certificate number and type to
 * ReinsUpdateDisFeeCommand and runs it.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.undwrt.ui.model.ReinsUpdateDisFeeCommand;

public class UIReinsAction {

	public void updateDisFee(String certiNo,String certiType) throws Exception{
		ReinsUpdateDisFeeCommand reinsUpdateDisFeeCommand = new ReinsUpdateDisFeeCommand(certiNo,certiType);
		reinsUpdateDisFeeCommand.execute();
	}
	
}
