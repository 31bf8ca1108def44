/*
 * Sends one UwRedListDto to update on BLUwRedListFacade by reflection; the constructor fixes the
 * argument and executeCommand loads the class, finds the method and calls it.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.UwRedListDto;

import java.lang.reflect.Method;

/**
 * <p>Description: 黑名单更新Command类 </p>
 */

public class UwRedListUpdateCommand extends BaseCommand {
	//方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;

    /**
     * 构造函数
     */
    public UwRedListUpdateCommand(UwRedListDto uwRedListDto) throws Exception{
        this.params = new Object[]{uwRedListDto};
        this.paramTypes = new Class[]{UwRedListDto.class};
    }

    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        // The class is named only as a string, so a rename shows up here as ClassNotFoundException
        // at run time.
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwRedListFacade");
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("update",paramTypes);
        return method.invoke(obj, params);
    }
}
