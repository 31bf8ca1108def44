/*
 * Adds nothing to UwServerCodeDtoBase; its constructor only calls super.
 */
package com.sylarix.undwrt.dto.domain;

import java.io.Serializable;

public class UwServerCodeDto extends UwServerCodeDtoBase implements Serializable {

    public UwServerCodeDto() {
        super();
    }

}
