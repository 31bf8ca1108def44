/*
 * Runs a PrpDclassFindByConditionsCommand for a condition string and returns its result as a
 * Collection.
 */
package com.sylarix.function.insutil.ui.control.action;

import com.sylarix.function.insutil.ui.model.PrpDclassFindByConditionsCommand;

import java.util.Collection;

public class UIPrpDclassAction {
    public Collection findByConditions(String conditions) throws Exception {
        PrpDclassFindByConditionsCommand prpDclassFindByConditionsCommand = new PrpDclassFindByConditionsCommand(conditions);

        // The cast throws ClassCastException if execute returns a non-Collection. A null result
        // passes through as null.
        return (Collection)prpDclassFindByConditionsCommand.execute();
    }
}
