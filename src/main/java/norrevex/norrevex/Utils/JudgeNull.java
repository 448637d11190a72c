/*
 * Parses a JSON response of the form {success, message, entity} and reports whether entity holds
 * the requested field. Callers chain the setters to fill in response, type, field, class name and
 * context, then call isBoolean, which reads those fields.
 */
package norrevex.norrevex.Utils;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类用于判断返回的值是否为空
 */

public class JudgeNull {

    private String response, type, field, className;
    private Context mContext;
    private JSONArray jsonArray;

    //判断返回值是否为空
    public boolean isBoolean() {
        // Any missing key or wrong JSON type throws JSONException, including an absent success,
        // entity or field. It is logged with className and the method returns false.
        try {
            JSONObject responseObject = new JSONObject(response);
            boolean success = responseObject.getBoolean("success");
            if (success) {
                JSONObject jsonObject = responseObject.getJSONObject("entity");
                // type decides how field is read inside entity. Any value other than "array" or
                // "object" skips both branches, so the method returns false.
                if ("array".equals(type)) {
                    jsonArray = jsonObject.getJSONArray(field);
                    if (jsonArray != null) {
                        return true;
                    } else {
                        Log.e("TAG", className + "数据返回为空");
                    }
                } else if ("object".equals(type)) {
                    fieldObject = jsonObject.getJSONObject(field);
                    if (fieldObject != null) {
                        return true;
                    } else {
                        Log.e("TAG", className + "数据返回为空");
                    }
                }
            } else {
                // When success is false, the response's message is shown as a toast through
                // mContext, so mContext must be set before failed responses arrive.
                String msg = responseObject.getString("message");
                Utils.setToast(mContext, msg);
            }
        } catch (JSONException e) {
            Log.e("TAG", className + "解析数据catch==" + e.toString());
            e.printStackTrace();
        }
        return false;
    }
    private JSONObject fieldObject;
    //数据类型
    public JudgeNull setType(String type) {
        this.type = type;
        return this;
    }
    //字段
    public JudgeNull setField(String field) {
        this.field = field;
        return this;
    }

    //上下文
    public JudgeNull setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    //返回结果值
    public JudgeNull setResponse(String response) {
        this.response = response;
        return this;
    }
    //类名
    public JudgeNull setClassName(String className) {
        this.className = className;
        return this;
    }

}
