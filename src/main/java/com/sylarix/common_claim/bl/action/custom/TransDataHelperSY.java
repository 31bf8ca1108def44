package com.sylarix.common_claim.bl.action.custom;

/**
 * Builds the compensation request of the commercial car insurance for the industry platform. The
 * request has the same form as the compulsory one, so the assembly of TransDataHelperJQ serves.
 */
public class TransDataHelperSY extends TransDataHelperJQ {
}
