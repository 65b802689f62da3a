/*
 * Shows each homework question in a HomeWorkView along with the answers chosen for it. setData
 * stores a separate list of answers and then loads the questions. convert finds each question in
 * that answer list by equals and passes along the selected answers of the matching entry, or null
 * if there is no match.
 */
package com.seltavia.adapter.work;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.model.homework.resp.HomeWorkDetailQuestionResp;
import com.seltavia.widget.HomeWorkView;

import java.util.List;

public class GraduationAnswerAdapter extends BaseQuickAdapter<HomeWorkDetailQuestionResp, BaseViewHolder> {
    private List<HomeWorkDetailQuestionResp> answerList;

    public GraduationAnswerAdapter() {
        super(R.layout.item_graduation_answer);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeWorkDetailQuestionResp item) {
        HomeWorkView homeWorkView = helper.getView(R.id.view_home_work);

        homeWorkView.setViewData(item,findSelectAnswer(item),true);

    }

    private List<Integer> findSelectAnswer(HomeWorkDetailQuestionResp item) {
        // A null or empty answer list, or a null item, gives null, which means there is no
        // selection to show.
        if (answerList==null||answerList.size()==0||item ==null){
            return null;
        }
        int indexOfQuestion = answerList.indexOf(item);
        if (indexOfQuestion ==-1){
            return null;
        }
        return answerList.get(indexOfQuestion).getSelectAnswer();
    }

    public void setData(List<HomeWorkDetailQuestionResp> questionList, List<HomeWorkDetailQuestionResp> answerList, boolean readOnly) {
        // The answers are stored before setNewData because setNewData rebinds the rows, and
        // convert reads answerList during that rebind.
        this.answerList = answerList;
        setNewData(questionList);
    }
}
