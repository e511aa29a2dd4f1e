/*
 * Holds a single-object API response with code, message and typed data; fromJson parses JSON into
 * it with data typed by clazz.
 */
package aldevel.appbase.net;

import android.text.TextUtils;

import aldevel.appbase.util.JsonUtils;
import aldevel.appbase.util.Predictor;

public class ResponseData<T> implements IResponseData {
    public String code;
    public String msg = "";
    public T data = null;

    @Override
    public void setErrorCode(String code){
        this.code = code;
    }

    @Override
    public String getErrorCode(){
        return code;
    }

    @Override
    public void setMsg(String msg){
        this.msg = msg;
    }

    @Override
    public boolean hasData(){
        return Predictor.isNotEmpty(data);
    }

    /**
     * Never returns null: empty input, a null parse result or any exception all yield a new
     * instance whose code is null, so success() is false, with message "数据异常".
     */
    static ResponseData fromJson(String json, Class clazz){
        if(TextUtils.isEmpty(json)){
            ResponseData data = new ResponseData();
            data.setMsg("数据异常");
            return data;
        }
        ResponseData data = null;
        try {
            data = (ResponseData) JsonUtils.fromJson(json, ResponseData.class, clazz);
            if(data == null){
                data = new ResponseData();
                data.setMsg("数据异常");
            }
        }catch (Exception e){
            data = new ResponseData();
            data.setMsg("数据异常");
        }
        return data;
    }
}
