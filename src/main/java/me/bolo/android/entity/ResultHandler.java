/*
 * Base callback that names the cell model class to build and receives the built model. The
 * no-argument form leaves that class null, so AsyncResultHandler never calls run.
 */
package me.bolo.android.entity;

import me.bolo.android.client.model.CellModel;

/**
 * 回调方法类
 */
public abstract class ResultHandler {
    private Class<?> cellmodelClazz;

    public Class<?> getCellmodelClazz() {
        return cellmodelClazz;
    }
    
    public ResultHandler(Class<?> cellmodelClazz) {
        super();
        this.cellmodelClazz = cellmodelClazz;
    }

    public ResultHandler() {
        super();
    }

    abstract public void run(CellModel cellModel);
    
}
