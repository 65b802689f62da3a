/*
 * Describes a navigation target through a numeric type, a target string, a URL, a version and a
 * JSON targetParam. getJumpType folds type and target into one int jump code that callers can
 * branch on. getJumParamsBean parses targetParam into a JumpParamsBean on first use and caches it.
 * The public int constants give names to type codes, and some share a value with a code
 * getJumpType returns.
 */
package com.seltavia.model.learn.learn_lesson;

import android.text.TextUtils;

import com.seltavia.util.JsonUtils;
import com.seltavia.model.user.userscorepageinfo.JumpParamsBean;

public class RecommendParam {
    public static final int TYPE_URL = 1;
    public static final int TYPE_CLASS_DETAIL = 2;

    public static final int TYPE_ADDRESS = 13;
    public static final int TYPE_CLASS_DETAIL_PUSH = 14;

    //进入订单确认
    public static final int TYPE_ORDER_CONFIRM = 15;

    //回到首页第0个位置
    public static final int TYPE_BACK_HOME_00 = 16;
    //调研问卷
    public static final int TYPE_THE_CAMP_QUESTIONNAIRE = 17;

    //课前阅读
    public static final int TYPE_READING_BEFORE_CLASS = 18;
    //讲座链接
    public static final int TYPE_LECTURE_LINK_TEMPLATE = 19;
    //课业布置
    public static final int TYPE_COURSE_ASSIGNMENT_TEMPLATE = 20;
    //成长卡片
    public static final int TYPE_ACHIEVEMENT_CARD_TEMPLATE = 21;

    public static final int TYPE_CARD_BUY = 11;
    public static final int TYPE_CARD_LIST = 12;
    public static final int TYPE_VIDEO = 10;

    //优惠券
    public static final int TYPE_COUPON_LIST = 9;
    public static final int TYPE_FUND_TOOLS_ENTER = 29;
    public static final int TYPE_FUND_TOOLS_NEW_ENTER = 30;
    public static final int TYPE_SHARES_TOOLS_ENTER_NEW = 31;

    public static final int TYPE_SHARES_TOOLS_ENTER = 28;

    public static final int TYPE_SHAKE_LOTTERY_HOME = 26;

    public static final int TYPE_JUMP_HOME_01 = 25;

    public static final int TYPE_COLUMN_RECOMMEND = 7;
    public static final int TYPE_SCHOOL_LIFE = 8;
    public static final int TYPE_COURSE_SELECTION = 6;

    //敬请期待商品
    public static final int TYPE_DELAYED_GOODS = 5;
    //商品详情
    public static final int TYPE_PURCHASE_DETAIL = 3;
    //商品介绍页
    public static final int TYPE_PURCHASE_WEB = 4;
    public static final int TYPE_RECEIVE_GRADUATION_CERTIFICATE = 24;
    //进入课程结业考试
    public static final int TYPE_THE_GRADUATION_EXAMINATION = 23;
    public static final int TYPE_USER_VIP_DETAIL = 27;
    public static final int TYPE_WX_MINI_PROGRAM= 33;
    /**
     * Read by getJumpType only when type is TYPE_URL. Text that does not parse as an int counts as
     * 0.
     */
    private String target;
    private String targetParam;
    private int type;
    private String url;
    private String version;
    /**
     * Cache for the parsed targetParam, filled by getJumParamsBean. setTargetParam does not clear
     * it, so a new string is not parsed again once a non-null object is cached.
     */
    private JumpParamsBean jumpParamsBean;

    /**
     * Returns null for a null or empty targetParam. Otherwise it parses the string with
     * JsonUtils.fromJson2 on the first call and returns the same JumpParamsBean on later calls.
     */
    public JumpParamsBean getJumParamsBean() {
        if (TextUtils.isEmpty(getTargetParam())) {
            return null;
        }
        if(jumpParamsBean==null){
            jumpParamsBean = JsonUtils.fromJson2(getTargetParam(),
                    JumpParamsBean.class);
        }
        return jumpParamsBean;
    }

    /**
     * A type of TYPE_CLASS_DETAIL gives 1 whatever target holds. A type of TYPE_URL reads target
     * as a number and maps it. Any other type gives 0. For example, type 1 with target "1" and an
     * empty url gives 3, and the same with a non-empty url gives 4.
     */
    public int getJumpType(){
        if(type == TYPE_CLASS_DETAIL){
            return 1;
        }else if(type == TYPE_URL){
            // Starts at 0 so that a null or non-numeric target, which Integer.valueOf rejects with
            // NumberFormatException, falls through every branch and returns 0.
            int typenum = 0;
            try {
                typenum =Integer.valueOf(target);
            }catch (NumberFormatException e){
            }
            // Target 2 returns 2, and target 1 splits on whether url is empty into 3 or 4. Targets
            // 3 through 13 return target plus 2; for instance, target 7 gives 9 and target 13
            // gives 15.
            if(typenum == 2){
                return 2;
            }else   if(typenum == 1&&TextUtils.isEmpty(url)){
                return 3;
            }else if(typenum == 1&&!TextUtils.isEmpty(url)){
                return 4;
            }else if(typenum == 3){
                return 5;
            }else if(typenum == 4){
                return 6;
            }else if(typenum == 5){
                return 7;
            }else if(typenum == 6){
                return 8;
            }else if(typenum == 7){
                return 9;
            }else if(typenum == 8){
                return 10;
            }else if(typenum == 9){
                return 11;
            }else if(typenum == 10){
                return 12;
            }else if(typenum == 11){
                return 13;
            }else if(typenum == 12){
                return 14;
            }else if(typenum == 13){
                return 15;
            }else if(typenum == 16){
                // From target 16 on, each listed target returns its own value: 16 to 21, 23 to 31,
                // and 33. Targets 14, 15, 22 and 32, as well as any value below 1 or above 33,
                // have no branch and give 0.
                return 16;
            }else if(typenum == 17){
                return 17;
            }else if(typenum == 18){
                return 18;
            }else if(typenum == 19){
                return 19;
            }else if(typenum == 20){
                return 20;
            }else if(typenum == 21){
                return 21;
            }else if(typenum == 23){
                return 23;
            }else if(typenum == 24){
                return 24;
            }else if(typenum == 25){
                return 25;
            }else if(typenum == 26){
                return 26;
            }else if(typenum == 27){
                return 27;
            }else if(typenum == 28){
                return 28;
            }else if(typenum == 29){
                return 29;
            }else if(typenum == 30){
                return 30;
            }else if(typenum == 31){
                return 31;
            }else if(typenum == 33){
                return 33;
            }
        }
        // Reached for every type other than TYPE_URL and TYPE_CLASS_DETAIL, and for TYPE_URL
        // targets that match no branch above.
        return 0;
    }

    public String getTarget() {
        return target;
    }

    public String getTargetParam() {
        return targetParam;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetParam(String targetParam) {
        this.targetParam = targetParam;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }



}
