package com.sylarix.function.insutil.ui.model;

/**
 * Finds the rights (PrpUserGradeDto) that meet conditions on the columns of PrpUserGrade alone,
 * such as " UserCode = 'x'". This is undwrt's PrpUserGradeFindByConditionsCommand under the name
 * that the logon uses: its query (option "M") joins PrpUserGrade to PrpDuser, so the conditions
 * are applied to PrpUserGrade in a subquery of their own, where their unqualified column names
 * are PrpUserGrade's.
 */
public class PrpUserGradeFindByConditionsCommand extends
		com.sylarix.undwrt.ui.model.PrpUserGradeFindByConditionsCommand {

	public PrpUserGradeFindByConditionsCommand(String conditions) throws Exception {
		// Example: " UserCode = 'x'" becomes "... In (Select usercode, groupcode, checkcode From
		// prpusergrade Where UserCode = 'x')"; conditions must not be empty, or the subquery ends
		// in a bare Where.
		super(" prpusergrade.usercode = prpduser.usercode"
				+ " And (prpusergrade.usercode, prpusergrade.groupcode, prpusergrade.checkcode) In"
				+ " (Select usercode, groupcode, checkcode From prpusergrade Where " + conditions + ")", "M");
	}
}
