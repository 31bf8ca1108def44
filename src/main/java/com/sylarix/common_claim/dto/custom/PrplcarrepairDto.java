/*
 * Carries repair-shop data from the base class plus an invoice sign and an invoice type, both
 * plain strings that stay null until set and are stored exactly as passed.
 */
package com.sylarix.common_claim.dto.custom;

import java.io.Serializable;

/**
 * <pre>定损修理厂信息DTO</pre>
 */
public class PrplcarrepairDto extends PrplcarrepairDtoBase implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String invoiceSign;

    private String invoiceType;
    public String getInvoiceSign() {
        return invoiceSign;
    }
    public void setInvoiceSign(String invoiceSign) {
        this.invoiceSign = invoiceSign;
    }
    public String getInvoiceType() {
        return invoiceType;
    }
    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }
}
