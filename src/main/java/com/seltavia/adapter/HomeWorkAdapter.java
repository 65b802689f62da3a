/*
 * Shows homework questions in a RecyclerView and collects the answers. Each question's type string
 * picks one of four row kinds: single choice in a RadioGroup, multiple choice with checkboxes, a
 * one-line text input, or a text area with a counter. Answers live in a map keyed by adapter
 * position. Input listeners create, update or remove a HomeWorkDetaiReq there and then notify the
 * AnswerChangeListener, and each bind reads the map back to restore a recycled row. Every bind
 * detaches or replaces old listeners before restoring state, so restoring never writes answers.
 */
package com.seltavia.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.model.homework.req.HomeWorkDetaiReq;
import com.seltavia.model.homework.resp.HomeWorkDetailQuestionResp;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced whole by setQuestions; must be non-null because getItemCount calls size().
     */
    List<HomeWorkDetailQuestionResp> questions = new ArrayList<>();
    Context context;
    /**
     * Answers are keyed by adapter position, not by question id, and an unanswered question has no
     * entry. Choice answers keep the chosen option indexes in getOptions() with key equal to
     * value; text answers keep the stripped text.
     */
    Map<Integer, HomeWorkDetaiReq> answers = new HashMap<>();
    /**
     * Optional; each answer edit checks it for null before calling it.
     */
    AnswerChangeListener listener;

    public HomeWorkAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live map, so the caller sees later edits, and any change the caller makes
     * affects what rows restore.
     */
    public Map<Integer, HomeWorkDetaiReq> getAnswers() {
        return answers;
    }

    public void setAnswerChangeListener(AnswerChangeListener answerChangeListener) {
        this.listener = answerChangeListener;
    }

    /**
     * 设置数据
     *
     * @param questions
     */

    public void setQuestions(List<HomeWorkDetailQuestionResp> questions) {
        // answers is left as it is. Its entries stay tied to positions, so a row at the same
        // position in the new list restores them.
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // String codes map to view types. Calling equals on the literal tolerates a null type, and
        // any other code, for example "5" or null, falls back to 3, the text area.
        if ("1".equals(questions.get(position).getType())) return 1;
        if ("2".equals(questions.get(position).getType())) return 2;
        if ("4".equals(questions.get(position).getType())) return 4;
        if ("3".equals(questions.get(position).getType())) return 3;
        return 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Captured once per bind and written into every answer this row's listeners create.
        String questionId = questions.get(position).getQuestionId();
        if (holder instanceof RadioViewHolder) {
            final RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
            radioViewHolder.title.setText(questions.get(position).getQuestion());
            List<String> options = questions.get(position).getOptions();
            // The old listener is detached before clearCheck and the restore below, so neither the
            // reset nor a restored choice writes into answers or notifies the listener.
            radioViewHolder.optionGroup.setOnCheckedChangeListener(null);
            radioViewHolder.optionGroup.clearCheck();
            // A recycled row may still hold another question's buttons, so the group is emptied
            // and rebuilt.
            radioViewHolder.optionGroup.removeAllViews();
            HomeWorkDetaiReq saved = answers.get(position);
            // Each button is inflated without a parent, so its size comes from the WRAP_CONTENT
            // params given to addView. Its index tag later keys the answer.
            for (int i = 0; i < (options.size()); i++) {
                // 使用布局中的主机填充radioButton
                RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.radiobutton, null);
                radioButton.setText(options.get(i));
                //设置标签，提交时候使用
                radioButton.setTag(i);
                //添加到控件组中
                radioViewHolder.optionGroup.addView(radioButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Option i is restored as checked when the saved options map has key i; for
                // example, saved {2:2} checks the third button.
                if (saved != null && saved.getOptions() != null && saved.getOptions().get(i) != null) {
                    radioButton.setChecked(true);
                }
            }
            // Attached only after restoring, so it reacts to user changes only.
            radioViewHolder.optionGroup.setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            RadioButton radio = (RadioButton) group.findViewById(checkedId);
                            // The tag is the option index, used as both key and value in the
                            // options map.
                            int key = (int) radio.getTag();
                            // First choice for this position: a new type-1 answer that holds only
                            // the chosen index.
                            if (answers.get(position) == null) {
                                HomeWorkDetaiReq detaiReq = new HomeWorkDetaiReq();
                                Map<Integer, Integer> selects = new HashMap<>();
                                selects.put(key, key);
                                detaiReq.setOptions(selects);
                                detaiReq.setQuestionId(questionId);
                                detaiReq.setType(1);
                                answers.put(position, detaiReq);
                            } else {
                                HomeWorkDetaiReq detaiReq = answers.get(position);
                                Map<Integer, Integer> selects = detaiReq.getOptions();
                                // An entry can exist without options; it is then filled the same
                                // way as a new answer.
                                if (selects == null) {
                                    selects = new HashMap<>();
                                    selects.put(key, key);
                                    detaiReq.setOptions(selects);
                                    detaiReq.setQuestionId(questionId);
                                    detaiReq.setType(1);
                                    answers.put(position, detaiReq);
                                } else {
                                    //不相等
                                    if (selects.get(key) == null) {
                                        // A different option replaces the single entry, so the map
                                        // holds at most one index: {0:0} becomes {2:2} when option
                                        // 2 is picked. Picking the index already stored changes
                                        // nothing.
                                        selects.clear();
                                        selects.put(key, key);
                                        detaiReq.setOptions(selects);
                                        detaiReq.setQuestionId(questionId);
                                        detaiReq.setType(1);
                                        answers.put(position, detaiReq);
                                    }
                                }
                            }
                            // Notified on every check change, even when the stored answer stayed
                            // the same.
                            if (listener != null) {
                                listener.onAnswerChanged();
                            }
                            // Passes the radio group change to the analytics auto-track helper.
                            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                        }
                    });
        } else if (holder instanceof CheckViewHolder) {
            final CheckViewHolder checkViewHolder = (CheckViewHolder) holder;
            checkViewHolder.title.setText(questions.get(position).getQuestion());
            List<String> options = questions.get(position).getOptions();
            // Old checkboxes leave together with their listeners, so no listener from an earlier
            // bind stays live.
            checkViewHolder.options.removeAllViews();
            HomeWorkDetaiReq saved = answers.get(position);
            for (int i = 0; i < options.size(); i++) {
                // 使用布局中的主机填充checkBox
                CheckBox checkBox = (CheckBox) LayoutInflater.from(context)
                        .inflate(R.layout.checkbox, null);
                checkBox.setText(options.get(i));
                checkBox.setTag(i);
                // The checked state is set before the listener is attached, so restoring does not
                // write to answers.
                checkBox.setChecked(saved != null && saved.getOptions() != null && saved.getOptions().get(i) != null);
                checkViewHolder.options.addView(checkBox, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                checkBox.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The option index from the tag, used as both key and value.
                                int buttonPosition = (int) buttonView.getTag();
                                // Adds the index to this position's answer, creating the answer or
                                // its map when missing: with {0:0} stored, checking option 2 gives
                                // {0:0, 2:2} with type 2.
                                if (isChecked) {
                                    HomeWorkDetaiReq detaiReq;
                                    if (answers.get(position) == null) {
                                        detaiReq = new HomeWorkDetaiReq();
                                    } else {
                                        detaiReq = answers.get(position);
                                    }
                                    Map<Integer, Integer> selects;
                                    if (detaiReq.getOptions() == null) {
                                        selects = new HashMap<>();
                                    } else {
                                        selects = detaiReq.getOptions();
                                    }
                                    selects.put(buttonPosition, buttonPosition);
                                    detaiReq.setType(2);
                                    detaiReq.setOptions(selects);
                                    detaiReq.setQuestionId(questionId);
                                    answers.put(position, detaiReq);
                                } else {
                                    // Expects this position to have an answer with options.
                                    // Removing the last index drops the whole answer, so
                                    // unchecking 2 from {2:2} leaves the question unanswered
                                    // rather than holding an empty map.
                                    Map<Integer, Integer> selects = answers.get(position).getOptions();
                                    selects.remove(buttonPosition);
                                    if (selects.size() == 0) {
                                        answers.remove(position);
                                    }
                                }
                                if (listener != null) {
                                    listener.onAnswerChanged();
                                }
                                // Passes the checkbox change to the analytics auto-track helper.
                                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                            }
                        });
            }
        } else if (holder instanceof EditTextViewHolder) {
            EditTextViewHolder editTextViewHolder = (EditTextViewHolder) holder;
            editTextViewHolder.title.setText(questions.get(position).getQuestion());
            // 复用时移除上次绑定的监听
            if (editTextViewHolder.input.getTag() instanceof TextWatcher) {
                // Without this, the previous bind's watcher would fire on setText below and write
                // this text under its old position.
                editTextViewHolder.input.removeTextChangedListener((TextWatcher) editTextViewHolder.input.getTag());
            }
            HomeWorkDetaiReq saved = answers.get(position);
            // Restored before the new watcher is added, so it creates no answer.
            editTextViewHolder.input.setText(saved == null || saved.getText() == null ? "" : saved.getText());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only space characters are removed, then trim drops other edge whitespace: "
                    // a b " is stored as "ab". The input itself keeps what was typed.
                    String editStr = s.toString().replace(" ", "")
                            .trim();
                    // Text that is empty after stripping removes the answer, so typing "   "
                    // leaves the question unanswered.
                    if (TextUtils.isEmpty(editStr) || editStr.length() <= 0) {
                        if (answers.get(position) != null) {
                            answers.remove(position);
                        }
                    } else {
                        // Creates or updates a type-4 answer that holds the stripped text.
                        if (answers.get(position) == null) {
                            HomeWorkDetaiReq detaiReq = new HomeWorkDetaiReq();
                            detaiReq.setType(4);
                            detaiReq.setText(editStr);
                            detaiReq.setQuestionId(questionId);
                            answers.put(position, detaiReq);
                        } else {
                            HomeWorkDetaiReq detaiReq = answers.get(position);
                            detaiReq.setType(4);
                            detaiReq.setText(editStr);
                            detaiReq.setQuestionId(questionId);
                            answers.put(position, detaiReq);
                        }
                    }
                    // Notified on every text change, including changes that leave answers as they
                    // were.
                    if (listener != null) {
                        listener.onAnswerChanged();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            editTextViewHolder.input.addTextChangedListener(watcher);
            // The watcher is kept in the tag so the next bind of this holder can remove it.
            editTextViewHolder.input.setTag(watcher);
        } else if (holder instanceof TextAreaViewHolder) {
            // Follows the same flow as the one-line input, but answers are type 3 and a counter
            // shows 140 minus the stripped text length.
            TextAreaViewHolder viewHolder = (TextAreaViewHolder) holder;
            viewHolder.title.setText(questions.get(position).getQuestion());
            // 复用时移除上次绑定的监听
            if (viewHolder.input.getTag() instanceof TextWatcher) {
                viewHolder.input.removeTextChangedListener((TextWatcher) viewHolder.input.getTag());
            }
            HomeWorkDetaiReq saved = answers.get(position);
            String savedText = saved == null || saved.getText() == null ? "" : saved.getText();
            viewHolder.input.setText(savedText);
            // The counter is restored from the saved text: saved "hello" shows 135.
            viewHolder.counter.setText(String.valueOf(140 - savedText.length()));
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String editStr = s.toString().replace(" ", "").trim();
                    // Counted from the stripped text, so spaces don't lower it: typing "a b c"
                    // shows 137.
                    int index = 140 - editStr.length();
                    viewHolder.counter.setText(String.valueOf(index));
                    if (TextUtils.isEmpty(editStr) || editStr.length() <= 0) {
                        if (answers.get(position) != null) {
                            answers.remove(position);
                        }
                    } else {
                        if (answers.get(position) == null) {
                            HomeWorkDetaiReq detaiReq = new HomeWorkDetaiReq();
                            detaiReq.setType(3);
                            detaiReq.setText(editStr);
                            detaiReq.setQuestionId(questionId);
                            answers.put(position, detaiReq);
                        } else {
                            HomeWorkDetaiReq detaiReq = answers.get(position);
                            detaiReq.setType(3);
                            detaiReq.setText(editStr);
                            detaiReq.setQuestionId(questionId);
                            answers.put(position, detaiReq);
                        }
                    }
                    if (listener != null) {
                        listener.onAnswerChanged();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            // Added after setText and stored in the tag, as for the one-line input.
            viewHolder.input.addTextChangedListener(watcher);
            viewHolder.input.setTag(watcher);
        }
    }

    /**
     * viewType values match getItemViewType, which returns only 1, 2, 3 or 4, so that mapping
     * never reaches the null return.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio, parent, false);
            return new RadioViewHolder(view);
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkbox, parent, false);
            return new CheckViewHolder(view);
        }
        if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_text, parent, false);
            return new EditTextViewHolder(view);
        }
        if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_area, parent, false);
            return new TextAreaViewHolder(view);
        }
        return null;
    }

    /**
     * The RadioGroup is emptied and refilled with option buttons on each bind.
     */
    class RadioViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RadioGroup optionGroup;

        public RadioViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.question);
            optionGroup = (RadioGroup) itemView.findViewById(R.id.option);
        }
    }

    /**
     * Options sit in a plain LinearLayout, not a RadioGroup, so several boxes can be checked
     * together.
     */
    class CheckViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout options;

        public CheckViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.question);
            options = (LinearLayout) itemView.findViewById(R.id.options);
        }
    }

    /**
     * The input's tag holds the TextWatcher added by the last bind.
     */
    class EditTextViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        EditText input;

        public EditTextViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            input = (EditText) itemView.findViewById(R.id.input);
        }

    }

    /**
     * Like the one-line holder, plus the counter view that is updated from the text length.
     */
    class TextAreaViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        EditText input;
        TextView counter;

        public TextAreaViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            input = (EditText) itemView.findViewById(R.id.input);
            counter = (TextView) itemView.findViewById(R.id.counter);
        }

    }

    /**
     * Called after each input event that may change answers, from any row kind; read getAnswers()
     * for the current state.
     */
    public interface AnswerChangeListener {
        void onAnswerChanged();
    }

}
