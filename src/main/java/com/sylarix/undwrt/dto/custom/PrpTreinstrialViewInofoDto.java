/*
 * Carries one proposal's risk entry: a proposal number, a danger number with its description, and
 * figures split into legal, agreement, ret, treaty, fac and append groups. Each group holds a
 * share rate, an amount and a premium, and all but ret and append also hold a comm value. Every
 * accessor reads or writes one field directly, so no figure is derived from another here, and
 * keeping shares and amounts consistent is up to whoever fills the object. The class is
 * Serializable, so the whole object can be written with Java object streams.
 */
package com.sylarix.undwrt.dto.custom;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure. Adding,
 * removing or retyping a field changes it, and previously serialized copies then fail to read
 * back.
 */
public class PrpTreinstrialViewInofoDto implements Serializable {
    public PrpTreinstrialViewInofoDto() {
    }

    /**
     * The text fields start as empty strings rather than null, so a fresh instance returns "" from
     * getProposalNo and getDangerDesc. dangerNo starts at 0, which callers cannot tell apart from
     * a real number 0.
     */
    private String proposalNo = "";
    private int dangerNo = 0;
    private String dangerDesc = "";

    /**
     * The fields are declared below the accessors, which is legal in Java. Their initializers
     * still run when the object is created, before the empty constructor body, so every getter
     * returns 0.0 on a new instance.
     */
    public double getAgreementAmount() {
        return agreementAmount;
    }

    public void setAgreementAmount(double agreementAmount) {
        this.agreementAmount = agreementAmount;
    }

    public double getAgreementComm() {
        return agreementComm;
    }

    public void setAgreementComm(double agreementComm) {
        this.agreementComm = agreementComm;
    }

    public double getAgreementPremium() {
        return agreementPremium;
    }

    public void setAgreementPremium(double agreementPremium) {
        this.agreementPremium = agreementPremium;
    }

    public double getAgreementShareRate() {
        return agreementShareRate;
    }

    public void setAgreementShareRate(double agreementShareRate) {
        this.agreementShareRate = agreementShareRate;
    }

    public double getAppendAmount() {
        return appendAmount;
    }

    public void setAppendAmount(double appendAmount) {
        this.appendAmount = appendAmount;
    }

    public double getAppendPremium() {
        return appendPremium;
    }

    public void setAppendPremium(double appendPremium) {
        this.appendPremium = appendPremium;
    }

    public double getAppendShareRate() {
        return appendShareRate;
    }

    public void setAppendShareRate(double appendShareRate) {
        this.appendShareRate = appendShareRate;
    }

    public String getDangerDesc() {
        return dangerDesc;
    }

    public void setDangerDesc(String dangerDesc) {
        this.dangerDesc = dangerDesc;
    }

    public int getDangerNo() {
        return dangerNo;
    }

    public void setDangerNo(int dangerNo) {
        this.dangerNo = dangerNo;
    }

    public double getFacComm() {
        return facComm;
    }

    public void setFacComm(double facComm) {
        this.facComm = facComm;
    }

    public double getFacAmount() {
        return facAmount;
    }

    public void setFacAmount(double facAmount) {
        this.facAmount = facAmount;
    }

    public double getFacPremium() {
        return facPremium;
    }

    public void setFacPremium(double facPremium) {
        this.facPremium = facPremium;
    }

    public double getFacShareRate() {
        return facShareRate;
    }

    public void setFacShareRate(double facShareRate) {
        this.facShareRate = facShareRate;
    }

    public double getLegalAmount() {
        return legalAmount;
    }

    public void setLegalAmount(double legalAmount) {
        this.legalAmount = legalAmount;
    }

    public double getLegalComm() {
        return legalComm;
    }

    public void setLegalComm(double legalComm) {
        this.legalComm = legalComm;
    }

    public double getLegalPremium() {
        return legalPremium;
    }

    public void setLegalPremium(double legalPremium) {
        this.legalPremium = legalPremium;
    }

    public double getLegalShareRate() {
        return legalShareRate;
    }

    public void setLegalShareRate(double legalShareRate) {
        this.legalShareRate = legalShareRate;
    }

    public String getProposalNo() {
        return proposalNo;
    }

    public void setProposalNo(String proposalNo) {
        this.proposalNo = proposalNo;
    }

    public double getRetAmount() {
        return retAmount;
    }

    public void setRetAmount(double retAmount) {
        this.retAmount = retAmount;
    }

    public double getRetPremium() {
        return retPremium;
    }

    public void setRetPremium(double retPremium) {
        this.retPremium = retPremium;
    }

    public double getRetShareRate() {
        return retShareRate;
    }

    public void setRetShareRate(double retShareRate) {
        this.retShareRate = retShareRate;
    }

    public double getTreatyAmount() {
        return treatyAmount;
    }

    public void setTreatyAmount(double treatyAmount) {
        this.treatyAmount = treatyAmount;
    }

    public double getTreatyComm() {
        return treatyComm;
    }

    public void setTreatyComm(double treatyComm) {
        this.treatyComm = treatyComm;
    }

    public double getTreatyPremium() {
        return treatyPremium;
    }

    public void setTreatyPremium(double treatyPremium) {
        this.treatyPremium = treatyPremium;
    }

    public double getTreatyShareRate() {
        return treatyShareRate;
    }

    public void setTreatyShareRate(double treatyShareRate) {
        this.treatyShareRate = treatyShareRate;
    }

    /**
     * Amounts and rates are binary doubles, so decimal values are not exact: 0.1 + 0.2 gives
     * 0.30000000000000004, which matters if callers sum premiums or compare them with ==. The
     * explicit 0.0 initializers match Java's default for double fields and only make the starting
     * value visible.
     */
    private double legalShareRate = 0.0;
    private double legalAmount = 0.0;
    private double legalPremium = 0.0;
    private double legalComm = 0.0;

    private double agreementShareRate = 0.0;
    private double agreementAmount = 0.0;
    private double agreementPremium = 0.0;
    private double agreementComm = 0.0;
    /**
     * The ret group stops at premium and has no comm field, and the append group below does the
     * same. Code that walks the groups by name must therefore skip comm for these two.
     */
    private double retShareRate = 0.0;
    private double retAmount = 0.0;
    private double retPremium = 0.0;
    private double treatyShareRate = 0.0;
    private double treatyAmount = 0.0;
    private double treatyPremium = 0.0;
    private double treatyComm = 0.0;
    private double facShareRate = 0.0;
    private double facAmount = 0.0;
    private double facPremium = 0.0;
    private double facComm = 0.0;
    private double appendShareRate = 0.0;
    private double appendAmount = 0.0;
    private double appendPremium = 0.0;
}
