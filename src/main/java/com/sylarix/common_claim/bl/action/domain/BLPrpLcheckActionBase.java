package com.sylarix.common_claim.bl.action.domain;

/**
 * Business logic of the survey (check) records; the check action only converts the DTO before
 * saving.
 */
public class BLPrpLcheckActionBase {
}
