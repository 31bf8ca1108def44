/*
 * Bundles the state of one workflow instance with the pending changes to apply to it. It holds the
 * main record and the node, path and attachment lists, plus separate create, update, submit and
 * close sections, each made of a boolean flag and the records that operation needs. The flags and
 * their payloads are set independently, so nothing here stops a flag from being true while its
 * records are null, and readers must check both. An int operateResult and a checkClose flag carry
 * results back, and every accessor reads or writes its field directly.
 */
package com.sylarix.undwrt.dto.custom;

import com.sylarix.undwrt.dto.domain.WfFlowMainDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkFlowDto implements Serializable {

    public WorkFlowDto() {
    }

    public int getOperateResult() {
        return operateResult;
    }

    public void setOperateResult(int operateResult) {
        this.operateResult = operateResult;
    }


    private WfFlowMainDto wfFlowMainDto; //主表信息
    /**
     * The lists are raw ArrayList, so element types are not checked at compile time and readers
     * must cast each element. All list fields start null rather than empty, so iterate only after
     * a null check.
     */
    private ArrayList swfLogDtoList; //节点信息
    private ArrayList swfPathLogDtoList; //操作路径信息
    private ArrayList swfPackageDtoList; //附件信息
    /**
     * Starts as an empty string, and status starts as the text "0", so a new object never returns
     * null from either getter.
     */
    private String bessinessNo="";
    private String status="0";


    //新建操作信息
    private boolean create=false;
    /**
     * The create section carries one log record and one main record, while the close section below
     * carries only a main record and no logs.
     */
    private WfLogDto createwfLogDto;
    private WfFlowMainDto createwfFlowMainDto;

    //修改操作信息
    private boolean update=false;
    private WfLogDto updatewfLogDto;
    /**
     * The update section pairs a single log record with a list. The submit section keeps node and
     * path logs in two lists, parallel to swfLogDtoList and swfPathLogDtoList above.
     */
    private ArrayList updateSwfLogDtoList;

    //提交操作信息
    private boolean submit=false;
    private ArrayList submitSwfLogDtoList;
    private ArrayList submitSwfPathLogDtoList;

    //关闭操作信息

    private boolean close=false;
    private WfFlowMainDto closewfFlowMainDto;

    //处理状态
    private int operateResult=0;

    //是否有关闭有效节点
    private boolean checkClose = false;


    /**
     * Getters return the stored objects themselves, so changes a caller makes to a returned list
     * or record also change this object's contents.
     */
    public WfFlowMainDto getWfFlowMainDto() {
        return wfFlowMainDto;
    }
    public void setWfFlowMainDto(WfFlowMainDto wfFlowMainDto) {
        this.wfFlowMainDto = wfFlowMainDto;
    }
    public ArrayList getSwfLogDtoList() {
        return swfLogDtoList;
    }
    public void setSwfLogDtoList(ArrayList swfLogDtoList) {
        this.swfLogDtoList = swfLogDtoList;
    }
    public ArrayList getSwfPathLogDtoList() {
        return swfPathLogDtoList;
    }
    public void setSwfPathLogDtoList(ArrayList swfPathLogDtoList) {
        this.swfPathLogDtoList = swfPathLogDtoList;
    }
    public ArrayList getSwfPackageDtoList() {
        return swfPackageDtoList;
    }
    public void setSwfPackageDtoList(ArrayList swfPackageDtoList) {
        this.swfPackageDtoList = swfPackageDtoList;
    }

    public String getBessinessNo() {
        return bessinessNo;
    }
    public void setBessinessNo(String bessinessNo) {
        this.bessinessNo = bessinessNo;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * The boolean getters use the get prefix instead of is. JavaBeans introspection accepts both
     * for a primitive boolean, so frameworks still see properties named create, update, submit and
     * close.
     */
    public boolean getCreate() {
        return create;
    }
    public void setCreate(boolean create) {
        this.create = create;
    }
    public boolean getUpdate() {
        return update;
    }
    public void setUpdate(boolean update) {
        this.update = update;
    }
    public boolean getSubmit() {
        return submit;
    }
    public void setSubmit(boolean submit) {
        this.submit = submit;
    }
    public boolean getClose() {
        return close;
    }
    public void setClose(boolean close) {
        this.close = close;
    }

    public ArrayList getSubmitSwfLogDtoList() {
        return submitSwfLogDtoList;
    }
    public void setSubmitSwfLogDtoList(ArrayList submitSwfLogDtoList) {
        this.submitSwfLogDtoList = submitSwfLogDtoList;
    }

    public WfLogDto getUpdatewfLogDto() {
        return updatewfLogDto;
    }
    public void setUpdatewfLogDto(WfLogDto updatewfLogDto) {
        this.updatewfLogDto = updatewfLogDto;
    }
    public WfLogDto getCreatewfLogDto() {
        return createwfLogDto;
    }
    public void setCreatewfLogDto(WfLogDto createwfLogDto) {
        this.createwfLogDto = createwfLogDto;
    }

    public ArrayList getSubmitSwfPathLogDtoList() {
        return submitSwfPathLogDtoList;
    }
    public void setSubmitSwfPathLogDtoList(ArrayList submitSwfPathLogDtoList) {
        this.submitSwfPathLogDtoList = submitSwfPathLogDtoList;
    }

    public ArrayList getUpdateSwfLogDtoList() {
        return updateSwfLogDtoList;
    }

    public void setUpdateSwfLogDtoList(ArrayList updateSwfLogDtoList) {
        this.updateSwfLogDtoList = updateSwfLogDtoList;
    }

    public WfFlowMainDto getCreatewfFlowMainDto() {
        return createwfFlowMainDto;
    }

    public void setCreatewfFlowMainDto(WfFlowMainDto createwfFlowMainDto) {
        this.createwfFlowMainDto = createwfFlowMainDto;
    }

    public WfFlowMainDto getClosewfFlowMainDto() {
        return closewfFlowMainDto;
    }

    public void setClosewfFlowMainDto(WfFlowMainDto closewfFlowMainDto) {
        this.closewfFlowMainDto = closewfFlowMainDto;
    }

    public boolean getCheckClose() {
        return checkClose;
    }

    public void setCheckClose(boolean checkClose) {
        this.checkClose = checkClose;
    }
}
