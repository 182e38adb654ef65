/*
 * Holds one parsed server reply: an integer status code, a message, and a payload that is either a
 * JSON object or a JSON array. The reward classes here treat code 0 as success and read the object
 * payload.
 */
package app.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiResponse {

    public int code;
    public String msg;
    public JSONObject obj;
    public JSONArray arr;

    public JSONArray getArr() {
        return arr;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setArr(JSONArray arr) {
        this.arr = arr;
    }

    public void setObj(JSONObject obj) {
        this.obj = obj;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JSONObject getObj() {
        return obj;
    }

}
