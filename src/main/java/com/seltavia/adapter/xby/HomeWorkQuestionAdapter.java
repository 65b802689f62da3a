/*
 * Binds a RecyclerView of homework questions to editable rows and collects the answers as the user
 * works. getItemViewType turns each question's type string into a row kind, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills the row and attaches a listener. The
 * shared state is answerRequests, keyed by adapter position. Each listener creates, updates or
 * removes the request for its position, then calls the OnAnswerChangeListener. Callers read the
 * map through getAnswerRequests. Every bind rebuilds the shown choice or text from the map, so a
 * recycled row shows its own question's answer.
 */
package com.seltavia.adapter.xby;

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

public class HomeWorkQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds one answer request per question, keyed by adapter position rather than question id.
     * The checkbox and text listeners remove an entry once its answer becomes empty.
     */
    Map<Integer, HomeWorkDetaiReq> answerRequests = new HashMap();
    Context context;
    /**
     * Called after each change a row listener makes to answerRequests, when it is not null.
     */
    OnAnswerChangeListener listener;
    /**
     * Starts empty, so getItemCount returns 0 until setQuestions is called.
     */
    List<HomeWorkDetailQuestionResp> questions = new ArrayList();

    public interface OnAnswerChangeListener {
        void onAnswerChanged();
    }

    public HomeWorkQuestionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the field itself, so edits made later in the list show through to the caller.
     */
    public Map<Integer, HomeWorkDetaiReq> getAnswerRequests() {
        return this.answerRequests;
    }

    public void setAnswerChangeListener(OnAnswerChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list and rebinds every row, but leaves the entries in answerRequests as they
     * are.
     */
    public void setQuestions(List<HomeWorkDetailQuestionResp> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.questions.size();
    }

    /** Whether the answer kept for this question holds the option, so a rebound row shows it picked. */
    private boolean isOptionSaved(int position, int option) {
        HomeWorkDetaiReq saved = this.answerRequests.get(Integer.valueOf(position));
        // The options map is used as a set: each key equals its value, the option index, so a
        // present key means that option was picked.
        return saved != null && saved.getOptions() != null && saved.getOptions().get(Integer.valueOf(option)) != null;
    }

    /** The text kept for this question, or "" when none is kept. */
    private String savedText(int position) {
        HomeWorkDetaiReq saved = this.answerRequests.get(Integer.valueOf(position));
        return (saved == null || saved.getText() == null) ? "" : saved.getText();
    }

    /**
     * Maps the type string to a row kind: "1" gives the radio row, "2" the checkbox row and "4"
     * the short-text row. "3" and any other value give 3, the row with the 140-character counter.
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

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Captured for the listeners below, which store it in each request, so the request carries
        // the question id even though the map key is the position.
        final String questionId = this.questions.get(position).getQuestionId();
        if (holder instanceof RadioViewHolder) {
            ((RadioViewHolder) holder).titleView.setText(this.questions.get(position).getQuestion());
            List<String> options = this.questions.get(position).getOptions();
            ((RadioViewHolder) holder).optionsGroup.setOnCheckedChangeListener(null);
            ((RadioViewHolder) holder).optionsGroup.clearCheck();
            ((RadioViewHolder) holder).optionsGroup.removeAllViews();
            // Options are rebuilt on every bind. The group's listener was detached first, so
            // clearCheck, removing old buttons and restoring the saved pick cannot reach the
            // answer-writing callback.
            for (int i = 0; i < options.size(); i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(this.context).inflate(R.layout.item_homework_option_radio, null);
                radioButton.setText((CharSequence) options.get(i));
                // The tag holds the option index, and the callback reads it back to learn which
                // option was picked.
                radioButton.setTag(Integer.valueOf(i));
                ((RadioViewHolder) holder).optionsGroup.addView(radioButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (isOptionSaved(position, i)) {
                    radioButton.setChecked(true);
                }
            }
            ((RadioViewHolder) holder).optionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @SensorsDataInstrumented
                public void onCheckedChanged(RadioGroup group, int checkId) {
                    // checkId is the id of the button just checked in this group. Its tag gives
                    // back the option index, so picking the third option gives 2.
                    int tag = ((Integer) ((RadioButton) group.findViewById(checkId)).getTag()).intValue();
                    // There are three cases: no request yet, a request with no options, or a
                    // request holding another option. Each ends with the single entry tag→tag and
                    // type 1. If the map already holds this tag, nothing is written.
                    if (HomeWorkQuestionAdapter.this.answerRequests.get(Integer.valueOf(position)) == null) {
                        HomeWorkDetaiReq request = new HomeWorkDetaiReq();
                        Map<Integer, Integer> map = new HashMap();
                        map.put(Integer.valueOf(tag), Integer.valueOf(tag));
                        request.setOptions(map);
                        request.setQuestionId(questionId);
                        request.setType(1);
                        HomeWorkQuestionAdapter.this.answerRequests.put(Integer.valueOf(position), request);
                    } else {
                        HomeWorkDetaiReq request = HomeWorkQuestionAdapter.this.answerRequests.get(Integer.valueOf(position));
                        Map<Integer, Integer> options = request.getOptions();
                        if (options == null) {
                            Map<Integer, Integer> map = new HashMap();
                            map.put(Integer.valueOf(tag), Integer.valueOf(tag));
                            request.setOptions(map);
                            request.setQuestionId(questionId);
                            request.setType(1);
                            HomeWorkQuestionAdapter.this.answerRequests.put(Integer.valueOf(position), request);
                        } else if (options.get(Integer.valueOf(tag)) == null) {
                            // The map is cleared before the put, so the answer keeps only the new
                            // option: {0=0} becomes {2=2} when the third option is picked.
                            options.clear();
                            options.put(Integer.valueOf(tag), Integer.valueOf(tag));
                            request.setOptions(options);
                            request.setQuestionId(questionId);
                            request.setType(1);
                            HomeWorkQuestionAdapter.this.answerRequests.put(Integer.valueOf(position), request);
                        }
                    }
                    // Runs on every check change, including the case where the map was left
                    // unchanged.
                    if (HomeWorkQuestionAdapter.this.listener != null) {
                        HomeWorkQuestionAdapter.this.listener.onAnswerChanged();
                    }
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkId);
                }
            });
        } else if (holder instanceof CheckboxViewHolder) {
            ((CheckboxViewHolder) holder).titleView.setText(this.questions.get(position).getQuestion());
            List<String> options = this.questions.get(position).getOptions();
            ((CheckboxViewHolder) holder).optionsLayout.removeAllViews();
            // Each bind inflates fresh check boxes, so no listener from an earlier bind stays on
            // them.
            for (int i = 0; i < options.size(); i++) {
                CheckBox checkBox = (CheckBox) LayoutInflater.from(this.context).inflate(R.layout.item_homework_option_checkbox, null);
                checkBox.setText((CharSequence) options.get(i));
                checkBox.setTag(Integer.valueOf(i));
                // The saved state is set before the listener is attached, so restoring it does not
                // write back into answerRequests.
                checkBox.setChecked(isOptionSaved(position, i));
                ((CheckboxViewHolder) holder).optionsLayout.addView(checkBox, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @SensorsDataInstrumented
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int tag = ((Integer) buttonView.getTag()).intValue();
                        HomeWorkDetaiReq request;
                        // Checking adds the index to the options map, creating the request and the
                        // map on first use, and sets type 2. Checking options 0 then 2 gives {0=0,
                        // 2=2}.
                        if (isChecked) {
                            Map<Integer, Integer> map;
                            if (HomeWorkQuestionAdapter.this.answerRequests.get(Integer.valueOf(position)) == null) {
                                request = new HomeWorkDetaiReq();
                            } else {
                                request = HomeWorkQuestionAdapter.this.answerRequests.get(Integer.valueOf(position));
                            }
                            if (request.getOptions() == null) {
                                map = new HashMap();
                            } else {
                                map = request.getOptions();
                            }
                            map.put(Integer.valueOf(tag), Integer.valueOf(tag));
                            request.setType(2);
                            request.setOptions(map);
                            request.setQuestionId(questionId);
                            HomeWorkQuestionAdapter.this.answerRequests.put(Integer.valueOf(position), request);
                        } else {
                            // Unchecking removes the index from the stored request. When the last
                            // index goes, the whole entry is removed, so the question reads as
                            // unanswered: with {0=0}, unchecking 0 leaves no entry.
                            Map<Integer, Integer> map = HomeWorkQuestionAdapter.this.answerRequests.get(Integer.valueOf(position)).getOptions();
                            map.remove(Integer.valueOf(tag));
                            if (map.size() == 0) {
                                HomeWorkQuestionAdapter.this.answerRequests.remove(Integer.valueOf(position));
                            }
                        }
                        if (HomeWorkQuestionAdapter.this.listener != null) {
                            HomeWorkQuestionAdapter.this.listener.onAnswerChanged();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    }
                });
            }
        } else if (holder instanceof ShortTextViewHolder) {
            TextWatcher textWatcher;
            ((ShortTextViewHolder) holder).titleView.setText(this.questions.get(position).getQuestion());
            EditText editText = ((ShortTextViewHolder) holder).answerInput;
            // The tag keeps the watcher from this EditText's previous bind. It must be removed
            // before setText; otherwise setText would fire it and write this question's text under
            // the old position.
            if (editText.getTag() instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) editText.getTag());
            }
            // No watcher is attached at this point, so filling in the saved text leaves
            // answerRequests unchanged.
            editText.setText(savedText(position));
            textWatcher = new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every space is removed and the ends are trimmed before storing, so " a b "
                    // is stored as "ab". That stored form is what savedText shows when the row is
                    // rebound.
                    String content = s.toString().replace(" ", "").trim();
                    // Text that is blank after this removes the answer for the position. Otherwise
                    // the request is created or updated with type 4.
                    if (TextUtils.isEmpty(content) || content.length() <= 0) {
                        if (HomeWorkQuestionAdapter.this.answerRequests.get(Integer.valueOf(position)) != null) {
                            HomeWorkQuestionAdapter.this.answerRequests.remove(Integer.valueOf(position));
                        }
                    } else if (HomeWorkQuestionAdapter.this.answerRequests.get(Integer.valueOf(position)) == null) {
                        HomeWorkDetaiReq request = new HomeWorkDetaiReq();
                        request.setType(4);
                        request.setText(content);
                        request.setQuestionId(questionId);
                        HomeWorkQuestionAdapter.this.answerRequests.put(Integer.valueOf(position), request);
                    } else {
                        HomeWorkDetaiReq request = HomeWorkQuestionAdapter.this.answerRequests.get(Integer.valueOf(position));
                        request.setType(4);
                        request.setText(content);
                        request.setQuestionId(questionId);
                        HomeWorkQuestionAdapter.this.answerRequests.put(Integer.valueOf(position), request);
                    }
                    if (HomeWorkQuestionAdapter.this.listener != null) {
                        HomeWorkQuestionAdapter.this.listener.onAnswerChanged();
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            };
            // The watcher is added only after setText and is recorded in the tag, so the next bind
            // can detach it.
            editText.addTextChangedListener(textWatcher);
            editText.setTag(textWatcher);
        } else if (holder instanceof EssayViewHolder) {
            TextWatcher textWatcher;
            ((EssayViewHolder) holder).titleView.setText(this.questions.get(position).getQuestion());
            EditText editText = ((EssayViewHolder) holder).answerInput;
            // Uses the same watcher swap as the short-text row, so neither setText nor the counter
            // below runs through the old watcher.
            if (editText.getTag() instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) editText.getTag());
            }
            String savedText = savedText(position);
            editText.setText(savedText);
            ((EssayViewHolder) holder).wordCountView.setText(String.valueOf(140 - savedText.length()));
            textWatcher = new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String content = s.toString().replace(" ", "").trim();
                    // characters left of the 140 allowed
                    int remaining = 140 - content.length();
                    // Blank text removes the answer; otherwise the text is stored with type 3. For
                    // example, typing "hello world" stores "helloworld" and shows 130.
                    if (TextUtils.isEmpty(content) || content.length() <= 0) {
                        if (HomeWorkQuestionAdapter.this.answerRequests.get(Integer.valueOf(position)) != null) {
                            HomeWorkQuestionAdapter.this.answerRequests.remove(Integer.valueOf(position));
                        }
                    } else if (HomeWorkQuestionAdapter.this.answerRequests.get(Integer.valueOf(position)) == null) {
                        HomeWorkDetaiReq request = new HomeWorkDetaiReq();
                        request.setType(3);
                        request.setText(content);
                        request.setQuestionId(questionId);
                        HomeWorkQuestionAdapter.this.answerRequests.put(Integer.valueOf(position), request);
                    } else {
                        HomeWorkDetaiReq request = HomeWorkQuestionAdapter.this.answerRequests.get(Integer.valueOf(position));
                        request.setType(3);
                        request.setText(content);
                        request.setQuestionId(questionId);
                        HomeWorkQuestionAdapter.this.answerRequests.put(Integer.valueOf(position), request);
                    }
                    ((EssayViewHolder) holder).wordCountView.setText(String.valueOf(remaining));
                    if (HomeWorkQuestionAdapter.this.listener != null) {
                        HomeWorkQuestionAdapter.this.listener.onAnswerChanged();
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            };
            editText.addTextChangedListener(textWatcher);
            editText.setTag(textWatcher);
        }
    }

    /**
     * Inflates the layout for the row kind chosen in getItemViewType, without attaching it, since
     * the RecyclerView adds the view itself.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new RadioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xby_homework_radio, parent, false));
        } else if (viewType == 2) {
            return new CheckboxViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xby_homework_checkbox, parent, false));
        } else {
            if (viewType == 4) {
                return new ShortTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xby_homework_short_text, parent, false));
            }
            if (viewType == 3) {
                return new EssayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xby_homework_essay, parent, false));
            }
            return null;
        }
    }

    /**
     * The multiple-choice row: a title plus a plain layout that onBindViewHolder refills with
     * check boxes.
     */
    class CheckboxViewHolder extends RecyclerView.ViewHolder {
        LinearLayout optionsLayout;
        TextView titleView;

        public CheckboxViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_name);
            this.optionsLayout = (LinearLayout) itemView.findViewById(R.id.ll_answer);
        }
    }

    /**
     * The single-choice row: a title plus a RadioGroup, which keeps at most one of its buttons
     * checked.
     */
    class RadioViewHolder extends RecyclerView.ViewHolder {
        RadioGroup optionsGroup;
        TextView titleView;

        public RadioViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_name);
            this.optionsGroup = (RadioGroup) itemView.findViewById(R.id.rg_answer);
        }
    }

    /**
     * The short-text row: the question title plus the answer input, whose tag carries the current
     * watcher.
     */
    class ShortTextViewHolder extends RecyclerView.ViewHolder {
        EditText answerInput;
        TextView titleView;

        public ShortTextViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_question);
            this.answerInput = (EditText) itemView.findViewById(R.id.edit_answer);
        }
    }

    /**
     * The long-text row: like the short-text row, plus the remaining-characters counter.
     */
    class EssayViewHolder extends RecyclerView.ViewHolder {
        EditText answerInput;
        TextView titleView;
        TextView wordCountView;

        public EssayViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_question);
            this.answerInput = (EditText) itemView.findViewById(R.id.edit_answer);
            this.wordCountView = (TextView) itemView.findViewById(R.id.tv_show_num);
        }
    }
}
