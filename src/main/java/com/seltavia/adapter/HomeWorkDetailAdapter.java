/*
 * Binds a list of homework questions and the user's stored answers into read-only rows of four
 * kinds: single choice, multiple choice, text answer and text question. updateData swaps in both
 * lists and redraws. getItemViewType maps each question's type string to a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it. For
 * choice rows, the user's selected option indexes are looked up by question id and compared with
 * the correct indexes to pick a right or wrong icon. They are then checked on disabled option
 * buttons, and the correct answer appears as letters beside the analysis text.
 */
package com.seltavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.model.homework.resp.HomeWorkDetailAnswersResp;
import com.seltavia.model.homework.resp.HomeWorkDetailQuestionResp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * 作业详情适配器
 */

public class HomeWorkDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Questions in display order, one row per entry; the position passed to every bind and
     * view-type call indexes this list.
     */
    List<HomeWorkDetailQuestionResp> questions = new ArrayList<>();
    /**
     * User answer records, matched to questions by question id rather than by position, so this
     * list need not have the same length or order as questions.
     */
    List<HomeWorkDetailAnswersResp> answers = new ArrayList<>();

    /**
     * Used to inflate the option buttons that are added during binding.
     */
    Context context;

    public HomeWorkDetailAdapter(Context context) {
        this.context = context;
    }

    // 根据问题ID 获得用户答案
    private List<Integer> getUserAnswers(int qid){
        // Returns a new list holding the selected option indexes of the first answer record whose
        // question id equals qid. With no answers, or no match, the list is empty, so callers
        // never have to test the result for null.
        List<Integer> temp = new ArrayList<>();
        if(answers == null || answers.isEmpty()){
            return temp;
        }

        for (int i = 0; i < answers.size(); i++) {
            HomeWorkDetailAnswersResp answer = answers.get(i);
            if(answer.getQuestionId() == qid){
                temp.addAll(answer.getSelectAnswer());
                // Only the first matching record counts; later records for the same question are
                // ignored.
                break;
            }
        }
        return temp;
    }

    /**
     * Returns the text answer of the first answer record matching qid, or the empty string when
     * the answer list is empty or nothing matches; both text row types use it.
     */
    private String getTextAnswerByQuestion(int qid){
        String temp = "";
        if(answers == null || answers.isEmpty()){
            return temp;
        }
        for (int i = 0; i < answers.size(); i++) {
            HomeWorkDetailAnswersResp answer = answers.get(i);
            if(answer.getQuestionId() == qid){
                temp = answer.getTextAnswer();
                break;
            }
        }
        return temp;
    }


    // 判断两个答案是否一样
    public boolean isSameAnswer(List l1, List l2){
        // Compares two answer lists as unordered collections: the sizes must be equal and every
        // element of each list must be found in the other. For example, [2, 0] and [0, 2] match,
        // while [0] and [0, 2] fail on size. Repeats are not counted, so [1, 1, 2] and [1, 2, 2]
        // also match.
        if(l1 == l2){
            return true;
        }
        if(l1 == null && l2 == null){
            return true;
        }

        if(l1 == null || l2 == null){
            return false;
        }
        if(l1.size() != l2.size()){
            return false;
        }
        // Both directions are checked because, even with equal sizes, a one-way check would accept
        // [1, 1] against [1, 2]; the second loop rejects that case.
        for (Object a:l1) {
            if(!l2.contains(a)){
                return false;
            }
        }
        for (Object a:l2) {
            if(!l1.contains(a)){
                return false;
            }
        }
        return true;
    }


    // 格式化答案字符
    public String formatAnswerLetters(List<Integer> answerIndexs){

        // Turns zero-based option indexes into capital letters, each followed by a space. The
        // character code is index + 1 + 64, so 0 becomes A and [0, 2] gives "A C ". The letters
        // keep the order of the input list.
        StringBuffer sb = new StringBuffer();
        Iterator<Integer> iterator = answerIndexs.iterator();

        while (iterator.hasNext()){
            int value = iterator.next();
            sb.append((char)(value+1+64) +" ");
        }
        return sb.toString();
    }


    /**
     * Stores the given lists themselves, not copies, then redraws every row. questions must be
     * non-null, because getItemCount reads its size.
     */
    public void updateData(List<HomeWorkDetailQuestionResp> questions,List<HomeWorkDetailAnswersResp> answers){
        this.questions = questions;
        this.answers = answers;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type strings "1", "2", "3" and "4" give the same number, and any other or null type
        // falls back to 3, the text-question row. So onCreateViewHolder only ever receives 1 to 4.
        if("1".equals(questions.get(position).getType())){
            // 单选题
            return 1;
        }else if("2".equals(questions.get(position).getType())){
            // 多选题
            return 2;
        }else if("4".equals(questions.get(position).getType())){
            // 文本答案
            return 4;
        }else if("3".equals(questions.get(position).getType())){
            // 文本问题
            return 3;
        }

        return 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each branch is wrapped in a catch-all. Bad data, such as a selected index past the last
        // option (getChildAt then returns null), stops binding for that row with no error and
        // leaves whatever was already set.
        if(holder instanceof RadioQuestionHolder){
            try {
                // 单选题控制单选框的选中和正确答案
                HomeWorkDetailQuestionResp resp = questions.get(position);
                ((RadioQuestionHolder) holder).title.setText(resp.getQuestion());

                ((RadioQuestionHolder)holder).optionGroup.removeAllViews();

                List<String> options = resp.getOptions();
                // User selections and correct answers are both option indexes, so they can be
                // compared directly and used as child positions in the option group.
                List<Integer> userAnswers = getUserAnswers(Integer.valueOf(resp.getQuestionId()));
                List<Integer> answerIndexs = resp.getAnswers();

                // 根据用户答案显示用户答案是否正确的标记
                if(isSameAnswer(userAnswers,answerIndexs)){
                    // 本题正确
                    ((RadioQuestionHolder)holder).resultIcon.setImageResource(R.mipmap.icon_true);

                }else{
                    // 本题错误
                    ((RadioQuestionHolder)holder).resultIcon.setImageResource(R.mipmap.icon_wrong);
                }

                (((RadioQuestionHolder) holder).analysisContainer).setVisibility(View.VISIBLE);
                ((RadioQuestionHolder) holder).analysisLayout.setVisibility(View.VISIBLE);

                String answerStr = formatAnswerLetters(answerIndexs);

                ((RadioQuestionHolder) holder).correctAnswerText.setText("正确答案："+answerStr);
                ((RadioQuestionHolder) holder).analysisText.setText(resp.getAnalysis());


                // Option views are rebuilt on every bind, after the group was emptied above,
                // because a recycled holder still carries the previous question's buttons. Each
                // button is disabled so the row is read-only, and each is tagged with its option
                // index.
                for (int k = 0; k < options.size() ; k ++){
                    // Inflated without a parent, so its layout parameters come from the addView
                    // call below.
                    RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_homework_option_radio, null);
                    radioButton.setText(options.get(k));

                    radioButton.setEnabled(false);
                    radioButton.setTag(k);
                    ((RadioQuestionHolder) holder).optionGroup.addView(radioButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }

                // Checks the user's choices by child position; this relies on the group's children
                // being exactly the option buttons added above, in option order.
                if(userAnswers != null){
                    for (int i = 0; i < userAnswers.size(); i++) {
                        int index = userAnswers.get(i);
                        ((RadioButton)(((RadioQuestionHolder)holder).optionGroup.getChildAt(index))).setChecked(true);
                    }
                }
            } catch (Exception e) {
                // 数据异常时忽略
            }
        }else if(holder instanceof CheckboxQuestionHolder){

            // Follows the same steps as the single-choice branch, but options go into a plain
            // LinearLayout of check boxes, so several can appear checked at once.
            try {

                // 多选题控制多选框的选中和正确答案
                HomeWorkDetailQuestionResp resp = questions.get(position);
                ((CheckboxQuestionHolder) holder).title.setText(resp.getQuestion());

                ((CheckboxQuestionHolder)holder).optionContainer.removeAllViews();

                List<String> options = resp.getOptions();
                List<Integer> userAnswers = getUserAnswers(Integer.valueOf(resp.getQuestionId()));
                List<Integer> answerIndexs = resp.getAnswers();

                if(isSameAnswer(userAnswers,answerIndexs)){
                    // 本题正确
                    ((CheckboxQuestionHolder)holder).resultIcon.setImageResource(R.mipmap.icon_true);

                }else{
                    // 本题错误
                    ((CheckboxQuestionHolder)holder).resultIcon.setImageResource(R.mipmap.icon_wrong);
                }

                (((CheckboxQuestionHolder) holder).analysisContainer).setVisibility(View.VISIBLE);
                ((CheckboxQuestionHolder) holder).analysisLayout.setVisibility(View.VISIBLE);
                String answerStr = formatAnswerLetters(answerIndexs);
                ((CheckboxQuestionHolder) holder).correctAnswerText.setText("正确答案："+answerStr);
                ((CheckboxQuestionHolder) holder).analysisText.setText(resp.getAnalysis());

                for (int k = 0; k < options.size() ; k ++){
                    CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_homework_option_checkbox, null);
                    checkBox.setText(options.get(k));

                    checkBox.setTag(k);

                    checkBox.setEnabled(false);

                    ((CheckboxQuestionHolder)holder).optionContainer.addView(checkBox,LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }

                if(userAnswers != null){
                    for (int i = 0; i < userAnswers.size(); i++) {
                        int index = userAnswers.get(i);
                        ((CheckBox)(((CheckboxQuestionHolder)holder).optionContainer.getChildAt(index))).setChecked(true);
                    }
                }
            } catch (Exception e) {
                // 数据异常时忽略
            }


        }else if(holder instanceof TextAnswerHolder){
            // 文本答案
            try {
                // Text-answer row: shows the question and the user's text answer, or an empty
                // string when no answer was recorded.
                HomeWorkDetailQuestionResp resp = questions.get(position);
                ((TextAnswerHolder) holder).title.setText(resp.getQuestion());
                ((TextAnswerHolder) holder).contentText.setText(getTextAnswerByQuestion(Integer.valueOf(resp.getQuestionId())));
            } catch (Exception e) {
                // 数据异常时忽略
            }
        }else if(holder instanceof TextQuestionHolder){
            // 文本问题
            try {
                // The text-question row is filled the same way, only through its own layout.
                HomeWorkDetailQuestionResp resp = questions.get(position);
                ((TextQuestionHolder) holder).title.setText(resp.getQuestion());
                ((TextQuestionHolder) holder).contentText.setText(getTextAnswerByQuestion(Integer.valueOf(resp.getQuestionId())));
            } catch (Exception e) {
                // 数据异常时忽略
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, because RecyclerView adds the row view
        // itself.
        if(viewType == 1){
            // 单选题
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_detail_radio, parent, false);
            return new RadioQuestionHolder(view);
        }else if(viewType == 2){
            // 多选题
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_detail_checkbox, parent, false);
            return new CheckboxQuestionHolder(view);
        }else if(viewType == 4){
            // 文本答案
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_detail_text_answer, parent, false);
            return new TextAnswerHolder(view);
        }else if(viewType == 3){
            // 文本问题
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_detail_text_question, parent, false);
            return new TextQuestionHolder(view);
        }
        // Reached only for a view type outside 1 to 4, which getItemViewType does not produce.
        return null;
    }


    /**
     * Views of a single-choice row: the question title, the radio group rebuilt on each bind, the
     * right or wrong icon, and the analysis area with the correct-answer line.
     */
    class RadioQuestionHolder extends RecyclerView.ViewHolder{

        TextView title;
        RadioGroup optionGroup;

        ImageView resultIcon;// 答题正误图标

        RelativeLayout analysisContainer;
        LinearLayout analysisLayout;
        TextView correctAnswerText;
        TextView analysisText;

        public RadioQuestionHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            optionGroup = itemView.findViewById(R.id.rg_answer);

            resultIcon = itemView.findViewById(R.id.tv_status);

            analysisContainer = itemView.findViewById(R.id.rl_analysis);
            analysisLayout = itemView.findViewById(R.id.ll_reason);
            correctAnswerText = itemView.findViewById(R.id.tv_true_answer);
            analysisText = itemView.findViewById(R.id.tv_reason);
        }
    }

    /**
     * Holds the same view set as RadioQuestionHolder, but options go in a LinearLayout because
     * check boxes are not grouped.
     */
    class CheckboxQuestionHolder extends RecyclerView.ViewHolder{

        TextView title;
        LinearLayout optionContainer;

        ImageView resultIcon;// 答题正误图标

        RelativeLayout analysisContainer;
        LinearLayout analysisLayout;
        TextView correctAnswerText;
        TextView analysisText;

        public CheckboxQuestionHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            optionContainer = itemView.findViewById(R.id.ll_answer);

            resultIcon = itemView.findViewById(R.id.tv_status);
            analysisContainer = itemView.findViewById(R.id.rl_analysis);
            analysisLayout = itemView.findViewById(R.id.ll_reason);
            correctAnswerText = itemView.findViewById(R.id.tv_true_answer);
            analysisText = itemView.findViewById(R.id.tv_reason);

        }
    }


    /**
     * Title and answer text of a text-answer row; TextQuestionHolder reads the same ids from its
     * own layout.
     */
    class TextAnswerHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView contentText;

        public TextAnswerHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_question);
            contentText = itemView.findViewById(R.id.edit_answer);
        }
    }


    class TextQuestionHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView contentText;

        public TextQuestionHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_question);
            contentText = itemView.findViewById(R.id.edit_answer);
        }
    }
}
