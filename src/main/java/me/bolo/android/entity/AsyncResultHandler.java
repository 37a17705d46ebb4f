/*
 * Turns an entity delivered by a background call into a cell model and hands it to the matching
 * callback, or passes a network error on to the error listener. The callback is chosen by the
 * entity's exact runtime class. The cell model is built by reflection from the entity's value.
 */
package me.bolo.android.entity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import io.swagger.client.model.Entity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import me.bolo.android.client.model.AsyncCellModel;
import me.bolo.android.client.model.CellModel;

/**
 * 运行后台调用的结果
 */
public class AsyncResultHandler implements AsyncCellModel.AsyncListener {
    
    /**
     * Keyed by concrete entity class, so an entity whose class is a subclass of a registered class
     * finds no handler.
     */
    private Map<Class<?>, ResultHandler> handlers;
    private Response.ErrorListener errorListener;
    
    public AsyncResultHandler(Map<Class<?>, ResultHandler> handlers, Response.ErrorListener listener) {
        this.handlers = handlers;
        this.errorListener = listener;
    }

    @Override
    public void callBack(Entity entity) {
        // nothing to do
        if (entity == null) {
            return;
        }
        
        ResultHandler resultHandler = handlers.get(entity.getClass());
        
        //no callback
        if (resultHandler == null) {
            return;
        }
        
        Class<?> cellmodelClazz = resultHandler.getCellmodelClazz();
        
        //have no CellModel
        if (cellmodelClazz == null) {
            return;
        } 
        
        try {
            // getConstructor only matches a public constructor whose parameter type is exactly the
            // runtime class of the value, not a supertype or interface.
            Constructor<?> c = cellmodelClazz.getConstructor(entity.getEntityValue().getClass());
            resultHandler.run((CellModel) c.newInstance(entity.getEntityValue()));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }
}
