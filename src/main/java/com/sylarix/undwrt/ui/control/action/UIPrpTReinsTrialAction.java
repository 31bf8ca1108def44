/*
 * Wraps a conditions string in a new lookup command and returns what that command's execute
 * yields, cast to Collection.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.undwrt.ui.model.PrpTReinsTrialFindByConditionsCommand;

import java.util.Collection;

public class UIPrpTReinsTrialAction {
    public Collection findByConditions(String conditions)throws Exception{
        PrpTReinsTrialFindByConditionsCommand prpTReinsTrialFindByConditionsCommand = new PrpTReinsTrialFindByConditionsCommand(conditions);
        // Any exception from execute propagates, and a result that is not a Collection fails the
        // cast with ClassCastException.
        return (Collection) prpTReinsTrialFindByConditionsCommand.execute();
    }
}
