/*
 * Builds a lookup command from the given conditions string, runs it, and hands its result back to
 * the caller as a Collection.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.undwrt.ui.model.PrpPReinsTrialFindByConditionsCommand;

import java.util.Collection;

public class UIPrpPReinsTrialAction {
	public Collection findByConditions(String conditions)throws Exception{
	    // The action has no fields, so each call gets its own command and calls share no state.
	    PrpPReinsTrialFindByConditionsCommand prpPReinsTrialFindByConditionsCommand = new PrpPReinsTrialFindByConditionsCommand(conditions);
	    return (Collection) prpPReinsTrialFindByConditionsCommand.execute();
	}
}
