/*
 * Holds an API response whose data is a list, with code and message; fromJson parses JSON into it
 * using clazz as the element type.
 */
package aldevel.appbase.net;

import android.text.TextUtils;

import java.util.List;

import aldevel.appbase.util.JsonUtils;

public class ResponseList<T> implements IResponseData{
    public String code;
    public String msg = "";
    public List<T> data = null;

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
        // False for both a null list and an empty one, so callers need not null-check data.
        return (data != null && data.size() > 0);
    }

    /**
     * Empty input, a null result or any parse exception give a fresh instance with null code and
     * message "数据异常".
     */
    static ResponseList fromJson(String json, Class clazz){
        if(TextUtils.isEmpty(json)){
            ResponseList data = new ResponseList();
            data.setMsg("数据异常");
            return data;
        }
        ResponseList data = null;
        try {
            data = (ResponseList) JsonUtils.fromJson(json, ResponseList.class, clazz);
            if(data == null){
                data = new ResponseList();
                data.setMsg("数据异常");
            }
        }catch (Exception e){
            data = new ResponseList();
            data.setMsg("数据异常");
        }
        return data;
    }
}
