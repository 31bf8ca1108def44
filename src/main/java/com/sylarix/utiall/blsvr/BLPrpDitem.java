package com.sylarix.utiall.blsvr;

/**
 * The items (subject-matter kinds) of PrpDitem. Its one caller only makes an instance, so it
 * holds no method yet.
 */
public class BLPrpDitem {
}
