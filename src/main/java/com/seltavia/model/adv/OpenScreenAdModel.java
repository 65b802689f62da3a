/*
 * Extends BaseModel with an ad URL, a type, and RecommendParam jump data kept in metaurl.
 */
package com.seltavia.model.adv;

import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.net.rx_net.model.BaseModel;

public class OpenScreenAdModel extends BaseModel {

    public String url;
    public int type;
    public RecommendParam metaurl;

    public String localAdUrl;//服务端没有返回的，App处理之后再赋值
}
