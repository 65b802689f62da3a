/*
 * Builds the ordered rows of the personal-center page and defines the int codes that tag each
 * row's action. Callers go through the single static Companion instance. Its getMyPageListData
 * takes a Context, resolves each label from string resources and returns three sections, each made
 * of a header row followed by its item rows. Every item row wraps a PageSectionItem holding an
 * icon resource, a label and one of the codes below, which a consumer reads back through
 * getSkipType. PageSectionItem compares by that code alone, so two rows that share a code count as
 * equal.
 */
package com.seltavia.model.user.mypagedata;

import android.content.Context;

import com.seltavia.R;

import java.util.ArrayList;
import java.util.List;

public final class DataServer {

    /**
     * Holds the list builder; the private constructor makes the static Companion field the only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * @return 返回个人中心的数据列表
         * @param context 上下文
         */
        public final List<MyPageSection> getMyPageListData(Context context) {
            // A new list is made on every call, so a caller can change it without affecting later
            // calls.
            List<MyPageSection> list = new ArrayList<MyPageSection>();

            // i runs 1, 2, 3 and location takes each value before the increment, so the switch
            // builds the sections in that order and the loop ends after the third.
            int i = 1;
            while (i <= 3) {
                int location = i++;
                switch (location) {
                    case 1:
                        // First section: one header and seven item rows, eight entries in all.
                        list.add(new MyPageSection(true, context.getString(R.string.my_page_my_invest)));
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.icon_my_page_my_account, context.getString(R.string.my_page_my_account),MINE_MY_ACCOUNT)));
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.ing_my_page_my_order, context.getString(R.string.my_page_my_order),MINE_MY_ORDER)));
                        // MINE_MY_ORDER + 1 is 3 + 1 = 4, the same value as DISCOUNT_COUPON.
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.ic_my_page_discount_coupon, context.getString(R.string.my_page_my_discount_coupon),MINE_MY_ORDER + 1)));
                        // The code given here is 14, so a consumer checking for MINE_INVITE_GIFT
                        // matches this row too.
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.icon_my_page_invite_gift, context.getString(R.string.my_page_invite_gift),THE_TOTAL_ENTRY)));
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.icon_my_page_b_publish, context.getString(R.string.my_page_b_publish),MINE_USER_B_PUBLISH)));
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.icon_dxzn_minepager, context.getString(R.string.my_page_dxzn),MINE_USER_DXZN)));
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.icon_user_ttqzq, context.getString(R.string.my_page_ttqzq),MINE_USER_TTQZQ)));
                    break;
                    case 2:
                        // Second section: one header and three item rows.
                        list.add(new MyPageSection(true, context.getString(R.string.my_page_my_awards)));
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.ic_my_page_lesson_gift_card, context.getString(R.string.my_page_lesson_gift_card),ACHIEVEMENT_CARD)));
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.icon_my_page_compound_interest, context.getString(R.string.investment_compound_interest),MINE_CALCULATOR_COMPOUND_INTEREST)));
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.icon_my_page_fixed_investment, context.getString(R.string.investment_fixed),MINE_CALCULATOR_FIXED_INVESTMENT)));
                    break;
                    case 3:
                        // Third section: one header and nine item rows, giving 22 entries in total
                        // (8 + 4 + 10).
                        list.add(new MyPageSection(true, context.getString(R.string.my_page_set)));
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.ic_my_page_lesson_fweb, context.getString(R.string.my_page_fweb),MINE_FEADBACK)));
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.ic_my_page_my_logistics, context.getString(R.string.my_page_my_logistics),MINE_MY_LOGISTICS )));
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.ic_my_page_address, context.getString(R.string.my_page_address),MINE_ADDRESS)));
                        // This row and the version-update row use the five-argument constructor to
                        // set a layout id with showTag false; all other rows keep layoutId 0.
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.ic_my_page_message, context.getString(R.string.my_page_message),MINE_USER_MESSAGE,false,R.layout.item_my_page_red_msg)));
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.ing_my_page_about, context.getString(R.string.my_page_about),MINE_ABOUT)));
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.ing_my_page_service, context.getString(R.string.my_page_service),MINE_SERVICE)));
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.icon_my_page_version_update, context.getString(R.string.my_page_version_update),MINE_VERSION_UPDATE,false,R.layout.item_my_page_red_point)));
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.icon_my_page_user_contract, context.getString(R.string.contract_user_agreement),MINE_USER_CONTRACT)));
                        list.add(new MyPageSection(new PageSectionItem(R.mipmap.icon_my_page_private_contract, context.getString(R.string.contract_private_agreement),MINE_PRIVATE_CONTRACT)));
                    break;
                    default:
                    break;
                }
            }
            return list;
        }
    }

    /**
     * The single instance through which getMyPageListData is called.
     */
    public static final DataServer.Companion Companion = new DataServer.Companion();
    public static final int MINE_USER_TTQZQ = 30;
    public static final int MINE_USER_DXZN = 29;
    public static final int MINE_FUND_TOOLS = 27;
    public static final int MINE_SHARES_TOOLS = 26;
    public static final int MINE_CALCULATOR_FIXED_INVESTMENT = 25;
    public static final int MINE_CALCULATOR_COMPOUND_INTEREST = 24;
    public static final int MINE_USER_B_PUBLISH = 23;
    public static final int MINE_PRIVATE_CONTRACT = 22;
    public static final int MINE_USER_CONTRACT = 21;
    public static final int MINE_VERSION_UPDATE = 20;
    public static final int MINE_LOVE = 19;
    public static final int MINE_IM = 18;
    public static final int ZHONG_XIN_JIAN_TOU = 17;
    public static final int MINE_LIVE = 16;
    public static final int MINE_PARTNER = 15;
    public static final int MINE_INVITE_GIFT = 14;
    /**
     * Shares the value 14 with MINE_INVITE_GIFT, so the two codes cannot be told apart at runtime.
     */
    public static final int THE_TOTAL_ENTRY = 14;
    public static final int MINE_SERVICE = 13;
    public static final int MINE_ABOUT = 12;
    public static final int MINE_USER_MESSAGE = 11;
    public static final int MINE_ADDRESS = 10;
    public static final int MINE_MY_LOGISTICS = 9;
    public static final int MINE_FEADBACK = 8;
    public static final int MINE_CHANG_CLASS = 7;
    public static final int ACHIEVEMENT_CARD = 6;
    /**
     * The codes are plain ints with no range check; a consumer matches them against a row's
     * skipType.
     */
    public static final int MINE_MY_ORDER = 3;

    public static final int DISCOUNT_COUPON = 4;
    public static final int LESSON_GIFT_CARD = 5;
    public static final int MINE_MY_ACCOUNT = 2;
    public static final int IC_STOCK_ACCOUNT = 1;
    public static final int MINE_PRIVATE_SCHOOL_ENTER  = 28;
}
