/*
 * Declares an empty public class; only its implicit no-argument constructor exists.
 */
package com.sylarix.undwrt.ui.model;

public class ReinsGetTreatyCommand {

}
