/*
 * View contract for card sharing: the implementer supplies the card id, shows the card data and is
 * told once the card is shared.
 */
package com.seltavia.mvp;

import com.seltavia.model.user.sharedcard.SharedCardBean;
import com.seltavia.base.binding.CourseView;

/**
 * 卡片分享View
 */
public interface SharedCardView extends CourseView {

  /**
   * 显示卡片分享
   */
  void showSharedCard(SharedCardBean sharedCardBean);
  /**
   * 卡片id
   */
  String getCardId();

  void onCardShared();
}
