/*
 * Shows a subject's chapter catalog on a purchase screen, using the learning list's chapter
 * adapter in mode 1. onCreate reads subject name, id, spu id and buy state from the arguments, and
 * setupRecyclerView hands them to the adapter before any data exists. initView3 then triggers the
 * GoodsDetailPresenter. Of the ClassRobotView callbacks, only showRobotClassDetail acts: it marks
 * the chapter that holds the first state-4 lesson and loads the chapter list.
 */
package com.seltavia.ui.fragment.learn_detail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.learnsection.LearnClassChaptersAdapter;
import com.seltavia.mvp.ClassRobotView;
import com.seltavia.mvp.ShareView;
import com.seltavia.mvp.impl.GoodsDetailPresenter;
import com.seltavia.util.LogUtil;
import com.seltavia.model.home.queryallsubject.BodyListBean;
import com.seltavia.model.home.queryallsubject.RobotBean;
import com.seltavia.model.learn.learn_class.ClassChapter;
import com.seltavia.model.learn.learn_class.ClassDetailData;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.widget.divider.Insets;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class PruchaseClassListFragment extends BaseFragment<ShareView> implements ClassRobotView {
    /**
     * 课程目录
     */
    private RecyclerView recyclerView;

    private String subjectName;
    private String subjectId;

    private LearnClassChaptersAdapter chaptersAdapter;

    /**
     * Passed to the adapter as the second setUserMode value. It defaults to 0 when the argument is
     * absent.
     */
    private int buyState;
    private String spuId;

    private void bindViews() {
        this.recyclerView = this.rootView.findViewById(R.id.rv_fragment_learn_class_course);
    }

    private void setupRecyclerView () {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        Insets insets = new Insets();
        insets.setLeft(DensityUtil.dp2px(16f));
        recyclerView.addItemDecoration(
                new ItemColorDecoration(getContext(), DividerItemDecoration.VERTICAL, getResources().getColor(R.color.color_e1e1e9), 0.5f)
                        .setInsets(insets));
        this.chaptersAdapter = new LearnClassChaptersAdapter(null);
        // Starting progress of -1 and -2 before any chapter data exists; showRobotClassDetail may
        // overwrite the chapter part.
        this.chaptersAdapter.setChapterLessonProgress(-1, -2);
        // In this mode the adapter gets empty strings for version and study id.
        this.chaptersAdapter.setSubjectInfo(this.subjectName, this.subjectId, "", "");
        this.chaptersAdapter.setUserMode(1,  this.buyState);
        this.chaptersAdapter.setSpuId(this.spuId);
        this.chaptersAdapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(this.chaptersAdapter);
        recyclerView.setFocusable(false);
    }

    public static PruchaseClassListFragment newInstance(String subjectName, String subjectId, String spuId, int buyState) {
        PruchaseClassListFragment readerClassListFragment = new PruchaseClassListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject_name", subjectName);
        bundle.putString("subject_id", subjectId);
        bundle.putString("spu_id", spuId);
        bundle.putInt("buy_state", buyState);
        readerClassListFragment.setArguments(bundle);
        return readerClassListFragment;
    }

    @Override
    protected ShareView createPresenter() {
        return new GoodsDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_fragment_catalog_course;
    }

    @Override
    protected void initView3(View view) {
        this.bindViews();
        this.setupRecyclerView();
        // Called only after setupRecyclerView, so the adapter is ready for showRobotClassDetail.
        this.presenter.onShareDone();
    }

    @Override
    public String getClassId() {
        return this.subjectId;
    }

    @Override
    public void showRobots(List<RobotBean> robots) {}

    @Override
    public String getRobotTitle() {
        // No title is supplied to callers of this view.
        return null;
    }

    @Override
    public void showBodyList(BodyListBean list) {}

    @Override
    public void showRobotClassDetail(ClassDetailData data) {
        if (data == null) return;
        LogUtil.debug(this.getClassName2() + "<getJoinGroupState>" + data.getJoinGroupState());
        if (data.getChapterList() != null) {
            // The label lets the inner break exit both loops once the first lesson with state 4 is
            // found, scanning chapters in order. For example, if chapter 2 holds the first such
            // lesson, its chapter id becomes the progress chapter and later chapters are not
            // checked.
            chapterLoop:
            for (int i = 0; i < data.getChapterList().size(); i++) {
                ClassChapter classChapter = data.getChapterList().get(i);
                if (classChapter.getLessonList() != null) {
                    for (int j = 0; j < classChapter.getLessonList().size(); j++) {
                        if (classChapter.getLessonList().get(j).getState() == 4) {
                            // With no adapter, the scan continues without recording anything.
                            if (this.chaptersAdapter != null) {
                                this.chaptersAdapter.setChapterLessonProgress(classChapter.getChapterId(), -2);
                                break chapterLoop;
                            }
                        }
                    }
                }
            }
        }
        // Chapter data is set after the progress value, so the adapter already holds the marked
        // chapter when it receives the list. A null chapter list skips the scan but is still
        // passed on.
        if (this.chaptersAdapter != null) {
            this.chaptersAdapter.setChapterData(data.getChapterList(), data.getModuleThemeRelationList());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.subjectName = getArguments().getString("subject_name");
            this.subjectId = getArguments().getString("subject_id");
            this.spuId = getArguments().getString("spu_id");
            this.buyState = getArguments().getInt("buy_state", 0);
        }
    }

}
