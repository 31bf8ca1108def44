/*
 * Sends a collection of notion records together with a PrpDuserDto to saveBatchTask on
 * BLUwNotionFacade by reflection, returning that method's result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;
import java.util.Collection;

/**
 * <p>Description:保存了解客户信息Command </p>
 */
@SuppressWarnings("unchecked")
public class UwNotionSaveBatchTaskCommand extends BaseCommand {
	//方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;
   
    /**
     * 构造函数
     */
    public UwNotionSaveBatchTaskCommand(Collection uwNotionList,PrpDuserDto prpDuserDto) throws Exception{
        this.params = new Object[]{uwNotionList,prpDuserDto};
        // Positions matter: the collection comes first and the user DTO second, matching
        // saveBatchTask(Collection, PrpDuserDto); swapping either array alone breaks the lookup or
        // the call.
        this.paramTypes = new Class[]{Collection.class,PrpDuserDto.class};
    }
    
    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwNotionFacade");
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("saveBatchTask",paramTypes);
        return method.invoke(obj, params);
    }
}
