/*
 * Shows a read-only review of submitted homework. Each row shows the prompt and the submitted
 * answer; choice rows also show a right-or-wrong icon, the correct letters and the analysis.
 * setData supplies the questions and the submitted answers together. onBindViewHolder finds each
 * question's answer by id through findSelectedAnswers or findTextAnswer and compares choices with
 * answersMatch. Choice rows are rebuilt with disabled buttons, and each bind runs in a try block
 * that drops any exception, leaving the row filled only as far as it got.
 */
package com.seltavia.adapter.xby;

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

import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.model.homework.resp.HomeWorkDetailAnswersResp;
import com.seltavia.model.homework.resp.HomeWorkDetailQuestionResp;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The submitted answers, matched to questions by question id rather than by position.
     */
    List<HomeWorkDetailAnswersResp> answers = new ArrayList();
    Context context;
    List<HomeWorkDetailQuestionResp> questions = new ArrayList();

    public HomeWorkResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns a new list with the selected indexes of the first answer whose id matches. It
     * returns an empty list when nothing matches or there are no answers, so the result is never
     * null.
     */
    private List<Integer> findSelectedAnswers(int questionId) {
        List<Integer> temp = new ArrayList();
        int i;
        if (this.answers != null && !this.answers.isEmpty()) {
            for (i = 0; i < this.answers.size(); i++) {
                HomeWorkDetailAnswersResp answer = this.answers.get(i);
                if (answer.getQuestionId() == questionId) {
                    temp.addAll(answer.getSelectAnswer());
                    break;
                }
            }
        }
        return temp;
    }

    /**
     * Returns the text of the first answer whose id matches, or an empty string when none is
     * found.
     */
    private String findTextAnswer(int questionId) {
        String myAnswer = "";
        int i;
        if (this.answers != null && !this.answers.isEmpty()) {
            for (i = 0; i < this.answers.size(); i++) {
                HomeWorkDetailAnswersResp answer = this.answers.get(i);
                if (answer.getQuestionId() == questionId) {
                    myAnswer = answer.getTextAnswer();
                    break;
                }
            }
        }
        return myAnswer;
    }

    /**
     * Compares two index lists as sets: same size, and each element found in the other. Order does
     * not matter, so [2, 0] matches [0, 2], while [0] against [0, 1] fails on size. Repeated
     * values are not counted, so [1, 1, 2] matches [1, 2, 2].
     */
    public boolean answersMatch(List left, List right) {
        if (left == right) {
            return true;
        }
        if (left == null && right == null) {
            return true;
        }
        // A null list on exactly one side never matches.
        if (left == null || right == null) {
            return false;
        }
        if (left.size() != right.size()) {
            return false;
        }
        for (Object tmp : left) {
            if (!right.contains(tmp)) {
                return false;
            }
        }
        for (Object tmp : right) {
            if (!left.contains(tmp)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns option indexes into letters: index plus 1 plus 64 is the character code, so 0 gives A
     * and 2 gives C. [0, 2] becomes "A C ", with a trailing space.
     */
    public String formatAnswerLetters(List<Integer> answer) {
        StringBuffer buffer = new StringBuffer();
        for (Integer intItem : answer) {
            buffer.append((char) ((intItem.intValue() + 1) + 64) + " ");
        }
        return buffer.toString();
    }

    /**
     * Both lists are replaced before the rebind, since every row needs its question and the
     * answers.
     */
    public void setData(List<HomeWorkDetailQuestionResp> questions, List<HomeWorkDetailAnswersResp> answers) {
        this.questions = questions;
        this.answers = answers;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.questions.size();
    }

    /**
     * Uses the same mapping as the editable list: "1", "2" and "4" map to themselves, and "3" or
     * anything else maps to 3.
     */
    public int getItemViewType(int position) {
        if ("1".equals(this.questions.get(position).getType())) {
            return 1;
        }
        if ("2".equals(this.questions.get(position).getType())) {
            return 2;
        }
        if ("4".equals(this.questions.get(position).getType())) {
            return 4;
        }
        if ("3".equals(this.questions.get(position).getType())) {
            return 3;
        }
        return 3;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int i;
        if (holder instanceof RadioResultViewHolder) {
            // Any exception is swallowed and the row stays partly filled. Examples are a question
            // id that does not parse as a number, or a submitted index past the last option.
            try {
                HomeWorkDetailQuestionResp question = this.questions.get(position);
                ((RadioResultViewHolder) holder).titleView.setText(question.getQuestion());
                ((RadioResultViewHolder) holder).optionsGroup.removeAllViews();
                List<String> options = question.getOptions();
                // The question id string is parsed to an int for the lookup. An unanswered
                // question gets an empty list, so it shows icon_wrong unless the correct list is
                // also empty.
                List<Integer> myAnswers = findSelectedAnswers(Integer.valueOf(question.getQuestionId()));
                List<Integer> correctAnswers = question.getAnswers();
                if (answersMatch(myAnswers, correctAnswers)) {
                    ((RadioResultViewHolder) holder).correctIcon.setImageResource(R.mipmap.icon_true);
                } else {
                    ((RadioResultViewHolder) holder).correctIcon.setImageResource(R.mipmap.icon_wrong);
                }
                ((RadioResultViewHolder) holder).iconContainer.setVisibility(View.VISIBLE);
                ((RadioResultViewHolder) holder).analysisContainer.setVisibility(View.VISIBLE);
                // Correct options appear as letters after the label, so [1] gives "B ".
                String correctLetters = formatAnswerLetters(correctAnswers);
                ((RadioResultViewHolder) holder).correctAnswerText.setText("正确答案：" + correctLetters);
                ((RadioResultViewHolder) holder).analysisText.setText(question.getAnalysis());
                // Buttons are rebuilt disabled and in option order, so child i is option i, which
                // the marking loop below relies on.
                for (i = 0; i < options.size(); i++) {
                    RadioButton radioButton = (RadioButton) LayoutInflater.from(this.context).inflate(R.layout.item_homework_option_radio, null);
                    radioButton.setText((CharSequence) options.get(i));
                    radioButton.setEnabled(false);
                    radioButton.setTag(Integer.valueOf(i));
                    ((RadioResultViewHolder) holder).optionsGroup.addView(radioButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Marks each submitted index by child position. In a RadioGroup only the last one
                // marked stays checked.
                if (myAnswers != null) {
                    for (i = 0; i < myAnswers.size(); i++) {
                        ((RadioButton) ((RadioResultViewHolder) holder).optionsGroup.getChildAt(myAnswers.get(i).intValue())).setChecked(true);
                    }
                }
            } catch (Exception e) {
            }
        } else if (holder instanceof CheckboxResultViewHolder) {
            try {
                HomeWorkDetailQuestionResp question = this.questions.get(position);
                ((CheckboxResultViewHolder) holder).titleView.setText(question.getQuestion());
                ((CheckboxResultViewHolder) holder).optionsLayout.removeAllViews();
                List<String> options = question.getOptions();
                // Uses the same lookup and comparison as the single-choice row, but every
                // submitted index stays checked, so [0, 2] ticks the first and third boxes.
                List<Integer> myAnswers = findSelectedAnswers(Integer.valueOf(question.getQuestionId()));
                List<Integer> correctAnswers = question.getAnswers();
                if (answersMatch(myAnswers, correctAnswers)) {
                    ((CheckboxResultViewHolder) holder).correctIcon.setImageResource(R.mipmap.icon_true);
                } else {
                    ((CheckboxResultViewHolder) holder).correctIcon.setImageResource(R.mipmap.icon_wrong);
                }
                ((CheckboxResultViewHolder) holder).iconContainer.setVisibility(View.VISIBLE);
                ((CheckboxResultViewHolder) holder).analysisContainer.setVisibility(View.VISIBLE);
                String correctLetters = formatAnswerLetters(correctAnswers);
                ((CheckboxResultViewHolder) holder).correctAnswerText.setText("正确答案：" + correctLetters);
                ((CheckboxResultViewHolder) holder).analysisText.setText(question.getAnalysis());
                for (i = 0; i < options.size(); i++) {
                    CheckBox checkBox = (CheckBox) LayoutInflater.from(this.context).inflate(R.layout.item_homework_option_checkbox, null);
                    checkBox.setText((CharSequence) options.get(i));
                    checkBox.setTag(Integer.valueOf(i));
                    checkBox.setEnabled(false);
                    ((CheckboxResultViewHolder) holder).optionsLayout.addView(checkBox, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (myAnswers != null) {
                    for (i = 0; i < myAnswers.size(); i++) {
                        ((CheckBox) ((CheckboxResultViewHolder) holder).optionsLayout.getChildAt(myAnswers.get(i).intValue())).setChecked(true);
                    }
                }
            } catch (Exception e) {
            }
        } else if (holder instanceof ShortTextResultViewHolder) {
            try {
                // Text rows show only the submitted text, or nothing when there is none, with no
                // right-or-wrong marking.
                HomeWorkDetailQuestionResp question = this.questions.get(position);
                ((ShortTextResultViewHolder) holder).titleView.setText(question.getQuestion());
                ((ShortTextResultViewHolder) holder).answerText.setText(findTextAnswer(Integer.valueOf(question.getQuestionId()).intValue()));
            } catch (Exception e) {
            }
        } else if (holder instanceof EssayResultViewHolder) {
            try {
                HomeWorkDetailQuestionResp question = this.questions.get(position);
                ((EssayResultViewHolder) holder).titleView.setText(question.getQuestion());
                ((EssayResultViewHolder) holder).answerText.setText(findTextAnswer(Integer.valueOf(question.getQuestionId()).intValue()));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Inflates the result layout for the row kind without attaching it; the RecyclerView adds the
     * view itself.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new RadioResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xby_homework_radio_result, parent, false));
        } else if (viewType == 2) {
            return new CheckboxResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xby_homework_checkbox_result, parent, false));
        } else {
            if (viewType == 4) {
                return new ShortTextResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xby_homework_short_text_result, parent, false));
            }
            if (viewType == 3) {
                return new EssayResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xby_homework_essay_result, parent, false));
            }
            return null;
        }
    }

    /**
     * Holds the choice-review views: title, option container, icon and its container, and the
     * analysis block with the correct letters.
     */
    class CheckboxResultViewHolder extends RecyclerView.ViewHolder {
        TextView analysisText;
        LinearLayout analysisContainer;
        TextView correctAnswerText;
        ImageView correctIcon;
        RelativeLayout iconContainer;
        LinearLayout optionsLayout;
        TextView titleView;

        public CheckboxResultViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_name);
            this.optionsLayout = (LinearLayout) itemView.findViewById(R.id.ll_answer);
            this.correctIcon = (ImageView) itemView.findViewById(R.id.tv_status);
            this.iconContainer = (RelativeLayout) itemView.findViewById(R.id.rl_analysis);
            this.analysisContainer = (LinearLayout) itemView.findViewById(R.id.ll_reason);
            this.correctAnswerText = (TextView) itemView.findViewById(R.id.tv_true_answer);
            this.analysisText = (TextView) itemView.findViewById(R.id.tv_reason);
        }
    }

    /**
     * The text-review row; the answer is shown in a TextView found under the edit_answer id.
     */
    class EssayResultViewHolder extends RecyclerView.ViewHolder {
        TextView answerText;
        TextView titleView;

        public EssayResultViewHolder(View v) {
            super(v);
            this.titleView = (TextView) v.findViewById(R.id.tv_question);
            this.answerText = (TextView) v.findViewById(R.id.edit_answer);
        }
    }

    /**
     * Has the same views as the multiple-choice result holder, with a RadioGroup in place of the
     * plain layout.
     */
    class RadioResultViewHolder extends RecyclerView.ViewHolder {
        TextView analysisText;
        LinearLayout analysisContainer;
        TextView correctAnswerText;
        ImageView correctIcon;
        RelativeLayout iconContainer;
        RadioGroup optionsGroup;
        TextView titleView;

        public RadioResultViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_name);
            this.optionsGroup = (RadioGroup) itemView.findViewById(R.id.rg_answer);
            this.correctIcon = (ImageView) itemView.findViewById(R.id.tv_status);
            this.iconContainer = (RelativeLayout) itemView.findViewById(R.id.rl_analysis);
            this.analysisContainer = (LinearLayout) itemView.findViewById(R.id.ll_reason);
            this.correctAnswerText = (TextView) itemView.findViewById(R.id.tv_true_answer);
            this.analysisText = (TextView) itemView.findViewById(R.id.tv_reason);
        }
    }

    class ShortTextResultViewHolder extends RecyclerView.ViewHolder {
        TextView answerText;
        TextView titleView;

        public ShortTextResultViewHolder(View v) {
            super(v);
            this.titleView = (TextView) v.findViewById(R.id.tv_question);
            this.answerText = (TextView) v.findViewById(R.id.edit_answer);
        }
    }
}
