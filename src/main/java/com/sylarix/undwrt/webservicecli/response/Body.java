/*
 * Empty serializable type that declares no fields of its own.
 */
package com.sylarix.undwrt.webservicecli.response;

import java.io.Serializable;

public class Body implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
}
