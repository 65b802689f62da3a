/*
 * Shows one row per account in an account-merge list, using the item_account_merge layout. Each
 * row gets its 1-based position and a heading chosen by position: the masked mobile for the first
 * row, the nickname for the second, and a fixed bound-account text for the third. It also gets a
 * description made of the student number and subject titles. The vertical line beside the
 * description is then sized to the text's measured height, or hidden on the third row.
 */
package com.seltavia.adapter.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.model.login.AccountInfo;
import com.sobot.chat.R;

import java.util.Iterator;
import java.util.List;

/**
 * 账号合并
 */
public final class AccountMergeAdapter extends BaseQuickAdapter<AccountInfo, BaseViewHolder> {


    public AccountMergeAdapter() {
        super(R.layout.item_account_merge);
    }


    /**
     * Builds the description: a 学号： line when studentNo is set, then one line per subject title,
     * each line ending in a newline. For example, "7" with titles Math and Art gives three lines,
     * 学号：7, Math and Art, plus a trailing newline. When both inputs are null the result is "".
     */
    private String buildSubjectText(String studentNo, List<String> subjectTitles) {
        String text = "";
        if (studentNo != null) {
            text = "学号：" + studentNo + "\n";
        }
        if (!(subjectTitles == null || subjectTitles.isEmpty())) {
            Iterator<String> iterator = subjectTitles.iterator();
            while (iterator.hasNext()) {
                text += iterator.next() + "\n";
            }
        }
        return text;
    }


    @Override
    protected void convert(BaseViewHolder helper, AccountInfo item) {

        // Reads position and item null-safely; the row number shown is position + 1, so the first
        // row reads "1".
        Integer adapterPosition = helper != null ? helper.getAdapterPosition() : null;

        String pos = String.valueOf(adapterPosition != null ? adapterPosition + 1 : null);

        String subjectText = buildSubjectText(item != null ? item.getStudentNo() : null,
                item != null ? item.getSubjectTitleList() : null);
        // Rows from index 3 onward keep this empty heading.
        String courseTitle = "";
        if (adapterPosition != null && adapterPosition == 0) {
            courseTitle = (item != null ? item.getAsteriskMobile() : null) + "购买的课程";
        } else if (adapterPosition != null && adapterPosition == 1) {
            courseTitle = (item != null ? item.getNickname() : null) + "购买的课程";
        } else if (adapterPosition != null && adapterPosition == 2) {
            courseTitle = "手机和微信绑定后的课程";
        }
        if (helper != null) {
            BaseViewHolder baseViewHolder1 = helper.setText(R.id.tv_order, pos);
            if (baseViewHolder1 != null) {
                BaseViewHolder baseViewHolder2 = baseViewHolder1.setText(R.id.tv_account, courseTitle);
                if (baseViewHolder2 != null) {
                    baseViewHolder2.setText(R.id.tv_account_info, subjectText);
                }
            }
        }
        TextView tvDesc = helper != null ? (TextView) helper.getView(R.id.tv_account_info) : null;
        View line = helper != null ? helper.getView(R.id.line) : null;
        Integer descHeight = null;
        if (tvDesc != null) {
            // measure(0, 0) passes unspecified width and height specs, so the text is measured at
            // its natural size, unconstrained by the parent. Its lines then break only at the
            // newlines that buildSubjectText added.
            tvDesc.measure(0, 0);
        }
        if (tvDesc != null) {
            descHeight = tvDesc.getMeasuredHeight();
        }

        // 竖线高度跟随描述文本高度
        if (adapterPosition != null && adapterPosition == 0) {
            if (descHeight != null) {
                if (line != null) {
                    line.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
                    layoutParams.height = descHeight;
                    line.setLayoutParams(layoutParams);
                }
            }
        } else if (adapterPosition != null && adapterPosition == 1) {
            if (descHeight != null) {
                if (line != null) {
                    line.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
                    layoutParams.height = descHeight;
                    line.setLayoutParams(layoutParams);
                }
            }
        } else if (adapterPosition != null && adapterPosition == 2) {
            // The third row hides the line; rows past index 2 leave the line as the reused view
            // had it.
            if (line != null) {
                line.setVisibility(View.GONE);
            }
        }
    }
}
