/*
 * Bundles an API name, an error message, request parameters and the current session's student
 * number and user id into one object; getGsonString serializes it through JsonUtils.toJson2.
 */
package com.seltavia.model.crash;

import androidx.annotation.Keep;

import com.seltavia.util.JsonUtils;
import com.seltavia.util.UserSession;

import java.util.HashMap;
import java.util.Map;

@Keep
public class BusExceptionBean {

    private String api;
    private String errorMgg;
    private Map<?,?> params;
    /**
     * Field initializers read UserSession once, before the constructor body runs, so later session
     * changes leave an existing bean unchanged.
     */
    private String studentNo = UserSession.getInstance().getStudentNo();
    private String userId = UserSession.getInstance().getUserId();

    public BusExceptionBean(String api ,String errorMgg , Map<?,?> params){
        this.api = api;
        this.errorMgg = errorMgg;
        this.params = params;
        // Replacing null with an empty map means params is never null afterwards.
        if (params == null){
            this.params = new HashMap<>(0);
        }
    }

    public String getGsonString(){
        return JsonUtils.toJson2(this);
    }

}
