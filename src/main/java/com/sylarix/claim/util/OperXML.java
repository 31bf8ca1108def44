package com.sylarix.claim.util;

/**
 * XML reading helper as the claim side names it; the utility class of the same name does the work.
 */
public class OperXML extends com.sylarix.utility.OperXML {
}
