/*
 * Passes the caller's conditions string to a new lookup command and returns the command's result
 * as a Collection.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.undwrt.ui.model.PrpCReinsTrialFindByConditionsCommand;

import java.util.Collection;

public class UIPrpCReinsTrialAction {
    public Collection findByConditions(String conditions)throws Exception{
        PrpCReinsTrialFindByConditionsCommand prpCReinsTrialFindByConditionsCommand = new PrpCReinsTrialFindByConditionsCommand(conditions);
        // Exceptions from execute reach the caller unchanged, and a result that is not a
        // Collection raises ClassCastException.
        return (Collection) prpCReinsTrialFindByConditionsCommand.execute();
    }
}
