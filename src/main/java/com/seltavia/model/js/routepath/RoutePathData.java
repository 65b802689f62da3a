/*
 * Extends JsInnerData with a params object whose only value is a routePath string.
 */
package com.seltavia.model.js.routepath;

import com.seltavia.model.js.JsInnerData;

public class RoutePathData extends JsInnerData {
    private Data params;

    public Data getParams() {
        return params;
    }

    public void setParams(Data params) {
        this.params = params;
    }

    /**
     * Static, so it can be created without an enclosing RoutePathData instance.
     */
    public static class Data {
        private String routePath;

        public String getRoutePath() {
            return routePath;
        }

        public void setRoutePath(String routePath) {
            this.routePath = routePath;
        }
    }
}
