/*
 * Shows up to three advertisement items from a widget's data list in fixed slots. Slots one and
 * two have an image, and slot three has a date. `init` inflates the layout once, caches its child
 * views and wires the click handlers. `setData` then decides which slots are visible from the list
 * size and fills them from the list kept by `BaseView` through `getMInfoList`. `setSubData`
 * replaces one list entry and refreshes its slot. An optional `OnAdListener` receives item clicks
 * and any redirect rule carried by an item placed in slot three.
 */
package com.seltavia.widget.ad;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.seltavia.widget.BaseView;
import com.seltavia.widget.R;
import com.seltavia.widget.comm.AttributeBean;
import com.seltavia.widget.comm.ModuleInfoBean;
import com.seltavia.widget.comm.ModuleSubInfoBean;
import com.seltavia.widget.comm.WidgetData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class AdView extends BaseView {

   /**
    * Holds no state or methods. It is created once, through the constructor that takes a null
    * marker.
    */
   public static final Companion Companion = new Companion(null);

   /**
    * Attribute names matched in `setViewConfig`. Only slots one and two have color keys, so slot
    * three keeps the colors from the layout.
    */
   public static final String TITLE_COLOR_ONE = "titleColorOne";
   public static final String SUBTITLE_COLOR_ONE = "subTitleColorOne";
   public static final String TITLE_COLOR_TWO = "titleColorTwo";
   public static final String SUBTITLE_COLOR_TWO = "subTitleColorTwo";

   /**
    * Inflated root of the widget. It stays null until the first `init`, and the null test in
    * `init` relies on that.
    */
   private View view;
   /**
    * `findViewById` returns null when an id is missing from the layout, so every use of these view
    * fields is null-checked.
    */
   private RelativeLayout mRlAdOne;
   private RelativeLayout mRlAdTwo;
   private RelativeLayout mRlAdThree;
   private SimpleDraweeView mIvAdOne;
   private SimpleDraweeView mIvAdTwo;
   private TextView mTvTitleOne;
   private TextView mTvTitleTwo;
   private TextView mTvTitleThree;
   private TextView mTvSubTitleOne;
   private TextView mTvSubTitleTwo;
   private TextView mTvSubTitleThree;
   private TextView mTvDate;
   private View mDivideLine;
   private View mDivideLine2;

   /**
    * Stays null until `setOnAdListener` is called. Each callback site skips the call while it is
    * null.
    */
   private OnAdListener onAdListener;

   /**
    * All constructors chain to the three-argument one, which calls `init` after the superclass
    * constructor.
    */
   public AdView(Context context) {
      this(context, (AttributeSet) null);
   }

   public AdView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
      this.init(context);
   }

   @Override
   public void init(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // The null check makes any repeated `init` call a no-op, so the layout is never inflated or
      // added twice.
      if (this.view == null) {
         LayoutInflater inflate = LayoutInflater.from(context);
         int layoutId = R.layout.widget_ad_view;
         // Inflated without a parent and attached below with `addView`.
         this.view = inflate.inflate(layoutId, null);

         this.mTvTitleOne = (TextView) this.view.findViewById(R.id.tv_titleOne);
         this.mTvTitleTwo = (TextView) this.view.findViewById(R.id.tv_titleTwo);
         this.mTvTitleThree = (TextView) this.view.findViewById(R.id.tv_titleThree);
         this.mTvSubTitleOne = (TextView) this.view.findViewById(R.id.tv_subTitleOne);
         this.mTvSubTitleTwo = (TextView) this.view.findViewById(R.id.tv_subTitleTwo);
         this.mTvSubTitleThree = (TextView) this.view.findViewById(R.id.tv_subTitleThree);
         this.mTvDate = (TextView) this.view.findViewById(R.id.tv_date);

         this.mIvAdOne = (SimpleDraweeView) this.view.findViewById(R.id.iv_adOne);
         this.mIvAdTwo = (SimpleDraweeView) this.view.findViewById(R.id.iv_adTwo);

         this.mRlAdOne = (RelativeLayout) this.view.findViewById(R.id.rl_adOne);
         this.mRlAdTwo = (RelativeLayout) this.view.findViewById(R.id.rl_adTwo);
         this.mRlAdThree = (RelativeLayout) this.view.findViewById(R.id.rl_adThree);
         this.mDivideLine = this.view.findViewById(R.id.divide_line);
         this.mDivideLine2 = this.view.findViewById(R.id.divide_line2);

         // Must run after the fields above are assigned, because it attaches a handler only to
         // slots it finds non-null.
         setListener();
         addView(this.view);
      }
   }

   @Override
   public void setViewConfig() {
      WidgetData data;
      if ((data = this.getMWidgetData()) != null) {
         List attributes;
         if ((attributes = data.getAttributes()) != null) {
            // Each attribute is tested against all four names in list order. If `titleColorOne`
            // appears twice, the later value is applied last and wins.
            for (AttributeBean bean : (List<AttributeBean>) attributes) {
               if (TextUtils.equals(bean.getName(), TITLE_COLOR_ONE)) {
                  String color = bean.getValue();
                  // `Color.parseColor` accepts forms such as #RRGGBB or #AARRGGBB and throws
                  // `IllegalArgumentException` for a string it cannot parse.
                  if (color != null && this.mTvTitleOne != null) this.mTvTitleOne.setTextColor(Color.parseColor(color));
               }
               if (TextUtils.equals(bean.getName(), SUBTITLE_COLOR_ONE)) {
                  String color = bean.getValue();
                  if (color != null && this.mTvSubTitleOne != null) this.mTvSubTitleOne.setTextColor(Color.parseColor(color));
               }
               if (TextUtils.equals(bean.getName(), TITLE_COLOR_TWO)) {
                  String color = bean.getValue();
                  if (color != null && this.mTvTitleTwo != null) this.mTvTitleTwo.setTextColor(Color.parseColor(color));
               }
               if (TextUtils.equals(bean.getName(), SUBTITLE_COLOR_TWO)) {
                  String color = bean.getValue();
                  if (color != null && this.mTvSubTitleTwo != null) this.mTvSubTitleTwo.setTextColor(Color.parseColor(color));
               }
            }

         }
      }
   }

   @Override
   public void setData(final WidgetData bean) {
      super.setData(bean);

      final List moduleSubInfo;
      // When the list is null, neither visibility nor content is changed.
      if ((moduleSubInfo = this.getMInfoList()) != null) {
         switch (moduleSubInfo.size()) {
            case 0:
               // Hides the whole widget. No other case sets the widget's own visibility back to
               // `VISIBLE`.
               this.setVisibility(View.GONE);
               break;
            case 1:
               if (this.mRlAdOne != null) this.mRlAdOne.setVisibility(View.VISIBLE);
               if (this.mRlAdTwo != null) this.mRlAdTwo.setVisibility(View.GONE);
               if (this.mDivideLine != null) this.mDivideLine.setVisibility(View.GONE);
               if (this.mRlAdThree != null) this.mRlAdThree.setVisibility(View.GONE);
               if (this.mDivideLine2 != null) this.mDivideLine2.setVisibility(View.GONE);
               break;
            case 2:
               // The second item takes the third slot when it carries a redirect rule
               ModuleSubInfoBean second = this.getMInfoList().get(1);
               // For example, two items where item 1 has an empty rule show slots one and two. If
               // item 1 has a rule, slots one and three are shown with the second divider.
               if (TextUtils.isEmpty(second.getPropertyRedirectRule())) {
                  if (this.mRlAdOne != null) this.mRlAdOne.setVisibility(View.VISIBLE);
                  if (this.mRlAdTwo != null) this.mRlAdTwo.setVisibility(View.VISIBLE);
                  if (this.mDivideLine != null) this.mDivideLine.setVisibility(View.VISIBLE);
                  if (this.mRlAdThree != null) this.mRlAdThree.setVisibility(View.GONE);
                  if (this.mDivideLine2 != null) this.mDivideLine2.setVisibility(View.GONE);
               } else {
                  if (this.mRlAdOne != null) this.mRlAdOne.setVisibility(View.VISIBLE);
                  if (this.mRlAdTwo != null) this.mRlAdTwo.setVisibility(View.GONE);
                  if (this.mDivideLine != null) this.mDivideLine.setVisibility(View.GONE);
                  if (this.mRlAdThree != null) this.mRlAdThree.setVisibility(View.VISIBLE);
                  if (this.mDivideLine2 != null) this.mDivideLine2.setVisibility(View.VISIBLE);
               }
               break;
            // With three items every slot and divider is visible, and control falls into the empty
            // default. A size above three matches no case, so visibility stays as it was, and the
            // loop fills only the first three items.
            case 3:
               if (this.mRlAdOne != null) this.mRlAdOne.setVisibility(View.VISIBLE);
               if (this.mRlAdTwo != null) this.mRlAdTwo.setVisibility(View.VISIBLE);
               if (this.mDivideLine != null) this.mDivideLine.setVisibility(View.VISIBLE);
               if (this.mRlAdThree != null) this.mRlAdThree.setVisibility(View.VISIBLE);
               if (this.mDivideLine2 != null) this.mDivideLine2.setVisibility(View.VISIBLE);
            default:
         }

         // The index is the position in the list, not the slot. Item 1 goes to slot three only
         // when it is the last item and carries a redirect rule, otherwise to slot two.
         int index = 0;
         for (Iterator iterator = moduleSubInfo.iterator(); iterator.hasNext(); ++index) {
            ModuleSubInfoBean item = (ModuleSubInfoBean) iterator.next();
            switch (index) {
               case 0:
                  if (this.mTvTitleOne != null) this.mTvTitleOne.setText(item.getTitle());
                  if (this.mTvSubTitleOne != null) this.mTvSubTitleOne.setText(item.getSubTitle());
                  if (this.mIvAdOne != null) this.mIvAdOne.setImageURI(item.getImage());
                  break;
               case 1:
                  // Traced examples: with size 3, item 1 always goes to slot two. With size 2 and
                  // an empty rule it goes to slot two. With size 2 and a non-empty rule it goes to
                  // slot three.
                  if (TextUtils.isEmpty(item.getPropertyRedirectRule()) || moduleSubInfo.size() > 2) {
                     if (this.mTvTitleTwo != null) this.mTvTitleTwo.setText(item.getTitle());
                     if (this.mTvSubTitleTwo != null) this.mTvSubTitleTwo.setText(item.getSubTitle());
                     if (this.mIvAdTwo != null) this.mIvAdTwo.setImageURI(item.getImage());
                  } else {
                     if (this.mTvTitleThree != null) this.mTvTitleThree.setText(item.getTitle());
                     if (this.mTvSubTitleThree != null) this.mTvSubTitleThree.setText(item.getSubTitle());
                     if (this.mTvDate != null) this.mTvDate.setText(item.getDate());
                     if (!TextUtils.isEmpty(item.getPropertyRedirectRule())) {
                        OnAdListener listener;
                        if ((listener = this.onAdListener) != null)
                           listener.setPropertyRedirect(1, item.getPropertyRedirectRule());
                     }
                  }

                  break;
               case 2:
                  // Slot three has no image view, so the item's date is shown in its place.
                  if (this.mTvTitleThree != null) this.mTvTitleThree.setText(item.getTitle());
                  if (this.mTvSubTitleThree != null) this.mTvSubTitleThree.setText(item.getSubTitle());
                  if (this.mTvDate != null) this.mTvDate.setText(item.getDate());
                  if (!TextUtils.isEmpty(item.getPropertyRedirectRule())) {
                     OnAdListener listener;
                     if ((listener = this.onAdListener) != null)
                        listener.setPropertyRedirect(2, item.getPropertyRedirectRule());
                  }
            }
         }

      }
   }

   /**
    * Each slot's handler reports the list item currently mapped to that slot, read from
    * `getMInfoList` at click time rather than captured here.
    */
   private void setListener() {
      if (this.mRlAdOne != null) {
         this.mRlAdOne.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
               OnAdListener listener;
               if ((listener = AdView.this.onAdListener) != null)
                  listener.onItemClick(AdView.this.getMInfo(), AdView.this.getMInfoList().get(0), 0);
               // The analytics tracking call runs after the listener, whether or not a listener is
               // set.
               SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
         });
      }

      if (this.mRlAdTwo != null) {
         this.mRlAdTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
               OnAdListener listener;
               if ((listener = AdView.this.onAdListener) != null)
                  listener.onItemClick(AdView.this.getMInfo(), AdView.this.getMInfoList().get(1), 1);
               SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
         });
      }

      if (this.mRlAdThree != null) {
         this.mRlAdThree.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
               // Slot three shows item 2 when the list has more than two items, and otherwise item
               // 1. For example, with size 3, pos is 2. With size 2, pos is 1.
               int pos = AdView.this.getMInfoList().size() > 2 ? 2 : 1;
               OnAdListener listener;
               if ((listener = AdView.this.onAdListener) != null)
                  listener.onItemClick(AdView.this.getMInfo(), AdView.this.getMInfoList().get(pos), pos);

               SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

         });
      }

   }

   /**
    * Replaces the list entry at `index` and redraws only its slot. It does not change visibility
    * or call `setPropertyRedirect`.
    */
   public final void setSubData(int index, boolean isAltLayout, ModuleSubInfoBean bean) {
      Intrinsics.checkNotNullParameter(bean, "bean");
      // `List.set` replaces an existing entry, so an index outside the current list throws
      // `IndexOutOfBoundsException`.
      this.getMInfoList().set(index, bean);
      switch (index) {
         case 0:
            if (this.mTvTitleOne != null) this.mTvTitleOne.setText(bean.getTitle());
            if (this.mTvSubTitleOne != null) this.mTvSubTitleOne.setText(bean.getSubTitle());
            if (this.mIvAdOne != null) this.mIvAdOne.setImageURI(bean.getImage());
            break;
         case 1:
            // `isAltLayout` picks slot three for index 1. It should match the placement `setData`
            // chose, or the text lands in a hidden slot.
            if (!isAltLayout) {
               if (this.mTvTitleTwo != null) this.mTvTitleTwo.setText(bean.getTitle());
               if (this.mTvSubTitleTwo != null) this.mTvSubTitleTwo.setText(bean.getSubTitle());
               if (this.mIvAdTwo != null) this.mIvAdTwo.setImageURI(bean.getImage());
            } else {
               if (this.mTvTitleThree != null) this.mTvTitleThree.setText(bean.getTitle());
               if (this.mTvSubTitleThree != null) this.mTvSubTitleThree.setText(bean.getSubTitle());
               if (this.mTvDate != null) this.mTvDate.setText(bean.getDate());
            }
            break;
         case 2:
            // Index 2 always targets slot three. Any other index updates the list but no view.
            if (this.mTvTitleThree != null) this.mTvTitleThree.setText(bean.getTitle());
            if (this.mTvSubTitleThree != null) this.mTvSubTitleThree.setText(bean.getSubTitle());
            if (this.mTvDate != null) this.mTvDate.setText(bean.getDate());
      }

   }

   /**
    * Replaces any earlier listener. A null argument fails the Kotlin null check and throws.
    */
   public final void setOnAdListener(OnAdListener onAdListener) {
      Intrinsics.checkNotNullParameter(onAdListener, "onAdListener");
      this.onAdListener = onAdListener;
   }

   /**
    * Receives callbacks from this view: item clicks with the module info and list position, and
    * redirect rules found during `setData`.
    */
   public interface OnAdListener {
      void onItemClick(ModuleInfoBean info, ModuleSubInfoBean subInfo, int position);

      /**
       * Called only from `setData`, for an item placed in slot three whose redirect rule is
       * non-empty. Position is that item's list index, 1 or 2.
       */
      void setPropertyRedirect(int position, String redirectRule);
   }

   public static final class Companion {

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
