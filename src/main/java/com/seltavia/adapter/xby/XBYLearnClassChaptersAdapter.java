/*
 * Renders a course's chapter list in three row layouts chosen by view type: type 0 shows a chapter
 * as a single lesson-like row with an optional prize, type 1 is a collapsible chapter holding a
 * nested lesson list, and type 2 is a plain title-and-icon header. Taps from both row kinds go to
 * lessonClickListener, which is lessonClickHandler by default. That handler checks purchaseStatus,
 * courseType and the lesson state, then opens the advice note, graduation exam, diploma, audio
 * player or study screen according to the lesson's content type. Binding reads state set from
 * outside: selectedChapterId and selectedLessonId for the highlighted item, expandedChapters for
 * each chapter's open state, prizes matched by chapter id, and the subject fields that fill the
 * launch bundles.
 */
package com.seltavia.adapter.xby;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.adapter.decorate.BaseDecorateMultiAdapter;
import com.seltavia.audio.AudioItem;
import com.seltavia.glide.GlideUtils;
import com.seltavia.net.api.FreshmanApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.SafeLogger;
import com.seltavia.model.homework.resp.GraduationExamData;
import com.seltavia.model.learn.learn_class.ClassLesson;
import com.seltavia.model.xby.classdetail.XBYClassChapter;
import com.seltavia.model.xby.prize.Prize;
import com.seltavia.ui.xby.XBYAdviceNoteActivity;
import com.seltavia.ui.xby.XBYGraduationExamEnterActivity;
import com.seltavia.ui.xby.XBYGraduationExamResultActivity;
import com.seltavia.ui.xby.XBYLearnDiplomaActivity;
import com.seltavia.ui.xby.XBYStudyInfoActivity;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.XBYChapterProgramView;
import com.seltavia.widget.dialog.LoadDialog;
import com.seltavia.widget.playerview.FloatingManager;
import com.seltavia.widget.playerview.PlayerController;
import com.sobot.chat.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程学习页面章节适配器
 */
public class XBYLearnClassChaptersAdapter extends BaseDecorateMultiAdapter<XBYClassChapter, BaseViewHolder>
    implements BaseQuickAdapter.OnItemChildClickListener {

  /**
   * The current chapter and lesson, set by setChapterProgress or by an audio tap. Single-row
   * chapters highlight by chapter id, or by lesson id when they show their first lesson.
   * Collapsible chapters pass both ids to the nested adapter.
   */
  private int selectedChapterId;
  private int selectedLessonId;
  /**
   * Read only when a lesson is tapped, so changing these needs no rebind.
   */
  int purchaseStatus;
  int courseType;
  String subjectName;
  String subjectId;
  String subjectVersion;
  String spuId;
  String studyId;
  // prize
  private List<Prize> prizes;
  /**
   * Set to lessonClickHandler in the constructor. Replacing it through the setter skips all of the
   * purchase and state checks in that handler.
   */
  LessonClickListener lessonClickListener;
  ChapterActionListener chapterActionListener;

  /**
   * Maps a chapter id to whether its lesson list is open. The map outlives recycled views, so a
   * chapter keeps its state when it is bound again. While it is empty, the row at position 0 may
   * be opened by default.
   */
  private Map<Integer, Boolean> expandedChapters;
  /**
   * Optional host list, used only for the delayed scroll after a chapter is expanded.
   */
  RecyclerView recyclerView;

  /**
   * Registers one layout per view type: 0 for a single-row chapter, 1 for a collapsible chapter
   * and 2 for a header. The adapter is also its own child-click listener, so rl_chapter taps reach
   * onItemChildClick.
   */
  public XBYLearnClassChaptersAdapter(List<XBYClassChapter> data) {
    super(data);
    expandedChapters = new HashMap<>();
    addItemType(0, R.layout.item_xby_learn_chapter_lesson);
    addItemType(1, R.layout.item_xby_learn_chapter_section);
    addItemType(2, R.layout.item_xby_learn_chapter_header);
    setOnItemChildClickListener(this);
    // Field initializers run before the rest of the constructor body, so lessonClickHandler is
    // already non-null here.
    setLessonClickListener(lessonClickHandler);
  }

  private LessonClickListener lessonClickHandler = new LessonClickListener() {

    @Override
    public void onLessonClick(ClassLesson lesson) {
      // This check must come before the plain state-1 check below, or the locked lesson would only
      // be logged. With purchaseStatus 0, courseType 1 and state 1, the action is passed to
      // chapterActionListener instead.
      if (purchaseStatus == 0
          && courseType == 1
          && lesson.getState() == 1) {
        if (chapterActionListener != null) {
          chapterActionListener.onLessonAction(1);
        }
        return;
      }

      // States 1 and 0 stop here. For state 0, purchaseStatus 1 with courseType 1 logs the first
      // message, purchaseStatus 1 with any other courseType logs the second, and any other
      // purchaseStatus returns without logging. Every other state goes on to open content by
      // content type.
      if (lesson.getState() == 1) {
        // 章节未解锁
        SafeLogger.logInfoMessage("未解锁");
        return;
      } else if (lesson.getState() == 0) {
        // 未购买
        if (purchaseStatus == 1
            && courseType == 1) {
          SafeLogger.logInfoMessage("请单击下方按钮去学习~");
        } else if (purchaseStatus == 1) {
          // 未购买
          SafeLogger.logInfoMessage("对不起，你还未购买，不能学习哦，请先购买～");
        }
        return;
      }

      Bundle bundle = new Bundle();
      if (lesson.getContentType() == 1) {
        // 老师建议
        bundle.putString("subject_id", String.valueOf(subjectId));
        bundle.putString("lessson_id", String.valueOf(lesson.getLessonId()));
        bundle.putString("subject_version", subjectVersion);
        bundle.putString("study_id", studyId);
        JumpRouter.startActivityWithBundle(mContext, XBYAdviceNoteActivity.class, bundle);
      } else if (lesson.getContentType() == 4) {
        // 毕业考
        openGraduationExam(mContext, String.valueOf(lesson.getExamId()), subjectId);
      } else if (lesson.getContentType() == 5) {
        // 毕业证
        Map<String, String> param = DataTrackUtil.buildButtonParams("", "课程学习主页", "毕业证", "领取");
        param.put("subjectID", subjectId);
        DataTrackUtil.trackButtonClick(param);
        bundle.putString("subject_id", subjectId);
        bundle.putString("subject_version", subjectVersion);
        bundle.putString("study_id", studyId);
        JumpRouter.startActivityWithBundle(mContext, XBYLearnDiplomaActivity.class, bundle);
      } else if (lesson.getContentType() == 2) {
        // 音频
        lesson.setState(3);

        // The tapped lesson object is marked with state 3 in place. If the player already holds
        // this lesson's id, it is only resumed. Otherwise a new detail request starts.
        AudioItem audioItem = PlayerController.getInstance().getCurrentClassModel();
        if (audioItem != null && TextUtils.equals(audioItem.getId(), String.valueOf(lesson.getLessonId()))) {
          // 是同一首歌
          PlayerController.getInstance().purePlayerStart();
        } else {
          // 不是同一首歌
          PlayerController.getInstance().requestCoursePlayerDetail(true,
              subjectId,
              subjectVersion,
              "0",
              "2",
              String.valueOf(lesson.getLessonId()),
              lesson.getChapterId(),
              subjectName,
              studyId,
              0);
          // This lesson becomes the highlighted one. Setting the chapter id to -1 means no
          // chapter-id match, and it also lets the first-row auto-expand check (selectedChapterId
          // <= 0) pass.
          selectedLessonId = lesson.getLessonId();
          selectedChapterId = -1;
          notifyDataSetChanged();
        }
        // The floating player is shown on both paths, whether it resumed or requested new detail.
        FloatingManager.get().controlShow(true);

      }  else {
        bundle.putString("subject_name", subjectName);
        bundle.putString("subject_id", subjectId);
        bundle.putString("subject_version", subjectVersion);
        bundle.putString("lessson_id", String.valueOf(lesson.getLessonId()));
        bundle.putString("chapter_id", lesson.getChapterId());
        bundle.putString("spu_id", spuId);
        // For every content type not handled above, state 4 is passed as the audition flag and
        // adds a separate tracking event.
        bundle.putBoolean("detail_audition", (lesson.getState() == 4)); //区分是否是试听状态
        bundle.putString("study_id", studyId);
        JumpRouter.startActivityWithBundle(mContext, XBYStudyInfoActivity.class, bundle);
        // 点击试听埋点
        if (lesson.getState() == 4) {
          Map<String, String> param = DataTrackUtil.buildNormalButtonParams("", "商品详情页", "点击试听");
          param.put("spuID", spuId);
          param.put("lessonID", String.valueOf(lesson.getLessonId()));
          param.put("chapterID", lesson.getChapterId());
          DataTrackUtil.trackButtonClick(param);
        }
      }
    }
  };

  /**
   * Shows a loading dialog on the given context while exam detail is fetched. Both callbacks
   * dismiss the dialog. On success, the result screen opens when answers are present, otherwise
   * the entry screen. A failure only closes the dialog.
   */
  private void openGraduationExam(Context context, String examId, String subjectId) {
    LoadDialog loadDialog = new LoadDialog(context, true, "正在加载");
    loadDialog.show();
    FreshmanApi.fetchExamDetail(examId,
        this.studyId,
        mContext.getClass().getSimpleName(),
        new BaseResultCallback<GraduationExamData>() {

          @Override
          public void onSuccess(GraduationExamData data) {
            loadDialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("exam_id", examId);
            bundle.putString("subject_id", subjectId);
            bundle.putString("study_id", XBYLearnClassChaptersAdapter.this.studyId);
            // When the response has no data object or empty answers, the entry screen opens.
            if (data.getData() != null && !TextUtils.isEmpty(data.getData().getAnswers())) {
              JumpRouter.startActivityWithBundle(mContext, XBYGraduationExamResultActivity.class, bundle);
            } else {
              JumpRouter.startActivityWithBundle(mContext, XBYGraduationExamEnterActivity.class, bundle);
            }
          }

          @Override
          public void onDealFail(String msg, int code) {
            loadDialog.dismiss();
          }
        });
  }

  /**
   * Dispatches on the registered view type. Type 2 headers need only a title and an icon resource.
   */
  @Override
  protected void convert(BaseViewHolder helper, XBYClassChapter item) {
    switch (helper.getItemViewType()) {
      case 2:
        helper.setText(R.id.tv_title, item.getTitle())
                .setImageResource(R.id.iv_client, item.getIconResId());
        break;
      case 0:
        bindLessonChapter(helper, item);
        break;
      case 1:
        //课程详情-章
        bindSectionChapter(helper, item);
        break;
    }
  }

  /**
   * Binds a chapter shown as one row: first its prize block, then a lesson object describing the
   * row, then a click listener that hands that lesson to lessonClickListener.
   */
  private void bindLessonChapter(BaseViewHolder helper, XBYClassChapter chapter) {
    XBYChapterProgramView itemView = helper.getView(R.id.item_view);
    RelativeLayout rlPrize = helper.getView(R.id.rl_prize);
    ICTCustomButton btnPrize = helper.getView(R.id.btn_prize);
    List<ClassLesson> lessonList = chapter.getLessonList();
    //奖品和章绑定，不管有没有小节，只要这章有奖品，就展示奖品
    Prize prize = findPrize(chapter.getChapterId());
    // setGone's flag means visible, so the prize block shows only when a prize matches this
    // chapter id.
    helper.setGone(R.id.rl_prize, prize != null);
    // The tag is set even when it is null, and the listener is cleared in the else branch, so a
    // recycled row never keeps an earlier row's prize click.
    btnPrize.setTag(prize);
    if (prize != null) {
      ImageView imgView = helper.getView(R.id.iv_prize);
      GlideUtils.loadImage(mContext, prize.getImgUrl(), imgView);
      //展示奖品按钮文案
      updatePrizeButton(prize, helper.getView(R.id.btn_prize));
      btnPrize.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The prize is read back from the tag at click time. With status 0, only type 3 reaches
          // the listener. For example, status 0 with type 1 is ignored, while status 0 with type 3
          // calls onPrizeClick.
          Prize prizeTag = (Prize) btnPrize.getTag();
          if (prizeTag.getStatus() == 0 && prizeTag.getType() != 3) {
            return;
          }
          if (chapterActionListener != null) {
            chapterActionListener.onPrizeClick(prizeTag);
          }
        }
      });
    } else {
      btnPrize.setOnClickListener(null);
    }
    // 类型 2、3、6 的章用第一个小节展示
    ClassLesson virtualLesson;
    // For types 2, 3 and 6, the first real lesson is reused. Its contentType and chapterId are
    // overwritten in place with the chapter's values, and the highlight follows the lesson id.
    // With no lessons, a new lesson carrying only the type and chapter id is built, and the
    // chapter's title, state and id drive the row.
    if (chapter.getContentType() == 2
        || chapter.getContentType() == 3
        || chapter.getContentType() == 6
    ) {
      if (lessonList != null && !lessonList.isEmpty()) {
        // 只展示第一个节
        virtualLesson = lessonList.get(0);
        virtualLesson.setContentType(chapter.getContentType());
        virtualLesson.setChapterId(String.valueOf(chapter.getChapterId()));
        itemView.setViewData(virtualLesson.getTitle(), helper.getAdapterPosition());
        itemView.setLessonData(virtualLesson);
        itemView.controlItemStatus(virtualLesson.getState(),
            selectedLessonId == virtualLesson.getLessonId(), /*是否是当前播放小节*/false);
      } else {
        // 没有节的时候直接用章的数据
        virtualLesson = new ClassLesson();
        virtualLesson.setContentType(chapter.getContentType());
        virtualLesson.setChapterId(String.valueOf(chapter.getChapterId()));
        itemView.setViewData(chapter.getTitle(), helper.getAdapterPosition());
        itemView.setLessonData(virtualLesson);
        itemView.controlItemStatus(chapter.getState(),
            selectedChapterId == chapter.getChapterId(), /*是否是当前播放小节*/false);
      }
    } else {
      // 其他类型用章的数据构造小节
      virtualLesson = new ClassLesson();
      virtualLesson.setContentType(chapter.getContentType());
      virtualLesson.setExamId(chapter.getExamId());
      virtualLesson.setExamState(chapter.getExamState());
      virtualLesson.setState(chapter.getState());
      virtualLesson.setChapterId(String.valueOf(chapter.getChapterId()));
      virtualLesson.setLessonId(chapter.getLessonId());
      itemView.setViewData(chapter.getTitle(), helper.getAdapterPosition());
      itemView.setLessonData(virtualLesson);
      itemView.controlItemStatus(chapter.getState(),
          selectedChapterId == chapter.getChapterId(), /*是否是当前播放小节*/false);
    }

    // The lesson is read back from the view tag on click. Tracking and forwarding happen only
    // while lessonClickListener is set.
    itemView.setTag(virtualLesson);
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ClassLesson classLesson = (ClassLesson) v.getTag();
        if (lessonClickListener != null) {
          Map<String, String> param = DataTrackUtil.buildButtonParams("课程学习",
              "课程学习主页", "章", "点击章节");
          param.put("subjectID", subjectId);
          param.put("chapterID", classLesson.getChapterId());
          DataTrackUtil.trackButtonClick(param);
          lessonClickListener.onLessonClick(classLesson);
        }
      }
    });
  }

  private void bindSectionChapter(BaseViewHolder helper, XBYClassChapter item) {

    // Stores the holder under the rl_chapter key, so onItemChildClick can reach this row's arrow
    // and nested list from the tapped view.
    helper.addOnClickListener(R.id.rl_chapter);
    // 设置 tag
    helper.setTag(R.id.rl_chapter, R.id.rl_chapter, helper);

    helper.setText(R.id.tv_chapter_title, item.getTitle());
    // A chapter in state 3 gets the current-title color, and any other state gets the normal
    // color.
    if (item.getState() == 3) {
      helper.setTextColor(R.id.tv_chapter_title, ContextCompat.getColor(mContext, R.color.chapter_title_current));
    } else {
      helper.setTextColor(R.id.tv_chapter_title, ContextCompat.getColor(mContext, R.color.chapter_title_normal));
    }

    RecyclerView rvLesson = helper.getView(R.id.rv_lesson);
    ImageView ivNav = helper.getView(R.id.iv_chapter_nav);

    // The nested adapter is cached on the nested RecyclerView's tag, so a recycled row reuses it.
    // The layout manager, however, is replaced on every bind.
    XBYLearnChapterProgramAdapter sectionAdapter = (XBYLearnChapterProgramAdapter) rvLesson.getTag(R.id.rv_lesson);
    if (sectionAdapter == null) {
      sectionAdapter = new XBYLearnChapterProgramAdapter();
      rvLesson.setTag(R.id.rv_lesson, sectionAdapter);
    }
    rvLesson.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    rvLesson.setHasFixedSize(true);
    rvLesson.setFocusable(false);
    rvLesson.setAdapter(sectionAdapter);

    // 每章设置章的样式类型
    sectionAdapter.setContentType(item.getContentType());
    // 传入章实体类，章的内容和小节的数据
    sectionAdapter.setChapter(item);
    // 设置当前播放的章节状态
    sectionAdapter.setCurrentLessonId(selectedChapterId, selectedLessonId);
    // 章的数据设置
    sectionAdapter.setNewData(item.getLessonList());
    // Nested taps are tracked only for states other than 4, 0 and 1. Every tap is still forwarded,
    // and the handler then applies its own gating.
    sectionAdapter.setOnLessonClickListener(new XBYLearnChapterProgramAdapter.OnLessonClickListener() {
      @Override
      public void onLessonClick(ClassLesson lesson) {
        if (lessonClickListener != null) {
          if (lesson.getState() != 4
              && lesson.getState() != 0
              && lesson.getState() != 1) {
            Map<String, String> param = DataTrackUtil.buildButtonParams("课程学习",
                "课程学习主页", "节", "点击小节");
            param.put("subjectID", subjectId);
            param.put("lessonID", String.valueOf(lesson.getLessonId()));
            param.put("chapterID", lesson.getChapterId());
            DataTrackUtil.trackButtonClick(param);
          }
          lessonClickListener.onLessonClick(lesson);
        }
      }
    });

    // 默认第一章显示
    if (helper.getAdapterPosition() == 0 && this.expandedChapters.isEmpty() && selectedChapterId <= 0) {
      this.expandedChapters.put(item.getChapterId(), true);
    }
    // 控制节的展示
    Boolean flag = this.expandedChapters.get(item.getChapterId());

    if (flag != null && flag) {
      if (rvLesson.getVisibility() != View.VISIBLE) {
        // 展开章节小节
        rvLesson.setVisibility(View.VISIBLE);
        ivNav.setImageResource(R.mipmap.ic_arrow_up_grey_20_20);
      }
    } else {
      if (rvLesson.getVisibility() != View.GONE) {
        rvLesson.setVisibility(View.GONE);
        ivNav.setImageResource(R.mipmap.ic_arrow_down_grey_20_20);
      }
    }
    //当前选中的章展开
    if (selectedChapterId == item.getChapterId()) {
      rvLesson.setVisibility(View.VISIBLE);
      ivNav.setImageResource(R.mipmap.ic_arrow_up_grey_20_20);
    }

    // 版本不在 V1~V4 的音频章始终展开，不显示折叠图标
    if (item.getContentType() == 2 && isVersionUnsupported()) {
      rvLesson.setVisibility(View.VISIBLE);
      ivNav.setVisibility(View.GONE);
    } else {
      ivNav.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Looks a prize up by passing a probe carrying only the chapter id to contains and indexOf, so a
   * match depends on Prize.equals. Returns the first match, or null when the list is null, empty
   * or has no match.
   */
  private Prize findPrize(int chapterId) {
    if (prizes != null && !prizes.isEmpty()) {
      Prize target = new Prize();
      target.setChapterId(chapterId);
      if(prizes.contains(target)){
        int ix = prizes.indexOf(target);
        return prizes.get(ix);
      }
    }
    return null;
  }

  /**
   * The match is exact and case-sensitive. subjectVersion must be non-null here, because a switch
   * on a null String throws NullPointerException.
   */
  private boolean isVersionUnsupported() {
    switch (subjectVersion) {
      case "V1":
      case "V2":
      case "V3":
      case "V4":
        return false;
      default:
        return true;
    }
  }

  /**
   * Chooses the style, then the text. Status 0 with type 3 gives style 2 and "view prize". Status
   * 0 with any other type gives style 4 and "claim". Any other status gives style 2, with text
   * from the type. Combinations not listed keep whatever text the button already had.
   */
  private void updatePrizeButton(Prize prize, ICTCustomButton btnPrize) {
    int status = prize.getStatus();
    int type = prize.getType();
    if (status == 0) {
      if (type == 3) {
        btnPrize.setBtnNewType(2, true);
      } else {
        btnPrize.setBtnNewType(4, false);
      }
    } else {
      btnPrize.setBtnNewType(2, true);
    }

    if (status == 0) {
      if (type == 3) {
        btnPrize.setText("查看奖品");
      } else {
        btnPrize.setText("去领取");
      }
    } else {
      if (type == 1) {
        btnPrize.setText("去赠送");
      } else if (type == 2) {
        btnPrize.setText("去听课");
      } else if (type == 3) {
        if (status == 1) {
          btnPrize.setText("去抽奖");
        } else {
          if (status == 2) {
            btnPrize.setText("查看结果");
          }
        }
      }
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    if (view.getId() == R.id.rl_chapter) {
      XBYClassChapter item = getItem(position);
      if (item.getContentType() == 2 && isVersionUnsupported()) {
        return;
      }
      //更新播放列表显示状态
      BaseViewHolder vh = (BaseViewHolder) view.getTag(R.id.rl_chapter);
      ImageView ivNav = vh.getView(R.id.iv_chapter_nav);
      RecyclerView rvLesson = vh.getView(R.id.rv_lesson);
      // 收起/展开章节
      if (rvLesson.getVisibility() == View.VISIBLE) {
        //收起
        rvLesson.setVisibility(View.GONE);
        ivNav.setImageResource(R.mipmap.ic_arrow_down_grey_20_20);
        expandedChapters.put(item.getChapterId(), false);
      } else {
        //展开
        rvLesson.setVisibility(View.VISIBLE);
        ivNav.setImageResource(R.mipmap.ic_arrow_up_grey_20_20);
        expandedChapters.put(item.getChapterId(), true);

        //展开后延时滚动到当前点击的位置
        if (recyclerView != null) {
          // The scroll runs 300 ms later, using the position captured at tap time, so the expanded
          // row is scrolled into view.
          recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
              recyclerView.scrollToPosition(position);
            }
          }, 300);
        }
      }

      // This tracking event fires for every content-type-2 toggle that passed the guard, whether
      // the chapter opened or closed.
      if (item.getContentType() == 2) {
        // 小狗钱钱埋点
        Map<String, String> params
            = DataTrackUtil.buildNormalButtonParams("学习主页", "课程学习主页", "小狗钱钱");
        params.put("chapterID", String.valueOf(item.getChapterId()));
        DataTrackUtil.trackButtonClick(params);
      }

    }
  }

  /**
   * 设置展开的章节ID和控制当前item的状态
   *
   * @param chapterId
   * @param lessonId
   */
  public void setChapterProgress(int chapterId, int lessonId) {
    this.selectedChapterId = chapterId;
    this.selectedLessonId = lessonId;
    LogUtil.debug("<setChapterLessonProgress>" + chapterId);
  }

  public void setPurchaseInfo(int purchaseStatus, int courseType) {
    this.purchaseStatus = purchaseStatus;
    this.courseType = courseType;
  }

  public void setSubjectInfo(String name, String subjectId, String version, String studyId) {
    this.subjectName = name;
    this.subjectId = subjectId;
    this.subjectVersion = version;
    this.studyId = studyId;
  }

  /**
   * Rebinds all rows so prize blocks refresh, but only when data is already present.
   */
  public void setPrizes(List<Prize> prizes) {
    this.prizes = prizes;
    if (this.getData() != null && this.getData().size() > 0) {
      this.notifyDataSetChanged();
    }
  }

  public void setLessonClickListener(LessonClickListener listener) {
    this.lessonClickListener = listener;
  }

  public void setChapterActionListener(ChapterActionListener listener) {
    this.chapterActionListener = listener;
  }

  public void setRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  public interface LessonClickListener {

    void onLessonClick(ClassLesson courseLesson);

  }

  public interface ChapterActionListener {

    void onPrizeClick(Prize prize);

    /**
     * The handler passes action 1 when a locked lesson is tapped on an unpurchased course of type
     * 1.
     */
    void onLessonAction(int action);

  }

  /**
   * 分割
   * @param data
   * @param subjectVersion
   */
  public void setChaptersWithHeaders(List<XBYClassChapter> data, String subjectVersion){
    if (data != null) {
      // 两个分割
      XBYClassChapter chapterHeader = new XBYClassChapter();
      chapterHeader.setTitle("课前读物 - 开课前预习资料");
      chapterHeader.setChapterId(-2);
      chapterHeader.setShowLesson(2);
      chapterHeader.setIconResId(R.mipmap.icon_genral_note_xby);

      XBYClassChapter lessonHeader = new XBYClassChapter();
      if (TextUtils.isEmpty(subjectVersion)) {
        lessonHeader.setTitle("课程列表");
      } else {
        // The given version is shown in the lesson header's title. An empty or null version drops
        // that part of the title.
        lessonHeader.setTitle(String.format("课程列表 - %s开始解锁课程", subjectVersion));
      }
      lessonHeader.setChapterId(-2);
      lessonHeader.setShowLesson(2);
      lessonHeader.setIconResId(R.mipmap.icon_genral_lesson_xby);

      // 课程列表 定位到第一个课程
      int index = 0;
      for (int i = 0; i < data.size(); i++) {
        if (data.get(i).getContentType() == 2) {
          index = i;
          break;
        }
      }
      data.add(index + 1, lessonHeader);
      // 课前读物
      data.add(0, chapterHeader);
    }
    // A null list is passed straight to setNewData without headers.
    this.setNewData(data);
  }
}
