/*
 * Holds one user's account data as a serializable value object: codes, Chinese and English names,
 * a password with its set and expiry dates, a seal, organisation and accounting codes, contact
 * details, flags and an identity number. Every String field starts as an empty string and each
 * DateTime field as a freshly constructed DateTime, so a new instance returns no null until a
 * caller stores one. Every String setter except setIdentifyNumber passes its argument through
 * StringUtils.rightTrim before storing it, and the getters just return the stored value. No method
 * reads another field, so setters may be called in any order.
 */
package com.sylarix.common_claim.dto.custom;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class PrpDuserDtoBase implements Serializable {

    /**
     * 用户代码
     */
    private String userCode = "";
    /**
     * 用户中文名称
     */
    private String userName = "";
    /**
     * 用户英文名称
     */
    private String userEName = "";
    /**
     * 密码
     */
    private String password = "";
    /**
     * 签章
     */
    private String seal = "";
    /**
     * 密码设置日期
     */
    private DateTime passwordSetDate = new DateTime();
    /**
     * 密码失效日期
     */
    private DateTime passwordExpireDate = new DateTime();
    /**
     * 管辖机构
     */
    private String comCode = "";
    /**
     * 用户登记机构
     */
    private String makeCom = "";
    /**
     * 会计核算单位
     */
    private String accountCode = "";
    /**
     * 联系电话
     */
    private String phone = "";
    /**
     * 联系方式
     */
    private String mobile = "";
    /**
     * 联系地址
     */
    private String address = "";
    /**
     * 邮政编码
     */
    private String postCode = "";
    /**
     * 电子邮件
     */
    private String email = "";
    /**
     * 用户标志
     */
    private String userFlag = "";
    /**
     * 登陆系统
     */
    private String loginSystem = "";
    /**
     * 判断使用
     */
    private String newUserCode = "";
    /**
     * 有效标识
     */
    private String validStatus = "";
	/**
	 * These two fields carry no label comment but follow the same rules as the labelled ones: they
	 * default to an empty string, and their setters pass values through StringUtils.rightTrim.
	 */
	private String articleCode = "";
	private String flag = "";

    /**
     * Unlike the other String fields, this one is set without trimming, so it holds exactly what
     * the caller passed, including null.
     */
    private String identifyNumber = "";

    /**
     * Does no work itself, because the field initialisers above supply every default: empty
     * strings and new DateTime objects.
     */
    public PrpDuserDtoBase() {
    }

    /**
     * 用户代码
     */
    public void setUserCode(String userCode) {
        // Trimming happens once, on write, so getUserCode and the other getters return the stored
        // value with no further processing. Whatever StringUtils.rightTrim yields for a null
        // argument is what gets stored.
        this.userCode = StringUtils.rightTrim(userCode);
    }

    /**
     * 用户代码
     */
    public String getUserCode() {
        return this.userCode;
    }

    /**
     * 用户中文名称
     */
    public void setUserName(String userName) {
        this.userName = StringUtils.rightTrim(userName);
    }

    /**
     * 用户中文名称
     */
    public String getUserName() {
        return this.userName;
    }

    /**
     * 用户英文名称
     */
    public void setUserEName(String userEName) {
        this.userEName = StringUtils.rightTrim(userEName);
    }

    /**
     * 用户英文名称
     */
    public String getUserEName() {
        return this.userEName;
    }

    /**
     * 密码
     */
    public void setPassword(String password) {
        // The password goes through the same trim as any other text field, and getPassword returns
        // it exactly as stored.
        this.password = StringUtils.rightTrim(password);
    }

    /**
     * 密码
     */
    public String getPassword() {
        return this.password;
    }

    /**
     * 签章
     */
    public void setSeal(String seal) {
        this.seal = StringUtils.rightTrim(seal);
    }

    /**
     * 签章
     */
    public String getSeal() {
        return this.seal;
    }

    /**
     * 密码设置日期
     */
    public void setPasswordSetDate(DateTime passwordSetDate) {
        // Stores the caller's DateTime reference itself, not a copy, so the caller and this object
        // share one instance. Passing null replaces the default DateTime with null.
        this.passwordSetDate = passwordSetDate;
    }

    /**
     * 密码设置日期
     */
    public DateTime getPasswordSetDate() {
        // Returns the stored instance, which is either the one passed to the setter or the one
        // created by the field initialiser.
        return this.passwordSetDate;
    }

    /**
     * 密码失效日期
     */
    public void setPasswordExpireDate(DateTime passwordExpireDate) {
        // Same reference handling as setPasswordSetDate. Nothing here checks that the expiry date
        // falls after the set date.
        this.passwordExpireDate = passwordExpireDate;
    }

    /**
     * 密码失效日期
     */
    public DateTime getPasswordExpireDate() {
        return this.passwordExpireDate;
    }

    /**
     * 管辖机构
     */
    public void setComCode(String comCode) {
        this.comCode = StringUtils.rightTrim(comCode);
    }

    /**
     * 管辖机构
     */
    public String getComCode() {
        return this.comCode;
    }

    /**
     * 用户登记机构
     */
    public void setMakeCom(String makeCom) {
        this.makeCom = StringUtils.rightTrim(makeCom);
    }

    /**
     * 用户登记机构
     */
    public String getMakeCom() {
        return this.makeCom;
    }

    /**
     * 会计核算单位
     */
    public void setAccountCode(String accountCode) {
        this.accountCode = StringUtils.rightTrim(accountCode);
    }

    /**
     * 会计核算单位
     */
    public String getAccountCode() {
        return this.accountCode;
    }

    /**
     * 联系电话
     */
    public void setPhone(String phone) {
        this.phone = StringUtils.rightTrim(phone);
    }

    /**
     * 联系电话
     */
    public String getPhone() {
        return this.phone;
    }

    /**
     * 联系方式
     */
    public void setMobile(String mobile) {
        this.mobile = StringUtils.rightTrim(mobile);
    }

    /**
     * 联系方式
     */
    public String getMobile() {
        return this.mobile;
    }

    /**
     * 联系地址
     */
    public void setAddress(String address) {
        this.address = StringUtils.rightTrim(address);
    }

    /**
     * 联系地址
     */
    public String getAddress() {
        return this.address;
    }

    /**
     * 邮政编码
     */
    public void setPostCode(String postCode) {
        this.postCode = StringUtils.rightTrim(postCode);
    }

    /**
     * 邮政编码
     */
    public String getPostCode() {
        return this.postCode;
    }

    /**
     * 电子邮件
     */
    public void setEmail(String email) {
        this.email = StringUtils.rightTrim(email);
    }

    /**
     * 电子邮件
     */
    public String getEmail() {
        return this.email;
    }

    /**
     * 用户标志
     */
    public void setUserFlag(String userFlag) {
        this.userFlag = StringUtils.rightTrim(userFlag);
    }

    /**
     * 用户标志
     */
    public String getUserFlag() {
        return this.userFlag;
    }

    /**
     * 登陆系统
     */
    public void setLoginSystem(String loginSystem) {
        this.loginSystem = StringUtils.rightTrim(loginSystem);
    }

    /**
     * 登陆系统
     */
    public String getLoginSystem() {
        return this.loginSystem;
    }

    /**
     * 判断使用
     */
    public void setNewUserCode(String newUserCode) {
        this.newUserCode = StringUtils.rightTrim(newUserCode);
    }

    /**
     * 判断使用
     */
    public String getNewUserCode() {
        return this.newUserCode;
    }

    /**
     * 有效标识
     */
    public void setValidStatus(String validStatus) {
        this.validStatus = StringUtils.rightTrim(validStatus);
    }

    /**
     * 有效标识
     */
    public String getValidStatus() {
        return this.validStatus;
    }

	public void setArticleCode(String articleCode) {
        // Trimmed on write, like the labelled fields.
        this.articleCode = StringUtils.rightTrim(articleCode);
	}

	public String getArticleCode() {
		return articleCode;
	}

	/**
	 * @param flag the flag to set
	 */
	public void setFlag(String flag) {
        this.flag = StringUtils.rightTrim(flag);
	}

	/**
	 * @return the flag
	 */
	public String getFlag() {
		return flag;
	}

    public String getIdentifyNumber() {
        // Returns the value exactly as it was passed to setIdentifyNumber, since that setter does
        // no trimming.
        return identifyNumber;
    }

    public void setIdentifyNumber(String identifyNumber) {
        // Direct assignment with no StringUtils.rightTrim call, so passing null stores null over
        // the empty-string default.
        this.identifyNumber = identifyNumber;
    }

}
